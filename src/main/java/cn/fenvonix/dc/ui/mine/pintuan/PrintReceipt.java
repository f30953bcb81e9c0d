/*
 * Holds the payload for a pickup slip: a BaseBean whose data field carries one Data with store,
 * order, product and payment values, plus a list of Payment entries. Every value is a String, and
 * PintuanPrintJob prints each one exactly as it arrives. Any formatting of times, prices and
 * quantities must therefore already be done before the values land here. Null or empty fields are
 * dropped from the printed slip rather than shown blank. The classes are plain holders with
 * getters and setters and do no validation.
 */
package cn.fenvonix.dc.ui.mine.pintuan;

import cn.fenvonix.dc.bean.base.BaseBean;

import java.util.List;

/**
 * 拼团提货小票数据
 */
public class PrintReceipt extends BaseBean {

    /**
     * If this is null when handed to PintuanPrintJob.setData, getData there returns null and
     * nothing is printed.
     */
    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    /**
     * Flat set of slip values. The printed order is fixed by PintuanPrintJob.getData, not by the
     * order of the fields here.
     */
    public static class Data {
        private String storeName;
        private String storeCode;
        private String cashier;
        private String orderNo;
        private String phone;
        /**
         * payTime prints under the 支付时间 label and pickupAt under 提货时间; both are printed unparsed.
         */
        private String payTime;
        private String pickupAt;
        private String productName;
        private String specification;
        private String barcode;
        /**
         * Quantity and prices are strings printed verbatim, and this code does no arithmetic on
         * them.
         */
        private String quantity;
        private String groupPrice;
        /**
         * Printed in bold as the 实付 line after the payment lines. It is never computed from
         * paymentList here, so the two can disagree.
         */
        private String totalPayAmount;
        /**
         * Produces one printed line per entry, in list order; a null list prints no payment lines
         * and does not stop the rest of the slip.
         */
        private List<Payment> paymentList;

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

        public String getCashier() {
            return cashier;
        }

        public void setCashier(String cashier) {
            this.cashier = cashier;
        }

        public String getOrderNo() {
            return orderNo;
        }

        public void setOrderNo(String orderNo) {
            this.orderNo = orderNo;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public String getPayTime() {
            return payTime;
        }

        public void setPayTime(String payTime) {
            this.payTime = payTime;
        }

        public String getPickupAt() {
            return pickupAt;
        }

        public void setPickupAt(String pickupAt) {
            this.pickupAt = pickupAt;
        }

        public String getProductName() {
            return productName;
        }

        public void setProductName(String productName) {
            this.productName = productName;
        }

        public String getSpecification() {
            return specification;
        }

        public void setSpecification(String specification) {
            this.specification = specification;
        }

        public String getBarcode() {
            return barcode;
        }

        public void setBarcode(String barcode) {
            this.barcode = barcode;
        }

        public String getQuantity() {
            return quantity;
        }

        public void setQuantity(String quantity) {
            this.quantity = quantity;
        }

        public String getGroupPrice() {
            return groupPrice;
        }

        public void setGroupPrice(String groupPrice) {
            this.groupPrice = groupPrice;
        }

        public String getTotalPayAmount() {
            return totalPayAmount;
        }

        public void setTotalPayAmount(String totalPayAmount) {
            this.totalPayAmount = totalPayAmount;
        }

        public List<Payment> getPaymentList() {
            return paymentList;
        }

        public void setPaymentList(List<Payment> paymentList) {
            this.paymentList = paymentList;
        }
    }

    /**
     * One payment method and its amount. It prints as payName, a full-width colon, then amount,
     * and is skipped when amount is empty.
     */
    public static class Payment {
        private String payName;
        private String amount;

        public String getPayName() {
            return payName;
        }

        public void setPayName(String payName) {
            this.payName = payName;
        }

        public String getAmount() {
            return amount;
        }

        public void setAmount(String amount) {
            this.amount = amount;
        }
    }
}
