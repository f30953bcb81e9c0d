/*
 * Sale-detail title row carrying one title string; it reports item type 5 and returns null from
 * getList, having no child rows. The title has no default, so it stays null until set.
 */
package cn.fenvonix.dc.bean.shoppe;

import cn.fenvonix.dc.bean.base.ISection;

import com.meituan.robust.ChangeQuickRedirect;

import java.util.List;

public class ShoppeItemTitleBean extends ShoppeBaseBean implements ISection {

    public static ChangeQuickRedirect changeQuickRedirect;

    private String title;

    @Override
    public List<ISection> getList() {
        return null;
    }

    @Override
    public int getListItemType() {
        return SHOPPE_INDEX_TYPE_SALE_DETAIL_TITLE;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
