/*
 * Posts the code content now on screen and parses a PermissionCodeBean, the same type
 * PermissionCodeRequest returns, so the next code can replace the shown one directly.
 */
package cn.fenvonix.dc.request.mine;

import cn.fenvonix.dc.bean.mine.PermissionCodeBean;
import cn.fenvonix.dc.request.base.BaseRequest;

/**
 * 授权码状态: asks after the code shown; once it has been used the answer carries the next one.
 */
public class PermissionLogRequest extends BaseRequest<PermissionCodeBean> {

    public void addParams(String qrCodeContent) {
        addPostParams("qrcode", qrCodeContent);
    }

    @Override
    public Class<PermissionCodeBean> getClazz() {
        return PermissionCodeBean.class;
    }

    @Override
    public String getServer() {
        return "https://rm.retail.example/authcode/selfcheck/status";
    }
}
