/*
 * Holds the detail of one group-buy pickup voucher as a response body: DataBean carries the order
 * header, store, payment, amount and the two action flags, and ItemListBean lists each item with
 * its name, bar code, count and amount. GrouponListBean reuses DataBean for its list, so a change
 * to DataBean changes both responses. Amounts are kept as text; only orderStatus and saleNum are
 * numbers.
 */
package cn.fenvonix.dc.bean.groupon;

import cn.fenvonix.dc.bean.base.BaseBean;

import java.util.List;

/**
 * 团购提货券详情（也是打印小票的数据）
 */
public class GrouponDetailBean extends BaseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Static nested, so GrouponListBean can hold it in a list without any GrouponDetailBean
     * instance.
     */
    public static class DataBean {
        private String orderNo;
        /** 1015 待提货（可核销），1012 已提货（可打印） */
        private int orderStatus;
        /**
         * Display text paired with orderStatus; the two are set separately and nothing here keeps
         * them in step.
         */
        private String orderStatusName;
        private String storeName;
        private String storeCode;
        private String payTime;
        private String phone;
        /**
         * Total as text; it is not checked against the sum of the item amounts.
         */
        private String amount;
        private String describe;
        private String voucherId;
        private String verificationName;
        /**
         * Stored as given and not derived from orderStatus here; both are false when unset.
         */
        private boolean showPrint;
        private boolean showVerification;
        /**
         * Null when no list was set; iterate only after a null check.
         */
        private List<ItemListBean> itemList;

        public String getOrderNo() {
            return orderNo;
        }

        public void setOrderNo(String orderNo) {
            this.orderNo = orderNo;
        }

        /**
         * Returns 0 when the status was never set, so a check against either listed code fails for
         * it.
         */
        public int getOrderStatus() {
            return orderStatus;
        }

        public void setOrderStatus(int orderStatus) {
            this.orderStatus = orderStatus;
        }

        public String getOrderStatusName() {
            return orderStatusName;
        }

        public void setOrderStatusName(String orderStatusName) {
            this.orderStatusName = orderStatusName;
        }

        public String getStoreName() {
            return storeName;
        }

        public void setStoreName(String storeName) {
            this.storeName = storeName;
        }

        public String getStoreCode() {
            return storeCode;
        }

        public void setStoreCode(String storeCode) {
            this.storeCode = storeCode;
        }

        public String getPayTime() {
            return payTime;
        }

        public void setPayTime(String payTime) {
            this.payTime = payTime;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public String getAmount() {
            return amount;
        }

        public void setAmount(String amount) {
            this.amount = amount;
        }

        public String getDescribe() {
            return describe;
        }

        public void setDescribe(String describe) {
            this.describe = describe;
        }

        public String getVoucherId() {
            return voucherId;
        }

        public void setVoucherId(String voucherId) {
            this.voucherId = voucherId;
        }

        public String getVerificationName() {
            return verificationName;
        }

        public void setVerificationName(String verificationName) {
            this.verificationName = verificationName;
        }

        public boolean isShowPrint() {
            return showPrint;
        }

        public void setShowPrint(boolean showPrint) {
            this.showPrint = showPrint;
        }

        public boolean isShowVerification() {
            return showVerification;
        }

        public void setShowVerification(boolean showVerification) {
            this.showVerification = showVerification;
        }

        public List<ItemListBean> getItemList() {
            return itemList;
        }

        public void setItemList(List<ItemListBean> itemList) {
            this.itemList = itemList;
        }
    }

    /**
     * Static nested, built on its own and held in DataBean's itemList.
     */
    public static class ItemListBean {
        private String commodityName;
        private String barCode;
        /**
         * Quantity as an int, 0 when absent, while the amount beside it stays text.
         */
        private int saleNum;
        private String amount;

        public String getCommodityName() {
            return commodityName;
        }

        public void setCommodityName(String commodityName) {
            this.commodityName = commodityName;
        }

        public String getBarCode() {
            return barCode;
        }

        public void setBarCode(String barCode) {
            this.barCode = barCode;
        }

        public int getSaleNum() {
            return saleNum;
        }

        public void setSaleNum(int saleNum) {
            this.saleNum = saleNum;
        }

        public String getAmount() {
            return amount;
        }

        public void setAmount(String amount) {
            this.amount = amount;
        }
    }
}
