/*
 * Holds one page of the authorisation-code log: list carries the PermissionLog rows, each with
 * order number, device name, status and date, all text, and hasNext is an int flag rather than a
 * boolean.
 */
package cn.fenvonix.dc.bean.mine;

import cn.fenvonix.dc.bean.base.BaseBean;

import java.util.List;

/**
 * 口令日志: one page of uses of the user's authorisation codes; hasNext 1 when more pages follow.
 */
public class PermissionLogBean extends BaseBean {

    private List<PermissionLog> list;
    /**
     * Defaults to 0 when absent, which reads as no further page.
     */
    private int hasNext;

    public List<PermissionLog> getList() {
        return list;
    }

    public void setList(List<PermissionLog> list) {
        this.list = list;
    }

    public int getHasNext() {
        return hasNext;
    }

    public void setHasNext(int hasNext) {
        this.hasNext = hasNext;
    }

    /**
     * status "1" 授权成功, "2" 授权失败.
     */
    public static class PermissionLog {
        private String orderNo;
        private String deviceName;
        /**
         * A string, so test it with equals("1"); any other value, null included, matches neither
         * listed outcome.
         */
        private String status;
        /**
         * Already formatted for display; it is not parsed back into a date here.
         */
        private String authDateFormatStr;

        public String getOrderNo() {
            return orderNo;
        }

        public void setOrderNo(String orderNo) {
            this.orderNo = orderNo;
        }

        public String getDeviceName() {
            return deviceName;
        }

        public void setDeviceName(String deviceName) {
            this.deviceName = deviceName;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getAuthDateFormatStr() {
            return authDateFormatStr;
        }

        public void setAuthDateFormatStr(String authDateFormatStr) {
            this.authDateFormatStr = authDateFormatStr;
        }
    }
}
