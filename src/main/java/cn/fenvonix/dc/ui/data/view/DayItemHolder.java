/*
 * Binds one row of the day list by splitting a HourBean's date into day-of-month, month and
 * weekday labels, then writing its paid amount and order count. The constructor looks up the views
 * and builds the date formats and weekday names once, so updateView can be run for each recycled
 * row.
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

public class DayItemHolder {
    public static ChangeQuickRedirect changeQuickRedirect;
    private Context context;
    private TextView dateView;
    private TextView monthView;
    private TextView weekView;
    private TextView pamtView;
    private TextView odcView;
    /**
     * Parses the bean's yyyy-MM-dd date; the two formats below render the day-of-month and month
     * labels from the parsed value.
     */
    private DateFormat dayFormat;
    private DateFormat dayOfMonthFormat;
    private DateFormat monthFormat;

    /**
     * Weekday names from dc_week_list2, which updateView indexes with Monday at 0 through Sunday
     * at 6, so the array needs seven entries in that order.
     */
    private String[] weekDays;
    private View itemView;

    public static int getContentView() {
        return R.layout.dc_data_item_rainbowhome_and_phone_month;
    }

    public DayItemHolder(Context context, View convertView) {
        this.context = context;
        this.itemView = convertView;
        dateView = (TextView) convertView.findViewById(R.id.dc_date_tv);
        monthView = (TextView) convertView.findViewById(R.id.dc_month_tv);
        weekView = (TextView) convertView.findViewById(R.id.dc_week_tv);
        pamtView = (TextView) convertView.findViewById(R.id.dc_pamt_tv);
        odcView = (TextView) convertView.findViewById(R.id.dc_odc_tv);
        dayFormat = new SimpleDateFormat("yyyy-MM-dd");
        dayOfMonthFormat = new SimpleDateFormat("dd日");
        monthFormat = new SimpleDateFormat("MM月");
        weekDays = getContext().getResources().getStringArray(R.array.dc_week_list2);
    }

    public Context getContext() {
        return context;
    }

    public View getItemView() {
        return itemView;
    }


    /**
     * A null bean leaves the row untouched. A parse or index failure skips the date labels and
     * keeps their earlier text, while the amount and count are still written.
     */
    public void updateView(HourBean hb) {
        if (PatchProxy.proxy(new Object[]{hb}, this, changeQuickRedirect, false, 2453, new Class[]{HourBean.class}, Void.TYPE).isSupported) {
            return;
        }
        if (hb == null) {
            return;
        }
        try {
            Date dayDate = dayFormat.parse(hb.getDate());
            dateView.setText(dayOfMonthFormat.format(dayDate));
            monthView.setText(monthFormat.format(dayDate));
            Calendar cd = Calendar.getInstance();
            cd.setTime(dayDate);
            // DAY_OF_WEEK runs from Sunday = 1 to Saturday = 7 in every locale, so the index is
            // always shifted: Sunday 1 → 0 → 7, Monday 2 → 1.
            boolean weekFirstOfSunday = true;
            int weekDayIndex = cd.get(Calendar.DAY_OF_WEEK);
            if (weekFirstOfSunday) {
                if (--weekDayIndex == 0) {
                    weekDayIndex = 7;
                }
            }
            // Worked example: a Wednesday gives DAY_OF_WEEK 4, which is shifted to 3, so
            // weekDays[2] is shown.
            weekView.setText(weekDays[weekDayIndex - 1]);
        } catch (Exception e) {
        }
        pamtView.setText(context.getString(R.string.dc_token_yuan) + NumberFormatter.getNumberUnitStr(MoneyUtils.toDouble(hb.getPamt() + ""), getContext()));

        odcView.setText(NumberFormatter.getNumberUnitStr(MoneyUtils.toDouble("" + hb.getOdc()), getContext()));
    }

}
