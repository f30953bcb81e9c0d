/*
 * Callback receiving a login-state flag and the related login bean.
 */
package cn.fenvonix.dc.controller.login;

import cn.fenvonix.dc.bean.mine.LoginBean;

public interface LoginListener {
    void onLogin(boolean isLogin, LoginBean entity);
}
