/*
 * Binds a promotion KPI card. updateView stores the item's DataBean list, and only the first bean
 * fills the target, amount, comparison and percentage views and the line chart, for one of two
 * metrics chosen by the two tab views. The chosen metric stays in selectedType, so rebinding a new
 * item keeps the same tab. The promotion's date range is written to the date text and passed to a
 * CalendarDatePicker as its selected dates. Picking a range in that picker, or tapping the chart,
 * opens DataSalePromotionActivity for the promotion, or shows a toast when there is no promotion
 * id.
 */
package cn.fenvonix.dc.ui.kpi.viewholder;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.fenvonix.common.util.DateUtil;
import cn.fenvonix.dc.R;
import cn.fenvonix.dc.bean.kpi.adapter.KpiAdapterBean;
import cn.fenvonix.dc.bean.kpi.nodes.DataBean;
import cn.fenvonix.dc.bean.kpi.nodes.HourBean;
import cn.fenvonix.dc.ui.data.DataSalePromotionActivity;
import cn.fenvonix.dc.ui.utils.MoneyUtils;
import cn.fenvonix.dc.ui.utils.format.NumberFormatter;
import cn.fenvonix.dc.ui.utils.format.ViewFormatter;
import cn.fenvonix.widget.ToastHelper;
import cn.fenvonix.widget.chart.LineChartView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.List;

public class PromotionViewHolder extends KpiBaseViewHolder implements View.OnClickListener, CalendarDatePicker.OnCalendarChooseListener {
    private LineChartView lineChartView;
    private TextView dateView;
    private ImageView timeIcon;
    private TextView timeLeftView;
    private TextView timeCenterView;
    private TextView timeRightView;
    private ViewGroup calendarChooseLayout;
    private TextView targetView;
    private TextView promPamtView;
    private TextView promGamtView;
    private TextView pamtView;
    private TextView pamtUnitView;
    private TextView compPamtView;
    private TextView compPamtUnitView;
    private TextView percView;
    private TextView percUnitView;
    private TextView tokenView;

    /**
     * Tab identifiers; selectType handles only these two values.
     */
    private final int typePamt = 1;
    private final int typeGamt = 2;
    /**
     * Starts on the first tab and survives rebinding, because setDataList replays it through
     * selectType.
     */
    private int selectedType = typePamt;
    private DateRangeViewHolder adapterHelper;
    private List<DataBean> dataList;

    private CalendarDatePicker calendarPicker;

    /**
     * The picker is created before initView and registered with this holder as its listener.
     * initView runs before initListener because the listeners are set on the views it finds.
     */
    public PromotionViewHolder(Context context, View view) {
        super(context, view);
        adapterHelper = new DateRangeViewHolder(context);
        calendarPicker = new CalendarDatePicker(context);
        calendarPicker.setOnCalendarChooseListener(this);
        initView(view);
        initListener();
        initData();
    }

    public static int getContentView() {
        return R.layout.dc_data_item_prom;
    }

    @Override
    public int getType() {
        return 12;
    }

    @Override
    public void initData() {
        super.initData();
    }

    @Override
    public void initListener() {
        super.initListener();
        promPamtView.setOnClickListener(this);
        promGamtView.setOnClickListener(this);
        lineChartView.setOnClickListener(this);
    }

    @Override
    public void initView(View view) {
        super.initView(view);
        targetView = view.findViewById(R.id.tv_target);
        promPamtView = view.findViewById(R.id.tv_prom_pamt);
        promGamtView = view.findViewById(R.id.tv_prom_gamt);
        pamtView = view.findViewById(R.id.tv_pamt);
        pamtUnitView = view.findViewById(R.id.tv_pamt_unit);
        compPamtView = view.findViewById(R.id.tv_comp_pamt);
        compPamtUnitView = view.findViewById(R.id.tv_comp_pamt_unit);
        percView = view.findViewById(R.id.tv_perc);
        percUnitView = view.findViewById(R.id.tv_perc_unit);


        lineChartView = view.findViewById(R.id.lcv_view);
        dateView = view.findViewById(R.id.tv_date);
        timeIcon = view.findViewById(R.id.iv_time);
        timeLeftView = view.findViewById(R.id.tv_time_left);
        timeCenterView = view.findViewById(R.id.tv_time_center);
        timeRightView = view.findViewById(R.id.tv_time_right);
        tokenView = view.findViewById(R.id.tv_token);

        calendarChooseLayout  = view.findViewById(R.id.ll_calendar_choose);
    }

