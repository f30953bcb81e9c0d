/*
 * Passes a logistics-info request's outcome to its view: the response entity goes to success as it
 * is, with no code check, and an exception's message goes to error.
 */
package cn.fenvonix.dc.controller.shoppe;

import cn.fenvonix.core.http.HttpResponse;
import cn.fenvonix.dc.bean.shoppe.LogisticsInfoBean;
import cn.fenvonix.dc.controller.base.PresenterContract2;
import cn.fenvonix.dc.request.shoppe.LogisticsInfoRequest;

public class LogisticsContract implements PresenterContract2 {
    public static class LogisticsPresenter extends Presenter<LogisticsInfoBean, LogisticsInfoRequest, LogisticsView> {
        @Override
        public void onSuccess(LogisticsInfoRequest request, HttpResponse<LogisticsInfoBean> response) {
            // Both callbacks skip the view call when no view is attached, so a late result after
            // the view is gone does nothing.
            if (getView() != null) {
                getView().success(this, response.getEntity());
            }
        }

        @Override
        public void onError(LogisticsInfoRequest request, Exception error) {
            if (getView() != null) {
                getView().error(this, error.getMessage());
            }
        }
    }

    public interface LogisticsView extends BaseView {
        void success(LogisticsPresenter presenter, LogisticsInfoBean logisticsInfoBean);

        void error(LogisticsPresenter presenter, String message);

        void empty(LogisticsPresenter presenter, String message);
    }
}
