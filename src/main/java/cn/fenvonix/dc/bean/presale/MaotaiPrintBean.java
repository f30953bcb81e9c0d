/*
 * Carries the data for one payment receipt: the wrapper, extending BaseBean, holds a single
 * DataBean, and the nested DataBean keeps store, order, payment, member and contact fields plus
 * the list of purchased items. Receipt printers read it only through the getters. Every amount and
 * time is kept as a String and printed as given, so nothing here parses numbers.
 * MaotaiSignPrintBean.DataSignBean extends DataBean and overrides three of its accessors.
 */
package cn.fenvonix.dc.bean.presale;

import cn.fenvonix.dc.bean.base.BaseBean;

import com.meituan.robust.ChangeQuickRedirect;

import java.io.Serializable;
import java.util.List;

public class MaotaiPrintBean extends BaseBean{

    /**
     * Static hook read by the Robust PatchProxy; nothing in this class consults it.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Receipt payload; MaotaiReceiptPrinter.getData returns null instead of building a receipt
     * when this is null.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Serializable, so the payload can go through Java serialization. Fields stay null until set,
     * and the printers format most null fields as the text null through String.format.
     */
    public static class DataBean implements Serializable{
        public static ChangeQuickRedirect changeQuickRedirect;
        private String payName;
        private String describe;
        private String realAmount;
        private String payNo;
        private String payAmount;
        private String phone;
        private String storeCode;
        private String totalPayAmount;
        private String orderNo;
        private String payTime;
        private String storeName;
        /**
         * Line items for the goods table. MaotaiReceiptPrinter iterates it without a null check,
         * so it must be set; an empty list just prints a table with no rows.
         */
        private List<MaotaiDetailItem.OrderButlerItem> orderButlerDetailResList;
        private String serialNo;
        /**
         * DataSignBean declares its own field with this name, as it does for payName and serialNo.
         * For those instances the overriding setters and getters use the subclass fields, and this
         * one stays unset.
         */
        private String memberVipCardNo;

        public String getPayName() {
            return payName;
        }

        public String getDescribe() {
            return describe;
        }

        public String getRealAmount() {
            return realAmount;
        }

        public String getPayNo() {
            return payNo;
        }

        public String getPayAmount() {
            return payAmount;
        }

        public String getPhone() {
            return phone;
        }

        public String getStoreCode() {
            return storeCode;
        }

        public String getTotalPayAmount() {
            return totalPayAmount;
        }

        public String getOrderNo() {
            return orderNo;
        }

        public String getPayTime() {
            return payTime;
        }

        public String getStoreName() {
            return storeName;
        }

        public List<MaotaiDetailItem.OrderButlerItem> getOrderButlerDetailResList() {
            return orderButlerDetailResList;
        }

        public String getSerialNo() {
            return serialNo;
        }

        public String getMemberVipCardNo() {
            return memberVipCardNo;
        }

        public void setPayName(String payName) {
            this.payName = payName;
        }

        public void setDescribe(String describe) {
            this.describe = describe;
        }

        public void setRealAmount(String realAmount) {
            this.realAmount = realAmount;
        }

        public void setPayNo(String payNo) {
            this.payNo = payNo;
        }

        public void setPayAmount(String payAmount) {
            this.payAmount = payAmount;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public void setStoreCode(String storeCode) {
            this.storeCode = storeCode;
        }

        public void setTotalPayAmount(String totalPayAmount) {
            this.totalPayAmount = totalPayAmount;
        }

        public void setOrderNo(String orderNo) {
            this.orderNo = orderNo;
        }

        public void setPayTime(String payTime) {
            this.payTime = payTime;
        }

        public void setStoreName(String storeName) {
            this.storeName = storeName;
        }

        public void setOrderButlerDetailResList(List<MaotaiDetailItem.OrderButlerItem> orderButlerDetailResList) {
            this.orderButlerDetailResList = orderButlerDetailResList;
        }

        public void setSerialNo(String serialNo) {
            this.serialNo = serialNo;
        }

        public void setMemberVipCardNo(String memberVipCardNo) {
            this.memberVipCardNo = memberVipCardNo;
        }
    }
}
