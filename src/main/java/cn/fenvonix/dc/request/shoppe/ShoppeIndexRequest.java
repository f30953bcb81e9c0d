/*
 * Describes the shop index request. It adds no parameters, maps the response to ShoppeIndexBean
 * and returns method code 1, like the other shop requests here.
 */
package cn.fenvonix.dc.request.shoppe;

import cn.fenvonix.dc.bean.shoppe.ShoppeIndexBean;
import cn.fenvonix.dc.request.base.BaseRequest;

/**
 * 商家首页
 */
public class ShoppeIndexRequest extends BaseRequest<ShoppeIndexBean>{

    @Override
    public Class<ShoppeIndexBean> getClazz() {
        return ShoppeIndexBean.class;
    }

    @Override
    public String getServer() {
        return "https://reports.shop.example/shopped/index";
    }

    @Override
    public int getMethod() {
        return 1;
    }
}
