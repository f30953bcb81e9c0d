/*
 * Carries the slider captcha result; vtoken holds the token the response returns and is null until
 * set.
 */
package cn.fenvonix.dc.bean.mine;

import cn.fenvonix.dc.bean.base.BaseBean;

/**
 * 滑块验证结果: 200 matched; 201 failed or refreshed, with a new vtoken.
 */
public class CaptchaBean extends BaseBean {

    private String vtoken;

    public String getVtoken() {
        return vtoken;
    }

    public void setVtoken(String vtoken) {
        this.vtoken = vtoken;
    }
}
