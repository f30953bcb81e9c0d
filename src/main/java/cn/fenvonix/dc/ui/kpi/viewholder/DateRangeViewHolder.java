/*
 * Shows a date range in three text views of a list row: left and right views when the start and
 * end differ, and only the centre view when they are the same. Each public update overload first
 * looks up the three views on the row it is given and stores them in fields, then passes the dates
 * to one of two private binders, so a binder must not run before an update has set those fields.
 * One path takes date strings from a bean; the other takes Date objects and a time type and widens
 * them to whole months, quarters or years before display. Each method returns at once, doing
 * nothing, when PatchProxy reports the call as supported through changeQuickRedirect.
 */
package cn.fenvonix.dc.ui.kpi.viewholder;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import cn.fenvonix.common.util.DateUtil;
import cn.fenvonix.dc.R;
import cn.fenvonix.dc.bean.kpi.adapter.KpiAdapterBean;
import cn.fenvonix.dc.bean.kpi.nodes.DataBean;
import cn.fenvonix.timechoice.date.DateUtils2;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateRangeViewHolder {
    public static ChangeQuickRedirect changeQuickRedirect;

    private Context context;
    /**
     * These three fields are set again by every update from the row passed in, so one holder can
     * serve different rows; they stay null until the first update.
     */
    private TextView leftTimeView;
    private TextView centerTimeView;
    private TextView rightTimeView;

    public DateRangeViewHolder(Context context) {
        this.context = context;
    }

    /**
     * Both strings are expected in yyyy-MM-dd form, since each is converted to yyyy/MM/dd by
     * reading it with that pattern. Equal strings are compared ignoring case and shown once in the
     * centre; otherwise the start goes left and the end goes right.
     */
    private void bindDateRange(String startDate, String endDate) {
        if (PatchProxy.proxy(new Object[]{startDate, endDate}, this, changeQuickRedirect, false, 3306, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Invisible views still take their layout space, so the row height does not change.
        if (startDate == null || endDate == null) {
            this.leftTimeView.setVisibility(View.INVISIBLE);
            this.centerTimeView.setVisibility(View.INVISIBLE);
            this.rightTimeView.setVisibility(View.INVISIBLE);
        } else if (startDate.compareToIgnoreCase(endDate) == 0) {
            this.leftTimeView.setVisibility(View.INVISIBLE);
            this.centerTimeView.setVisibility(View.VISIBLE);
            this.rightTimeView.setVisibility(View.INVISIBLE);
            this.centerTimeView.setText(DateUtil.changeDateFormat(startDate, "yyyy-MM-dd", "yyyy/MM/dd"));
        } else {
            this.leftTimeView.setVisibility(View.VISIBLE);
            this.centerTimeView.setVisibility(View.INVISIBLE);
            this.rightTimeView.setVisibility(View.VISIBLE);
            this.leftTimeView.setText(DateUtil.changeDateFormat(startDate, "yyyy-MM-dd", "yyyy/MM/dd"));
            this.rightTimeView.setText(DateUtil.changeDateFormat(endDate, "yyyy-MM-dd", "yyyy/MM/dd"));
        }
    }

    // timeType: "4" day, "3" month, "2" quarter, "1" year
    private void bindDateByType(Date promStartDate, Date promEndDate, String timeType) {
        if (PatchProxy.proxy(new Object[]{promStartDate, promEndDate, timeType}, this, changeQuickRedirect, false, 3307, new Class[]{Date.class, Date.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Each branch turns the Date pair into two display strings. timeType must not be null,
        // because equals is called on it; a value outside the four known types leaves both strings
        // at their initial value. The strings are then laid out as in bindDateRange, with equal
        // strings shown once in the centre.
        String afterStartDate = "";
        String afterEndDate = "";
        // Day type shows both dates as given, with no widening.
        if (timeType.equals("4")) {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd");
            afterStartDate = sdf.format(promStartDate);
            afterEndDate = sdf.format(promEndDate);
        } else if (timeType.equals("3")) {
            Calendar cal = Calendar.getInstance();
            cal.setTime(promStartDate);
            // The start moves to the 1st of its month and the end to the last day of its month,
            // which getActualMaximum gives as 28 to 31.
            cal.set(Calendar.DAY_OF_MONTH, 1);
            Date monthStart = cal.getTime();
            cal.setTime(promEndDate);
            // getActualMaximum is read after setTime(promEndDate), so the month length comes from
            // the end's own month and year: an end in a leap-year February gives 29, and an end in
            // April gives 30.
            cal.set(Calendar.DAY_OF_MONTH, cal.getActualMaximum(Calendar.DAY_OF_MONTH));
            Date monthEnd = cal.getTime();
            DateFormat df = new SimpleDateFormat("yyyy/MM/dd");
            afterStartDate = df.format(monthStart);
            afterEndDate = df.format(monthEnd);
        } else if (timeType.equals("2")) {
            Calendar cal2 = Calendar.getInstance();
            cal2.setTime(promStartDate);
            // MONTH is zero-based, and this snaps to the quarter's first month. For example, month
            // 7 (August) gives 7/3*3 = 6 (July), and the end gives 6+2 = 8 (September). Only year
            // and month are shown.
            cal2.set(Calendar.DAY_OF_MONTH, 1);
            // The day is set to 1 before the month changes so that a lenient Calendar cannot spill
            // into the next month: a start on May 31 moved to April would resolve to May 1 and not
            // April.
            cal2.set(Calendar.MONTH, (cal2.get(Calendar.MONTH) / 3) * 3);
            promStartDate = cal2.getTime();
            cal2.setTime(promEndDate);
            // The same reason holds for the end: August 31 moved to September would roll over into
            // October.
            cal2.set(Calendar.DAY_OF_MONTH, 1);
            // For example, an end in November (10) gives 10/3*3 = 9, and 9+2 = 11, which is
            // December.
            cal2.set(Calendar.MONTH, ((cal2.get(Calendar.MONTH) / 3) * 3) + 2);
            promEndDate = cal2.getTime();
            SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy/MM");
            afterStartDate = sdf2.format(promStartDate);
            afterEndDate = sdf2.format(promEndDate);
        } else if (timeType.equals("1")) {
            Calendar cal3 = Calendar.getInstance();
            cal3.setTime(promStartDate);
            // Both ends are formatted by DateUtils2.getStringForDateYQ.
            cal3.set(Calendar.MONTH, Calendar.JANUARY);
            Date yearStart = cal3.getTime();
            cal3.setTime(promEndDate);
            // No day reset is needed here, because January and December both have 31 days, so any
            // day of month fits without rolling over.
            cal3.set(Calendar.MONTH, Calendar.DECEMBER);
            Date yearEnd = cal3.getTime();
            afterStartDate = DateUtils2.getStringForDateYQ(yearStart);
            afterEndDate = DateUtils2.getStringForDateYQ(yearEnd);
        }
        // Only the year branch's helper can give null here, because SimpleDateFormat.format always
        // returns a string. On null, all three views are hidden.
        if (afterStartDate != null && afterEndDate != null) {
            if (afterStartDate.compareToIgnoreCase(afterEndDate) == 0) {
                this.leftTimeView.setVisibility(View.INVISIBLE);
                this.centerTimeView.setVisibility(View.VISIBLE);
                this.rightTimeView.setVisibility(View.INVISIBLE);
                this.centerTimeView.setText(DateUtil.changeDateFormat(afterStartDate, "yyyy-MM-dd", "yyyy/MM/dd"));
            } else {
                this.leftTimeView.setVisibility(View.VISIBLE);
                this.centerTimeView.setVisibility(View.INVISIBLE);
                this.rightTimeView.setVisibility(View.VISIBLE);
                this.leftTimeView.setText(DateUtil.changeDateFormat(afterStartDate, "yyyy-MM-dd", "yyyy/MM/dd"));
                this.rightTimeView.setText(DateUtil.changeDateFormat(afterEndDate, "yyyy-MM-dd", "yyyy/MM/dd"));
            }
            return;
        }
        this.leftTimeView.setVisibility(View.INVISIBLE);
        this.centerTimeView.setVisibility(View.INVISIBLE);
        this.rightTimeView.setVisibility(View.INVISIBLE);
    }

    /**
     * itemView is used without a null check. The views are looked up on every call because the
     * holder keeps only the last row's views.
     */
    public void update(View itemView, Date promStartDate, Date promEndDate, String timeType) {
        if (PatchProxy.proxy(new Object[]{itemView, promStartDate, promEndDate, timeType}, this, changeQuickRedirect, false, 3305, new Class[]{View.class, Date.class, Date.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        this.leftTimeView = (TextView) itemView.findViewById(R.id.tv_time_left);
        this.centerTimeView = (TextView) itemView.findViewById(R.id.tv_time_center);
        this.rightTimeView = (TextView) itemView.findViewById(R.id.tv_time_right);
        bindDateByType(promStartDate, promEndDate, timeType);
    }

    /**
     * A null action leaves the views in whatever state the previous update left them.
     */
    public void update(KpiAdapterBean.KpiItem action, View itemView) {
        if (PatchProxy.proxy(new Object[]{action, itemView}, this, changeQuickRedirect, false, 3304, new Class[]{KpiAdapterBean.KpiItem.class, View.class}, Void.TYPE).isSupported) {
            return;
        }
        if (action != null) {
            this.leftTimeView = (TextView) itemView.findViewById(R.id.tv_time_left);
            this.centerTimeView = (TextView) itemView.findViewById(R.id.tv_time_center);
            this.rightTimeView = (TextView) itemView.findViewById(R.id.tv_time_right);
            bindDateRange(action.getProm_start_date(), action.getProm_end_date());
        }
    }

    /**
     * This path is used by VolumeViewHolder.bindData. A null bean leaves the views unchanged.
     */
    public void update(DataBean data, View itemView) {
        if (PatchProxy.proxy(new Object[]{data, itemView}, this, changeQuickRedirect, false, 3303, new Class[]{DataBean.class, View.class}, Void.TYPE).isSupported) {
            return;
        }
        if (data != null) {
            this.leftTimeView = (TextView) itemView.findViewById(R.id.tv_time_left);
            this.centerTimeView = (TextView) itemView.findViewById(R.id.tv_time_center);
            this.rightTimeView = (TextView) itemView.findViewById(R.id.tv_time_right);
            bindDateRange(data.getProm_start_date(), data.getProm_end_date());
        }
    }
}
