/*
 * Reads and writes the coupon_use_amt_t field of HourBean through the getValue and setValue hooks
 * that AbstractValueLine declares, with the same accessors as CouponUseAmtLine.
 */
package cn.fenvonix.dc.ui.utils.chart.tools;

import cn.fenvonix.dc.bean.kpi.nodes.HourBean;
import cn.fenvonix.dc.ui.utils.chart.HourChartProvider;

public class CouponUseAmtConvert extends AbstractValueLine {
    public CouponUseAmtConvert(HourChartProvider chartDrawer, String dateType) {
        super(chartDrawer, dateType);
    }

    @Override
    public String getValue(HourBean bean) {
        if (bean != null) {
            return bean.getCoupon_use_amt_t();
        }
        // A null bean reads as an empty string rather than null.
        return "";
    }

    @Override
    public void setValue(HourBean bean, String value) {
        if (bean != null) {
            bean.setCoupon_use_amt_t(value);
        }
    }
}
