/*
 * Forwards a shop order-detail request's result to its view: the entity is passed to success
 * unchecked, and a failure's exception message is passed to error.
 */
package cn.fenvonix.dc.controller.shoppe;

import cn.fenvonix.core.http.HttpResponse;
import cn.fenvonix.dc.bean.shoppe.ShoppeOrderDetaileBean;
import cn.fenvonix.dc.controller.base.PresenterContract2;
import cn.fenvonix.dc.request.shoppe.ShoppeOrderDetailRequest;

public class ShoppeOrderDetailContract implements PresenterContract2 {
    public static class ShoppeOrderDetailPresenter extends Presenter<ShoppeOrderDetaileBean, ShoppeOrderDetailRequest, ShoppeOrderDetailView> {
        @Override
        public void onSuccess(ShoppeOrderDetailRequest request, HttpResponse<ShoppeOrderDetaileBean> response) {
            // The view is null-checked in both callbacks, so a result after detachment is silently
            // dropped.
            if (getView() != null) {
                getView().success(this, response.getEntity());
            }
        }

        @Override
        public void onError(ShoppeOrderDetailRequest request, Exception error) {
            if (getView() != null) {
                getView().error(this, error.getMessage());
            }
        }
    }

    public interface ShoppeOrderDetailView extends BaseView {
        void success(ShoppeOrderDetailPresenter presenter, ShoppeOrderDetaileBean logisticsInfoBean);

        void error(ShoppeOrderDetailPresenter presenter, String message);

        void empty(ShoppeOrderDetailPresenter presenter, String message);
    }
}
