/*
 * Response model for the paged group-buy order list parsed by ListRequest. It holds the page
 * number, a more-pages flag and a list of Data orders. Each Data implements ISection and always
 * reports ITEM_TYPE, so orders can sit in a list next to other item kinds. Each Data carries one
 * Product. The classes are plain holders with no checks, and times and prices stay strings exactly
 * as delivered.
 */
package cn.fenvonix.dc.ui.mine.pintuan.list;

import cn.fenvonix.dc.bean.base.BaseBean;
import cn.fenvonix.dc.bean.base.ISection;

import java.io.Serializable;
import java.util.List;

/**
 * 拼团订单列表（timestamp 为秒，hasNext 1 表示还有下一页）
 */
public class ListBean extends BaseBean {

    /**
     * A primitive int, so it reads 0 when the value is absent.
     */
    private int pageNum;
    /**
     * A primitive int that defaults to 0 when absent, which reads as no further page.
     */
    private int hasNext;
    /**
     * May be null for an empty page; nothing here replaces a null with an empty list.
     */
    private List<Data> list;

    public int getPageNum() {
        return pageNum;
    }

    public void setPageNum(int pageNum) {
        this.pageNum = pageNum;
    }

    public int getHasNext() {
        return hasNext;
    }

    public void setHasNext(int hasNext) {
        this.hasNext = hasNext;
    }

    public List<Data> getList() {
        return list;
    }

    public void setList(List<Data> list) {
        this.list = list;
    }

    /**
     * 一条拼团订单：status 1 待提货，2 已提货，3 已取消，4 已退货；returnProduct 1 可退货
     */
    public static class Data implements ISection {

        /** 列表中拼团订单行的类型 */
        public static final int ITEM_TYPE = 1643;

        private String orderNo;
        /**
         * Numeric status code, with statusName as the display text beside it. The two are
         * independent fields, and nothing here keeps them consistent.
         */
        private int status;
        private String statusName;
        private String storeName;
        private String phone;
        /**
         * The four time values are kept as strings and are neither parsed nor compared here.
         */
        private String planPickupTime;
        private String pickupAt;
        private String completedAt;
        private String cancelledAt;
        /**
         * Primitive int flag that is 0 when absent.
         */
        private int returnProduct;
        private Product product;

        /**
         * Returns the same constant for every order regardless of status, so all orders share one
         * list item type.
         */
        @Override
        public int getListItemType() {
            return ITEM_TYPE;
        }

        public String getOrderNo() {
            return orderNo;
        }

        public void setOrderNo(String orderNo) {
            this.orderNo = orderNo;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public String getStatusName() {
            return statusName;
        }

        public void setStatusName(String statusName) {
            this.statusName = statusName;
        }

        public String getStoreName() {
            return storeName;
        }

        public void setStoreName(String storeName) {
            this.storeName = storeName;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public String getPlanPickupTime() {
            return planPickupTime;
        }

        public void setPlanPickupTime(String planPickupTime) {
            this.planPickupTime = planPickupTime;
        }

        public String getPickupAt() {
            return pickupAt;
        }

        public void setPickupAt(String pickupAt) {
            this.pickupAt = pickupAt;
        }

        public String getCompletedAt() {
            return completedAt;
        }

        public void setCompletedAt(String completedAt) {
            this.completedAt = completedAt;
        }

        public String getCancelledAt() {
            return cancelledAt;
        }

        public void setCancelledAt(String cancelledAt) {
            this.cancelledAt = cancelledAt;
        }

        public int getReturnProduct() {
            return returnProduct;
        }

        public void setReturnProduct(int returnProduct) {
            this.returnProduct = returnProduct;
        }

        public Product getProduct() {
            return product;
        }

        public void setProduct(Product product) {
            this.product = product;
        }

        /**
         * Serializable, so a Product can travel on its own as an Intent or Bundle extra.
         */
        public static class Product implements Serializable {
            private String productName;
            private String productImageUrl;
            private String specification;
            /**
             * Sale and group prices are both strings; no comparison or arithmetic is done on them
             * here.
             */
            private String salePrice;
            private String groupPrice;
            private String quantity;
            /**
             * requiredNum is a primitive int that defaults to 0, whereas quantity is a string.
             */
            private int requiredNum;

            public String getProductName() {
                return productName;
            }

            public void setProductName(String productName) {
                this.productName = productName;
            }

            public String getProductImageUrl() {
                return productImageUrl;
            }

            public void setProductImageUrl(String productImageUrl) {
                this.productImageUrl = productImageUrl;
            }

            public String getSpecification() {
                return specification;
            }

            public void setSpecification(String specification) {
                this.specification = specification;
            }

            public String getSalePrice() {
                return salePrice;
            }

            public void setSalePrice(String salePrice) {
                this.salePrice = salePrice;
            }

            public String getGroupPrice() {
                return groupPrice;
            }

            public void setGroupPrice(String groupPrice) {
                this.groupPrice = groupPrice;
            }

            public String getQuantity() {
                return quantity;
            }

            public void setQuantity(String quantity) {
                this.quantity = quantity;
            }

            public int getRequiredNum() {
                return requiredNum;
            }

            public void setRequiredNum(int requiredNum) {
                this.requiredNum = requiredNum;
            }
        }
    }
}
