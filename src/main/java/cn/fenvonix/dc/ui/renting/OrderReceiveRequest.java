/*
 * Builds a request that posts an order id and a goods-stock id to the order check receive
 * endpoint, with the login token header; the reply is read as a plain BaseBean.
 */
package cn.fenvonix.dc.ui.renting;

import cn.fenvonix.dc.bean.base.BaseBean;
import cn.fenvonix.dc.controller.login.LoginManager;
import cn.fenvonix.dc.request.base.JsonRequest;

import java.util.HashMap;
import java.util.Map;

public class OrderReceiveRequest extends JsonRequest<BaseBean> {


	public OrderReceiveRequest(String id,String goodsStockId) {
		addHeader("loginToken", LoginManager.getInstance().getLoginToken());
		Map<String, String> map = new HashMap<>();
		map.put("id", id);
		map.put("goodsStockId", goodsStockId);
		// Both ids go in as given, null included, and the filled map is then handed to the base
		// class as the JSON body.
		addJsonParam(map);
	}

	@Override
	public Class<BaseBean> getClazz() {
		return BaseBean.class;
	}

	@Override
	public String getServer() {
		return "https://api.shop.example/api/support-backend/order/check/receive";
	}


	@Override
	public boolean start() {
		// Calls the base start(boolean) with false and returns its result unchanged.
		return super.start(false);
	}
}
