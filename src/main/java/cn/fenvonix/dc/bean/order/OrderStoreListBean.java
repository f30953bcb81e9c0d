/*
 * Models a paged list of store orders. The outer bean holds one Pagination and a list of OrderList
 * entries, and each OrderList carries a list of Goods lines. Every field is plain state, set
 * through setters and read through getters, with no validation or derived values, so whatever
 * fills the bean decides what is null or empty. OrderList exposes its goods both through its own
 * accessors and through the ExpandableGroupItem list accessors, and both pairs read and write one
 * field. Each class has a public static changeQuickRedirect for Robust's PatchProxy, but only
 * toString consults it.
 */
package cn.fenvonix.dc.bean.order;

import cn.fenvonix.base.adapter.ExpandableGroupItem;
import cn.fenvonix.dc.bean.base.BaseBean;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.Serializable;
import java.util.List;

/**
 * Extends BaseBean, so the text from toString ends with BaseBean's own toString after the fields.
 */
public class OrderStoreListBean extends BaseBean {
    /**
     * Static, so every instance shares it; toString passes it to PatchProxy.proxy, which decides
     * whether a patch takes over the call.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Held by reference: setData only assigns, so later changes to the caller's list show through
     * getData.
     */
    private List<OrderList> data;
    /**
     * Stays null until setPagination is called; toString then appends the text null in its place.
     */
    private Pagination pagination;

    public List<OrderList> getData() {
        return this.data;
    }

    public Pagination getPagination() {
        return this.pagination;
    }

    /**
     * Replaces the whole list; passing null makes getData return null rather than an empty list.
     */
    public void setData(List<OrderList> data) {
        this.data = data;
    }

    public void setPagination(Pagination pagination) {
        this.pagination = pagination;
    }

