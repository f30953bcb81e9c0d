/*
 * Models one page of a shoppe order list: a Pagination block and a list of OrderList entries, each
 * carrying its own Goods lines. OrderList implements ExpandableGroupItem, so an order acts as a
 * group with its goods as the children, and getList and setList read and write the same goods
 * field as getGoods and setGoods. Order values are strings and paging values are ints, all held
 * without checks.
 */
package cn.fenvonix.dc.bean.shoppe;

import cn.fenvonix.base.adapter.ExpandableGroupItem;
import cn.fenvonix.dc.bean.base.BaseBean;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.Serializable;
import java.util.List;

public class ShoppeOrderListBean extends BaseBean {

    /**
     * Read by PatchProxy in toString, so that a patch can supply the string.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Goods line inside a listed order; a separate type from ShoppeOrderDetaileBean.Goods with the
     * same four string fields.
     */
    public static class Goods implements Serializable {

        public static ChangeQuickRedirect changeQuickRedirect;

        private String product_image;
        private String product_name;
        private String sale_price;
        private String quantity;

        public String getProduct_image() {
            return product_image;
        }

        public String getProduct_name() {
            return product_name;
        }

        public String getSale_price() {
            return sale_price;
        }

        public String getQuantity() {
            return quantity;
        }

        public void setProduct_image(String product_image) {
            this.product_image = product_image;
        }

        public void setProduct_name(String product_name) {
            this.product_name = product_name;
        }

        public void setSale_price(String sale_price) {
            this.sale_price = sale_price;
        }

        public void setQuantity(String quantity) {
            this.quantity = quantity;
        }

    }

    /**
     * One order in the list, which also serves as an expandable group whose children are its
     * goods.
     */
    public static class OrderList implements ExpandableGroupItem<Goods>, Serializable {

        public static ChangeQuickRedirect changeQuickRedirect;

        private String total_sale_num;  //商品数
        private String order_sub_no;    //子订单id
        private String status_name;     //订单状态
        private String updated_at;      //更新时间
        private String combined_address;//地址
        private String total_pay_amount;//金额
        private String bill_type;//配送方式
        /**
         * finish_time and pay_time are strings with no format enforced here.
         */
        private String finish_time;
        private String pay_time;
        /**
         * Shared by both accessor pairs; when it is null, getList returns null as well.
         */
        private List<Goods> goods;      //商品列表

        public String getTotal_sale_num() {
            return total_sale_num;
        }

        public String getOrder_sub_no() {
            return order_sub_no;
        }

        public String getStatus_name() {
            return status_name;
        }

        public String getUpdated_at() {
            return updated_at;
        }

        public String getCombined_address() {
            return combined_address;
        }

        public String getTotal_pay_amount() {
            return total_pay_amount;
        }

        public String getBill_type() {
            return bill_type;
        }

        public List<Goods> getGoods() {
            return goods;
        }

        public String getFinish_time() {
            return finish_time;
        }

        public String getPay_time() {
            return pay_time;
        }

        public void setTotal_sale_num(String total_sale_num) {
            this.total_sale_num = total_sale_num;
        }

        public void setOrder_sub_no(String order_sub_no) {
            this.order_sub_no = order_sub_no;
        }

        public void setStatus_name(String status_name) {
            this.status_name = status_name;
        }

        public void setUpdated_at(String updated_at) {
            this.updated_at = updated_at;
        }

        public void setCombined_address(String combined_address) {
            this.combined_address = combined_address;
        }

        public void setTotal_pay_amount(String total_pay_amount) {
            this.total_pay_amount = total_pay_amount;
        }

        public void setBill_type(String bill_type) {
            this.bill_type = bill_type;
        }

        public void setGoods(List<Goods> goods) {
            this.goods = goods;
        }

        public void setFinish_time(String finish_time) {
            this.finish_time = finish_time;
        }

        public void setPay_time(String pay_time) {
            this.pay_time = pay_time;
        }

        /**
         * Required by ExpandableGroupItem; it returns the same reference as getGoods, so the two
         * can never differ.
         */
        @Override
        public List<Goods> getList() {
            return goods;
        }

        /**
         * Replaces goods, so after setList(x), getGoods returns x as well.
         */
        @Override
        public void setList(List<Goods> goods) {
            this.goods = goods;
        }
    }

    /**
     * Paging block of four ints that stay 0 when never set; hasNext is an int, not a boolean, so
     * callers compare it with a number.
     */
    public static class Pagination implements Serializable {

        public static ChangeQuickRedirect changeQuickRedirect;

        /**
         * No relation between total, pageSize and pageIndex is enforced: for example, total 45
         * with pageSize 20 spans three pages, but nothing here computes that.
         */
        private int total;
        private int pageSize;
        private int hasNext;
        private int pageIndex;

        public int getTotal() {
            return total;
        }

        public int getPageSize() {
            return pageSize;
        }

        public int getHasNext() {
            return hasNext;
        }

        public int getPageIndex() {
            return pageIndex;
        }

        public void setTotal(int total) {
            this.total = total;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }

        public void setHasNext(int hasNext) {
            this.hasNext = hasNext;
        }

        public void setPageIndex(int pageIndex) {
            this.pageIndex = pageIndex;
        }
    }

    /**
     * Page metadata; null until set.
     */
    private Pagination pagination;
    /**
     * Orders of this page, in the order given; may be null.
     */
    private List<OrderList> data;

    public List<OrderList> getData() {
        return data;
    }

    public Pagination getPagination() {
        return pagination;
    }

    public void setData(List<OrderList> data) {
        this.data = data;
    }

    public void setPagination(Pagination pagination) {
        this.pagination = pagination;
    }

    @Override
    public String toString() {
        // A supported patch result replaces the string built below.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 821, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        } else {
            // No separator precedes data, so with both fields null this yields
            // "ShoppeOrderListBean{paginationnulldatanull} " plus BaseBean's string; Pagination
            // has no toString of its own and prints as its class name and hash.
            return "ShoppeOrderListBean{pagination" + this.pagination + "data" + this.data + "} " + super.toString();
        }
    }
}
