/*
 * Relays the result of an OrderCheckRequest to an OrderCheckView. On success the presenter hands
 * over the response entity, and on failure the exception message. When getView() returns null,
 * either callback does nothing.
 */
package cn.fenvonix.dc.controller.order;

import cn.fenvonix.core.http.HttpResponse;
import cn.fenvonix.dc.bean.order.OrderCheckBean;
import cn.fenvonix.dc.controller.base.PresenterContract2;
import cn.fenvonix.dc.request.order.OrderCheckRequest;

public class OrderCheckController implements PresenterContract2 {

    public static class OrderCheckPresenter extends Presenter<OrderCheckBean, OrderCheckRequest, OrderCheckView> {

        @Override
        public void onSuccess(OrderCheckRequest request, HttpResponse<OrderCheckBean> response) {
            if (getView() != null) {
                getView().success(this, response.getEntity());
            }
        }

        @Override
        public void onError(OrderCheckRequest request, Exception e) {
            if (getView() != null) {
                // The message passed on may be null, since getMessage() returns null for
                // exceptions created without one.
                getView().error(this, e.getMessage());
            }
        }
    }

    public interface OrderCheckView extends BaseView {

        void success(OrderCheckPresenter presenter, OrderCheckBean data);

        void error(OrderCheckPresenter presenter, String msg);

    }
}
