/*
 * Builds a form-parameter request that looks up shop information for one merchant and has the
 * reply parsed into ShoppeShopBean. The caller must call addParams before the request is sent, and
 * a Robust patch can take over that call.
 */
package cn.fenvonix.dc.request.shoppe;

import cn.fenvonix.dc.bean.shoppe.ShoppeShopBean;
import cn.fenvonix.dc.request.base.BaseRequest;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ShoppeShopRequest extends BaseRequest<ShoppeShopBean> {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String merchantIdKey = "merchant_id";

    @Override
    public int getMethod() {
        return 1;
    }

    public void addParams(String merchantId) {
        // The negated check adds merchant_id only when no patch reports isSupported. If a patch
        // handles the call, the parameter is left out.
        if (!PatchProxy.proxy(new Object[]{merchantId}, this, changeQuickRedirect, false, 1406, new Class[]{String.class}, Void.TYPE).isSupported) {
            addPostParams("merchant_id", merchantId);
        }
    }

    @Override
    public Class<ShoppeShopBean> getClazz() {
        return ShoppeShopBean.class;
    }

    @Override
    public String getServer() {
        return "https://api.example/merchantShopInfo";
    }
}
