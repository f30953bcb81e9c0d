/*
 * Base for the voucher-detail rows: top, goods and bottom. Each subclass binds its own bean type
 * in setViewData and writes fields through setText.
 */
package cn.fenvonix.dc.ui.groupon.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

/**
 * 提货券详情的一行：顶部（券信息）、商品、底部（支付信息）
 */
public abstract class GrouponViewHolder extends RecyclerView.ViewHolder {

    public GrouponViewHolder(View contentView) {
        super(contentView);
    }

    /**
     * 商品行传入 GrouponDetailBean.ItemListBean，顶部和底部传入 GrouponDetailBean
     */
    public abstract void setViewData(Object data, int position);

    /**
     * The view is looked up on each call. The id must name a TextView in the row's layout, or the
     * cast throws.
     */
    protected void setText(int id, String text) {
        ((TextView) itemView.findViewById(id)).setText(text == null ? "" : text);
    }
}
