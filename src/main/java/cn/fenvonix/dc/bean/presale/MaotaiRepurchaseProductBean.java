/*
 * Holds a server reply: BaseBean carries the shared reply fields, and data wraps the repurchase
 * payload in a DataBean. DataBean pairs two time-bound strings, kept as plain text with no
 * parsing, with a list of MaotaiRepurchaseProductItem entries, the type RepurchaseDialog lists.
 */
package cn.fenvonix.dc.bean.presale;

import cn.fenvonix.dc.bean.base.BaseBean;

import com.meituan.robust.ChangeQuickRedirect;

import java.io.Serializable;
import java.util.List;

public class MaotaiRepurchaseProductBean extends BaseBean {
    public static ChangeQuickRedirect changeQuickRedirect;
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Serializable so the payload can travel in a Bundle or Intent; this works only when the list
     * set here is itself serializable, as its item type is.
     */
    public static class DataBean implements Serializable {
        public static ChangeQuickRedirect changeQuickRedirect;
        private String consumeTimeBeginMin;
        private String consumeTimeEndMax;
        private List<MaotaiRepurchaseProductItem> repurchaseProductResList;

        public String getConsumeTimeBeginMin() {
            return consumeTimeBeginMin;
        }

        public String getConsumeTimeEndMax() {
            return consumeTimeEndMax;
        }

        public List<MaotaiRepurchaseProductItem> getRepurchaseProductResList() {
            return repurchaseProductResList;
        }

        public void setConsumeTimeBeginMin(String consumeTimeBeginMin) {
            this.consumeTimeBeginMin = consumeTimeBeginMin;
        }

        public void setConsumeTimeEndMax(String consumeTimeEndMax) {
            this.consumeTimeEndMax = consumeTimeEndMax;
        }

        public void setRepurchaseProductResList(List<MaotaiRepurchaseProductItem> repurchaseProductResList) {
            this.repurchaseProductResList = repurchaseProductResList;
        }

    }


}
