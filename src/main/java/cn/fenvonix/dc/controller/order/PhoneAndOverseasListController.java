/*
 * Forwards the result of an OrderPhoneAndOverseasListRequest to a PhoneAndOverseasListView. A
 * successful response yields its OrderPhoneAndOverseasListBean entity via success, and a failure
 * yields the exception message via error. Neither call happens when getView() returns null. empty
 * belongs to the view contract, but this presenter only invokes success and error.
 */
package cn.fenvonix.dc.controller.order;

import cn.fenvonix.core.http.HttpResponse;
import cn.fenvonix.dc.bean.order.OrderPhoneAndOverseasListBean;
import cn.fenvonix.dc.controller.base.PresenterContract2;
import cn.fenvonix.dc.request.order.OrderPhoneAndOverseasListRequest;

public class PhoneAndOverseasListController implements PresenterContract2 {

    public static class PhoneAndOverseasListPresenter extends Presenter<OrderPhoneAndOverseasListBean, OrderPhoneAndOverseasListRequest, PhoneAndOverseasListView> {

        @Override
        public void onSuccess(OrderPhoneAndOverseasListRequest request, HttpResponse<OrderPhoneAndOverseasListBean> response) {
            if (getView() != null) {
                getView().success(this, response.getEntity());
            }
        }

        @Override
        public void onError(OrderPhoneAndOverseasListRequest request, Exception e) {
            if (getView() != null) {
                // getMessage() gives null for exceptions created without a message, so error
                // implementations should handle a null msg.
                getView().error(this, e.getMessage());
            }
        }
    }

    public interface PhoneAndOverseasListView extends BaseView {

        void success(PhoneAndOverseasListPresenter presenter, OrderPhoneAndOverseasListBean data);

        void empty(PhoneAndOverseasListPresenter presenter, String msg);

        void error(PhoneAndOverseasListPresenter presenter, String msg);

    }
}
