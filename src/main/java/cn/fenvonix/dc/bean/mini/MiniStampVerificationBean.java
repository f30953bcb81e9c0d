/*
 * Holds a coupon check answer as two plain strings, the data payload and a view, and parses
 * neither.
 */
package cn.fenvonix.dc.bean.mini;

import cn.fenvonix.dc.bean.base.BaseBean;

/**
 * 券校验
 */
public class MiniStampVerificationBean extends BaseBean {

    private String data;
    private String view;

    public String getData() {
        return data;
    }

    public String getView() {
        return view;
    }

    public void setData(String data) {
        this.data = data;
    }

    public void setView(String view) {
        this.view = view;
    }
}
