/*
 * Holds the /my response for the Mine tab header and QR card: data is a MyInfo with the real name,
 * avatar, store and counter names, QR content and preference code, all plain text. MyInfo repeats
 * several fields of LoginBean.User, but the two are separate types and nothing here copies between
 * them, so one can be out of date against the other.
 */
package cn.fenvonix.dc.bean.mine.my;

import java.io.Serializable;

import cn.fenvonix.dc.bean.base.BaseBean;

/**
 * /my: the header of the Mine tab and the QR card.
 */
public class MyBean extends BaseBean {

    /**
     * Null until set; check it before filling the header.
     */
    private MyInfo data;

    public MyInfo getData() {
        return data;
    }

    public void setData(MyInfo data) {
        this.data = data;
    }

    public static class MyInfo implements Serializable {
        private String realname;
        private String avatar;
        private String store_name;
        private String shoppe_name;
        /**
         * QR content as text, separate from preferenceCode; both are null until set.
         */
        private String shopped_qrcode;
        private String preferenceCode;

        public String getRealname() {
            return realname;
        }

        public void setRealname(String realname) {
            this.realname = realname;
        }

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public String getStore_name() {
            return store_name;
        }

        public void setStore_name(String store_name) {
            this.store_name = store_name;
        }

        public String getShoppe_name() {
            return shoppe_name;
        }

        public void setShoppe_name(String shoppe_name) {
            this.shoppe_name = shoppe_name;
        }

        public String getShopped_qrcode() {
            return shopped_qrcode;
        }

        public void setShopped_qrcode(String shopped_qrcode) {
            this.shopped_qrcode = shopped_qrcode;
        }

        public String getPreferenceCode() {
            return preferenceCode;
        }

        public void setPreferenceCode(String preferenceCode) {
            this.preferenceCode = preferenceCode;
        }
    }
}
