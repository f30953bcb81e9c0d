/*
 * Holds a paged product list response: the payload with merchant type, preference code and
 * products, plus the paging numbers. The three nested Serializable classes are plain field holders
 * with getters and setters. Only the outer toString does more, joining data, pagination and the
 * base bean's text.
 */
package cn.fenvonix.dc.bean.goods;

import cn.fenvonix.dc.bean.base.BaseBean;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.Serializable;
import java.util.List;

public class GoodsListBean extends BaseBean {
    public static ChangeQuickRedirect changeQuickRedirect;
    private GoodsData data;
    /**
     * Paging numbers for the list, set apart from data, so either one may be null on its own.
     */
    private Pagination pagination;

    public GoodsData getData() {
        return data;
    }

    public void setData(GoodsData data) {
        this.data = data;
    }

    public Pagination getPagination() {

        return pagination;
    }

    public void setPagination(Pagination pagination) {
        this.pagination = pagination;
    }

    /**
     * Returns the patch result when a patch handles the call; otherwise concatenates data and
     * pagination through their own toString, then appends BaseBean's toString.
     */
    @Override
    public String toString() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 689,
                new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return "GoodsListBean{" +
                "data=" + data +
                "pagination=" + pagination +
                "} " + super.toString();
    }

    /**
     * Response payload: merchant type and preference code as received, and the products of the
     * current page.
     */
    public static class GoodsData implements Serializable {
        public static ChangeQuickRedirect changeQuickRedirect;

        private String merchant_type;
        private String preferenceCode;
        /**
         * Null when no list was set; callers iterating it need their own check.
         */
        private List<Goods> product_list;

        public String getMerchant_type() {
            return merchant_type;
        }

        public void setMerchant_type(String merchant_type) {
            this.merchant_type = merchant_type;
        }

        public String getPreferenceCode() {
            return preferenceCode;
        }

        public void setPreferenceCode(String preferenceCode) {
            this.preferenceCode = preferenceCode;
        }

        public List<Goods> getProduct_list() {
            return product_list;
        }

        public void setProduct_list(List<Goods> product_list) {
            this.product_list = product_list;
        }
    }

    /**
     * Paging information; every field is an int that defaults to 0 when not set, so an absent
     * has_next reads the same as 0.
     */
    public static class Pagination implements Serializable {
        public static ChangeQuickRedirect changeQuickRedirect;
        private int has_next;
        private int page_index;
        private int page_size;
        private int total;

        public int getHas_next() {
            return has_next;
        }

        public void setHas_next(int has_next) {
            this.has_next = has_next;
        }

        public int getPage_index() {
            return page_index;
        }

        public void setPage_index(int page_index) {
            this.page_index = page_index;
        }

        public int getPage_size() {
            return page_size;
        }

        public void setPage_size(int page_size) {
            this.page_size = page_size;
        }

        public int getTotal() {
            return total;
        }

        public void setTotal(int total) {
            this.total = total;
        }
    }


    /**
     * One product entry in the list; price is kept as a String, so any arithmetic needs parsing by
     * the caller, and qty is an int that defaults to 0.
     */
    public static class Goods implements Serializable{
        public static ChangeQuickRedirect changeQuickRedirect;
        private String price;
        private String product_id;
        private String product_img_url;
        private String product_name;
        private String qrcode_share_content;
        private int qty;
        private String short_desc;

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public String getProduct_id() {
            return product_id;
        }

        public void setProduct_id(String product_id) {
            this.product_id = product_id;
        }

        public String getProduct_img_url() {
            return product_img_url;
        }

        public void setProduct_img_url(String product_img_url) {
            this.product_img_url = product_img_url;
        }

        public String getProduct_name() {
            return product_name;
        }

        public void setProduct_name(String product_name) {
            this.product_name = product_name;
        }

        public String getQrcode_share_content() {
            return qrcode_share_content;
        }

        public void setQrcode_share_content(String qrcode_share_content) {
            this.qrcode_share_content = qrcode_share_content;
        }

        public int getQty() {
            return qty;
        }

        public void setQty(int qty) {
            this.qty = qty;
        }

        public String getShort_desc() {
            return short_desc;
        }

        public void setShort_desc(String short_desc) {
            this.short_desc = short_desc;
        }
    }
}
