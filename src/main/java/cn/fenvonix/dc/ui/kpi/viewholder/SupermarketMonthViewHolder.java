/*
 * Shows the monthly supermarket card with a toggle between two metric sets, the pamt fields and
 * the gamt fields. updateView stores the item and binds its first DataBean through bindPamtView or
 * bindGamtView, chosen by monthSelected, then gives the item to the CalendarPicker. Tapping a
 * toggle label sets monthSelected, moves the highlight drawable, rebinds the cached currentBean,
 * reports the choice to the host DCBaseActivity and calls notifyAdapter. A chart tap or a month
 * picked in the calendar opens or reloads a DataSuperMarketActivity with a start and end date. The
 * Context is cast straight to Activity and to those activity classes, so it must be one.
 */
package cn.fenvonix.dc.ui.kpi.viewholder;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.fenvonix.common.util.DateUtil;
import cn.fenvonix.dc.R;
import cn.fenvonix.dc.bean.kpi.adapter.KpiAdapterBean;
import cn.fenvonix.dc.bean.kpi.nodes.DataBean;
import cn.fenvonix.dc.bridge.app.DCBaseActivity;
import cn.fenvonix.dc.ui.data.DataSuperMarketActivity;
import cn.fenvonix.dc.ui.utils.MoneyUtils;
import cn.fenvonix.dc.ui.utils.format.NumberFormatter;
import cn.fenvonix.dc.ui.utils.format.ViewFormatter;
import cn.fenvonix.widget.chart.LineChartView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * <p>超市历史业绩</p>
 */
public class SupermarketMonthViewHolder extends KpiBaseViewHolder implements View.OnClickListener, CalendarViewHolder.OnCalendarChoose {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Created in the constructor and reused by both bind paths, each passing the bean and the item
     * view.
     */
    private DateRangeViewHolder updater;
    /**
     * True shows pamt values and the first chart data pair; false shows gamt values and the ...1
     * pair. It starts true and is never reset by a rebind, so new items appear in the last chosen
     * mode.
     */
    private boolean monthSelected = true;
    /**
     * First bean of the last non-empty list; the toggle handlers rebind from it. bindData assigns
     * it only for a non-empty list, so an empty list leaves the earlier bean here.
     */
    private DataBean currentBean;

    // 时间
    private TextView date;
    private ImageView timeIcon;

    // 目标
    private TextView target;

    // 切换
    private TextView monthPamt;
    private TextView monthGamt;

    // 销售额
    private TextView pamt;
    private TextView pamtUnit;
    private TextView comp;
    private TextView compUnit;
    private TextView perc;
    private TextView percUnit;

    // 当月开单数
    private TextView odcCount;
    private TextView odcCountUnit;

    private TextView odcPrice;
    private TextView odcPriceUnit;
    private TextView pflow;
    private TextView pflowUnit;
    private TextView vipFlow;
    private TextView vipFlowUnit;
    private TextView token;
    // 日销售统计图
    private LineChartView chartView;


    /**
     * Built in the constructor on the ll_calendar_choose view and calls back onCalendarChoose on
     * this holder.
     */
    private CalendarPicker chooser;
    private ViewGroup calendarChoose;
    private TextView categTitle;
    private TextView noData;
    private ViewGroup dataLayout;
    /**
     * Last item passed to updateView; onCalendarChoose reads its position, so updateView must have
     * run before a month is chosen.
     */
    private KpiAdapterBean.KpiItem adapterBean;

    /**
     * The picker is created and wired before initView, from its own lookup on the passed view.
     */
    public SupermarketMonthViewHolder(Context context, View view) {
        super(context, view);
        updater = new DateRangeViewHolder(context);
        chooser = new CalendarPicker(context, view.findViewById(R.id.ll_calendar_choose));
        chooser.setOnCalendarChooseListener(this);
        initView(view);
        initListener();
    }

    @Override
    public int getType() {
        // Fixed type code 18; the three supermarket holders here each return a different value.
        return 18;
    }

