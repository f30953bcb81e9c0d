/*
 * Fills one monthly row. The constructor finds the date and count text views in the given item
 * view and builds two date formats. updateView parses the bean's year-month string, shows it as a
 * year-and-month title, and shows the person count as a unit-formatted number. A null bean leaves
 * the row unchanged.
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
import java.util.Date;

public class MonthMemberHolder {

    public static ChangeQuickRedirect changeQuickRedirect;

    private Context context;
    private View itemView;

    private TextView dateText;
    private TextView numberText;
    private DateFormat monthParser;
    private DateFormat monthTitleFormat;

    public MonthMemberHolder(Context context, View itemView) {
        this.context = context;
        this.itemView = itemView;

        dateText = itemView.findViewById(R.id.dc_member_date_tv);
        numberText = itemView.findViewById(R.id.dc_member_no_tv);
        // Input pattern for bean dates: four-digit year, dash, two-digit month; a string that
        // doesn't match throws from parse.
        monthParser = new SimpleDateFormat("yyyy-MM");
        // Output pattern that puts the year and month characters after each number for the row
        // title.
        monthTitleFormat = new SimpleDateFormat("yyyy年MM月");
    }

    public static int getContentView() {
        return R.layout.dc_data_item_passenger_flow_quarter_year;
    }

    public Context getContext() {
        return context;
    }

    public View getItemView() {
        return itemView;
    }

    public void updateView(HourBean bean) {
        // Robust hot-patch hook: if a patch supports this method, it runs in place of the body
        // below.
        if (changeQuickRedirect != null) {
            if (PatchProxy.isSupport(new Object[]{bean}, this, changeQuickRedirect, false, 2435, new Class[]{HourBean.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{bean}, this, changeQuickRedirect, false, 2435, new Class[]{HourBean.class}, Void.TYPE);
                return;
            }
        }
        if (bean != null) {
            // A missing or unparsable date throws into the empty catch, so dateText keeps its
            // earlier text while the count below is still set.
            try {
                Date date = monthParser.parse(bean.getDate());
                dateText.setText(monthTitleFormat.format(date));
            } catch (Exception e) {
            }

            // The count is concatenated into a string and converted back to a double so that
            // NumberFormatter can pick the unit and format it.
            numberText.setText(NumberFormatter.getNumberUnitStr(MoneyUtils.toDouble(bean.getPerson_count() + ""), getContext()));
        }
    }
}
