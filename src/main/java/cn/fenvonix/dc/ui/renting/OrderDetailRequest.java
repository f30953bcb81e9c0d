/*
 * Builds the request that fetches one order's detail by order number, with the login token as a
 * header and a one-key JSON body; the reply is typed as RentingOrderDetailBean.
 */
package cn.fenvonix.dc.ui.renting;

import cn.fenvonix.dc.controller.login.LoginManager;
import cn.fenvonix.dc.request.base.JsonRequest;

import java.util.HashMap;
import java.util.Map;

public class OrderDetailRequest extends JsonRequest<RentingOrderDetailBean> {
	public OrderDetailRequest(String orderNum) {
		// The token is read once, here, so a later login change does not reach an already built
		// request.
		addHeader("loginToken", LoginManager.getInstance().getLoginToken());
		Map<String, String> map = new HashMap<>();
		map.put("orderNum", orderNum);
		addJsonParam(map);
	}

	@Override
	public Class<RentingOrderDetailBean> getClazz() {
		return RentingOrderDetailBean.class;
	}

	@Override
	public String getServer() {
		return "https://api.shop.example/api/support-backend/order/check/get";
	}


	@Override
	public boolean start() {
		return super.start(false);
	}
}
