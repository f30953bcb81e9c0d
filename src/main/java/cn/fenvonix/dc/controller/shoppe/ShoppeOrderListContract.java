/*
 * Forwards a shop order-list request's result to its view: on success the response entity is
 * handed over directly, and on error the exception's message is passed to error.
 */
package cn.fenvonix.dc.controller.shoppe;

import cn.fenvonix.core.http.HttpResponse;
import cn.fenvonix.dc.bean.shoppe.ShoppeOrderListBean;
import cn.fenvonix.dc.controller.base.PresenterContract2;
import cn.fenvonix.dc.request.shoppe.ShoppeOrderListRequest;

public class ShoppeOrderListContract implements PresenterContract2 {
    public static class ShoppeOrderListPresenter extends Presenter<ShoppeOrderListBean, ShoppeOrderListRequest, ShoppeOrderListView> {
        @Override
        public void onSuccess(ShoppeOrderListRequest request, HttpResponse<ShoppeOrderListBean> response) {
            // Each callback does nothing when no view is attached.
            if (getView() != null) {
                getView().success(this, response.getEntity());
            }
        }

        @Override
        public void onError(ShoppeOrderListRequest request, Exception error) {
            if (getView() != null) {
                getView().error(this, error.getMessage());
            }
        }
    }

    public interface ShoppeOrderListView extends BaseView {
        void success(ShoppeOrderListPresenter presenter, ShoppeOrderListBean logisticsInfoBean);

        void error(ShoppeOrderListPresenter presenter, String message);

        void empty(ShoppeOrderListPresenter presenter, String message);
    }
}
