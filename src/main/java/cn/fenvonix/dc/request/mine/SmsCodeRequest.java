/*
 * Posts only the user id and reads a BaseBean code and message, so the code itself never comes
 * back in the answer.
 */
package cn.fenvonix.dc.request.mine;

import cn.fenvonix.dc.bean.base.BaseBean;
import cn.fenvonix.dc.request.base.BaseRequest;

/**
 * 获取短信验证码: sent to the mobile of the user.
 */
public class SmsCodeRequest extends BaseRequest<BaseBean> {

    public void addParams(String userId) {
        addPostParams("user_id", userId);
    }

    @Override
    public Class<BaseBean> getClazz() {
        return BaseBean.class;
    }

    @Override
    public String getServer() {
        return "https://rm.retail.example/sms/code";
    }
}
