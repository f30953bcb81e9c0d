/*
 * Reads and writes the coupon_use_amt_t field of HourBean through the getValue and setValue hooks
 * that AbstractLine declares, with the same accessors as CouponUseAmtConvert.
 */
package cn.fenvonix.dc.ui.utils.chart.tools;

import cn.fenvonix.dc.bean.kpi.nodes.HourBean;
import cn.fenvonix.dc.ui.utils.chart.HourChartProvider;

public class CouponUseAmtLine extends AbstractLine {

    public CouponUseAmtLine(HourChartProvider chartDrawer, String dateType) {
        super(chartDrawer, dateType);
    }

    @Override
    public String getValue(HourBean bean) {
        if (bean != null) {
            return bean.getCoupon_use_amt_t();
        }
        return "";
    }

    @Override
    public void setValue(HourBean bean, String value) {
        // A write to a null bean is silently dropped.
        if (bean != null) {
            bean.setCoupon_use_amt_t(value);
        }
    }

}
