/*
 * Binds one sales KPI card in a list: a block of headline figures, a month label with a month
 * picker, and a line chart. The boolean pamtSelected picks between two parallel sets of values:
 * the pamt fields or the gamt fields of the item's first HourBean, each with its own chart series.
 * Tapping either header flips the choice, re-renders the cached adapter item and reports the
 * choice to the host screen. updateView also fills in a missing promotion date range before
 * passing the item to a DateRangeViewHolder. Picking a month in the dialog opens RealSaleActivity
 * for that month. The context is cast to both Activity and DCBaseActivity, so it must be both.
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
import cn.fenvonix.dc.bean.kpi.nodes.CompStoreBean;
import cn.fenvonix.dc.bean.kpi.nodes.HourBean;
import cn.fenvonix.dc.bridge.app.DCBaseActivity;
import cn.fenvonix.dc.ui.kpi.RealSaleActivity;
import cn.fenvonix.dc.ui.utils.MoneyUtils;
import cn.fenvonix.dc.ui.utils.format.NumberFormatter;
import cn.fenvonix.dc.ui.utils.format.ViewFormatter;
import cn.fenvonix.timechoice.CalendarConfig;
import cn.fenvonix.timechoice.date.DateUtils2;
import cn.fenvonix.timechoice.month.MonthPickerDialog;
import cn.fenvonix.timechoice.month.MonthlyCalendarPickerView;
import cn.fenvonix.widget.chart.LineChartView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Calendar;
import java.util.Date;

public class RealSaleViewHolder extends KpiBaseViewHolder implements View.OnClickListener {
    /**
     * Static hook that PatchProxy checks at the top of every method here; when PatchProxy.proxy
     * reports the call as supported, the method body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    protected TextView              tv_salereal_title;                // 标题
    private TextView                tvTarget;                         // 目标
    private TextView                tvPamt;                           // 总营业额
    private TextView                tvPamtUnit;                       // 总营业额单位
    private TextView                tvCompPamt;                       // 同比销售额
    private TextView                tvCompPamtUnit;                   // 同比销售额单位
    private TextView                tvToken;                          // 完成率
    private TextView                tvPercPamt;                       // 完成率/同比销售额完成率
    private TextView tvPercPamtUnit; // 完成率单位
    private TextView                tvOdcCount;                       // 订单数
    private TextView                tvOdcCountUnit;                   // 订单数单位
    private TextView                tvOdcPrice;                       // 客单价
    private TextView                tvOdcPriceUnit;                   // 客单价单位
    private TextView                tvPflow;                          // 客流数
    private TextView                tvPflowUnit;                      // 客流数单位
    private TextView                tvVipFlow;                        // 会员消费数
    private TextView                tvVipFlowUnit;                    // 会员消费数单位
    private ViewGroup               llCalendarChoose;                   // 选择日期
    private ViewGroup               llChooseDate; // only_month的情况不显示
    private TextView                tvDate;                           // 日期
    private ImageView               ivTime;                           // 日期选择
    private ViewGroup llPamt; // 总营业额
    private View                    vPamtLine;                        // 总营业额底线
    private ViewGroup               llGamt;                             // 同比销售额
    private View                    vGamtLine;                        // 同比销售额底线
    private LineChartView           lineChart;                        // 折线图
    /**
     * Last item given to updateView, kept so that switching between the two value sets can
     * re-render without the adapter; it is null until the first updateView.
     */
    private KpiAdapterBean.KpiItem  adapterData;                      // adapter 传入的数据
    /**
     * Chooses the pamt fields and the first chart series when true, and the gamt fields and the
     * second series when false; it starts as true.
     */
    private boolean                 pamtSelected        = true;       // 当前是否显示的是总营业额的view
    private boolean                 onlyMonth;                        // 只显示月份相关的,不显示日期选择框
    /**
     * Built once on first use and reused for later taps, so its listener stays bound to the first
     * context.
     */
    private MonthPickerDialog       calendarDialog;                   // 月份选择框
    private MonthPickerDialog.Builder calendarPickerBuilder;          // 月份选择框
    /**
     * Receives the item in updateView only after the promotion date range has been filled in.
     */
    private DateRangeViewHolder            saleRealBinder;
    private View                    vDashLine;
    protected ViewGroup ll_every;

    /**
     * Views must be looked up before listeners are attached, and showPamt comes last to set the
     * initial underline and tell the host screen which set is shown. At that point adapterData is
     * still null, so its updateView call does nothing.
     */
    public RealSaleViewHolder(Context context, View itemView) {
        super(context, itemView);
        saleRealBinder = new DateRangeViewHolder(context);
        initView(itemView);
        initListener();
        showPamt();
    }

    @Override
    public void initView(View itemView) {
        if (PatchProxy.proxy(new Object[]{itemView}, this, changeQuickRedirect, false, 3243, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // Every view is read with a nullable lookup; later code guards most of them with null
        // checks but uses some (tvDate, tvTarget, lineChart) directly.
        vDashLine = itemView.findViewById(R.id.v_dash_line);
        tv_salereal_title = (TextView) itemView.findViewById(R.id.tv_salereal_title);
        tvTarget = (TextView) itemView.findViewById(R.id.tv_target);
        tvPamt = (TextView) itemView.findViewById(R.id.tv_pamt);
        tvPamtUnit = (TextView) itemView.findViewById(R.id.tv_pamt_unit);
        tvCompPamt = (TextView) itemView.findViewById(R.id.tv_comp_pamt);
        tvCompPamtUnit = (TextView) itemView.findViewById(R.id.tv_comp_pamt_unit);
        tvToken = (TextView) itemView.findViewById(R.id.tv_token);
        tvPercPamt = (TextView) itemView.findViewById(R.id.tv_perc_pamt);
        tvOdcCount = (TextView) itemView.findViewById(R.id.tv_odc_count);
        tvOdcCountUnit = (TextView) itemView.findViewById(R.id.tv_odc_count_unit);
        tvOdcPrice = (TextView) itemView.findViewById(R.id.tv_odc_price);
        tvOdcPriceUnit = (TextView) itemView.findViewById(R.id.tv_odc_price_unit);
        tvPflow = (TextView) itemView.findViewById(R.id.tv_pflow);
        tvPflowUnit = (TextView) itemView.findViewById(R.id.tv_pflow_unit);
        tvVipFlow = (TextView) itemView.findViewById(R.id.tv_vip_flow);
        tvVipFlowUnit = (TextView) itemView.findViewById(R.id.tv_vip_flow_unit);
        llCalendarChoose = (ViewGroup) itemView.findViewById(R.id.ll_calendar_choose);
        llChooseDate = (ViewGroup) itemView.findViewById(R.id.ll_choose_date); // only_month的情况不显示
        tvDate = (TextView) itemView.findViewById(R.id.tv_date);
        ivTime = (ImageView) itemView.findViewById(R.id.iv_time);
        llPamt = (ViewGroup) itemView.findViewById(R.id.ll_pamt);
        tvPercPamtUnit = (TextView) itemView.findViewById(R.id.tv_perc_pamt_unit);
        vPamtLine = itemView.findViewById(R.id.v_pamt_line);
        llGamt = (ViewGroup) itemView.findViewById(R.id.ll_gamt);
        vGamtLine = itemView.findViewById(R.id.v_gamt_line);
        lineChart = (LineChartView) itemView.findViewById(R.id.lcv_view);
        ll_every = (ViewGroup)itemView.findViewById(R.id.ll_every);
        tv_salereal_title.setText(R.string.dc_data_sale_real_month_title_top);
        // The context is cast to Activity here. The only_month extra defaults to false when the
        // intent lacks it.
        if (((Activity) getContext()).getIntent() != null) {
            onlyMonth = ((Activity) getContext()).getIntent().getBooleanExtra("only_month", false);
        }
        if (onlyMonth) {
            if (llChooseDate != null)
                llChooseDate.setVisibility(View.GONE);
        }

    }

    @Override
    public void initListener() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3244, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Only the two headers and the calendar icon react to taps; each click is routed through
        // onClick by view id.
        if (llPamt != null)
            llPamt.setOnClickListener(this);
        if (llGamt != null)
            llGamt.setOnClickListener(this);
        if (ivTime != null)
            ivTime.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 3245, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // Compares ids rather than references, so any other view given this listener is ignored.
        if (v.getId() == R.id.ll_pamt) {
            showPamt();
        } else if (v.getId() == R.id.ll_gamt) {
            showGamt();
        } else if (v.getId() == R.id.iv_time) { // 日期选择
            showDatePicker();//点击跳转显示时间选择框
        }

    }

    /**
     * 选择 总营业额
     */
    private void showPamt() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3246, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The flag must be set before updateView, because updateView and updateChart read it to
        // pick the pamt fields and the first chart series.
        pamtSelected = true;
        if (vPamtLine != null)
            vPamtLine.setVisibility(View.VISIBLE);
        if (vGamtLine != null)
            vGamtLine.setVisibility(View.INVISIBLE);
        // Re-renders the cached item so every figure and the chart switch sets at once. Then the
        // choice is passed to the host screen through setData, and then notifyAdapter runs.
        updateView(adapterData);
        ((DCBaseActivity) getContext()).setData(pamtSelected);
        notifyAdapter();
    }

    /**
     * 选择 同比销售额
     */
    private void showGamt() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3247, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Mirror of showPamt: the flag is cleared first so that the re-render below reads the gamt
        // fields and the second chart series.
        pamtSelected = false;
        if (vPamtLine != null)
            vPamtLine.setVisibility(View.INVISIBLE);
        if (vGamtLine != null)
            vGamtLine.setVisibility(View.VISIBLE);
        updateView(adapterData);
        ((DCBaseActivity) getContext()).setData(pamtSelected);
        notifyAdapter();
    }

    /**
     * 根据是否选择 总营业额 设置相关数据和样式
     *
     * @param item
     */
    private void updateChart(KpiAdapterBean.KpiItem item) {
        if (PatchProxy.proxy(new Object[]{item}, this, changeQuickRedirect, false, 3248, new Class[]{KpiAdapterBean.KpiItem.class}, Void.TYPE).isSupported) {
            return;
        }
        // Called from updateView only when the first HourBean is non-null. The unsuffixed axis and
        // line data go with pamtSelected, and the ones ending in 1 go with the other set.
        if (pamtSelected) {
            lineChart.setAxisChartData(item.getAxisChartData());
            lineChart.setLineChartData(item.getLineChartData());
        } else {
            lineChart.setAxisChartData(item.getAxisChartData1());
            lineChart.setLineChartData(item.getLineChartData1());
        }
    }

    /**
     * 日期选择
     */
    private void showDatePicker() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3249, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The builder and dialog are created lazily and kept, so later taps only call show().
        if (calendarDialog == null) {
            if (calendarPickerBuilder == null) {
                calendarPickerBuilder = new MonthPickerDialog.Builder(getContext());
            }
            calendarDialog = calendarPickerBuilder.setOnDataSelectedListener(new MonthPickerDialog.OnDataSelectedListener() {
                @Override
                public void onDataSelected(Date date) {
                    if (PatchProxy.proxy(new Object[]{date}, this, changeQuickRedirect, false, 3251, new Class[]{Date.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    calendarDialog.dismiss();
                    // The chosen month is formatted once and passed as both the start and the end
                    // of the range. The store extra, when present, adds its store code to the
                    // call. Both calls pass 2 as the second argument.
                    String strDate = DateUtils2.getStringForDateYMRequest(date);
                    CompStoreBean store_code = (CompStoreBean) ((Activity) getContext()).getIntent().getSerializableExtra("store");
                    if (null == store_code)
                        RealSaleActivity.start(getContext(), 2, strDate, strDate);//点击时间跳转显示默认或者指定数据和时间
                    else
                        RealSaleActivity.start(getContext(), 2, store_code.getStore_code(), strDate, strDate);

                }

                @Override
                public void onRangeDataSelected(Date start, Date end) {
                    if (PatchProxy.proxy(new Object[]{start, end}, this, changeQuickRedirect, false, 3250, new Class[]{Date.class, Date.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    // Range selection is not used with SINGLE mode; it only closes the dialog.
                    calendarDialog.dismiss();
                }
            }).create(((Activity) getContext()).getWindowManager(), new CalendarConfig(), null, null, MonthlyCalendarPickerView.SelectionMode.SINGLE, null);
        }
        calendarDialog.show();
    }

    @Override
    public void updateView(KpiAdapterBean.KpiItem data) {
        if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 3242, new Class[]{KpiAdapterBean.KpiItem.class}, Void.TYPE).isSupported) {
            return;
        }
        // The item is cached before the content check, so a null or empty item still replaces
        // adapterData. Nothing is drawn unless getData() holds at least one element.
        adapterData = data;
        if (data != null && data.getData() != null && data.getData().size() > 0) {
            tvDate.setText(DateUtil.toDate(data.getTimestamp(), "yyyy-MM", true));//需展示月份
            // A range is built only when the item has no promotion start date yet. Because the
            // range is written back into the item, later calls for the same item skip this block.
            if (TextUtils.isEmpty(data.getProm_start_date())) {//通过请求数据 获取时间范围
                // getType() as written here always returns 8, so the month-range branch runs and
                // the single-day branch further down is not reached from this class.
                if (getType() == 8 || (((Activity) getContext()).getIntent() != null && ((Activity) getContext()).getIntent().getBooleanExtra("only_month", false))) {
                    String timeStr;
                    String timeStrEnd;
                    int maxEndTime;//结束时间
                    if (((Activity) getContext()).getIntent() != null) {
                        // With only_month set, the month comes from the start_date extra instead
                        // of the item's timestamp; the other two branches derive it the same way
                        // from the timestamp.
                        if (((Activity) getContext()).getIntent().getBooleanExtra("only_month", false)) {
                            timeStr = ((Activity) getContext()).getIntent().getStringExtra("start_date");//获取指定月份
                            Date startDate = DateUtil.parse(timeStr, "yyyy-MM");//获取需展示月份时间的日期
                            Calendar instance1 = Calendar.getInstance();
                            instance1.setTime(startDate);
                            // Setting the day to 1 and then rolling DAY_OF_MONTH back by one wraps
                            // within the same month without changing the month. For a 30-day
                            // month, day 1 becomes day 30, so the range is timeStr-01 to
                            // timeStr-30. The last day is always 28 to 31, so it needs no zero
                            // padding.
                            instance1.set(Calendar.DAY_OF_MONTH, 1);
                            instance1.roll(Calendar.DAY_OF_MONTH, -1);
                            maxEndTime = instance1.get(Calendar.DAY_OF_MONTH);//获取一个月一共多少天
                            data.setProm_start_date(timeStr + "-01");//开始时间
                            timeStrEnd = timeStr + "-" + maxEndTime;//结束时间
                        } else {
                            timeStr = DateUtil.toDate(data.getTimestamp(), "yyyy-MM", true);//获取需展示月份时间
                            Date startDate = DateUtil.parse(timeStr, "yyyy-MM");//获取需展示月份时间的日期
                            Calendar instance1 = Calendar.getInstance();
                            instance1.setTime(startDate);
                            instance1.set(Calendar.DAY_OF_MONTH, 1);
                            instance1.roll(Calendar.DAY_OF_MONTH, -1);
                            maxEndTime = instance1.get(Calendar.DAY_OF_MONTH);//获取需展示月份的最大日期
                            data.setProm_start_date(timeStr + "-01");//开始时间
                            timeStrEnd = timeStr + "-" + maxEndTime;//结束时间
                        }
                    } else {
                        timeStr = DateUtil.toDate(data.getTimestamp(), "yyyy-MM", true);//获取需展示月份时间
                        Date startDate = DateUtil.parse(timeStr, "yyyy-MM");//获取需展示月份时间的日期
                        Calendar instance1 = Calendar.getInstance();
                        instance1.setTime(startDate);
                        instance1.set(Calendar.DAY_OF_MONTH, 1);
                        instance1.roll(Calendar.DAY_OF_MONTH, -1);
                        maxEndTime = instance1.get(Calendar.DAY_OF_MONTH);//获取需展示月份的最大日期
                        data.setProm_start_date(timeStr + "-01");//开始时间
                        timeStrEnd = timeStr + "-" + maxEndTime;//结束时间
                    }
                    data.setProm_end_date(timeStrEnd);//结束时间
                } else {
                    // Single-day range: the start and end are both the timestamp's day.
                    data.setProm_start_date(DateUtil.toDate(data.getTimestamp(), "yyyy-MM-dd", true));
                    data.setProm_end_date(DateUtil.toDate(data.getTimestamp(), "yyyy-MM-dd", true));
                }
            }

            // Runs after the range is filled in, so the binder receives the item with both
            // promotion dates set.
            saleRealBinder.update(data, getItemView());

            // Item position 4 hides the title and the dashed line. The other branch shows them
            // again and also sets the calendar row background to white.
            if (data.getPosition() == 4) {//position 为 4 时隐藏标题和虚线
                if (tv_salereal_title != null)
                    tv_salereal_title.setVisibility(View.GONE);
                if (vDashLine != null)
                    vDashLine.setVisibility(View.GONE);
            } else {
                if (llCalendarChoose != null)
                    llCalendarChoose.setBackgroundColor(getContext().getResources().getColor(R.color.white));
                if (tv_salereal_title != null)
                    tv_salereal_title.setVisibility(View.VISIBLE);
                if (vDashLine != null)
                    vDashLine.setVisibility(View.VISIBLE);
            }

            // Only the first element is read, and it is cast to HourBean; any other element type
            // would fail the cast.
            HourBean hourBean = (HourBean) data.getData().get(0);
            if (hourBean != null) {
                // 目标额/ 总营业额/ 总营业额单位/ 同比销售额/ 同比销售额单位/ 完成率/ 完成率单位/
                // 订单数/ 订单数单位/ 客单价/客单价单位/ 客流量/ 客流量单位/ 会员消费订单数/ 会员消费订单数单位
                tvTarget.setText(String.format(pamtSelected ? getContext().getString(R.string.dc_sale_target) : getContext().getString(R.string.dc_sale_target), pamtSelected ? NumberFormatter.getNumberUnitStr(MoneyUtils.toDouble(hourBean.getPamt_target()), getContext()) : NumberFormatter.getNumberUnitStr(MoneyUtils.toDouble(hourBean.getGamt_target()), getContext())));
                // The currency views are given pamt or gamt values, chosen field by field from the
                // same flag. The target text uses the same format resource in both cases; only the
                // amount differs, pamt_target or gamt_target.
                ViewFormatter.setUIFormateForCurrency(tvPamt, tvPamtUnit, pamtSelected ? hourBean.getPamt() : hourBean.getGamt());
                ViewFormatter.setUIFormateForCurrency(tvCompPamt, tvCompPamtUnit, pamtSelected ? hourBean.getComp_pamt() : hourBean.getComp_gamt());
                ViewFormatter.setUIFormateForPercent(tvToken, tvPercPamt, tvPercPamtUnit, pamtSelected ? hourBean.getPerc_pamt() : hourBean.getPerc_gamt());
                // The order count falls back to odc_count when odc is empty or equals "0" (case
                // ignored). For example, odc "0" with odc_count "12" shows 12, and odc "5" shows
                // 5.
                ViewFormatter.setUIFormateForCurrency(tvOdcCount, tvOdcCountUnit, TextUtils.isEmpty(hourBean.getOdc()) || hourBean.getOdc().compareToIgnoreCase("0") == 0 ? hourBean.getOdc_count() : hourBean.getOdc());
                ViewFormatter.setUIFormateForCurrency(tvOdcPrice, tvOdcPriceUnit, hourBean.getOdc_price());
                ViewFormatter.setUIFormateForCurrency(tvPflow, tvPflowUnit, hourBean.getPflow());
                ViewFormatter.setUIFormateForCurrency(tvVipFlow, tvVipFlowUnit, hourBean.getVip_flow());

                // The chart is updated only when the first HourBean exists, so a null first entry
                // leaves the previous chart and figures in place.
                updateChart(data);
            }

            getType();
        }
    }

    /**
     * Layout resource that the list adapter is expected to inflate for this holder; initView looks
     * up its ids.
     */
    public static int getContentView() {
        return R.layout.dc_kpi_item_realsale;
    }

    @Override
    public int getType() {
        return 8;
    }


}
