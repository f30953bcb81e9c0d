/*
 * Holds an order's detail as plain mutable state: the outer bean carries a view string and a
 * PrintsDetaileData with check, store, product and contact fields. Nothing is computed; getters
 * return what the setters stored, so strings start as null and the two int fields start as 0 when
 * never set.
 */
package cn.fenvonix.dc.bean.order;

import cn.fenvonix.dc.bean.base.BaseBean;
import cn.fenvonix.dc.bean.base.Data;

import java.io.Serializable;

public class OrderPrintsDetaileBean extends BaseBean {
    private String view;
    /**
     * Null until setData is called.
     */
    private PrintsDetaileData data;

    public PrintsDetaileData getData() {
        return data;
    }

    public String getView() {
        return view;
    }

    public void setData(PrintsDetaileData data) {
        this.data = data;
    }

    public void setView(String view) {
        this.view = view;
    }

    @Override
    public String toString() {
        // Concatenates with no separator, so a null payload prints as datanull inside the braces;
        // view is not part of the text.
        return "OrderPrintsDetaileBean{" +
                "data" + data +
                "} " + super.toString();
    }

    /**
     * Every field is a String or an int, so serializing it needs no other type to be Serializable.
     * No serialVersionUID is declared, so one is derived from the class shape, and adding or
     * renaming a field changes it.
     */
    public static class PrintsDetaileData extends Data implements Serializable{
        private String check_time;
        private String convert_id;
        /**
         * A primitive, like need_printing, so an unset value and an explicit 0 look the same to
         * callers.
         */
        private int is_verify;
        private String moreover;
        private int need_printing;
        private String phone;
        private String product_image;
        private String product_name;
        private String store_code;
        private String store_name;

        public String getCheck_time() {
            return check_time;
        }

        public String getConvert_id() {
            return convert_id;
        }

        public int getIs_verify() {
            return is_verify;
        }

        public String getMoreover() {
            return moreover;
        }

        public int getNeed_printing() {
            return need_printing;
        }

        public String getPhone() {
            return phone;
        }

        public String getProduct_image() {
            return product_image;
        }

        public String getProduct_name() {
            return product_name;
        }

        public String getStore_code() {
            return store_code;
        }

        public String getStore_name() {
            return store_name;
        }

        public void setCheck_time(String check_time) {
            this.check_time = check_time;
        }

        public void setConvert_id(String convert_id) {
            this.convert_id = convert_id;
        }

        public void setIs_verify(int is_verify) {
            this.is_verify = is_verify;
        }

        public void setMoreover(String moreover) {
            this.moreover = moreover;
        }

        public void setNeed_printing(int need_printing) {
            this.need_printing = need_printing;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public void setProduct_image(String product_image) {
            this.product_image = product_image;
        }

        public void setProduct_name(String product_name) {
            this.product_name = product_name;
        }

        public void setStore_code(String store_code) {
            this.store_code = store_code;
        }

        public void setStore_name(String store_name) {
            this.store_name = store_name;
        }
    }

    public static class Goods extends Data implements Serializable{
        private String gift_title;
        private String gift_pic;

        public String getGift_pic() {
            return gift_pic;
        }

        public String getGift_title() {
            return gift_title;
        }

        public void setGift_pic(String gift_pic) {
            this.gift_pic = gift_pic;
        }

        public void setGift_title(String gift_title) {
            this.gift_title = gift_title;
        }

    }
}
