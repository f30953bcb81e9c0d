/*
 * Posts no fields of its own and parses a PermissionCodeBean, the same type that
 * PermissionLogRequest reads when it asks after the code.
 */
package cn.fenvonix.dc.request.mine;

import cn.fenvonix.dc.bean.mine.PermissionCodeBean;
import cn.fenvonix.dc.request.base.BaseRequest;

/**
 * 获取授权码: a new QR code content for the logged-in user.
 */
public class PermissionCodeRequest extends BaseRequest<PermissionCodeBean> {

    @Override
    public Class<PermissionCodeBean> getClazz() {
        return PermissionCodeBean.class;
    }

    @Override
    public String getServer() {
        return "https://rm.retail.example/authcode/selfcheck/qrcode";
    }
}
