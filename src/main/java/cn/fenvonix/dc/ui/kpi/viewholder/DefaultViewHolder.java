/*
 * Fallback KPI list item that inflates dc_kpi_item_default, reports type -1 and ignores every item
 * bound to it, so an unmatched item type still has a holder to render.
 */
package cn.fenvonix.dc.ui.kpi.viewholder;

import android.content.Context;
import android.view.View;

import cn.fenvonix.dc.R;
import cn.fenvonix.dc.bean.kpi.adapter.KpiAdapterBean;

import com.meituan.robust.ChangeQuickRedirect;

/**
 * 用于作为默认RecyclerView.ViewHolder，避免因为项目逻辑导致错误
 *
 */
public class DefaultViewHolder extends KpiBaseViewHolder {
    public static ChangeQuickRedirect changeQuickRedirect;


    public DefaultViewHolder(Context context, View itemView) {
        super(context, itemView);
    }

    public static int getContentView() {
        return R.layout.dc_kpi_item_default;
    }

    @Override
    public int getType() {
        return -1;
    }

    @Override
    public void updateView(KpiAdapterBean.KpiItem item) {

    }
}
