/*
 * Carries a result on top of BaseBean that has the same shape as the passenger flow bean: a store
 * block, a list of HourBean entries, and one DataBean. Here the store block holds odc, pamt and
 * rank, all as strings. Getters and setters pass values through unchanged, and toString may be
 * taken over by a Robust patch before it builds its own text.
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

public class DataRainbowHomeAndPhoneBean extends BaseBean {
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
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 666, new Class[0],
                String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // The first label is "CurStore=" rather than the field name, and bean is not printed.
        // cur_store shows in Object's default form because the nested class defines no toString.
        return "DataRainbowHomeAndPhoneBean{" +
                "CurStore=" + cur_store +
                "data=" + data +
                "} " + super.toString();
    }

    public static class CurStore implements Serializable {
        public static ChangeQuickRedirect changeQuickRedirect;

        /**
         * odc and pamt are kept as raw strings. Nothing here parses or checks them, so any number
         * they carry must be converted by the caller.
         */
        private String odc;

        private String pamt;

        /**
         * 排名
         */
        private String rank;

        public String getOdc() {
            return odc;
        }

        public String getPamt() {
            return pamt;
        }

        public String getRank() {
            return rank;
        }

        public void setOdc(String odc) {
            this.odc = odc;
        }

        public void setPamt(String pamt) {
            this.pamt = pamt;
        }

        public void setRank(String rank) {
            this.rank = rank;
        }
    }
}
