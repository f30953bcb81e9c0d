/*
 * Its answer is a LoginBean, like the first login's; LoginRequest extends it so the second step
 * can reuse the same object.
 */
package cn.fenvonix.dc.request.mine;

import cn.fenvonix.dc.bean.mine.LoginBean;
import cn.fenvonix.dc.request.base.BaseRequest;

/**
 * 设置新密码并登录: new password, SMS code and user id (after a 40007 login answer).
 */
public class LoginRequest2 extends BaseRequest<LoginBean> {

    /**
     * The field names differ from the first login's: the password goes as password, not pwd.
     */
    public void addParams(String newPassword, String smsCode, String userId) {
        addPostParams("password", newPassword);
        addPostParams("sms_code", smsCode);
        addPostParams("user_id", userId);
    }

    @Override
    public Class<LoginBean> getClazz() {
        return LoginBean.class;
    }

    @Override
    public String getServer() {
        return "https://rm.retail.example/login2";
    }
}
