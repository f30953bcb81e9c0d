/*
 * Passes the result of a ShoppeShopRequest to a ShoppeShopView. success receives the
 * ShoppeShopBean entity and error the exception message, with both skipped when getView() returns
 * null. Only success and error are called by this presenter, not empty.
 */
package cn.fenvonix.dc.controller.shoppe;

import cn.fenvonix.core.http.HttpResponse;
import cn.fenvonix.dc.bean.shoppe.ShoppeShopBean;
import cn.fenvonix.dc.controller.base.PresenterContract2;
import cn.fenvonix.dc.request.shoppe.ShoppeShopRequest;

public class ShoppeShopController implements PresenterContract2 {

    public static class ShoppeShopPresenter extends Presenter<ShoppeShopBean, ShoppeShopRequest, ShoppeShopView> {

        @Override
        public void onSuccess(ShoppeShopRequest request, HttpResponse<ShoppeShopBean> response) {
            if (getView() != null) {
                getView().success(this, response.getEntity());
            }
        }

        @Override
        public void onError(ShoppeShopRequest request, Exception e) {
            if (getView() != null) {
                // The forwarded msg is null when the exception has no message, so views must
                // handle that case.
                getView().error(this, e.getMessage());
            }
        }
    }

    public interface ShoppeShopView extends BaseView {

        void success(ShoppeShopPresenter presenter, ShoppeShopBean data);

        void empty(ShoppeShopPresenter presenter, String msg);

        void error(ShoppeShopPresenter presenter, String msg);

    }
}
