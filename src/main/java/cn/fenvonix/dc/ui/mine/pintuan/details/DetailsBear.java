/*
 * Holds the parsed reply of the order detail request: a Data object with the order's identity,
 * times, status, store and pickup details, payment lines, one Product and one Bag. Data and its
 * three nested types are plain getter and setter holders marked Serializable, so a Data instance
 * can pass whole through Java serialization. Money amounts and most times are raw Strings, while
 * allowCheck, status and the two product counts are ints that read 0 until set.
 */
package cn.fenvonix.dc.ui.mine.pintuan.details;

import cn.fenvonix.dc.bean.base.BaseBean;

import com.meituan.robust.ChangeQuickRedirect;

import java.io.Serializable;
import java.util.ArrayList;

public class DetailsBear extends BaseBean {
    /**
     * Static patch hook slot, as in each type here; none of the accessors in this file consult it.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Null until set, so a caller of getData must check for null before reading any order field.
     */
    private Data data;

    /**
     * No setter checks its input, so null or empty values pass through unchanged to whoever reads
     * them.
     */
    public static class Data implements Serializable {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * Because this is an int, a value never set and an explicit 0 read the same.
         */
        private int allowCheck;
        private Bag bag;
        private String cancelledAt;
        private String checkCode;
        private String completedAt;
        private String createdAt;
        private String message;
        private String orderNo;
        private String orderRemark;
        private String payTime;
        /**
         * Starts as an empty list so a fresh Data iterates without a null check, but
         * setPaymentList can replace it with null.
         */
        private ArrayList<PaymentList> paymentList = new ArrayList<>();
        private String phone;
        private String pickupAddr;
        private String pickupAt;
        /**
         * Typed as Object, so readers must inspect and cast it themselves. Serializing Data
         * succeeds only if whatever is stored here is serializable too, since Java serialization
         * walks every non-transient field.
         */
        private Object pickupTimeMaps;
        private String pickupType;
        private String planPickupTime;
        private Product product;
        /**
         * status is a numeric code and statusName holds text; nothing here keeps the two in step.
         */
        private int status;
        private String statusName;
        private String storeCode;
        private String storeName;
        private String telephone;
        /**
         * Kept as a String like every amount in these types, so sums or comparisons need parsing
         * first.
         */
        private String totalPayAmount;

        /**
         * The order's bag, identified by barcode and bagName; salePrice is a String, as with the
         * other amounts.
         */
        public static class Bag implements Serializable {
            public static ChangeQuickRedirect changeQuickRedirect;
            private String barcode;
            private String bagName;
            private String salePrice;

            public String getBagName() {
                return this.bagName;
            }

            public String getBarcode() {
                return this.barcode;
            }

            public String getSalePrice() {
                return this.salePrice;
            }

            public void setBagName(String str) {
                this.bagName = str;
            }

            public void setBarcode(String str) {
                this.barcode = str;
            }

            public void setSalePrice(String str) {
                this.salePrice = str;
            }
        }

        /**
         * One payment line made of an amount string and a payName; Data keeps any number of these
         * in paymentList.
         */
        public static class PaymentList implements Serializable {
            public static ChangeQuickRedirect changeQuickRedirect;
            private String amount;
            private String payName;

            public String getAmount() {
                return this.amount;
            }

            public String getPayName() {
                return this.payName;
            }

            public void setAmount(String str) {
                this.amount = str;
            }

            public void setPayName(String str) {
                this.payName = str;
            }
        }

        /**
         * Mixes String fields with two int counts; only requiredNum and soldQuantity can be
         * compared or subtracted without parsing, for example 5 and 3 give 2.
         */
        public static class Product implements Serializable {
            public static ChangeQuickRedirect changeQuickRedirect;
            private String groupPrice;
            private String productImageUrl;
            private String productName;
            /**
             * quantity is a String even though the two counts below are ints, so it must be parsed
             * before any arithmetic.
             */
            private String quantity;
            private int requiredNum;
            private String salePrice;
            private int soldQuantity;
            private String specification;

            public String getGroupPrice() {
                return this.groupPrice;
            }

            public String getProductImageUrl() {
                return this.productImageUrl;
            }

            public String getProductName() {
                return this.productName;
            }

            public String getQuantity() {
                return this.quantity;
            }

            public int getRequiredNum() {
                return this.requiredNum;
            }

            public String getSalePrice() {
                return this.salePrice;
            }

            public int getSoldQuantity() {
                return this.soldQuantity;
            }

            public String getSpecification() {
                return this.specification;
            }

