/*
 * Builds the return request for an order: the order id, goods-stock id and three amounts go as
 * JSON strings with the login token header, and the reply is read as a BaseBean. The amount keys
 * and realName match the fields of RentRefundResponseEntity in RentingOrderDetailBean.
 */
package cn.fenvonix.dc.ui.renting;

import android.text.TextUtils;

import cn.fenvonix.dc.bean.base.BaseBean;
import cn.fenvonix.dc.controller.login.LoginManager;
import cn.fenvonix.dc.request.base.JsonRequest;

import java.util.HashMap;
import java.util.Map;

public class OrderReturnRequest extends JsonRequest<BaseBean> {

	public OrderReturnRequest(String id, String goodsStockId,
			String depreciationAmount, String refundAmount, String rentAmount,String realName) {
		addHeader("loginToken", LoginManager.getInstance().getLoginToken());
		Map<String, String> map = new HashMap<>();
		map.put("id", id);
		map.put("goodsStockId", goodsStockId);
		map.put("depreciationAmount", depreciationAmount);
		map.put("rentAmount", rentAmount);
		map.put("refundAmount", refundAmount);
		// A null or empty realName leaves the key out of the body, while the other five values are
		// put as given, null included; amounts are passed as strings and never parsed here.
		if (!TextUtils.isEmpty(realName)){
			map.put("realName",realName);
		}
		addJsonParam(map);
	}

	@Override
	public Class<BaseBean> getClazz() {
		return BaseBean.class;
	}

	@Override
	public String getServer() {
		return "https://api.shop.example/api/support-backend/order/check/return";
	}

	@Override
	public boolean start() {
		return super.start(false);
	}
}
