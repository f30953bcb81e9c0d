/*
 * Reuses the parent real-sale card for the monthly flow item. After the parent's view setup it
 * hides the month-flow block, the amount block, the date chooser when the layout has one, and the
 * every-day section, then sets the card title. Updates go straight to the parent unchanged.
 */
package cn.fenvonix.dc.ui.kpi.viewholder;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.view.View;
import android.view.ViewGroup;

import cn.fenvonix.dc.R;
import cn.fenvonix.dc.bean.kpi.adapter.KpiAdapterBean;

public class KpiMonthFlowHolder extends RealSaleViewHolder {
    private ViewGroup monthFlowLayout, amtLayout;


    public KpiMonthFlowHolder(Context context, View view) {
        super(context, view);
    }

    public static @LayoutRes int getContentView() {
        return R.layout.dc_kpi_item_realsale;
    }

    @Override
    public int getType() {
        return 7;
    }

    @Override
    public void initView(View view) {
        // The parent's setup runs first; tv_salereal_title and ll_every used below are fields
        // inherited from it.
        super.initView(view);

        if (view != null) {
            monthFlowLayout = (ViewGroup)view.findViewById(R.id.ll_month_flow);
            monthFlowLayout.setVisibility(View.GONE);
            amtLayout = (ViewGroup)view.findViewById(R.id.layout_amt);
            amtLayout.setVisibility(View.GONE);
            ViewGroup everyDay = (ViewGroup)view.findViewById(R.id.ll_choose_date);
            // The date chooser is looked up as optional, unlike the two blocks above, which are
            // used without a null check.
            if (everyDay != null) {
                everyDay.setVisibility(View.GONE);
            }
        }
        tv_salereal_title.setText(R.string.dc_kpi_sale_real_title_top);
        ll_every.setVisibility(View.GONE);
    }


    @Override
    public void updateView(KpiAdapterBean.KpiItem kpiBean) {
        super.updateView(kpiBean);
    }
}
