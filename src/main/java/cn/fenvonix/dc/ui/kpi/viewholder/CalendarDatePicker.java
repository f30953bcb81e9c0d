/*
 * Wraps a promotion calendar dialog around the inherited calendar picker. A presenter supplies the
 * calendar entries, either from its cached list or through an asynchronous load. The dialog is
 * built once in range mode, spanning the first entry's start date to the last entry's end date,
 * and is reused until a selection is made. setSelectDate and init build the dialog without showing
 * it, while showDatePicker builds it if needed and then shows it, or shows a toast when there is
 * no data. A selection is sent to the listener as a "start&end" string with the promotion id and
 * name, and then the dialog is dropped and rebuilt.
 */
package cn.fenvonix.dc.ui.kpi.viewholder;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import cn.fenvonix.dc.DCApplication;
import cn.fenvonix.dc.R;
import cn.fenvonix.dc.bean.data.DataCalendarBean;
import cn.fenvonix.dc.bridge.app.DCBaseActivity;
import cn.fenvonix.dc.controller.sale.calendar.CalendarPresenter;
import cn.fenvonix.timechoice.CalendarConfig;
import cn.fenvonix.timechoice.date.DateUtils2;
import cn.fenvonix.timechoice.promotion.PromotionDialog;
import cn.fenvonix.timechoice.promotion.PromotionPickerView;
import cn.fenvonix.widget.ToastHelper;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class CalendarDatePicker extends CalendarPicker {


    private PromotionDialog pickerView;
    /**
     * Field initializers run after super(context) returns, so this builder uses whatever mContext
     * the superclass constructor left; createPicker makes a new builder if this field is null.
     */
    private PromotionDialog.Builder pickerBuilder = new PromotionDialog.Builder(mContext);

    /**
     * Adds an overload that also carries the promotion id and name; the dialog callbacks below
     * call only this one.
     */
    public interface OnCalendarChooseListener extends CalendarViewHolder.OnCalendarChoose {
        public  void onCalendarChoose(CalendarViewHolder.OnCalendarChoose.TYPE_CALENDAR_CHOOSE type, String dateRange, String promId, String promName);
    }

    /**
     * Holds zero to two dates, start first. It is handed to the dialog when the dialog is created,
     * so it must be filled before createPicker runs.
     */
    private ArrayList<Date> selectedDates = new ArrayList<>();
    private CalendarPresenter calendarController;
    /**
     * The context is cast to DCBaseActivity here and to Activity in createPicker, so any other
     * context type throws ClassCastException.
     */
    public CalendarDatePicker(Context context) {
        super(context);
        calendarController = new CalendarPresenter(false);
        calendarController.setActivity((DCBaseActivity) context);
    }


    public CalendarDatePicker(Context context, View view) {
        super(context, view);
        calendarController = new CalendarPresenter(false);
        calendarController.setActivity((DCBaseActivity) context);
    }

    /**
     * Shows the toast instead of a dialog when the list is null or empty.
     */
    private void showPicker(List<DataCalendarBean> dataList) {

        if(createPicker(dataList)) {
            pickerView.show();
        } else {
            ToastHelper.showToast(mContext, mContext.getString(R.string.dc_data_prom_calendar_none), ToastHelper.WRONG);
        }
    }

    /**
     *
     * @return true 创建成功
     */
    private boolean createPicker(List<DataCalendarBean> dataList) {
        // A null or empty list builds nothing and reports failure, which showPicker turns into a
        // toast.
        if(dataList == null || dataList.size() <= 0)return false;
        // An existing dialog is kept as is, so new data or selected dates have no effect until a
        // selection clears pickerView.
        if(pickerView == null) {
            if(pickerBuilder == null) pickerBuilder = new PromotionDialog.Builder(mContext);
            // The span assumes the list is in date order; with three entries it runs from entry
            // 0's start date to entry 2's end date.
            Date startDate = dataList.get(0).getStartDate();
            Date endDate = dataList.get(dataList.size() - 1).getEndDate();
            pickerView = pickerBuilder.setOnDataSelectedListener(new PromotionDialog.OnDataSelectedListener() {
                @Override
                public void onDataSelected(Date date, String promId, String promName) {
                    // A single day is reported as a range of equal ends, for example "D&D", so
                    // receivers can always split on '&' into two parts.
                    if(date == null) return;
                    OnCalendarChooseListener onCalendarChooseListener = (OnCalendarChooseListener) getOnCalendarChooseListener();
                    if(onCalendarChooseListener != null) {
                        onCalendarChooseListener.onCalendarChoose(
                                CalendarViewHolder.OnCalendarChoose.
                                        TYPE_CALENDAR_CHOOSE.ENUM_MONTH,
                                DateUtils2.getStringForDate(date) + "&"
                                        + DateUtils2.getStringForDate(date), promId, promName);
                    }
                    // Clearing the reference and calling init rebuilds the dialog, so the next
                    // open starts fresh with the current selectedDates.
                    pickerView = null;
                    init();
                }


                @Override
                public void onRangeDataSelected(Date startDate, Date endDate, String promId, String promName) {
                    // Both ends are required; a half-finished range is ignored and the dialog is
                    // kept.
                    if (startDate == null || endDate == null) return;
                    OnCalendarChooseListener onCalendarChooseListener = (OnCalendarChooseListener) getOnCalendarChooseListener();
                    if (onCalendarChooseListener != null) {
                        onCalendarChooseListener.onCalendarChoose(
                                CalendarViewHolder.OnCalendarChoose.
                                        TYPE_CALENDAR_CHOOSE.ENUM_MONTH,
                                DateUtils2.getStringForDate(startDate) + "&"
                                        + DateUtils2.getStringForDate(endDate), promId, promName);
                    }
                    pickerView = null;
                    init();

                }
            }).create(((Activity)mContext).getWindowManager(), new CalendarConfig(), startDate, endDate, PromotionPickerView.SelectionMode.RANGE,
                    selectedDates, dataList, null);
        }
        return true;
    }

    /**
     * Prepares the dialog without showing it. When the presenter has no cached list yet, it sets
     * the loading flag and builds the dialog in the load callback.
     */
    public void init() {
        List<DataCalendarBean> calendarDataList = calendarController.getCalendarDataList();
        if (calendarDataList == null) {
            calendarController.setLoading(true);
            calendarController.getCalendarDataList(new CalendarPresenter.CalendarListener() {
                @Override
                public void onPromCalendar(List<DataCalendarBean> dataCalendarBeans) {
                    createPicker(dataCalendarBeans);
                }
            });
        } else {
            createPicker(calendarDataList);
        }
    }

    @Override
    public void initView(View view) {
        super.initView(view);
        // The calendar icon is shown only when the application has the promotion-calendar route;
        // INVISIBLE keeps its layout space.
        boolean hasData = DCApplication.getInstance().hasRoutes("dc.data.prom.calendar");
        if(mCalendar != null) {
            if(hasData) {
                mCalendar.setVisibility(View.VISIBLE);
            } else {
                mCalendar.setVisibility(View.INVISIBLE);
            }
        }

    }

    /**
     * Null ends are skipped, so passing only a start date leaves a one-element list.
     */
    public void setSelectDate(Date startDate, Date endDate) {
        selectedDates.clear();
        if (startDate != null) {
            selectedDates.add(startDate);
        }
        if (endDate != null) {
            selectedDates.add(endDate);
        }
        init();
    }

    @Override
    public void showDatePicker() {
        List<DataCalendarBean> calendarDataList = calendarController.getCalendarDataList();
        if (calendarDataList == null) {
            calendarController.setLoading(true);
            calendarController.getCalendarDataList(new CalendarPresenter.CalendarListener() {
                @Override
                public void onPromCalendar(List<DataCalendarBean> dataCalendarBeans) {
                    showPicker(dataCalendarBeans);
                }
            });
        } else {
            showPicker(calendarDataList);
        }
    }
}
