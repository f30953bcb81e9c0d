/*
 * Holds the login response in one shape for every outcome: which of user, vtoken, mobile and
 * user_id is filled depends on the outcome, and the others stay null. User is a nested record of
 * the signed-in account, with token, ids, names, avatar, store and counter details and merchant
 * id, all kept as text.
 */
package cn.fenvonix.dc.bean.mine;

import cn.fenvonix.dc.bean.base.BaseBean;

import java.io.Serializable;

/**
 * 登录结果: user on success (200); vtoken when the slider captcha is due (40002/40006); mobile and
 * user_id when an SMS code or a new password is needed (40004/40005/40007). Kept encrypted in
 * files/login.dat.
 */
public class LoginBean extends BaseBean {

    private static final long serialVersionUID = 1L;

    private User user;
    private String vtoken;
    private String mobile;
    /**
     * Separate from user.user_id: this one comes with the SMS or new-password outcomes, while the
     * nested one arrives only with a successful login, so read the field that matches the outcome.
     */
    private String user_id;

    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }

    public String getVtoken() {
        return vtoken;
    }

    public void setVtoken(String vtoken) {
        this.vtoken = vtoken;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    /**
     * 登录用户: user_type "1" store staff (彩虹平台), "2" counter staff (柜台平台).
     */
    public static class User implements Serializable {

        /**
         * Fixing the id to 1L keeps Java serialization from computing one from the class shape, so
         * adding a field still reads older saved data, while removing or retyping one can still
         * break it.
         */
        private static final long serialVersionUID = 1L;

        /**
         * Session token of the signed-in user, kept as text.
         */
        private String token;
        private String user_id;
        /**
         * A string, so compare it with equals("1") or equals("2"), not ==.
         */
        private String user_type;
        private String username;
        private String realname;
        private String mobile;
        private String avatar;
        private String store_name;
        private String shoppe_code;
        private String shoppe_name;
        private String merchant_id;

        public String getToken() {
            return token;
        }

        public void setToken(String token) {
            this.token = token;
        }

        public String getUser_id() {
            return user_id;
        }

        public void setUser_id(String user_id) {
            this.user_id = user_id;
        }

        public String getUser_type() {
            return user_type;
        }

        public void setUser_type(String user_type) {
            this.user_type = user_type;
        }

        public String getUsername() {
            return username;
        }

        public void setUsername(String username) {
            this.username = username;
        }

        public String getRealname() {
            return realname;
        }

        public void setRealname(String realname) {
            this.realname = realname;
        }

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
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

        public String getShoppe_code() {
            return shoppe_code;
        }

        public void setShoppe_code(String shoppe_code) {
            this.shoppe_code = shoppe_code;
        }

        public String getShoppe_name() {
            return shoppe_name;
        }

        public void setShoppe_name(String shoppe_name) {
            this.shoppe_name = shoppe_name;
        }

        public String getMerchant_id() {
            return merchant_id;
        }

        public void setMerchant_id(String merchant_id) {
            this.merchant_id = merchant_id;
        }
    }
}
