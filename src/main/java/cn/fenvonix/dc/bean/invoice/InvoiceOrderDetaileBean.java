/*
 * Holds the parsed detail of one invoice order. InvoiceOrderDetaileBean wraps a single
 * OrderDetaileData, which carries consignee, payment, invoice and status fields plus a list of
 * Goods lines. The classes only store values through getters and setters and do no checking or
 * computation. Totals such as freight, discountTotal and total_pay_amount are therefore kept as
 * delivered rather than derived from the goods.
 */
package cn.fenvonix.dc.bean.invoice;

import cn.fenvonix.dc.bean.base.BaseBean;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.Serializable;
import java.util.List;

public class InvoiceOrderDetaileBean extends BaseBean {
    public static ChangeQuickRedirect changeQuickRedirect;

    private OrderDetaileData data;

    public OrderDetaileData getData() {
        return data;
    }

    public void setData(OrderDetaileData data) {
        this.data = data;
    }

    @Override
    public String toString() {
        // Robust hot-patch hook
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 695, new Class[0],
                String.class);
        // When the proxy reports isSupported, its result is cast to String and returned in place
        // of the text built below, so the output need not reflect these fields.
        if (result.isSupported) {
            return (String) result.result;
        }
        // Builds text that starts with InvoiceOrderDetaileBean{data with no separator, then data's
        // string and BaseBean's; OrderDetaileData does not override toString, so data shows as its
        // class name and hash code, or null when unset.
        return "InvoiceOrderDetaileBean{" +
                "data" + data +
                "} " + super.toString();
    }

    /**
     * Line item of the detail response; it is a separate class from InvoiceOrderListBean.Goods,
     * which keeps sale_price as a float, so instances of the two cannot be assigned to each other.
     */
    public static class Goods implements Serializable {
        public static ChangeQuickRedirect changeQuickRedirect;
        private String product_image;
        private String product_name;
        /**
         * quantity and sale_price start at 0 and 0.0 when never set, so a missing value cannot be
         * told apart from a real zero.
         */
        private int quantity;
        /**
         * Money is held as a binary double, so a price such as 0.1 is not stored exactly; round it
         * before display or equality checks.
         */
        private double sale_price;

        public String getProduct_image() {
            return product_image;
        }

        public String getProduct_name() {
            return product_name;
        }

        public int getQuantity() {
            return quantity;
        }

        public double getSale_price() {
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

        public void setSale_price(double sale_price) {
            this.sale_price = sale_price;
        }
    }

    /**
     * No serialVersionUID is declared, so Java derives one from the class shape; adding, removing
     * or retyping a field stops objects serialized before the change from being read back.
     */
    public static class OrderDetaileData implements Serializable{
        public static ChangeQuickRedirect changeQuickRedirect;
        private String address_detail;
        private String consignee_name;
        private double discountTotal;
        private String distributeTypeName;
        private String finishTime;
        private double freight;
        private String invoice_content;
        private String invoice_head;
        private int is_invoice_printed;
        private int is_need_invoice;
        private String mobile_phone_number;
        private String payTime;
        private String status_name;
        private String status_total;
        /**
         * Stored independently of goods, freight and discountTotal; nothing here recomputes it or
         * checks it against them.
         */
        private double total_pay_amount;
        private String updated_at;
        /**
         * The setter stores the caller's list reference and the getter hands the same reference
         * back, so it may be null and edits through either side change this object.
         */
        private List<Goods> goods;

        public String getAddress_detail() {
            return address_detail;
        }

        public String getConsignee_name() {
            return consignee_name;
        }

        public double getDiscountTotal() {
            return discountTotal;
        }

        public String getDistributeTypeName() {
            return distributeTypeName;
        }

        public String getFinishTime() {
            return finishTime;
        }

        public double getFreight() {
            return freight;
        }

        public List<Goods> getGoods() {
            return goods;
        }

        public String getInvoice_content() {
            return invoice_content;
        }

        public String getInvoice_head() {
            return invoice_head;
        }

        public int getIs_invoice_printed() {
            return is_invoice_printed;
        }

        public int getIs_need_invoice() {
            return is_need_invoice;
        }

        public String getMobile_phone_number() {
            return mobile_phone_number;
        }

        public String getPayTime() {
            return payTime;
        }

        public String getStatus_name() {
            return status_name;
        }

        public String getStatus_total() {
            return status_total;
        }

        public double getTotal_pay_amount() {
            return total_pay_amount;
        }

        public String getUpdated_at() {
            return updated_at;
        }

        public void setAddress_detail(String address_detail) {
            this.address_detail = address_detail;
        }

        public void setConsignee_name(String consignee_name) {
            this.consignee_name = consignee_name;
        }

        public void setDiscountTotal(double discountTotal) {
            this.discountTotal = discountTotal;
        }

        public void setDistributeTypeName(String distributeTypeName) {
            this.distributeTypeName = distributeTypeName;
        }

        public void setFinishTime(String finishTime) {
            this.finishTime = finishTime;
        }

        public void setFreight(double freight) {
            this.freight = freight;
        }

        public void setGoods(List<Goods> goods) {
            this.goods = goods;
        }

        public void setInvoice_content(String invoice_content) {
            this.invoice_content = invoice_content;
        }

        public void setInvoice_head(String invoice_head) {
            this.invoice_head = invoice_head;
        }

        public void setIs_invoice_printed(int is_invoice_printed) {
            this.is_invoice_printed = is_invoice_printed;
        }

        public void setIs_need_invoice(int is_need_invoice) {
            this.is_need_invoice = is_need_invoice;
        }

        public void setMobile_phone_number(String mobile_phone_number) {
            this.mobile_phone_number = mobile_phone_number;
        }

        public void setPayTime(String payTime) {
            this.payTime = payTime;
        }

        public void setStatus_name(String status_name) {
            this.status_name = status_name;
        }

        public void setStatus_total(String status_total) {
            this.status_total = status_total;
        }

        public void setTotal_pay_amount(double total_pay_amount) {
            this.total_pay_amount = total_pay_amount;
        }

        public void setUpdated_at(String updated_at) {
            this.updated_at = updated_at;
        }

        public String getTrade_no() {
            return trade_no;
        }

        public void setTrade_no(String trade_no) {
            this.trade_no = trade_no;
        }

        /**
         * Declared after its accessors; the order of instance fields does not matter in Java, so
         * trade_no behaves like the others and starts as null.
         */
        private String trade_no;

    }
}
