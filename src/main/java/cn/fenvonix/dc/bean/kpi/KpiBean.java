/*
 * Holds KPI ranking and sales data on top of DataBean: the current store, top and back StoreBean
 * lists, today and month HourBean values, and an int position. The POS_ constants are eleven
 * distinct values from 1 to 11 that callers can store in position. setPosition takes any int, and
 * nothing here checks it against them. KpiDetailBean, KpiRankBean, RealSaleBean and SaleRankBean
 * extend this class and add no instance fields.
 */
package cn.fenvonix.dc.bean.kpi;

import cn.fenvonix.dc.bean.kpi.nodes.DataBean;
import cn.fenvonix.dc.bean.kpi.nodes.HourBean;
import cn.fenvonix.dc.bean.kpi.nodes.StoreBean;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.List;

public class KpiBean extends DataBean {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final int POS_KPI = 1;
    public static final int POS_KPI_DETAIL = 2;
    public static final int POS_KPI_SALE_REAL = 3;
    public static final int POS_KPI_MONTH_SALE = 4;
    public static final int POS_KPI_STORE_SALE = 5;
    public static final int POS_DATA_INDEX = 6;
    public static final int POS_DATA_CATEG_INDEX = 7;
    public static final int POS_DATA_CATEG = 8;
    public static final int POS_DATA_CATEG_MONTH = 9;
    public static final int POS_DATA_SUPERMARKET = 10;
    public static final int POS_DATA_SUPERMARKET_MONTH = 11;

    /**
     * top_list and back_list are stored by reference and are null until set; the getters return
     * the same lists without copying.
     */
    private List<StoreBean> back_list;
    private StoreBean cur_store;
    private HourBean month;
    private int position;
    private HourBean today;
    private List<StoreBean> top_list;

    public List<StoreBean> getBack_list() {
        return back_list;
    }

    public StoreBean getCur_store() {
        return cur_store;
    }

    public HourBean getMonth() {
        return month;
    }

    public int getPosition() {
        return position;
    }

    public HourBean getToday() {
        return today;
    }

    public List<StoreBean> getTop_list() {
        return top_list;
    }

    public void setBack_list(List<StoreBean> back_list) {
        this.back_list = back_list;
    }

    public void setCur_store(StoreBean cur_store) {
        this.cur_store = cur_store;
    }

    public void setMonth(HourBean month) {
        this.month = month;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setToday(HourBean today) {
        this.today = today;
    }

    public void setTop_list(List<StoreBean> top_list) {
        this.top_list = top_list;
    }


    /**
     * Only cur_store is printed before super.toString(); back_list, top_list, today, month and
     * position are left out, so the text does not show the full state.
     */
    @Override
    public String toString() {
        // Robust hot-patch hook
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 697, new Class[0],
                String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return "KpiBean{" +
                "cur_store=" + cur_store +
                "} " + super.toString();
    }
}
