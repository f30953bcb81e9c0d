/*
 * Fills one day row in a weekly list. The constructor finds the date, weekday and count text
 * views, builds a dashed day parser and a short month/day format, and loads the weekday names.
 * updateView parses the bean's date, shows it in short form, picks its weekday name, and shows the
 * person count. A null bean leaves the row unchanged.
 */
package cn.fenvonix.dc.ui.data.view;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import cn.fenvonix.dc.R;
import cn.fenvonix.dc.bean.kpi.nodes.HourBean;
import cn.fenvonix.dc.ui.utils.MoneyUtils;
import cn.fenvonix.dc.ui.utils.format.NumberFormatter;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class WeekMemberHolder {

    public static ChangeQuickRedirect changeQuickRedirect;

    private Context context;
    private View itemView;

    private TextView dateText;
    private TextView weekText;
    private TextView numberText;
    private DateFormat dayFormat;
    private DateFormat shortDateFormat;
    /**
     * Read Monday first: Monday uses entry 0 and Sunday entry 6, so the array needs at least seven
     * items.
     */
    private String[] weekNames;

    public WeekMemberHolder(Context context, View itemView) {
        this.context = context;
        this.itemView = itemView;

        dateText = itemView.findViewById(R.id.dc_member_date_tv);
        weekText = itemView.findViewById(R.id.dc_member_week_tv);
        numberText = itemView.findViewById(R.id.dc_member_no_tv);
        // Input pattern is year-month-day with dashes; the short format shows only month and day
        // separated by a slash.
        dayFormat = new SimpleDateFormat("yyyy-MM-dd");
        shortDateFormat = new SimpleDateFormat("MM/dd");
        weekNames = this.context.getResources().getStringArray(R.array.dc_week_list);
    }

    public static int getContentView() {
        return R.layout.dc_member_item_new_month;
    }

    public Context getContext() {
        return context;
    }

    public View getItemView() {
        return itemView;
    }

    public void updateView(HourBean bean) {
        // Robust hot-patch hook: a supporting patch runs in place of this body.
        if (changeQuickRedirect != null) {
            if (PatchProxy.isSupport(new Object[]{bean}, this, changeQuickRedirect, false, 2434, new Class[]{HourBean.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{bean}, this, changeQuickRedirect, false, 2434, new Class[]{HourBean.class}, Void.TYPE);
                return;
            }
        }
        if (bean != null) {
            // A bad date string, or a names array too short for the index, lands in the empty
            // catch; views set before the failure keep their new text, and the rest keep their old
            // text.
            try {
                Date date = dayFormat.parse(bean.getDate());
                dateText.setText(shortDateFormat.format(date));

                Calendar calendar = Calendar.getInstance();
                calendar.setTime(date);
                // 把星期序号换成周一为 1、周日为 7
                boolean sunday = calendar.getFirstDayOfWeek() == Calendar.SUNDAY;
                // DAY_OF_WEEK runs from Sunday 1 to Saturday 7.
                int dayIndex = calendar.get(Calendar.DAY_OF_WEEK);
                // Whatever the first day of the week, Sunday 1 becomes 0 and then 7, Monday 2 becomes 1, and
                // Saturday 7 becomes 6.
                if (--dayIndex == 0)
                    dayIndex = 7;

                // Trace: a Wednesday gives DAY_OF_WEEK 4, so dayIndex becomes 3 and the name at
                // index 2 is shown.
                weekText.setText(weekNames[dayIndex - 1]);
            } catch (Exception e) {
            }

            numberText.setText(NumberFormatter.getNumberUnitStr(MoneyUtils.toDouble(bean.getPerson_count()), getContext()));
        }
    }
}
