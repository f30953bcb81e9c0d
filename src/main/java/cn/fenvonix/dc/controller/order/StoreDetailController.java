/*
 * Sends the result of an OrderStoreDetailRequest to a StoreDetailView. success receives the
 * OrderStoreDetaileBean entity and error the exception message. Nothing is delivered when
 * getView() returns null, and empty, though declared on the view, is never called by this
 * presenter.
 */
package cn.fenvonix.dc.controller.order;

import cn.fenvonix.core.http.HttpResponse;
import cn.fenvonix.dc.bean.order.OrderStoreDetaileBean;
import cn.fenvonix.dc.controller.base.PresenterContract2;
import cn.fenvonix.dc.request.order.OrderStoreDetailRequest;

public class StoreDetailController implements PresenterContract2 {

    public static class StoreDetailPresenter extends Presenter<OrderStoreDetaileBean, OrderStoreDetailRequest, StoreDetailView> {

        @Override
        public void onSuccess(OrderStoreDetailRequest request, HttpResponse<OrderStoreDetaileBean> response) {
            if (getView() != null) {
                getView().success(this, response.getEntity());
            }
        }

        @Override
        public void onError(OrderStoreDetailRequest request, Exception e) {
            if (getView() != null) {
                // Because getMessage() returns null for an exception without a message,
                // implementations of error must accept null.
                getView().error(this, e.getMessage());
            }
        }
    }

    public interface StoreDetailView extends BaseView {

        void success(StoreDetailPresenter presenter, OrderStoreDetaileBean data);

        void empty(StoreDetailPresenter presenter, String msg);

        void error(StoreDetailPresenter presenter, String msg);

    }

}
