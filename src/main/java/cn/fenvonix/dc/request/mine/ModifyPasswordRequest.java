/*
 * Posts the two fields to its address; the BaseBean answer type comes from BaseOperationRequest,
 * so only the address is set here.
 */
package cn.fenvonix.dc.request.mine;

/**
 * 修改密码: new password and SMS code of the logged-in user; the session ends with it.
 */
public class ModifyPasswordRequest extends BaseOperationRequest {

    public void addParams(String newPassword, String smsCode) {
        addPostParams("password", newPassword);
        addPostParams("sms_code", smsCode);
    }

    @Override
    public String getServer() {
        return "https://rm.retail.example/password/modify";
    }
}
