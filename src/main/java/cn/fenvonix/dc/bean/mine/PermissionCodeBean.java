/*
 * Holds the authorisation code response; data is the QR content as a plain string, null until set.
 */
package cn.fenvonix.dc.bean.mine;

import cn.fenvonix.dc.bean.base.BaseBean;

/**
 * 授权码: data is the content of the QR code (a new one once the shown code has been used).
 */
public class PermissionCodeBean extends BaseBean {

    private String data;

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
