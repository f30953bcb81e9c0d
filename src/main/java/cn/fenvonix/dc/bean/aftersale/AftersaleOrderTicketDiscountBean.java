/*
 * Carries the discounts applied to an after-sale order: a list of Discount entries, each with an
 * amount, a name and two reference strings, plus a separately stored total_discount. The total is
 * set on its own and is not summed from the list here. toString tries a Robust patch first, then
 * builds a string listing discounts followed by BaseBean's toString.
 */
package cn.fenvonix.dc.bean.aftersale;

import cn.fenvonix.dc.bean.base.BaseBean;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.Serializable;
import java.util.List;

/**
 * 售后订单优惠信息
 */

public class AftersaleOrderTicketDiscountBean extends BaseBean {

    public static ChangeQuickRedirect changeQuickRedirect;
    private List<Discount> discounts;
    /**
     * total_discount is a float defaulting to 0 when never set, and it can differ from the sum of
     * the entries' discount_amount values since nothing links them.
     */
    private float total_discount;


    public List<Discount> getDiscounts() {
        return discounts;
    }

    public float getTotal_discount() {
        return total_discount;
    }

    public void setDiscounts(List<Discount> discounts) {
        this.discounts = discounts;
    }

    public void setTotal_discount(float total_discount) {
        this.total_discount = total_discount;
    }

    @Override
    public String toString() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 653, new Class[0],
                String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Only discounts is printed, not total_discount; the list prints through List.toString,
        // giving "null" for an unset list, and because Discount has no toString of its own each
        // entry appears as its class name and hash code.
        return "AftersaleOrderTicketDiscountBean{" +
                "discounts=" + discounts +
                "} " + super.toString();
    }

    public static class Discount implements Serializable {

        public static ChangeQuickRedirect changeQuickRedirect;
        private float discount_amount;
        private String discount_name;
        private String discount_refer;
        private String discount_refer_info;

        public float getDiscount_amount() {
            return discount_amount;
        }

        public String getDiscount_name() {
            return discount_name;
        }

        public String getDiscount_refer() {
            return discount_refer;
        }

        public String getDiscount_refer_info() {
            return discount_refer_info;
        }

        public void setDiscount_amount(float discount_amount) {
            this.discount_amount = discount_amount;
        }

        public void setDiscount_name(String discount_name) {
            this.discount_name = discount_name;
        }

        public void setDiscount_refer(String discount_refer) {
            this.discount_refer = discount_refer;
        }

        public void setDiscount_refer_info(String discount_refer_info) {
            this.discount_refer_info = discount_refer_info;
        }
    }
}
