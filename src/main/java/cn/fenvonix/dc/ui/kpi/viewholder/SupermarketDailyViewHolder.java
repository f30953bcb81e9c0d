/*
 * Shows a daily sales-summary card. updateView passes the item's data list to bindData, which
 * reads only the first DataBean. It formats the sales amount, comparison amount and percentage
 * into value/unit text pairs, fills the target label and draws the line chart. It then hands the
 * bean and the item view to a DateRangeViewHolder. A null or empty list blanks the texts and hides
 * the chart instead. Most methods first ask PatchProxy whether the call is redirected and return
 * at once when it is.
 */
package cn.fenvonix.dc.ui.kpi.viewholder;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import cn.fenvonix.dc.R;
import cn.fenvonix.dc.bean.kpi.adapter.KpiAdapterBean;
import cn.fenvonix.dc.bean.kpi.nodes.DataBean;
import cn.fenvonix.dc.ui.utils.MoneyUtils;
import cn.fenvonix.dc.ui.utils.format.NumberFormatter;
import cn.fenvonix.dc.ui.utils.format.ViewFormatter;
import cn.fenvonix.widget.chart.LineChartView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.List;

/**
 * <p>业绩汇总</p>
 */
public class SupermarketDailyViewHolder extends KpiBaseViewHolder {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Created in both constructors before initView and reused for every bind; update receives the
     * bound bean together with the item view.
     */
    private DateRangeViewHolder updater;
    /**
     * Set only through the three-argument constructor; otherwise stays false.
     */
    private boolean compact = false;

    // 目标
    private TextView target;

    // 销售额
    private TextView pamt;
    private TextView pamtUnit;
    /**
     * Comparison amount and its unit label, filled from getComp_pamt.
     */
    private TextView comp;
    private TextView compUnit;

    /**
     * Handed to the percent formatter together with perc and percUnit, so all three views take
     * part in showing getPamt_perc.
     */
    private TextView token;
    private TextView perc;
    private TextView percUnit;

    // 日销售统计图
    private LineChartView chartView;

    /**
     * Builds the date-range helper, then looks up the views before listeners are set up, so the
     * fields bindData writes to are assigned first.
     */
    public SupermarketDailyViewHolder(Context context, View view) {
        super(context, view);
        updater = new DateRangeViewHolder(context);
        initView(view);
        initListener();
    }

    public SupermarketDailyViewHolder(Context context, View view, boolean compact) {
        super(context, view);
        updater = new DateRangeViewHolder(context);
        this.compact = compact;
        initView(view);
        initListener();

    }

    @Override
    public int getType() {
        return 17;
    }

    /**
     * Blanks the three value texts and the target and hides the chart with INVISIBLE, which keeps
     * its layout space; unit labels and token are left as they were.
     */
    private void clearData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3284, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        chartView.setVisibility(View.INVISIBLE);
        pamt.setText("");
        comp.setText("");
        perc.setText("");
        target.setText("");
    }

    /**
     * 绘制chart
     */
    private void bindChartData(DataBean bean) {
        // Makes the chart visible again after an earlier clearData, then sets axis data before
        // line data.
        if (PatchProxy.proxy(new Object[]{bean}, this, changeQuickRedirect, false, 3285, new Class[]{DataBean.class}, Void.TYPE).isSupported) {
            return;
        }
        chartView.setVisibility(View.VISIBLE);
        chartView.setAxisChartData(bean.getAxisChartData());
        chartView.setLineChartData(bean.getLineChartData());
    }

    private void bindData(List<DataBean> list) {
        if (PatchProxy.proxy(new Object[]{list}, this, changeQuickRedirect, false, 3283, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null or empty list clears the card so values from an earlier bind are not left
        // showing.
        if (list == null || list.size() <= 0) {
            clearData();
            return;
        }
        DataBean bean = list.get(0);
        // A null first element returns without clearing, so the previous values stay on screen.
        if (bean == null) {
            return;
        }
        ViewFormatter.setUIFormateForCurrency(pamt, pamtUnit, bean.getPamt());
        ViewFormatter.setUIFormateForCurrency(comp, compUnit, bean.getComp_pamt());
        ViewFormatter.setUIFormateForPercent(token, perc, percUnit, bean.getPamt_perc());
        target.setText(String.format(getContext().getResources().getString(R.string.dc_sale_target),
                NumberFormatter.getNumberUnitStr(MoneyUtils.toDouble(bean.getPamt_target()), getContext())));
        // init chart
        bindChartData(bean);
        updater.update(bean, getItemView());
    }


    public static int getContentView() {
        return R.layout.dc_data_item_supermarket_daily;
    }

    @Override
    public void initListener() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3281, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.initListener();
    }

    @Override
    public void initView(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 3280, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        super.initView(view);
        target = (TextView) view.findViewById(R.id.tv_target);
        chartView = (LineChartView) view.findViewById(R.id.lcv_view);
        pamt = (TextView) view.findViewById(R.id.tv_pamt);
        pamtUnit = (TextView) view.findViewById(R.id.tv_pamt_unit);
        comp = (TextView) view.findViewById(R.id.tv_comp);
        compUnit = (TextView) view.findViewById(R.id.tv_comp_unit);
        perc = (TextView) view.findViewById(R.id.tv_perc);
        percUnit = (TextView) view.findViewById(R.id.tv_perc_unit);
        token = (TextView) view.findViewById(R.id.tv_token);
    }

    @Override
    public void updateView(KpiAdapterBean.KpiItem item) {
        if (PatchProxy.proxy(new Object[]{item}, this, changeQuickRedirect, false, 3282, new Class[]{KpiAdapterBean.KpiItem.class}, Void.TYPE).isSupported) {
            return;
        }
        // The item's data must be a List whose first element is a DataBean; the casts fail with
        // ClassCastException otherwise.
        bindData((List<DataBean>) item.getData());
    }
}
