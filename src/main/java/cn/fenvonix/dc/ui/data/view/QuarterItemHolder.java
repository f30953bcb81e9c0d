/*
 * Binds one row of the quarter list to the same layout MonthItemHolder uses, filling its date,
 * amount and order-count views. updateView converts the bean's date string through DateUtil and
 * writes the amount and count with number units.
 */
package cn.fenvonix.dc.ui.data.view;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import cn.fenvonix.common.util.DateUtil;
import cn.fenvonix.dc.R;
import cn.fenvonix.dc.bean.kpi.nodes.HourBean;
import cn.fenvonix.dc.ui.utils.MoneyUtils;
import cn.fenvonix.dc.ui.utils.format.NumberFormatter;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class QuarterItemHolder {
    public static ChangeQuickRedirect changeQuickRedirect;
    private Context context;
    private TextView dateView;
    private TextView pamtView;
    private TextView odcView;

    private View itemView;

    public static int getContentView() {
        return R.layout.dc_data_item_rainbowhome_and_phone_quarter;
    }

    /**
     * Unlike the other row holders, this one keeps no formatters; all date conversion goes through
     * DateUtil on each call.
     */
    public QuarterItemHolder(Context context, View convertView) {
        this.context = context;
        this.itemView = convertView;
        dateView = (TextView) convertView.findViewById(R.id.dc_date_tv);
        pamtView = (TextView) convertView.findViewById(R.id.dc_pamt_tv);
        odcView = (TextView) convertView.findViewById(R.id.dc_odc_tv);
    }

    public Context getContext() {
        return context;
    }

    public View getItemView() {
        return itemView;
    }


    /**
     * A null bean leaves the row untouched.
     */
    public void updateView(HourBean hb) {
        if (PatchProxy.proxy(new Object[]{hb}, this, changeQuickRedirect, false, 2455, new Class[]{HourBean.class}, Void.TYPE).isSupported) {
            return;
        }
        if (hb == null) {
            return;
        }

        try {
            // The date string is converted from the yyyymm pattern to the yyyy年m季度 pattern; any
            // exception is swallowed and the label keeps its earlier text.
            String quarterStr = DateUtil.changeDateFormat(hb.getDate(), "yyyymm", "yyyy年m季度");
            dateView.setText(quarterStr);
        } catch (Exception e) {
        }
        // The amount is prefixed with dc_token_yuan and scaled with a unit; the count is scaled
        // the same way without the prefix.
        pamtView.setText(getContext().getString(R.string.dc_token_yuan) + NumberFormatter.getNumberUnitStr(MoneyUtils.toDouble("" + hb.getPamt()), getContext()));
        odcView.setText(NumberFormatter.getNumberUnitStr(MoneyUtils.toDouble("" + hb.getOdc()), getContext()));
    }
}
