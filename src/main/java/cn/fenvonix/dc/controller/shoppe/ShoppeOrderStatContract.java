/*
 * Loads order statistics in two steps and hands the result to a view. When the main response has
 * an entity with the success code and a non-null value, a chart request is built from that value
 * and the stat request's day flag, and the main response waits for it. When the chart request
 * answers, the original response goes to the base onResponse; a chart failure goes to onFailure
 * with the presenter's model. Any other response skips the chart step.
 */
package cn.fenvonix.dc.controller.shoppe;

import cn.fenvonix.core.ErrorException;
import cn.fenvonix.core.http.HttpResponse;
import cn.fenvonix.core.request.Response;
import cn.fenvonix.core.request.ResponseListener;
import cn.fenvonix.dc.DCApplication;
import cn.fenvonix.dc.R;
import cn.fenvonix.dc.bean.base.BaseBean;
import cn.fenvonix.dc.bean.shoppe.ShoppeOrderStatBean;
import cn.fenvonix.dc.controller.base.PresenterContract2;
import cn.fenvonix.dc.request.shoppe.ShoppeOrderStatChartRequest;
import cn.fenvonix.dc.request.shoppe.ShoppeOrderStatRequest;

public class ShoppeOrderStatContract implements PresenterContract2 {
    public static class ShoppeOrderStatPresenter extends Presenter<ShoppeOrderStatBean, ShoppeOrderStatRequest, ShoppeOrderStatView> {
        @Override
        public void onResponse(ShoppeOrderStatRequest request, HttpResponse<ShoppeOrderStatBean> response) {
            // With no view attached the response is dropped entirely, so neither the chart request
            // nor the base handling runs.
            if (getView() != null) {
                if (response != null && response.getEntity() != null && response.getEntity().getCode() == BaseBean.REQ_SUCCESS) {
                    // The day flag of the stat request is carried into the chart request. If the
                    // value is null, the response goes straight to the base handling.
                    if (!startRequest(response, response.getValue(), request.isDay())) {
                        super.onResponse(request, response);
                    }
                } else {
                    super.onResponse(request, response);
                }
            }
        }

        @Override
        public void onError(ShoppeOrderStatRequest request, Exception error) {
            if (getView() != null) {
                getView().error(this, error.getMessage());
            }
        }

        @Override
        public void onSuccess(ShoppeOrderStatRequest request, HttpResponse<ShoppeOrderStatBean> response) {
            if (getView() != null) {
                // A null entity is reported with the dc_server_error string resource rather than
                // handed to success.
                if (response.getEntity() != null) {
                    getView().success(this, response.getEntity());
                } else {
                    getView().error(this, DCApplication.getInstance().getString(R.string.dc_server_error));
                }
            }
        }

        /**
         * Keeps the most recent chart request; a new qualifying stat response overwrites it.
         */
        private ShoppeOrderStatChartRequest request;

        /**
         * Lets the listener call the base onResponse directly; going through the overridden
         * onResponse would meet the success check again and start another chart request.
         */
        private void handleResponse(ShoppeOrderStatRequest request, HttpResponse<ShoppeOrderStatBean> response) {
            super.onResponse(request, response);
        }

        // Loads the chart data for the bean first, then passes the original response on to the base handling.
        private boolean startRequest(final HttpResponse<ShoppeOrderStatBean> response, final ShoppeOrderStatBean bean, final boolean day) {
            if (bean != null) {
                // For example, a stat request whose isDay() is true gives a chart request built
                // with day set to true.
                request = new ShoppeOrderStatChartRequest(bean, day);
                request.setCallback(new ResponseListener<ShoppeOrderStatChartRequest, ShoppeOrderStatBean>() {
                    @Override
                    public void onFailure(ShoppeOrderStatChartRequest request, ErrorException e) {
                        ShoppeOrderStatPresenter.this.onFailure(ShoppeOrderStatPresenter.this.getModel(), e);
                    }

                    @Override
                    public void onResponse(ShoppeOrderStatChartRequest request, Response<ShoppeOrderStatBean> e) {
                        // The chart response e is ignored; the main response captured when the
                        // chart request started is passed on.
                        ShoppeOrderStatPresenter.this.handleResponse(ShoppeOrderStatPresenter.this.getModel(), response);
                    }
                });
                request.start();

                return true;
            }
            return false;
        }
    }

    public interface ShoppeOrderStatView extends BaseView {
        void success(ShoppeOrderStatPresenter presenter, ShoppeOrderStatBean shoppeOrderStatBean);

        void error(ShoppeOrderStatPresenter presenter, String message);
    }
}
