/*
 * Describes the order detail request. The response maps to ShoppeOrderDetaileBean, and addParams
 * sends the sub-order number together with a storage code.
 */
package cn.fenvonix.dc.request.shoppe;

import cn.fenvonix.dc.DCApplication;
import cn.fenvonix.dc.bean.shoppe.ShoppeOrderDetaileBean;
import cn.fenvonix.dc.request.base.BaseRequest;

/**
 * 订单详情查询
 */
public class ShoppeOrderDetailRequest extends BaseRequest<ShoppeOrderDetaileBean> {
    private static final String ORDER_SUB_NO_KEY = "order_sub_no";
    private static final String STORAGE_CODE_KEY = "storage_code";
    @Override
    public Class<ShoppeOrderDetaileBean> getClazz() {
        return ShoppeOrderDetaileBean.class;
    }

    @Override
    public String getServer() {
        return "https://orders.shop.example/o2oOrder/getOrderDetail";
    }

    @Override
    public int getMethod() {
        return 1;
    }

    public void addParams(String orderSubNo){
        addPostParams(ORDER_SUB_NO_KEY,orderSubNo);
        // The storage code is not passed in. It is the shoppe code of the user held by the
        // application entity, so that user must be set when addParams runs.
        addPostParams(STORAGE_CODE_KEY, DCApplication.getInstance().getEntity().getUser().getShoppe_code());
    }

}
