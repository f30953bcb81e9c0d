/*
 * Holds the parsed answer of the personal-info request: the base fields come from BaseBean and the
 * profile sits in one nested Info object under data. The JSON parser fills the beans through their
 * setters, so each getter and setter name fixes the JSON key it reads, and renaming one leaves
 * that field null without any error.
 */
package cn.fenvonix.dc.bean.mine.my;

import java.io.Serializable;

import cn.fenvonix.dc.bean.base.BaseBean;

/**
 * /my/info: the fields of the personal info screen.
 */
public class MyInfoBean extends BaseBean {

    /**
     * The profile; stays null when the answer carries no data object, so callers check it before
     * reading any field.
     */
    private Info data;

    public Info getData() {
        return data;
    }

    public void setData(Info data) {
        this.data = data;
    }

    /**
     * Flat profile record made only of strings; Serializable lets the whole object go through Java
     * serialization, for instance into a Bundle.
     */
    public static class Info implements Serializable {
        private String realname;
        private String avatar;
        private String mobile;
        private String tel;
        private String department;
        private String position;
        /**
         * The snake_case names here and in their accessors mirror the JSON keys as sent, next to
         * the camelCase preferenceCode; both spellings must stay exactly as they are for the
         * values to be filled.
         */
        private String store_name;
        private String shoppe_name;
        private String shoppe_jobcode;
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

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public String getTel() {
            return tel;
        }

        public void setTel(String tel) {
            this.tel = tel;
        }

        public String getDepartment() {
            return department;
        }

        public void setDepartment(String department) {
            this.department = department;
        }

        public String getPosition() {
            return position;
        }

        public void setPosition(String position) {
            this.position = position;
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

        public String getShoppe_jobcode() {
            return shoppe_jobcode;
        }

        public void setShoppe_jobcode(String shoppe_jobcode) {
            this.shoppe_jobcode = shoppe_jobcode;
        }

        public String getPreferenceCode() {
            return preferenceCode;
        }

        public void setPreferenceCode(String preferenceCode) {
            this.preferenceCode = preferenceCode;
        }
    }
}