    /**
     * Blanks the main value texts and the target and hides the chart; order count, order price and
     * flow texts keep their old values until rebound.
     */
    private void clearData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3293, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        chartView.setVisibility(View.INVISIBLE);
        pamt.setText("");
        comp.setText("");
        perc.setText("");
        target.setText("");
    }

    private void toggleDataVisibility(DataBean bean) {
        if (PatchProxy.proxy(new Object[]{bean}, this, changeQuickRedirect, false, 3290, new Class[]{DataBean.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null bean, or one whose nested getData list is null or empty, shows the no-data text
        // and hides the data layout with GONE; otherwise the reverse. Both views are null-checked
        // before each use.
        if (bean == null || (bean.getData() == null) || (bean.getData().size() <= 0)) {
            if (noData != null) {
                noData.setVisibility(View.VISIBLE);
            }
            if (dataLayout != null) {
                dataLayout.setVisibility(View.GONE);
            }
        } else {
            if (noData != null) {
                noData.setVisibility(View.GONE);
            }
            if (dataLayout != null) {
                dataLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    private void bindData(List<DataBean> list) {
        if (PatchProxy.proxy(new Object[]{list}, this, changeQuickRedirect, false, 3289, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        // The boolean extra data_month, read as false when the intent is null, drives two things.
        // When false, the calendar strip is made transparent and the category title is shown. When
        // true, the title is hidden and the background is left unchanged.
        boolean isYearSelected = ((Activity) getContext()).getIntent() != null ? ((Activity) getContext()).getIntent().getBooleanExtra("data_month", false) : false;
        if (calendarChoose != null) {
            if (!isYearSelected) {
                calendarChoose.setBackgroundColor(getContext().getResources().getColor(R.color.transparent));
            }
        }
        if (isYearSelected) {
            if (categTitle != null) {
                categTitle.setVisibility(View.GONE);
            }
        } else {
            if (categTitle != null) {
                categTitle.setVisibility(View.VISIBLE);
            }
        }
        // The first bean is cached, then drawn in whichever mode monthSelected holds.
        if (list != null && list.size() > 0) {
            currentBean = list.get(0);
            if (currentBean != null) {
                if (monthSelected) {
                    bindPamtView(currentBean);
                } else {
                    bindGamtView(currentBean);
                }
            }
        } else {
            clearData();
        }
        // Only a non-empty list passes currentBean on, so a non-empty list whose first element is
        // null still shows the no-data text.
        toggleDataVisibility(list != null && list.size() > 0 ? currentBean : null);
    }

    private void bindPamtView(DataBean bean) {
        if (PatchProxy.proxy(new Object[]{bean}, this, changeQuickRedirect, false, 3291, new Class[]{DataBean.class}, Void.TYPE).isSupported) {
            return;
        }
        // clearData hides the chart first; bindChart at the end shows it again, so that final step
        // must stay.
        clearData();
        ViewFormatter.setUIFormateForCurrency(pamt, pamtUnit, bean.getPamt());
        ViewFormatter.setUIFormateForCurrency(comp, compUnit, bean.getComp_pamt());
        // A non-empty start_date extra wins. When it is empty, getProm_start_date is used instead.
        // If both are empty, the date text is left untouched. The chosen yyyy-MM-dd value is
        // reformatted to a year-month label.
        String startDate = ((Activity) getContext()).getIntent().getStringExtra("start_date");
        ((Activity) getContext()).getIntent().getStringExtra("end_date");
        if (TextUtils.isEmpty(startDate)) {
            if (!TextUtils.isEmpty(bean.getProm_start_date())) {
                startDate = bean.getProm_start_date();
                String showDate = DateUtil.changeDateFormat(startDate, "yyyy-MM-dd", "yyyy\u5e74MM\u6708");
                date.setText(showDate);
            }
        } else {
            String showDate = DateUtil.changeDateFormat(startDate, "yyyy-MM-dd", "yyyy\u5e74MM\u6708");
            date.setText(showDate);
        }
        ViewFormatter.setUIFormateForPercent(token, perc, percUnit, bean.getPamt_perc());
        // Order count, order price, pflow and vip_flow all go through the currency formatter, in
        // the same order as in bindGamtView.
        ViewFormatter.setUIFormateForCurrency(odcCount, odcCountUnit, bean.getOdc_count());
        ViewFormatter.setUIFormateForCurrency(odcPrice, odcPriceUnit, bean.getOdc_price());
        ViewFormatter.setUIFormateForCurrency(pflow, pflowUnit, bean.getPflow());
        ViewFormatter.setUIFormateForCurrency(vipFlow, vipFlowUnit, bean.getVip_flow());
        target.setText(String.format(getContext().getResources().getString(R.string.dc_sale_target),
                NumberFormatter.getNumberUnitStr(MoneyUtils.toDouble(bean.getPamt_target()), getContext())));
        // The date-range helper is updated before the chart is drawn.
        updater.update(bean, getItemView());
        bindChart(bean);
    }

    /**
     * Mirrors bindPamtView but reads getGamt, getComp_gamt, getGamt_perc and getGamt_target, and
     * binds the percentage before the date rather than after it.
     */
    private void bindGamtView(DataBean bean) {
        if (PatchProxy.proxy(new Object[]{bean}, this, changeQuickRedirect, false, 3292, new Class[]{DataBean.class}, Void.TYPE).isSupported) {
            return;
        }
        clearData();
        ViewFormatter.setUIFormateForCurrency(pamt, pamtUnit, bean.getGamt());
        ViewFormatter.setUIFormateForCurrency(comp, compUnit, bean.getComp_gamt());
        ViewFormatter.setUIFormateForPercent(token, perc, percUnit, bean.getGamt_perc());
        String startDate = ((Activity) getContext()).getIntent().getStringExtra("start_date");
        ((Activity) getContext()).getIntent().getStringExtra("end_date");
        if (TextUtils.isEmpty(startDate)) {
            if (!TextUtils.isEmpty(bean.getProm_start_date())) {
                startDate = bean.getProm_start_date();
                String showDate = DateUtil.changeDateFormat(startDate, "yyyy-MM-dd", "yyyy\u5e74MM\u6708");
                date.setText(showDate);
            }
        } else {
            String showDate = DateUtil.changeDateFormat(startDate, "yyyy-MM-dd", "yyyy\u5e74MM\u6708");
            date.setText(showDate);
        }
        ViewFormatter.setUIFormateForCurrency(odcCount, odcCountUnit, bean.getOdc_count());
        ViewFormatter.setUIFormateForCurrency(odcPrice, odcPriceUnit, bean.getOdc_price());
        ViewFormatter.setUIFormateForCurrency(pflow, pflowUnit, bean.getPflow());
        ViewFormatter.setUIFormateForCurrency(vipFlow, vipFlowUnit, bean.getVip_flow());
        target.setText(String.format(getContext().getResources().getString(R.string.dc_sale_target),
                NumberFormatter.getNumberUnitStr(MoneyUtils.toDouble(bean.getGamt_target()), getContext())));
        updater.update(bean, getItemView());
        bindChart(bean);
    }

    /**
     * Picks the chart data pair by monthSelected: getAxisChartData and getLineChartData for pamt,
     * the ...1 variants for gamt. Axis data is set before line data in both cases.
     */
    private void bindChart(DataBean bean) {
        if (PatchProxy.proxy(new Object[]{bean}, this, changeQuickRedirect, false, 3294, new Class[]{DataBean.class}, Void.TYPE).isSupported) {
            return;
        }
        chartView.setVisibility(View.VISIBLE);
        if (monthSelected) {
            chartView.setAxisChartData(bean.getAxisChartData());
            chartView.setLineChartData(bean.getLineChartData());
        } else {
            chartView.setAxisChartData(bean.getAxisChartData1());
            chartView.setLineChartData(bean.getLineChartData1());
        }
    }

    public static int getContentView() {
        return R.layout.dc_data_item_supermarket_month;
    }

    @Override
    public void initListener() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3287, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The two toggle labels and the chart share this holder as click listener; onClick tells
        // them apart by id and by identity.
        super.initListener();
        monthPamt.setOnClickListener(this);
        monthGamt.setOnClickListener(this);
        chartView.setOnClickListener(this);
    }

    @Override
    public void initView(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 3286, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        super.initView(view);
        date = (TextView) view.findViewById(R.id.tv_date);
        timeIcon = (ImageView) view.findViewById(R.id.iv_time);
        monthPamt = (TextView) view.findViewById(R.id.tv_month_pamt);
        monthGamt = (TextView) view.findViewById(R.id.tv_month_gamt);
        target = (TextView) view.findViewById(R.id.tv_target);
        chartView = (LineChartView) view.findViewById(R.id.lcv_view);
        pamt = (TextView) view.findViewById(R.id.tv_pamt);
        pamtUnit = (TextView) view.findViewById(R.id.tv_pamt_unit);
        comp = (TextView) view.findViewById(R.id.tv_comp);
        compUnit = (TextView) view.findViewById(R.id.tv_comp_unit);
        perc = (TextView) view.findViewById(R.id.tv_perc);
        percUnit = (TextView) view.findViewById(R.id.tv_perc_unit);
        odcCount = (TextView) view.findViewById(R.id.tv_odc_count);
        odcCountUnit = (TextView) view.findViewById(R.id.tv_odc_count_unit);
        odcPrice = (TextView) view.findViewById(R.id.tv_odc_price);
        odcPriceUnit = (TextView) view.findViewById(R.id.tv_odc_price_unit);
        pflow = (TextView) view.findViewById(R.id.tv_pflow);
        pflowUnit = (TextView) view.findViewById(R.id.tv_pflow_unit);
        vipFlow = (TextView) view.findViewById(R.id.tv_vip_flow);
        vipFlowUnit = (TextView) view.findViewById(R.id.tv_vip_flow_unit);
        token = (TextView) view.findViewById(R.id.tv_token);
        // The same view the constructor handed to the CalendarPicker; bindData changes its
        // background.
        calendarChoose = (ViewGroup) view.findViewById(R.id.ll_calendar_choose);
        categTitle = (TextView) view.findViewById(R.id.tv_categ_title);
        noData = (TextView) view.findViewById(R.id.tv_no_data);
        dataLayout = (ViewGroup) view.findViewById(R.id.ll_data);
    }

    @Override
    public void onCalendarChoose(CalendarViewHolder.OnCalendarChoose.TYPE_CALENDAR_CHOOSE type, String date) {
        if (PatchProxy.proxy(new Object[]{type, date}, this, changeQuickRedirect, false, 3296, new Class[]{CalendarViewHolder.OnCalendarChoose.TYPE_CALENDAR_CHOOSE.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Only ENUM_MONTH choices act; the date string is parsed as yyyy-MM.
        if (type == CalendarViewHolder.OnCalendarChoose.TYPE_CALENDAR_CHOOSE.ENUM_MONTH) {
            Calendar calendar = Calendar.getInstance();
            Date monthDate = DateUtil.parse(date, "yyyy-MM");
            calendar.setTime(monthDate);
            // Setting day 1 and rolling DATE back by one wraps within the same month to its last
            // day without changing the month, so a 30-day month gives maxDate 30 and the range
            // date-01 to date-30.
            calendar.set(Calendar.DAY_OF_MONTH, 1);
            calendar.roll(Calendar.DATE, -1);
            int maxDate = calendar.get(Calendar.DATE);
            // position 11 reloads in place instead of opening a new page
            if (adapterBean.getPosition() == 11) {
                String showDate = DateUtil.changeDateFormat(date, "yyyy-MM", "yyyy\u5e74MM\u6708");
                this.date.setText(showDate);
                ((DataSuperMarketActivity) getContext()).sendRequest(date + "-01", date + "-" + maxDate);
            } else {
                // Any other position opens a new DataSuperMarketActivity for the chosen month
                // range.
                DataSuperMarketActivity.start(getContext(), true, date + "-01", date + "-" + maxDate);
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 3295, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        if (v.getId() == R.id.tv_month_pamt) {
            monthSelected = true;
            // A yellow rect drawable at the bottom marks the active label and a transparent one
            // the other; both calls are needed so the old highlight is removed.
            monthGamt.setCompoundDrawablesWithIntrinsicBounds(null, null, null, getContext().getResources().getDrawable(R.drawable.dc_icon_rect_transparent));
            monthPamt.setCompoundDrawablesWithIntrinsicBounds(null, null, null, getContext().getResources().getDrawable(R.drawable.dc_icon_rect_yellow));
            bindPamtView(currentBean);
            ((DCBaseActivity) getContext()).setData(monthSelected);
        } else if (v.getId() == R.id.tv_month_gamt) {
            monthSelected = false;
            monthGamt.setCompoundDrawablesWithIntrinsicBounds(null, null, null, getContext().getResources().getDrawable(R.drawable.dc_icon_rect_yellow));
            monthPamt.setCompoundDrawablesWithIntrinsicBounds(null, null, null, getContext().getResources().getDrawable(R.drawable.dc_icon_rect_transparent));
            bindGamtView(currentBean);
            ((DCBaseActivity) getContext()).setData(monthSelected);
        } else {
            // A chart tap opens the detail page only when data_month is false, passing this page's
            // start_date and end_date extras on. It then returns, so notifyAdapter is skipped.
            if (chartView == v) {
                boolean isYearSelected = ((Activity) getContext()).getIntent() != null ? ((Activity) getContext()).getIntent().getBooleanExtra("data_month", false) : false;
                if (!isYearSelected) {
                    String startDate = ((Activity) getContext()).getIntent().getStringExtra("start_date");
                    String endDate = ((Activity) getContext()).getIntent().getStringExtra("end_date");
                    DataSuperMarketActivity.start(getContext(), true, startDate, endDate);
                }
            }
            return;
        }
        // Reached only from the two toggle branches.
        notifyAdapter();
    }

    @Override
    public void updateView(KpiAdapterBean.KpiItem item) {
        if (PatchProxy.proxy(new Object[]{item}, this, changeQuickRedirect, false, 3288, new Class[]{KpiAdapterBean.KpiItem.class}, Void.TYPE).isSupported) {
            return;
        }
        // Stored before bindData so the picker receives the same item afterwards.
        adapterBean = item;
        bindData((List<DataBean>) item.getData());
        chooser.setKpiAdapterBean(adapterBean);
    }

}
