/*
 * data holds Express entries, each a time string and a line of text, in whatever order the list
 * was filled; nothing here sorts them.
 */
package cn.fenvonix.dc.bean.aftersale;

import cn.fenvonix.dc.bean.base.BaseBean;
import java.io.Serializable;
import java.util.List;

/**
 * 回寄物流轨迹
 */
public class AftersaleOrderExpressBean extends BaseBean {

    private List<Express> data;

    public List<Express> getData() {
        return data;
    }

    public void setData(List<Express> data) {
        this.data = data;
    }

    /**
     * 一条物流轨迹
     */
    public static class Express implements Serializable {

        /**
         * Sorting entries by ftime as text matches time order only if every value uses the same
         * fixed-width format.
         */
        private String ftime;
        private String context;

        public String getFtime() {
            return ftime;
        }

        public void setFtime(String ftime) {
            this.ftime = ftime;
        }

        public String getContext() {
            return context;
        }

        public void setContext(String context) {
            this.context = context;
        }

    }

}
