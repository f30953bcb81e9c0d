/*
 * Binds one row of the month list. The bean's yyyy-MM date is shown again as year and month with
 * Chinese suffixes, and its amount and order count are written with number units. Both formats are
 * built once in the constructor and reused by each updateView.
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

public class MonthItemHolder {
    public static ChangeQuickRedirect changeQuickRedirect;
    private Context context;
    private TextView dateView;
    private TextView pamtView;
    private TextView odcView;
    /**
     * SimpleDateFormat.parse reads from the start of the string, so extra text after yyyy-MM does
     * not stop the parse.
     */
    private DateFormat monthParser;
    private DateFormat monthFormat;

    private View itemView;

    public static int getContentView() {
        return R.layout.dc_data_item_rainbowhome_and_phone_quarter;
    }

    public MonthItemHolder(Context context, View convertView) {
        this.context = context;
        this.itemView = convertView;
        dateView = (TextView) convertView.findViewById(R.id.dc_date_tv);
        pamtView = (TextView) convertView.findViewById(R.id.dc_pamt_tv);
        odcView = (TextView) convertView.findViewById(R.id.dc_odc_tv);
        monthParser = new SimpleDateFormat("yyyy-MM");
        monthFormat = new SimpleDateFormat("yyyy年MM月");
    }

    public Context getContext() {
        return context;
    }

    public View getItemView() {
        return itemView;
    }


    /**
     * A null bean leaves the row untouched; a date that fails to parse keeps the label's earlier
     * text, while the amount and count are still updated.
     */
    public void updateView(HourBean hb) {
        if (PatchProxy.proxy(new Object[]{hb}, this, changeQuickRedirect, false, 2454, new Class[]{HourBean.class}, Void.TYPE).isSupported) {
            return;
        }
        if (hb == null) {
            return;
        }

        try {
            Date dayDate = monthParser.parse(hb.getDate());
            dateView.setText(monthFormat.format(dayDate));
        } catch (Exception e) {
        }
        // The amount is shown as the dc_token_yuan string followed by the number with its unit;
        // the count below is formatted the same way without the prefix.
        pamtView.setText(getContext().getString(R.string.dc_token_yuan) + NumberFormatter.getNumberUnitStr(MoneyUtils.toDouble("" + hb.getPamt()), getContext()));
        odcView.setText(NumberFormatter.getNumberUnitStr(MoneyUtils.toDouble("" + hb.getOdc()), getContext()));
    }
}
