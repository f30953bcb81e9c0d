/*
 * Routes the response to an OrderPayCancelRequest into an OrderStatusView. success receives the
 * BaseBean entity and error the exception message. Both are skipped when getView() returns null.
 */
package cn.fenvonix.dc.controller.order;

import cn.fenvonix.core.http.HttpResponse;
import cn.fenvonix.dc.bean.base.BaseBean;
import cn.fenvonix.dc.controller.base.PresenterContract2;
import cn.fenvonix.dc.request.order.OrderPayCancelRequest;

public class OrderStatusController implements PresenterContract2 {

    public static class OrderStatusPresenter extends Presenter<BaseBean, OrderPayCancelRequest, OrderStatusView> {

        @Override
        public void onSuccess(OrderPayCancelRequest request, HttpResponse<BaseBean> response) {
            if (getView() != null) {
                getView().success(this, response.getEntity());
            }
        }

        @Override
        public void onError(OrderPayCancelRequest request, Exception e) {
            if (getView() != null) {
                // An exception thrown without a message makes getMessage() return null, so
                // OrderStatusView.error can receive null.
                getView().error(this, e.getMessage());
            }
        }
    }

    public interface OrderStatusView extends BaseView {

        void success(OrderStatusPresenter presenter, BaseBean data);

        void error(OrderStatusPresenter presenter, String msg);

    }
}