    /**
     * This holder does nothing with the two-argument callback; the date picker reports through the
     * four-argument overload.
     */
    @Override
    public void onCalendarChoose(CalendarViewHolder.OnCalendarChoose.TYPE_CALENDAR_CHOOSE type, String dateRange) {
    }

    @Override
    public void onCalendarChoose(CalendarViewHolder.OnCalendarChoose.TYPE_CALENDAR_CHOOSE type, String dateRange, String promId, String promName) {
        // The picker always sends "start&end", even for a single day, so both date[0] and date[1]
        // exist for ranges it produces.
        if (!TextUtils.isEmpty(dateRange)) {
            String[] date = dateRange.split("&");
            // A range with no promotion id cannot open the detail screen, so the user gets the
            // no-promotion toast instead.
            if(!TextUtils.isEmpty(promId)){
                DataSalePromotionActivity.start(getContext(), date[0], date[1], promId,promName);
            }else {
                ToastHelper.showToast(getContext(), getContext().getString(R.string.dc_data_prom_calendar_none), ToastHelper.WRONG);
            }
        } else {
            ToastHelper.showToast(getContext(), getContext().getString(R.string.dc_data_error), ToastHelper.WRONG);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_prom_pamt) {
            selectType(typePamt);
        } else if (v.getId() == R.id.tv_prom_gamt) {
            selectType(typeGamt);
        } else if (v == lineChartView) {
            // The tag is the bean last bound by bindPamtData or bindGamtData, so a tap before any
            // data is bound finds null and does nothing.
            DataBean dataBean = (DataBean) v.getTag();
            if (dataBean != null) {
                if (!TextUtils.isEmpty(dataBean.getProm_id())) {
                    DataSalePromotionActivity.start(getContext(), dataBean.getProm_start_date(), dataBean.getProm_end_date(), dataBean.getProm_id(),dataBean.getProm_date_name());
                } else {
                    ToastHelper.showToast(getContext(), getContext().getString(R.string.dc_data_prom_calendar_none), ToastHelper.WRONG);
                }
            }
        }
    }

    /*设置数据*/
    @Override
    public void updateView(KpiAdapterBean.KpiItem data) {
        // Unchecked cast: the item's data must be a List of DataBean. The list is stored before
        // binding because the bind methods read the field.
        setDataList((List<DataBean>)data.getData());
        calendarPicker.updateCalendar(dateView,timeIcon);
        calendarChooseLayout.setBackgroundColor(Color.TRANSPARENT);
    }

    private void setDataList(List<DataBean> list) {
        this.dataList = list;
        selectType(selectedType);
    }

    /**
     * Moves the red underline drawable to the chosen tab and the transparent one to the other,
     * then rebinds the views. Any other value only updates selectedType.
     */
    private void selectType(int type) {
        this.selectedType = type;
        if (type == typePamt) {
            promGamtView.setCompoundDrawablesWithIntrinsicBounds(
                    null
                    , null, null,
                    getContext().getResources().getDrawable(R.drawable.dc_icon_rect_transparent));
            promPamtView.setCompoundDrawablesWithIntrinsicBounds(
                    null
                    , null, null,
                    getContext().getResources().getDrawable(R.drawable.dc_icon_rect_red_middle));
            bindPamtData();
        } else if (type == typeGamt) {
            promGamtView.setCompoundDrawablesWithIntrinsicBounds(
                    null
                    , null, null,
                    getContext().getResources().getDrawable(R.drawable.dc_icon_rect_red_middle));
            promPamtView.setCompoundDrawablesWithIntrinsicBounds(
                    null
                    , null, null,
                    getContext().getResources().getDrawable(R.drawable.dc_icon_rect_transparent));
            bindGamtData();
        }
    }

