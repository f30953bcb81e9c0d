/*
 * Abstract base for the sections of a goods detail RecyclerView. It keeps the RecyclerView, an
 * adapter and a GoodsSectionHelper touch listener for each section holder. Two static methods map
 * a numeric dataType to a section: getContentLayout picks the layout and getViewHolder builds the
 * matching holder, both with the same table from 0 to 10 and a default for any other value. The
 * adapter calling them must pass the same dataType to both so that the layout and the holder
 * agree.
 */
package cn.fenvonix.dc.ui.goods.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.fenvonix.base.app.BaseActivity;
import cn.fenvonix.base.adapter.RecyclerAdapter;
import cn.fenvonix.base.holder.AttachableViewHolder;
import cn.fenvonix.dc.bean.base.ISection;
import cn.fenvonix.dc.bridge.app.DCBaseActivity;
import cn.fenvonix.dc.ui.goods.utils.GoodsSectionHelper;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * 公共item
 */
public abstract class GoodsItemViewHolder<T extends ISection> extends AttachableViewHolder<T> {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Touch listener handed over by getViewHolder; the default section never receives one.
     */
    private GoodsSectionHelper touchListener;
    /**
     * Set and read only through setRecyclerViewAdapter and getRecycleViewAdapter.
     */
    private RecyclerAdapter recycleAdapter;
    private RecyclerView recyclerView;

    public GoodsItemViewHolder(BaseActivity activity, View itemView) {
        super(activity, itemView);
    }

    public GoodsItemViewHolder(BaseActivity activity, View itemView, boolean isCreateView) {
        super(activity, itemView, isCreateView);
    }

    /**
     * Example: dataType 3 gives GoodsPriceViewHolder's layout and 10 gives GoodsScoreViewHolder's.
     * Any value outside 0 to 10, including negatives, falls to DefaultViewHolder's layout, which
     * takes no argument. Each branch must match the branch with the same number in getViewHolder.
     */
    public static int getContentLayout(int dataType) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{dataType}, null, changeQuickRedirect, true, 2638, new Class[]{Integer.TYPE}, Integer.TYPE);
        if (proxyResult.isSupported) {
            return (Integer) proxyResult.result;
        }

        if (dataType == 0) {
            return GalleryViewHolder.getContentLayout(dataType);
        }else if(dataType == 1){
            return GoodsTagViewHolder.getContentLayout(dataType);
        }else if(dataType == 2){
            return GoodsNameViewHolder.getContentLayout(dataType);
        }else if(dataType == 3){
            return GoodsPriceViewHolder.getContentLayout(dataType);
        }else if(dataType == 4){
            return DescViewHolder.getContentLayout(dataType);
        }else if(dataType == 5){
            return PhaseViewHolder.getContentLayout(dataType);
        }else if(dataType == 6){
            return GoodsSkuSectionViewHolder.getContentLayout(dataType);
        }else if(dataType == 7){
            return GoodsPromotionViewHolder.getContentLayout(dataType);
        }else if(dataType == 8){
            return DeliveryViewHolder.getContentLayout(dataType);
        }else if(dataType == 9){
            return FreightViewHolder.getContentLayout(dataType);
        }else if(dataType == 10){
            return GoodsScoreViewHolder.getContentLayout(dataType);
        }else {
            return DefaultViewHolder.getContentLayout();
        }
    }
    /**
     * Builds the section holder for dataType using the same table as getContentLayout, then gives
     * it the RecyclerView and, except in the default case, the touch listener. Example: dataType 6
     * yields a GoodsSkuSectionViewHolder that has both.
     */
    public static GoodsItemViewHolder getViewHolder(DCBaseActivity activity, RecyclerView recyclerView, final GoodsSectionHelper touchLisetener, View itemView, int dataType) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{activity, recyclerView, touchLisetener, itemView, dataType}, null, changeQuickRedirect, true, 2639, new Class[]{DCBaseActivity.class, RecyclerView.class, GoodsSectionHelper.class, View.class, Integer.TYPE}, GoodsItemViewHolder.class);
        if (proxyResult.isSupported ) {
            return (GoodsItemViewHolder) proxyResult.result;
        }

        //生成对应的viewHolder
        GoodsItemViewHolder viewHolder;
        if (dataType == 0) {
            viewHolder = new GalleryViewHolder(activity, itemView);
        }else if(dataType == 1){
            viewHolder =  new GoodsTagViewHolder(activity, itemView);
        }else if(dataType == 2){
            viewHolder =  new GoodsNameViewHolder(activity, itemView);
        }else if(dataType == 3){
            viewHolder =  new GoodsPriceViewHolder(activity, itemView);
        }else if(dataType == 4){
            viewHolder =  new DescViewHolder(activity, itemView);
        }else if(dataType == 5){
            viewHolder =  new PhaseViewHolder(activity, itemView);
        }else if(dataType == 6){
            viewHolder =  new GoodsSkuSectionViewHolder(activity, itemView);
        }else if(dataType == 7){
            viewHolder =  new GoodsPromotionViewHolder(activity, itemView);
        }else if(dataType == 8){
            viewHolder =  new DeliveryViewHolder(activity, itemView);
        }else if(dataType == 9){
            viewHolder =  new FreightViewHolder(activity, itemView);
        }else if(dataType == 10){
            viewHolder =  new GoodsScoreViewHolder(activity, itemView);
        } else {
            // The default holder returns early, so it gets the RecyclerView but no touch listener.
            viewHolder =  new DefaultViewHolder(activity, itemView);
            viewHolder.setRecyclerView(recyclerView);
            return viewHolder;
        }
        // Every typed section, 0 to 10, reaches this point and gets both the RecyclerView and the
        // touch listener.
        viewHolder.setRecyclerView(recyclerView);
        viewHolder.setRecyclerViewOnTouchListener(touchLisetener);
        return viewHolder;
    }

    /**
     * @return adapter that is used for recyclerView
     */
    public RecyclerAdapter getRecycleViewAdapter() {
        return recycleAdapter;
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    /**
     * @return recyclerView OnTouchListener
     */
    public GoodsSectionHelper getRecyclerViewOnTouchListener() {
        return touchListener;
    }

    /**
     * Stores the RecyclerView that holds this section; getViewHolder calls this for every section.
     */
    public void setRecyclerView(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    /**
     * @param recycleAdapter set adapter that is used for recyclerView
     */
    public void setRecyclerViewAdapter(RecyclerAdapter recycleAdapter) {
        this.recycleAdapter = recycleAdapter;
    }

    /**
     * @param touchListener set recyclerView OnTouchListener
     */
    public void setRecyclerViewOnTouchListener(GoodsSectionHelper touchListener) {
        this.touchListener = touchListener;
    }

}
