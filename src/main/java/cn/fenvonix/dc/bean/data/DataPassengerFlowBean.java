/*
 * Carries a passenger flow result on top of BaseBean: a store block with a total person count, a
 * list of HourBean entries, and one DataBean. The getters and setters store and return the
 * references unchanged. toString may be answered by a Robust patch before falling back to its own
 * text.
 */
package cn.fenvonix.dc.bean.data;

import cn.fenvonix.dc.bean.base.BaseBean;
import cn.fenvonix.dc.bean.kpi.nodes.DataBean;
import cn.fenvonix.dc.bean.kpi.nodes.HourBean;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.Serializable;
import java.util.List;

public class DataPassengerFlowBean extends BaseBean {
    public static ChangeQuickRedirect changeQuickRedirect;

    private CurStore cur_store;

    private List<HourBean> data;

    public DataBean getBean() {
        return bean;
    }

    /**
     * 指标对象
     */
    private DataBean bean;

    public CurStore getCur_store() {
        return cur_store;
    }

    public List<HourBean> getData() {
        return data;
    }

    public void setBean(DataBean bean) {
        this.bean = bean;
    }

    public void setCur_store(CurStore cur_store) {
        this.cur_store = cur_store;
    }

    public void setData(List<HourBean> data) {
        this.data = data;
    }

    @Override
    public String toString() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 665, new Class[0],
                String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Only cur_store and data are printed; bean does not appear. Because CurStore defines no
        // toString, cur_store prints in Object's default form, the class name and a hash.
        return "DataPassengerFlowBean{" +
                "cur_store=" + cur_store +
                "data=" + data +
                "} " + super.toString();
    }

    /**
     * As a static nested class, it can be created and set without any enclosing
     * DataPassengerFlowBean instance.
     */
    public static class CurStore implements Serializable {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * Because this is a primitive int, it reads 0 until setTotal_person_count is called. That
         * default cannot be told apart from a real count of zero.
         */
        private int total_person_count;

        public int getTotal_person_count() {
            return total_person_count;
        }

        public void setTotal_person_count(int total_person_count) {
            this.total_person_count = total_person_count;
        }
    }
}