    private void bindPamtData() {
        // Only the first bean is used; an empty or null list leaves every view as it was.
        if (dataList != null && dataList.size() > 0) {
            DataBean salrealBean = dataList.get(0);
            if (salrealBean != null) {
                targetView.setText(String.format(getContext().getResources().getString(R.string.dc_sale_target), NumberFormatter.getNumberUnitStr(MoneyUtils.toDouble(salrealBean.getPamt_target()), getContext())));
                ViewFormatter.setUIFormateForCurrency(pamtView, pamtUnitView, salrealBean.getPamt());
                ViewFormatter.setUIFormateForCurrency(compPamtView, compPamtUnitView, salrealBean.getComp_pamt());
                ViewFormatter.setUIFormateForPercent(tokenView,percView,percUnitView,salrealBean.  getPamt_perc());
                lineChartView.setAxisChartData(salrealBean.getAxisChartData());
                lineChartView.setLineChartData(salrealBean.getLineChartData());
                lineChartView.setTag(salrealBean);
                if (salrealBean.getData() != null) {
                    // When the bean holds exactly one element and it is flagged as fake, the
                    // method returns after filling the numbers and chart. The date text and
                    // adapterHelper then keep their previous content. The element is cast to
                    // HourBean, so the data must hold HourBean objects.
                    if (salrealBean.getData() != null && salrealBean.getData().size() == 1) {
                        HourBean hourBean = (HourBean) salrealBean.getData().get(0);
                        if (hourBean.isFakeData()) {
                            return;
                        }
                    }
                    showDateRange(salrealBean.getProm_start_date(), salrealBean.getProm_end_date());
                    adapterHelper.update(salrealBean, getItemView());
                }
            }
        }
    }

    private void bindGamtData() {
        if (dataList != null && dataList.size() > 0) {
            DataBean salrealBean = dataList.get(0);
            if (salrealBean != null) {
                // Mirrors bindPamtData but reads the gamt fields and the second pair of chart
                // series (getAxisChartData1 and getLineChartData1).
                targetView.setText(String.format(getContext().getResources().getString(R.string.dc_sale_target), NumberFormatter.getNumberUnitStr(MoneyUtils.toDouble(salrealBean.getGamt_target()), getContext())));
                ViewFormatter.setUIFormateForCurrency(pamtView, pamtUnitView, salrealBean.getGamt());
                ViewFormatter.setUIFormateForCurrency(compPamtView, compPamtUnitView, salrealBean.getComp_gamt());
                ViewFormatter.setUIFormateForPercent(tokenView,percView,percUnitView,salrealBean.getGamt_perc());
                lineChartView.setAxisChartData(salrealBean.getAxisChartData1());
                lineChartView.setLineChartData(salrealBean.getLineChartData1());
                lineChartView.setTag(salrealBean);
                if (salrealBean.getData() != null) {
                    if (salrealBean.getData() != null && salrealBean.getData().size() == 1) {
                        HourBean hourBean = (HourBean) salrealBean.getData().get(0);
                        if (hourBean.isFakeData()) {
                            return;
                        }
                    }
                    showDateRange(salrealBean.getProm_start_date(), salrealBean.getProm_end_date());
                    adapterHelper.update(salrealBean, getItemView());
                }
            }
        }
    }

    /**
     * Dates must be in "yyyy-MM-dd" format. If either date is empty, nothing happens: no picker
     * update and no text change.
     */
    private void showDateRange(String startDate, String endDate) {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        // Different start and end dates select a two-date range in the picker. The two dates are
        // shown reformatted as year, month and day with Chinese unit characters, joined by " - ".
        if (!TextUtils.isEmpty(startDate) && !TextUtils.isEmpty(endDate) && startDate.compareToIgnoreCase(endDate) != 0) {
            try {
                calendarPicker.setSelectDate(formatter.parse(startDate), formatter.parse(endDate));
            } catch (ParseException e) {
            }
            // The text is set even when parsing threw, because the try block covers only the
            // picker update.
            dateView.setText(DateUtil.changeDateFormat(startDate, "yyyy-MM-dd", "yyyy年MM月dd日") + " - " + DateUtil.changeDateFormat(endDate, "yyyy-MM-dd", "yyyy年MM月dd日"));
        } else if (!TextUtils.isEmpty(startDate) && !TextUtils.isEmpty(endDate) && startDate.compareToIgnoreCase(endDate) == 0) {
            try {
                calendarPicker.setSelectDate(formatter.parse(startDate), null);
            } catch (ParseException e) {
            }
            dateView.setText(DateUtil.changeDateFormat(startDate, "yyyy-MM-dd", "yyyy年MM月dd日"));
        }
    }

}
