/*
 * Carries the outcome of a StampCheckRequest to a BaseOrderView. BaseOrderPresenter passes the
 * response entity to success and the exception message to error. Both callbacks skip delivery when
 * getView() returns null, so a result that arrives with no view set is dropped.
 */
package cn.fenvonix.dc.controller.order;

import cn.fenvonix.core.http.HttpResponse;
import cn.fenvonix.dc.bean.base.BaseBean;
import cn.fenvonix.dc.bean.order.StampCheckRequest;
import cn.fenvonix.dc.controller.base.PresenterContract2;

public class BaseOrderController implements PresenterContract2 {

    public static class BaseOrderPresenter extends Presenter<BaseBean, StampCheckRequest, BaseOrderView> {

        @Override
        public void onSuccess(StampCheckRequest request, HttpResponse<BaseBean> response) {
            if (getView() != null) {
                getView().success(this, response.getEntity());
            }
        }

        @Override
        public void onError(StampCheckRequest request, Exception e) {
            if (getView() != null) {
                // getMessage() returns null for an exception built without a message, so error
                // implementations must accept a null msg.
                getView().error(this, e.getMessage());
            }
        }
    }

    public interface BaseOrderView extends BaseView {

        void success(BaseOrderPresenter presenter, BaseBean data);

        void empty(BaseOrderPresenter presenter, String msg);

        void error(BaseOrderPresenter presenter, String msg);

    }
}
