/*
 * Fills one day row inside an expanded quarter group: the date as MM/dd with its weekday label,
 * the member count, and a divider line. Views, formats and weekday names are resolved once in the
 * constructor. updateView then binds a DetailList entry and uses position to drop the divider on
 * the first child. Parsing and the weekday mapping match the month row, and the layout from
 * getContentView must contain the four ids looked up here.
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
public class NewActiveQuarterChildHolder {

    public static ChangeQuickRedirect changeQuickRedirect;

    private Context context;

    private View itemView;

    private TextView dateText;

    private TextView weekText;

    private TextView noText;

    private View lineView;

    private DateFormat fullDateFormat;

    private DateFormat monthDayFormat;

    private String[] weekNames;


    public NewActiveQuarterChildHolder(Context context, View itemView) {
        this.context = context;
        this.itemView = itemView;

        dateText = itemView.findViewById(R.id.dc_member_date_tv);
        weekText = itemView.findViewById(R.id.dc_member_week_tv);
        noText = itemView.findViewById(R.id.dc_member_no_tv);
        lineView = itemView.findViewById(R.id.dc_item_line);

        fullDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        monthDayFormat = new SimpleDateFormat("MM/dd");
        weekNames = this.context.getResources().getStringArray(R.array.dc_week_list);
    }

    public static int getContentView() {
        return R.layout.dc_member_item_new_quarter_child;
    }

    public Context getContext() {
        return context;
    }

    public View getItemView() {
        return itemView;
    }


    public void updateView(MemberNewActiveDetailBean.DetailList itemData, int position) {
        // The position is boxed into the argument array for the PatchProxy guard; if the guard
        // reports isSupported, binding is skipped entirely.
        if(PatchProxy.proxy(new Object[]{itemData, new Integer(position)}, this, changeQuickRedirect,false,3577,new Class[]{MemberNewActiveDetailBean.DetailList.class, int.class},Void.TYPE).isSupported) {
            return;
        }
        if (itemData != null) {
            // A parse failure is caught here, so the date and weekday keep their earlier text
            // while the count and divider are still updated.
            try {
                Date d = fullDateFormat.parse(itemData.getDate());
                dateText.setText(monthDayFormat.format(d));

                Calendar cal = Calendar.getInstance();
                cal.setTime(d);
                // Same weekday mapping as the month row: DAY_OF_WEEK counts from Sunday in every
                // locale, so Monday lands on index 0 and Sunday on index 6.
                boolean isFirstSunday = true;
                int week = cal.get(Calendar.DAY_OF_WEEK);
                if (isFirstSunday) {
                    week--;
                    if (week == 0) {
                        week = 7;
                    }
                }
                // week is in 1..7, giving indexes 0..6 into weekNames. An array with fewer than
                // seven entries would throw here, the catch would take it, and the weekday text
                // would be left unset.
                weekText.setText(weekNames[week - 1]);
            } catch (Exception e) {
            }

            // getNum must hold a plain integer string, because this parse runs outside the try
            // block.
            noText.setText(NumberFormatter.getNumberUnitStr(Integer.parseInt(itemData.getNum()), context));
            // The first child, at position 0, gets no divider and every later one shows it. Both
            // branches set visibility because the view keeps whatever state it had from its last
            // bind.
            if(position == 0) {
                lineView.setVisibility(View.GONE);
            }else {
                lineView.setVisibility(View.VISIBLE);
            }
        }
    }

}
