/*
 * Holds a shop-profile response: a single Shop in data, with name, merchant id, product count and
 * image URLs as strings, plus a list of Notice entries. All nested types are Serializable holders
 * without checks, so fields left unset stay null. toString joins data with the parent's toString
 * after PatchProxy.proxy with index 826 gets the first call.
 */
package cn.fenvonix.dc.bean.shoppe;

import cn.fenvonix.dc.bean.base.BaseBean;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.Serializable;
import java.util.List;

public class ShoppeShopBean extends BaseBean {
    public static ChangeQuickRedirect changeQuickRedirect;
    private Shop data;

    public Shop getData() {
        return data;
    }

    public void setData(Shop data) {
        this.data = data;
    }

    @Override
    public String toString() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 826, new Class[]{}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        // Shop does not override toString, so data prints in Object's class-name@hash form, or as
        // null.
        return "ShoppeShopBean{" +
                "data" + data +
                "} " + super.toString();
    }

    /**
     * Shop profile; product_num is a string, so any count arithmetic must parse it first.
     */
    public static class Shop implements Serializable {
        public static ChangeQuickRedirect changeQuickRedirect;
        private String logo_img_url;
        private String product_num;
        private String shop_name;
        private String merchant_id;
        private String shoppePfCode;
        private String banner_img_url;
        /**
         * Not initialized, so it is null until setNotices is called.
         */
        private List<Notice> notices;

        public String getBanner_img_url() {
            return banner_img_url;
        }

        public String getLogo_img_url() {
            return logo_img_url;
        }

        public String getMerchant_id() {
            return merchant_id;
        }

        public List<Notice> getNotices() {
            return notices;
        }

        public String getProduct_num() {
            return product_num;
        }

        public String getShop_name() {
            return shop_name;
        }

        public String getShoppePfCode() {
            return shoppePfCode;
        }

        public void setBanner_img_url(String banner_img_url) {
            this.banner_img_url = banner_img_url;
        }

        public void setLogo_img_url(String logo_img_url) {
            this.logo_img_url = logo_img_url;
        }

        public void setMerchant_id(String merchant_id) {
            this.merchant_id = merchant_id;
        }

        public void setNotices(List<Notice> notices) {
            this.notices = notices;
        }

        public void setProduct_num(String product_num) {
            this.product_num = product_num;
        }

        public void setShop_name(String shop_name) {
            this.shop_name = shop_name;
        }

        public void setShoppePfCode(String shoppePfCode) {
            this.shoppePfCode = shoppePfCode;
        }
    }

    /**
     * Notice entry with a title and a string id.
     */
    public static class Notice implements Serializable {
        public static ChangeQuickRedirect changeQuickRedirect;
        private String title;
        private String id;

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }
}
