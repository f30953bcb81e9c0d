/*
 * Fills one quarterly row. The constructor finds the date and count text views in the item view.
 * updateView converts the bean's date string through DateUtil to a quarter-style label and shows
 * the person count through NumberFormatter. A null bean leaves the row unchanged; the layout is
 * the same one the monthly holder reports.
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

import cn.fenvonix.common.util.DateUtil;

public class QuarterMemberHolder {

    public static ChangeQuickRedirect changeQuickRedirect;

    private Context context;
    private View itemView;

    private TextView dateText;
    private TextView numberText;

    public QuarterMemberHolder(Context context, View itemView) {
        this.context = context;
        this.itemView = itemView;

        dateText = itemView.findViewById(R.id.dc_member_date_tv);
        numberText = itemView.findViewById(R.id.dc_member_no_tv);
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
        // Robust hot-patch hook: a supporting patch runs in place of the body and the method
        // returns.
        if (changeQuickRedirect != null) {
            if (PatchProxy.isSupport(new Object[]{bean}, this, changeQuickRedirect, false, 2436, new Class[]{HourBean.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{bean}, this, changeQuickRedirect, false, 2436, new Class[]{HourBean.class}, Void.TYPE);
                return;
            }
        }
        if (bean != null) {
            // DateUtil.changeDateFormat takes the source pattern and then the target pattern; its
            // result is shown as it is.
            dateText.setText(DateUtil.changeDateFormat(bean.getDate(), "yyyymm", "yyyy年mm季度"));
            // The count goes to a string, then to a double through MoneyUtils, and NumberFormatter
            // adds the unit text.
            numberText.setText(NumberFormatter.getNumberUnitStr(MoneyUtils.toDouble(bean.getPerson_count() + ""), getContext()));
        }
    }
}
