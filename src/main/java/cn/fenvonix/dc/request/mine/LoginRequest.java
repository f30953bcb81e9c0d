/*
 * One object serves both login steps: the seven-field addParams keeps the login address, while the
 * three-field one switches to the address of LoginRequest2.
 */
package cn.fenvonix.dc.request.mine;

/**
 * 登录: account, password, user type (1 彩虹平台, 2 柜台平台), counter code, slider captcha and
 * its vtoken, SMS code. The three-argument addParams of LoginRequest2 sets a new password instead
 * and sends to its address.
 */
public class LoginRequest extends LoginRequest2 {

    /**
     * Read by getServer; it changes only in the three-argument addParams.
     */
    private String server = "https://rm.retail.example/login";

    public void addParams(String login, String pwd, int userType, String shoppeCode, String captcha,
                          String vtoken, String smsCode) {
        addPostParams("login", login);
        addPostParams("pwd", pwd);
        addPostParams("user_type", String.valueOf(userType));
        addPostParams("shoppe_code", shoppeCode);
        addPostParams("captcha", captcha);
        addPostParams("vtoken", vtoken);
        addPostParams("sms_code", smsCode);
    }

    @Override
    public void addParams(String newPassword, String smsCode, String userId) {
        super.addParams(newPassword, smsCode, userId);
        // The address is taken when the fields are added, so this call must come before the
        // request is sent for the new-password step to reach the right server.
        server = super.getServer();
    }

    @Override
    public String getServer() {
        return server;
    }
}
