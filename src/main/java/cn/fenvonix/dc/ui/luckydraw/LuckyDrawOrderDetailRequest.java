/*
 * Builds the order detail call. The constructor takes the current login token and sends it both as
 * a header and as a post parameter, next to the order number posted as appliedCode.
 */
package cn.fenvonix.dc.ui.luckydraw;

import cn.fenvonix.dc.controller.login.LoginManager;
import cn.fenvonix.dc.request.base.BaseRequest;

public class LuckyDrawOrderDetailRequest extends BaseRequest<LuckyDrawOrderDetailBean> {


    public LuckyDrawOrderDetailRequest(String orderId) {
        String token = LoginManager.getInstance().getLoginToken();
        addHeader("loginToken", token);
        addPostParams("appliedCode", orderId);
        addPostParams("login_token", token);
    }

    @Override
    public boolean start() {
        return super.start(true);
    }

    @Override
    public Class<LuckyDrawOrderDetailBean> getClazz() {
        // Matches the HttpResponse entity type that the activity's callback reads.
        return LuckyDrawOrderDetailBean.class;
    }

    @Override
    public String getServer() {
        return "https://api.example/scan/scrm-prize-detail";
    }
}
