/*
 * Holds one page of invoice orders, pairing a Pagination block with a list of OrderList entries,
 * each carrying order text fields and its own Goods lines. OrderList implements
 * ExpandableGroupItem over its goods, so the same list is reachable through setList/getList and
 * through setGoods/getGoods. Values are stored as given, with no validation or arithmetic. Prices
 * and invoice flags are strings in OrderList, while Goods and Pagination use floats and ints.
 */
package cn.fenvonix.dc.bean.invoice;

import cn.fenvonix.base.adapter.ExpandableGroupItem;
import cn.fenvonix.dc.bean.base.BaseBean;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.Serializable;
import java.util.List;

public class InvoiceOrderListBean extends BaseBean {

    private Pagination pagination;
    public static ChangeQuickRedirect changeQuickRedirect;
    private List<OrderList> list;

    public List<OrderList> getList() {
        return list;
    }

    public Pagination getPagination() {
        return pagination;
    }

    public void setList(List<OrderList> list) {
        this.list = list;
    }

    public void setPagination(Pagination pagination) {
        this.pagination = pagination;
    }

    @Override
    public String toString() {
        // Robust hot-patch hook
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 696, new Class[0],
                String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // pagination and list run straight after their labels; Pagination has no toString, so it
        // prints as class name and hash code, and the list prints each OrderList the same way,
        // showing structure but not field values.
        return "InvoiceOrderListBean{" +
                "pagination" + pagination +
                "list=" + list +
                "} " + super.toString();
    }

    public static class OrderList implements ExpandableGroupItem<Goods>, Serializable {
        public static ChangeQuickRedirect changeQuickRedirect;
        private String orderTime;
        private String orderSubNo;
        private List<Goods> goods;

        /**
         * setList and setGoods write the same goods field, so whichever runs last wins, and
         * ExpandableGroupItem callers and direct callers share one list reference.
         */
        @Override
        public void setList(List<Goods> list) {
            this.goods = list;
        }

        @Override
        public List<Goods> getList() {
            return goods;
        }

        /**
         * invoicePrinted and needInvoice are Strings here, while OrderDetaileData in
         * InvoiceOrderDetaileBean uses int fields is_invoice_printed and is_need_invoice, so
         * values need conversion to move between the two beans.
         */
        private String invoicePrinted;
        private String needInvoice;
        private String statusPayName;
        private String merchantId;
        /**
         * Price kept as a String; any sum or comparison needs parsing first, and nothing here
         * checks its format.
         */
        private String totalProductPrice;

        public String getOrderTime() {
            return orderTime;
        }

        public String getOrderSubNo() {
            return orderSubNo;
        }

        public List<Goods> getGoods() {
            return goods;
        }

        public String getInvoicePrinted() {
            return invoicePrinted;
        }

        public String getNeedInvoice() {
            return needInvoice;
        }

        public String getStatusPayName() {
            return statusPayName;
        }

        public String getMerchantId() {
            return merchantId;
        }

        public String getTotalProductPrice() {
            return totalProductPrice;
        }

        public void setOrderTime(String orderTime) {
            this.orderTime = orderTime;
        }

        public void setOrderSubNo(String orderSubNo) {
            this.orderSubNo = orderSubNo;
        }

        public void setGoods(List<Goods> goods) {
            this.goods = goods;
        }

        public void setInvoicePrinted(String invoicePrinted) {
            this.invoicePrinted = invoicePrinted;
        }

        public void setNeedInvoice(String needInvoice) {
            this.needInvoice = needInvoice;
        }

        public void setStatusPayName(String statusPayName) {
            this.statusPayName = statusPayName;
        }

        public void setMerchantId(String merchantId) {
            this.merchantId = merchantId;
        }

        public void setTotalProductPrice(String totalProductPrice) {
            this.totalProductPrice = totalProductPrice;
        }


    }

    /**
     * Separate from InvoiceOrderDetaileBean.Goods; sale_price is a float with about seven
     * significant digits, so amounts are not exact, e.g. 123456.78f is stored as 123456.78125.
     */
    public static class Goods implements Serializable {

        private String product_image;
        private String product_name;
        private int quantity;
        private float sale_price;
        public static ChangeQuickRedirect changeQuickRedirect;
        public String getProduct_image() {
            return product_image;
        }

        public String getProduct_name() {
            return product_name;
        }

        public int getQuantity() {
            return quantity;
        }

        public float getSale_price() {
            return sale_price;
        }

        public void setProduct_image(String product_image) {
            this.product_image = product_image;
        }

        public void setProduct_name(String product_name) {
            this.product_name = product_name;
        }

        public void setQuantity(int quantity) {
            this.quantity = quantity;
        }

        public void setSale_price(float sale_price) {
            this.sale_price = sale_price;
        }
    }

    public static class Pagination implements Serializable {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * Each field is set on its own; nothing derives has_next from page_index, page_size and
         * total, so they agree only as far as the data put in does.
         */
        private int has_next;
        private int page_index;
        private int page_size;
        private int total;

        public int getHas_next() {
            return has_next;
        }

        public int getPage_index() {
            return page_index;
        }

        public int getPage_size() {
            return page_size;
        }

        public int getTotal() {
            return total;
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

        public void setTotal(int total) {
            this.total = total;
        }
    }
}
