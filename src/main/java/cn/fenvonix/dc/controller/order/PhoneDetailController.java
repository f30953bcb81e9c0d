/*
 * Hands the outcome of an OrderPhoneDetailRequest to a PhoneDetailView. On success the view gets
 * the OrderPhoneDetaileBean entity, and on failure the exception message. A null getView() turns
 * both callbacks into no-ops, and this presenter never calls the view's empty method.
 */
package cn.fenvonix.dc.controller.order;

import cn.fenvonix.core.http.HttpResponse;
import cn.fenvonix.dc.bean.order.OrderPhoneDetaileBean;
import cn.fenvonix.dc.controller.base.PresenterContract2;
import cn.fenvonix.dc.request.order.OrderPhoneDetailRequest;

public class PhoneDetailController implements PresenterContract2 {

    public static class PhoneDetailPresenter extends Presenter<OrderPhoneDetaileBean, OrderPhoneDetailRequest, PhoneDetailView> {

        @Override
        public void onSuccess(OrderPhoneDetailRequest request, HttpResponse<OrderPhoneDetaileBean> response) {
            if (getView() != null) {
                getView().success(this, response.getEntity());
            }
        }

        @Override
        public void onError(OrderPhoneDetailRequest request, Exception e) {
            if (getView() != null) {
                // msg is null whenever the exception was created without a message.
                getView().error(this, e.getMessage());
            }
        }
    }

    public interface PhoneDetailView extends BaseView {

        void success(PhoneDetailPresenter presenter, OrderPhoneDetaileBean data);

        void empty(PhoneDetailPresenter presenter, String msg);

        void error(PhoneDetailPresenter presenter, String msg);

    }

}
