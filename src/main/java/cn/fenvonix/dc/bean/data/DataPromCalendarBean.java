/*
 * Wraps a list of DataCalendarBean entries on top of BaseBean; its getter and setter pass the list
 * reference through unchanged.
 */
package cn.fenvonix.dc.bean.data;

import cn.fenvonix.dc.bean.base.BaseBean;

import com.meituan.robust.ChangeQuickRedirect;

import java.util.List;

public class DataPromCalendarBean extends BaseBean {
    public static ChangeQuickRedirect changeQuickRedirect;
    private List<DataCalendarBean> data;

    public List<DataCalendarBean> getData() {
        return data;
    }

    public void setData(List<DataCalendarBean> data) {
        this.data = data;
    }
}
