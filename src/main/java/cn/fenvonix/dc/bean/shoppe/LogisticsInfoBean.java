/*
 * Holds logistics tracking for one shipment: a delivery merchant name, an outbound number and a
 * list of Info entries, each pairing an operate time with a status name. All values stay strings,
 * and the list is stored as given, with no parsing or sorting.
 */
package cn.fenvonix.dc.bean.shoppe;

import cn.fenvonix.dc.bean.base.BaseBean;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.Serializable;
import java.util.List;

public class LogisticsInfoBean extends BaseBean {

    public static ChangeQuickRedirect changeQuickRedirect;

    private String deliveryMerchantName;

    private String logisticsOutNo;

    private List<Info> data;

    /**
     * One tracking entry; it has no toString of its own, so printing the list shows each element
     * as Object's default class-and-hash string.
     */
    public static class Info implements Serializable{

        public static ChangeQuickRedirect changeQuickRedirect;

        private String operateTime;
        private String statusName;

        public String getOperateTime() {
            return operateTime;
        }

        public String getStatusName() {
            return statusName;
        }

        public void setOperateTime(String operateTime) {
            this.operateTime = operateTime;
        }

        public void setStatusName(String statusName) {
            this.statusName = statusName;
        }
    }

    public List<Info> getData() {
        return data;
    }

    public String getDeliveryMerchantName() {
        return deliveryMerchantName;
    }

    public String getLogisticsOutNo() {
        return logisticsOutNo;
    }


    public void setData(List<Info> data) {
        this.data = data;
    }

    public void setDeliveryMerchantName(String deliveryMerchantName) {
        this.deliveryMerchantName = deliveryMerchantName;
    }

    public void setLogisticsOutNo(String logisticsOutNo) {
        this.logisticsOutNo = logisticsOutNo;
    }

    @Override
    public String toString() {
        // If the patch proxy reports support, its string is returned instead of the one built
        // below.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 818, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        } else {
            // Only data is printed, not the merchant name or outbound number; with data null this
            // yields "LogisticsInfoBean{datanull} " followed by BaseBean's string.
            return "LogisticsInfoBean{data" + this.data + "} " + super.toString();
        }
    }
}
