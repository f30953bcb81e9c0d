/*
 * Pairs two DataBean blocks, hour_data and other_data, on top of KpiBean, each passed through its
 * getter and setter unchanged. The class defines no toString, so printing it uses the
 * superclass's.
 */
package cn.fenvonix.dc.bean.data;

import cn.fenvonix.dc.bean.kpi.KpiBean;
import cn.fenvonix.dc.bean.kpi.nodes.DataBean;

import com.meituan.robust.ChangeQuickRedirect;

public class DataSuperMarketBean extends KpiBean {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 指定时间数据
     */
    private DataBean hour_data;

    /**
     * 其他数据
     */
    private DataBean other_data;


    public DataBean getHour_data() {
        return hour_data;
    }

    public DataBean getOther_data() {
        return other_data;
    }

    public void setHour_data(DataBean hour_data) {
        this.hour_data = hour_data;
    }

    public void setOther_data(DataBean other_data) {
        this.other_data = other_data;
    }
}
