/*
 * Binds one daily report row. It parses the row's date string, shows the date as month/day with a
 * weekday name, and shows pay amount, sale money and order count. The constructor looks up the
 * views and builds the two formatters and the weekday names once per holder, and updateView can
 * then be called for each row the holder displays.
 */
package cn.fenvonix.dc.ui.shoppe.holder;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import cn.fenvonix.dc.R;
import cn.fenvonix.dc.bean.shoppe.ShoppeReportListBean;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class ShoppeReportItemHolder {
    public static ChangeQuickRedirect changeQuickRedirect;
    private Context context;
    private View itemView;

    private TextView dateTv;
    private TextView weekTv;
    private TextView netReceiptsTv;
    private TextView receivableTv;
    private TextView orderNoTv;

    private DateFormat dateFormat;
    private DateFormat shortDateFormat;
    private String[] weekNames;

    public ShoppeReportItemHolder(Context context, View itemView) {
        this.context = context;
        this.itemView = itemView;

        dateTv = itemView.findViewById(R.id.dc_shoppe_report_date_tv);
        weekTv = itemView.findViewById(R.id.dc_shoppe_report_week_tv);
        netReceiptsTv = itemView.findViewById(R.id.dc_shoppe_report_net_receipts_tv);
        receivableTv = itemView.findViewById(R.id.dc_shoppe_report_receivable_tv);
        orderNoTv = itemView.findViewById(R.id.dc_shoppe_report_order_no_tv);

        // Row dates must match this pattern to parse; the short format only controls how the date
        // is displayed.
        dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        shortDateFormat = new SimpleDateFormat("MM/dd");
        // The array needs seven names starting with Monday, because updateView maps weekdays to
        // indexes 0 through 6.
        weekNames = this.context.getResources().getStringArray(R.array.dc_week_list);
    }

    public static int getContentView() {
        return R.layout.dc_shoppe_item_report;
    }

    public Context getContext() {
        return context;
    }

    public View getItemView() {
        return itemView;
    }

    public void updateView(ShoppeReportListBean.Report bean) {
        if (PatchProxy.proxy(new Object[]{bean}, this, changeQuickRedirect, false, 5109, new Class[]{ShoppeReportListBean.Report.class}, Void.TYPE).isSupported) {
            return;
        }
        if (bean != null) {
            Date d = null;
            // A date that is null or fails to parse throws and is swallowed here, and the date and
            // weekday labels keep whatever text they already held.
            try {
                d = dateFormat.parse(bean.getDate());
                dateTv.setText(shortDateFormat.format(d));
                Calendar cal = Calendar.getInstance();
                cal.setTime(d);
                // DAY_OF_WEEK counts from Sunday in every locale; it is shifted so weekNames is
                // Monday-first. Sunday: 1 → 0 → 7 → weekNames[6]. Monday: 2 → 1 → weekNames[0].
                boolean isFirstSunday = true;
                int weekDay = cal.get(Calendar.DAY_OF_WEEK);
                // Calendar 的Week以周日为起始
                if (isFirstSunday) {
                    weekDay = weekDay - 1;
                    if (weekDay == 0) {
                        weekDay = 7;
                    }
                }
                weekTv.setText(weekNames[weekDay - 1]);
            } catch (Exception e) {
            }
            // The figures are set outside the try, so they update even when the date cannot be
            // read.
            netReceiptsTv.setText("" + bean.getTotalPayAmount());
            receivableTv.setText("" + bean.getTotalSaleMoney());
            orderNoTv.setText("" + bean.getOrderNum());
        }
    }
}
