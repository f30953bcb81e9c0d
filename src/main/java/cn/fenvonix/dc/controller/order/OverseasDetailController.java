/*
 * Passes the result of an OrderOverseasDetailRequest to an OverseasDetailView. It sends the
 * response entity on success and the exception message on error, and nothing at all when getView()
 * returns null. The view also declares empty, which this presenter never calls, so every
 * successful response arrives through success whatever its entity holds.
 */
package cn.fenvonix.dc.controller.order;

import cn.fenvonix.core.http.HttpResponse;
import cn.fenvonix.dc.bean.order.OrderOverseasDetaileBean;
import cn.fenvonix.dc.controller.base.PresenterContract2;
import cn.fenvonix.dc.request.order.OrderOverseasDetailRequest;

public class OverseasDetailController implements PresenterContract2 {

    public static class OverseasDetailPresenter extends Presenter<OrderOverseasDetaileBean, OrderOverseasDetailRequest, OverseasDetailView> {

        @Override
        public void onSuccess(OrderOverseasDetailRequest request, HttpResponse<OrderOverseasDetaileBean> response) {
            if (getView() != null) {
                getView().success(this, response.getEntity());
            }
        }

        @Override
        public void onError(OrderOverseasDetailRequest request, Exception e) {
            if (getView() != null) {
                // msg may be null when the exception carries no message.
                getView().error(this, e.getMessage());
            }
        }
    }

    public interface OverseasDetailView extends BaseView {

        void success(OverseasDetailPresenter presenter, OrderOverseasDetaileBean data);

        void empty(OverseasDetailPresenter presenter, String msg);

        void error(OverseasDetailPresenter presenter, String msg);

    }

}
