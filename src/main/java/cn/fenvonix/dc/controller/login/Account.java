/*
 * Contract for login state: read and store the grant and login beans, read the token, test whether
 * logged in, and log out.
 */
package cn.fenvonix.dc.controller.login;

import cn.fenvonix.dc.bean.mine.GrantBean;
import cn.fenvonix.dc.bean.mine.LoginBean;

public interface Account {
    public GrantBean getGrantEntity();
    public LoginBean getLoginEntity();
    public String getLoginToken();
    public void grant(GrantBean grantEntity);
    public boolean isLogin();
    public void login(LoginBean entity);
    public void logout();
}