            public void setGroupPrice(String str) {
                this.groupPrice = str;
            }

            public void setProductImageUrl(String str) {
                this.productImageUrl = str;
            }

            public void setProductName(String str) {
                this.productName = str;
            }

            public void setQuantity(String str) {
                this.quantity = str;
            }

            public void setRequiredNum(int i) {
                this.requiredNum = i;
            }

            public void setSalePrice(String str) {
                this.salePrice = str;
            }

            public void setSoldQuantity(int i) {
                this.soldQuantity = i;
            }

            public void setSpecification(String str) {
                this.specification = str;
            }
        }

        public int getAllowCheck() {
            return this.allowCheck;
        }

        public Bag getBag() {
            return this.bag;
        }

        public String getCancelledAt() {
            return this.cancelledAt;
        }

        public String getCheckCode() {
            return this.checkCode;
        }

        public String getCompletedAt() {
            return this.completedAt;
        }

        public String getCreatedAt() {
            return this.createdAt;
        }

        public String getMessage() {
            return this.message;
        }

        public String getOrderNo() {
            return this.orderNo;
        }

        public String getOrderRemark() {
            return this.orderRemark;
        }

        public String getPayTime() {
            return this.payTime;
        }

        /**
         * Returns the live list, not a copy, so adding to or clearing it changes this Data.
         */
        public ArrayList<PaymentList> getPaymentList() {
            return this.paymentList;
        }

        public String getPhone() {
            return this.phone;
        }

        public String getPickupAddr() {
            return this.pickupAddr;
        }

        public String getPickupAt() {
            return this.pickupAt;
        }

        /**
         * Returns the raw object, whatever was last stored; callers must check its runtime type
         * before casting.
         */
        public Object getPickupTimeMaps() {
            return this.pickupTimeMaps;
        }

        public String getPickupType() {
            return this.pickupType;
        }

        public String getPlanPickupTime() {
            return this.planPickupTime;
        }

        public Product getProduct() {
            return this.product;
        }

        public int getStatus() {
            return this.status;
        }

        public String getStatusName() {
            return this.statusName;
        }

        public String getStoreCode() {
            return this.storeCode;
        }

        public String getStoreName() {
            return this.storeName;
        }

        public String getTelephone() {
            return this.telephone;
        }

        public String getTotalPayAmount() {
            return this.totalPayAmount;
        }

        public void setAllowCheck(int i) {
            this.allowCheck = i;
        }

        public void setBag(Bag bag) {
            this.bag = bag;
        }

        public void setCancelledAt(String str) {
            this.cancelledAt = str;
        }

        public void setCheckCode(String str) {
            this.checkCode = str;
        }

        public void setCompletedAt(String str) {
            this.completedAt = str;
        }

        public void setCreatedAt(String str) {
            this.createdAt = str;
        }

        public void setMessage(String str) {
            this.message = str;
        }

        public void setOrderNo(String str) {
            this.orderNo = str;
        }

        public void setOrderRemark(String str) {
            this.orderRemark = str;
        }

        public void setPayTime(String str) {
            this.payTime = str;
        }

        /**
         * Replaces the list reference; passing null undoes the empty-list default.
         */
        public void setPaymentList(ArrayList<PaymentList> arrayList) {
            this.paymentList = arrayList;
        }

        public void setPhone(String str) {
            this.phone = str;
        }

        public void setPickupAddr(String str) {
            this.pickupAddr = str;
        }

        public void setPickupAt(String str) {
            this.pickupAt = str;
        }

        /**
         * Accepts any object; storing one that is not Serializable makes a later serialization of
         * Data throw NotSerializableException.
         */
        public void setPickupTimeMaps(Object obj) {
            this.pickupTimeMaps = obj;
        }

        public void setPickupType(String str) {
            this.pickupType = str;
        }

        public void setPlanPickupTime(String str) {
            this.planPickupTime = str;
        }

        public void setProduct(Product product) {
            this.product = product;
        }

        public void setStatus(int i) {
            this.status = i;
        }

        public void setStatusName(String str) {
            this.statusName = str;
        }

        public void setStoreCode(String str) {
            this.storeCode = str;
        }

        public void setStoreName(String str) {
            this.storeName = str;
        }

        public void setTelephone(String str) {
            this.telephone = str;
        }

        public void setTotalPayAmount(String str) {
            this.totalPayAmount = str;
        }
    }

    /**
     * Returns null when no data was set, as the field has no default.
     */
    public Data getData() {
        return this.data;
    }

    public void setData(Data data) {
        this.data = data;
    }
}
