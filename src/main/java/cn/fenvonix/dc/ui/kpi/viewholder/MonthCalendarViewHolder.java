/*
 * Month-only variant of CalendarViewHolder. It stores incoming dates in the base class's fields
 * and re-renders through showDate(mType). It also opens a month picker dialog whose pick updates
 * monthDate, the date label and the calendar listener.
 */
package cn.fenvonix.dc.ui.kpi.viewholder;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import cn.fenvonix.timechoice.CalendarConfig;
import cn.fenvonix.timechoice.date.DateUtils2;
import cn.fenvonix.timechoice.month.MonthlyCalendarPickerView;
import cn.fenvonix.timechoice.month.MonthPickerDialog;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

/**
 * 选择年月的日历
 */
public class MonthCalendarViewHolder extends CalendarViewHolder {
    public static ChangeQuickRedirect changeQuickRedirect;

    public MonthCalendarViewHolder(Context context) {
        super(context);
    }

    public MonthCalendarViewHolder(Context context, View view) {
        super(context, view);
    }

    @Override
    public void setDate(Date date) {
        if (PatchProxy.proxy(new Object[]{date}, this, changeQuickRedirect, false, 3165, new Class[]{Date.class}, Void.TYPE).isSupported) {
            return;
        }
        if (seasonDate == null) {
            seasonDate = date;
        }
        if (yearDate == null) {
            yearDate = date;
        }
        showDate(mType);
    }

    @Override
    public void setMonth(Date month) {
        if (PatchProxy.proxy(new Object[]{month}, this, changeQuickRedirect, false, 3166, new Class[]{Date.class}, Void.TYPE).isSupported) {
            return;
        }
        if (mType == OnCalendarChoose.TYPE_CALENDAR_CHOOSE.ENUM_MONTH) {
            monthDate = month;
        }
        showDate(mType);
    }

    @Override
    public void showMonthPicker() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 3167, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        if (monthDialog == null) {
            ArrayList<Date> data = new ArrayList<Date>();
            // Both bounds come from monthDate's month, keeping its time of day: day 1 goes into
            // data, and the month's last day becomes maxDate (for example day 30 in a 30-day
            // month).
            Calendar minCal = Calendar.getInstance();
            minCal.setTime(monthDate);
            minCal.set(Calendar.DAY_OF_MONTH, 1);
            data.add(minCal.getTime());
            minCal.set(Calendar.DAY_OF_MONTH, minCal.getActualMaximum(Calendar.DAY_OF_MONTH));
            final Date maxDate = minCal.getTime();

            // The builder is created once and kept for later dialogs.
            if (null == monthlyBuilder) {
                monthlyBuilder = new MonthPickerDialog.Builder(mContext);
            }

            monthDialog = monthlyBuilder.setOnDataSelectedListener(new MonthPickerDialog.OnDataSelectedListener() {
                @Override
                public void onRangeDataSelected(Date startDate, Date endDate) {
                    if (PatchProxy.proxy(new Object[]{startDate, endDate}, this, changeQuickRedirect, false, 3168, new Class[]{Date.class, Date.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    monthDialog.dismiss();
                }

                @Override
                public void onDataSelected(Date date) {
                    if (PatchProxy.proxy(new Object[]{date}, this, changeQuickRedirect, false, 3169, new Class[]{Date.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    // monthDate is replaced even when date is null, while the label is rewritten
                    // only for a non-null date.
                    monthDate = date;
                    if (date != null) {
                        tv_date.setText(DateUtils2.getStringForDateYM(date));
                    }
                    monthDialog.dismiss();
                    // The listener receives the current mode and the picked date in request
                    // format.
                    if (mCalendarChooseListener != null) {
                        mCalendarChooseListener.onCalendarChoose(mType, DateUtils2.getStringForDateYMRequest(date));
                    }
                }
            }).create(((Activity) mContext).getWindowManager(), new CalendarConfig(), null, maxDate, MonthlyCalendarPickerView.SelectionMode.SINGLE, data);
        }
        monthDialog.show();
    }
}
