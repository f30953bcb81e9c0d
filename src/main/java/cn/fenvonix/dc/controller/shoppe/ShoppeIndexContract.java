/*
 * Loads the shop index in two steps and hands the result to a view. When the main response has an
 * entity with the success code and a non-null value, the presenter holds that response back and
 * starts a chart request built from the value. Once the chart request answers, the original
 * response goes on to the base onResponse. A failed chart request goes to onFailure with the
 * presenter's model, and any other main response goes straight to the base handling.
 */
package cn.fenvonix.dc.controller.shoppe;

import cn.fenvonix.core.ErrorException;
import cn.fenvonix.core.http.HttpResponse;
import cn.fenvonix.core.request.Response;
import cn.fenvonix.core.request.ResponseListener;
import cn.fenvonix.dc.DCApplication;
import cn.fenvonix.dc.R;
import cn.fenvonix.dc.bean.base.BaseBean;
import cn.fenvonix.dc.bean.shoppe.ShoppeIndexBean;
import cn.fenvonix.dc.controller.base.PresenterContract2;
import cn.fenvonix.dc.request.shoppe.ShoppeIndexChartRequest;
import cn.fenvonix.dc.request.shoppe.ShoppeIndexRequest;

public class ShoppeIndexContract implements PresenterContract2 {
    public static class ShoppeIndexPresenter extends Presenter<ShoppeIndexBean, ShoppeIndexRequest, ShoppeIndexView> {
        @Override
        public void onResponse(ShoppeIndexRequest request, HttpResponse<ShoppeIndexBean> response) {
            // With no view attached nothing happens at all: no base handling, and no chart request
            // is started.
            if (getView() != null) {
                if (response != null && response.getEntity() != null && response.getEntity().getCode() == BaseBean.REQ_SUCCESS) {
                    // If the value is null, startRequest returns false and the response goes
                    // to the base handling.
                    if (startRequest(response, response.getValue())) return;
                    super.onResponse(request, response);
                } else {
                    super.onResponse(request, response);
                }
            }
        }

        @Override
        public void onError(ShoppeIndexRequest request, Exception error) {
            if (getView() != null) {
                getView().error(this, error.getMessage());
            }
        }

        @Override
        public void onSuccess(ShoppeIndexRequest request, HttpResponse<ShoppeIndexBean> response) {
            if (getView() != null) {
                // A null entity is reported through the dc_server_error string resource instead of
                // being passed to success.
                if (response.getEntity() != null) {
                    getView().success(this, response.getEntity());
                } else {
                    getView().error(this, DCApplication.getInstance().getString(R.string.dc_server_error));
                }
            }
        }

        /**
         * Holds the latest chart request; each qualifying main response replaces it with a new
         * one.
         */
        private ShoppeIndexChartRequest request;

        /**
         * Gives the listener a way to reach the base onResponse; calling the overridden onResponse
         * instead would pass the success check again and start yet another chart request.
         */
        private void handleResponse(ShoppeIndexRequest request, HttpResponse<ShoppeIndexBean> response) {
            super.onResponse(request, response);
        }

        // Loads the chart data for the bean first, then passes the original response on to the base handling.
        private boolean startRequest(final HttpResponse<ShoppeIndexBean> response, final ShoppeIndexBean bean) {
            if (bean != null) {
                request = new ShoppeIndexChartRequest(bean);
                request.setCallback(new ResponseListener<ShoppeIndexChartRequest, ShoppeIndexBean>() {
                    @Override
                    public void onFailure(ShoppeIndexChartRequest request, ErrorException e) {
                        // A chart failure reuses the presenter's own failure path, with the
                        // presenter's model standing in as the request.
                        ShoppeIndexPresenter.this.onFailure(ShoppeIndexPresenter.this.getModel(), e);
                    }

                    @Override
                    public void onResponse(ShoppeIndexChartRequest request, Response<ShoppeIndexBean> e) {
                        // The chart response e is not read here; the captured main response is
                        // what goes on.
                        ShoppeIndexPresenter.this.handleResponse(ShoppeIndexPresenter.this.getModel(), response);
                    }
                });
                request.start();

                return true;
            }
            return false;
        }

    }

    public interface ShoppeIndexView extends BaseView {
        void success(ShoppeIndexPresenter presenter, ShoppeIndexBean shoppeIndexBean);

        void error(ShoppeIndexPresenter presenter, String message);
    }
}