    /**
     * Asks PatchProxy first and returns a patch's string untouched; otherwise it builds the text
     * from pagination, then data, then the superclass string.
     */
    @Override
    public String toString() {
        // Robust hot patch may supply a replacement result
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 807, new Class[0], String.class);
        // When isSupported is true the body below never runs, so edits to the format here have no
        // effect while such a patch is active.
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        StringBuffer stringBuffer = new StringBuffer("OrderStoreListBean{");
        // Pagination declares no toString, so this appends Object's default form of class name and
        // hash code, or null when unset.
        stringBuffer.append("pagination").append(this.pagination);
        // The list's toString renders each OrderList, which declares no toString, so each one
        // appears in Object's default form.
        stringBuffer.append("data=").append(this.data);
        // The literal "} " closes the field block before the superclass text. A fresh buffer is
        // built on each call, so calls share no state.
        return stringBuffer.append("} ").append(super.toString()).toString();
    }

    /**
     * One order in the list, acting as an expandable group whose children are its Goods. Every
     * value, including amounts, counts and times, is kept as the String it was set to. Callers
     * must parse these values before doing arithmetic and must handle null.
     */
    public static class OrderList implements ExpandableGroupItem<Goods>, Serializable {
        /**
         * Static, so Java serialization leaves it out even though OrderList is Serializable.
         */
        public static ChangeQuickRedirect changeQuickRedirect;
        private String address_detail;
        private String address_path;
        private String bill_type;
        private String clerk_code;
        private String clerk_name;
        private String combined_address;
        private String consignee_name;
        private String distribute_type;
        private String distribute_type_name;
        private String finish_time;
        /**
         * The only backing list for both getGoods/setGoods and the ExpandableGroupItem
         * getList/setList pair; there is no second copy to keep in sync.
         */
        private List<Goods> goods;
        private String invoice_content;
        private String invoice_head;
        private String invoice_printed;
        private String mobile_phone_number;
        private String need_invoice;
        private String o2o_store_code;
        private String order_sub_no;
        private String pay_time;
        private String status_name;
        private String stautus_total;
        private String store_name;
        private String total_discount;
        private String total_pay_amount;
        private String total_pay_integral_amount;
        private String total_sale_num;
        private String trade_no;
        private String updated_at;

        public String getAddress_detail() {
            return this.address_detail;
        }

        public String getAddress_path() {
            return this.address_path;
        }

        public String getBill_type() {
            return this.bill_type;
        }

        public String getClerk_code() {
            return this.clerk_code;
        }

        public String getClerk_name() {
            return this.clerk_name;
        }

        public String getCombined_address() {
            return this.combined_address;
        }

        public String getConsignee_name() {
            return this.consignee_name;
        }

        public String getDistribute_type() {
            return this.distribute_type;
        }

        public String getDistribute_type_name() {
            return this.distribute_type_name;
        }

        public String getFinish_time() {
            return this.finish_time;
        }

        public List<Goods> getGoods() {
            return this.goods;
        }

        public String getInvoice_content() {
            return this.invoice_content;
        }

        public String getInvoice_head() {
            return this.invoice_head;
        }

        public String getInvoice_printed() {
            return this.invoice_printed;
        }

        /**
         * Returns the same reference as getGoods. Code using this item through ExpandableGroupItem
         * sees exactly the goods set by either setter, or null when none were set.
         */
        @Override
        public List<Goods> getList() {
            return this.goods;
        }

        public String getMobile_phone_number() {
            return this.mobile_phone_number;
        }

        public String getNeed_invoice() {
            return this.need_invoice;
        }

        public String getO2o_store_code() {
            return this.o2o_store_code;
        }

        public String getOrder_sub_no() {
            return this.order_sub_no;
        }

        public String getPay_time() {
            return this.pay_time;
        }

        public String getStatus_name() {
            return this.status_name;
        }

        public String getStautus_total() {
            return this.stautus_total;
        }

        public String getStore_name() {
            return this.store_name;
        }

        public String getTotal_discount() {
            return this.total_discount;
        }

        public String getTotal_pay_amount() {
            return this.total_pay_amount;
        }

        public String getTotal_pay_integral_amount() {
            return this.total_pay_integral_amount;
        }

        public String getTotal_sale_num() {
            return this.total_sale_num;
        }

        public String getTrade_no() {
            return this.trade_no;
        }

        public String getUpdated_at() {
            return this.updated_at;
        }

        public void setAddress_detail(String address_detail) {
            this.address_detail = address_detail;
        }

        public void setAddress_path(String address_path) {
            this.address_path = address_path;
        }

        public void setBill_type(String bill_type) {
            this.bill_type = bill_type;
        }

        public void setClerk_code(String clerk_code) {
            this.clerk_code = clerk_code;
        }

        public void setClerk_name(String clerk_name) {
            this.clerk_name = clerk_name;
        }

        public void setCombined_address(String combined_address) {
            this.combined_address = combined_address;
        }

        public void setConsignee_name(String consignee_name) {
            this.consignee_name = consignee_name;
        }

        public void setDistribute_type(String distribute_type) {
            this.distribute_type = distribute_type;
        }

        public void setDistribute_type_name(String distribute_type_name) {
            this.distribute_type_name = distribute_type_name;
        }

        public void setFinish_time(String finish_time) {
            this.finish_time = finish_time;
        }

        /**
         * Writes the same field as setList, so whichever of the two is called last wins.
         */
        public void setGoods(List<Goods> goods) {
            this.goods = goods;
        }

        public void setInvoice_content(String invoice_content) {
            this.invoice_content = invoice_content;
        }

        public void setInvoice_head(String invoice_head) {
            this.invoice_head = invoice_head;
        }

        public void setInvoice_printed(String invoice_printed) {
            this.invoice_printed = invoice_printed;
        }

        /**
         * Interface-side setter over the goods field; calling it replaces what getGoods returns.
         */
        @Override
        public void setList(List<Goods> goods) {
            this.goods = goods;
        }

        public void setMobile_phone_number(String mobile_phone_number) {
            this.mobile_phone_number = mobile_phone_number;
        }

        public void setNeed_invoice(String need_invoice) {
            this.need_invoice = need_invoice;
        }

        public void setO2o_store_code(String o2o_store_code) {
            this.o2o_store_code = o2o_store_code;
        }

        public void setOrder_sub_no(String order_sub_no) {
            this.order_sub_no = order_sub_no;
        }

        public void setPay_time(String pay_time) {
            this.pay_time = pay_time;
        }

        public void setStatus_name(String status_name) {
            this.status_name = status_name;
        }

        public void setStautus_total(String stautus_total) {
            this.stautus_total = stautus_total;
        }

        public void setStore_name(String store_name) {
            this.store_name = store_name;
        }

        public void setTotal_discount(String total_discount) {
            this.total_discount = total_discount;
        }

        public void setTotal_pay_amount(String total_pay_amount) {
            this.total_pay_amount = total_pay_amount;
        }

        public void setTotal_pay_integral_amount(String total_pay_integral_amount) {
            this.total_pay_integral_amount = total_pay_integral_amount;
        }

        public void setTotal_sale_num(String total_sale_num) {
            this.total_sale_num = total_sale_num;
        }

        public void setTrade_no(String trade_no) {
            this.trade_no = trade_no;
        }

        public void setUpdated_at(String updated_at) {
            this.updated_at = updated_at;
        }
    }

    /**
     * One product line under an OrderList. Quantity and sale_price are Strings, so the caller must
     * parse them to get a line total: quantity "2" at sale_price "9.50" gives 19.00.
     */
    public static class Goods implements Serializable {
        /**
         * Static, so it is not part of the serialized state of Goods.
         */
        public static ChangeQuickRedirect changeQuickRedirect;
        private String product_image;
        private String product_name;
        private String quantity;
        private String sale_price;

        public String getProduct_image() {
            return this.product_image;
        }

        public String getProduct_name() {
            return this.product_name;
        }

        public String getQuantity() {
            return this.quantity;
        }

        public String getSale_price() {
            return this.sale_price;
        }

        public void setProduct_image(String product_image) {
            this.product_image = product_image;
        }

        public void setProduct_name(String product_name) {
            this.product_name = product_name;
        }

        public void setQuantity(String quantity) {
            this.quantity = quantity;
        }

        public void setSale_price(String sale_price) {
            this.sale_price = sale_price;
        }
    }

    /**
     * Paging state for the list, with every value an int. Each field reads 0 until set, so an
     * unset bean looks like page_index 0, has_next 0 and total 0.
     */
    public static class Pagination implements Serializable {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * Stored as an int, not a boolean. This class attaches no meaning to particular values and
         * keeps whatever it is given.
         */
        private int has_next;
        private int page_index;
        private int page_size;
        /**
         * Stored as given; nothing here derives it from total and page_size or checks it against
         * them.
         */
        private int pages;
        private int total;

        public int getHas_next() {
            return this.has_next;
        }

        public int getPage_index() {
            return this.page_index;
        }

        public int getPage_size() {
            return this.page_size;
        }

        public int getPages() {
            return this.pages;
        }

        public int getTotal() {
            return this.total;
        }

        public void setHas_next(int has_next) {
            this.has_next = has_next;
        }

        public void setPage_index(int page_index) {
            this.page_index = page_index;
        }

        public void setPage_size(int page_size) {
            this.page_size = page_size;
        }

        public void setPages(int pages) {
            this.pages = pages;
        }

        public void setTotal(int total) {
            this.total = total;
        }
    }
}
