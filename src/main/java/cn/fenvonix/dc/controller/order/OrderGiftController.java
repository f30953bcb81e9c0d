/*
 * Delivers the outcome of an OrderGiftListRequest to an OrderGiftView. It passes the
 * OrderGiftListBean entity on success and the exception message on error. The presenter here calls
 * only success and error, so empty is never reached from this file.
 */
package cn.fenvonix.dc.controller.order;

import cn.fenvonix.core.http.HttpResponse;
import cn.fenvonix.dc.bean.order.OrderGiftListBean;
import cn.fenvonix.dc.controller.base.PresenterContract2;
import cn.fenvonix.dc.request.order.OrderGiftListRequest;

public class OrderGiftController implements PresenterContract2 {

    public static class OrderGiftPresenter extends Presenter<OrderGiftListBean, OrderGiftListRequest, OrderGiftView> {

        @Override
        public void onSuccess(OrderGiftListRequest request, HttpResponse<OrderGiftListBean> response) {
            if (getView() != null) {
                getView().success(this, response.getEntity());
            }
        }

        @Override
        public void onError(OrderGiftListRequest request, Exception e) {
            if (getView() != null) {
                // Views must tolerate a null msg, which getMessage() returns for an exception
                // without a message.
                getView().error(this, e.getMessage());
            }
        }
    }

    public interface OrderGiftView extends BaseView {

        void success(OrderGiftPresenter presenter, OrderGiftListBean data);

        void empty(OrderGiftPresenter presenter, String msg);

        void error(OrderGiftPresenter presenter, String msg);

    }
}
