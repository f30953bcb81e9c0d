/*
 * Binds one daily row of new-active member data to a list item view. The constructor looks up the
 * three text views and builds the date formats and weekday names once, and updateView fills them
 * for each row. The day string is parsed with the yyyy-MM-dd pattern, shown as MM/dd and turned
 * into a weekday label, and the count goes through NumberFormatter with the held context. The item
 * view must be inflated from the layout given by getContentView, since the ids looked up here have
 * to exist in it.
 */
package cn.fenvonix.dc.ui.member.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import cn.fenvonix.dc.R;
import cn.fenvonix.dc.bean.member.MemberNewActiveDetailBean;

import cn.fenvonix.dc.ui.utils.format.NumberFormatter;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

@SuppressWarnings({
        "WeakerAccess"
})
public class NewActiveMonthHolder {

    // Redirect slot read by the PatchProxy.proxy guard at the top of updateView; when that guard
    // reports isSupported, the method returns without touching the views.
    public static ChangeQuickRedirect changeQuickRedirect;

    private Context context;

    private View itemView;

    private TextView dateText;

    private TextView weekText;

    private TextView noText;

    private DateFormat fullDateFormat;

    private DateFormat monthDayFormat;

    private String[] weekNames;


    public NewActiveMonthHolder(Context context, View itemView) {
        this.context = context;
        this.itemView = itemView;

        dateText = itemView.findViewById(R.id.dc_member_date_tv);
        weekText = itemView.findViewById(R.id.dc_member_week_tv);
        noText = itemView.findViewById(R.id.dc_member_no_tv);


        fullDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        monthDayFormat = new SimpleDateFormat("MM/dd");
        // updateView indexes this array from 0 to 6, so dc_week_list needs at least seven entries.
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


    public void updateView(MemberNewActiveDetailBean.Detail itemData) {
        if(PatchProxy.proxy(new Object[]{itemData}, this,NewActiveMonthHolder.changeQuickRedirect,false,3576,new Class[]{MemberNewActiveDetailBean.Detail.class},Void.TYPE).isSupported) {
            return;
        }
        if (itemData != null) {
            // If parsing fails, the date and weekday texts keep their previous text. The count
            // below is still set because it sits outside the try.
            try {
                Date d = fullDateFormat.parse(itemData.getDate());
                dateText.setText(monthDayFormat.format(d));

                Calendar cal = Calendar.getInstance();
                cal.setTime(d);
                // DAY_OF_WEEK runs Sunday=1 to Saturday=7 in every locale. The shift makes
                // Monday=1 and Sunday=7, e.g. Wednesday 4 becomes 3, index 2.
                boolean isFirstSunday = true;
                int week = cal.get(Calendar.DAY_OF_WEEK);
                if (isFirstSunday) {
                    week--;
                    if (week == 0) {
                        week = 7;
                    }
                }
                // week is always 1..7 here, so week - 1 is a valid index 0..6. For example, Sunday
                // 1 becomes 0, is then set to 7, and reads index 6.
                weekText.setText(weekNames[week - 1]);
            } catch (Exception e) {
            }

            // The count is written even when the date could not be parsed.
            noText.setText(NumberFormatter.getNumberUnitStr(itemData.getNum(), context));
        }
    }

}
