/*
 * Holds one pair of views: a list row and the description page shown inside it. setItemView sets
 * them together and the getters read them back separately. The nested interface gives the hosting
 * page an onRecycler callback.
 */
package cn.fenvonix.dc.ui.goods.utils;

import android.view.View;

/**
 * Keeps which description page is showing inside which list row, for the page that hosts the
 * goods sections.
 */
public class GoodsSectionHelper {

    /**
     * Implemented by the page that hosts the goods sections.
     */
    public interface GoodsSectionHelperListener {
        void onRecycler();
    }

    private View itemView;
    private View pageView;

    public View getItemView() {
        return itemView;
    }

    public View getPageView() {
        return pageView;
    }

    /**
     * @param itemView the list row
     * @param pageView the page now showing in it (null when none carries the position tag)
     */
    public void setItemView(View itemView, View pageView) {
        // Both views are replaced in one call, so an earlier page never stays paired with a newer
        // row.
        this.itemView = itemView;
        this.pageView = pageView;
    }
}
