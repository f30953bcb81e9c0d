/*
 * Loads real-time sale data in two steps and hands the result to a view. The presenter's own
 * request is ShoppeRealSaleRequest2; when its response has an entity with the success code and a
 * non-null value, a follow-up ShoppeRealSaleRequest is built from that value and started. When the
 * follow-up answers, the original response goes to the base onResponse; when it fails, onFailure
 * runs with the presenter's model. Any other response goes straight to the base handling.
 */
package cn.fenvonix.dc.controller.shoppe;

import cn.fenvonix.core.ErrorException;
import cn.fenvonix.core.http.HttpResponse;
import cn.fenvonix.core.request.Response;
import cn.fenvonix.core.request.ResponseListener;
import cn.fenvonix.dc.DCApplication;
import cn.fenvonix.dc.R;
import cn.fenvonix.dc.bean.base.BaseBean;
import cn.fenvonix.dc.bean.shoppe.ShoppeRealSaleBean;
import cn.fenvonix.dc.controller.base.PresenterContract2;
import cn.fenvonix.dc.request.shoppe.ShoppeRealSaleRequest;
import cn.fenvonix.dc.request.shoppe.ShoppeRealSaleRequest2;

public class ShoppeRealSaleContract implements PresenterContract2 {
    public static class ShoppeRealSalePresenter extends Presenter<ShoppeRealSaleBean, ShoppeRealSaleRequest2, ShoppeRealSaleView> {
        @Override
        public void onResponse(ShoppeRealSaleRequest2 request, HttpResponse<ShoppeRealSaleBean> response) {
            // Without an attached view the response is dropped, and neither the follow-up request
            // nor the base handling runs.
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
        public void onError(ShoppeRealSaleRequest2 request, Exception error) {
            if (getView() != null) {
                getView().error(this, error.getMessage());
            }
        }

        @Override
        public void onSuccess(ShoppeRealSaleRequest2 request, HttpResponse<ShoppeRealSaleBean> response) {
            if (getView() != null) {
                // A null entity is turned into an error carrying the dc_server_error string
                // resource.
                if (response.getEntity() != null) {
                    getView().success(this, response.getEntity());
                } else {
                    getView().error(this, DCApplication.getInstance().getString(R.string.dc_server_error));
                }
            }
        }

        /**
         * Holds the follow-up request, which is of a different type from the presenter's own
         * request; each qualifying response replaces it.
         */
        private ShoppeRealSaleRequest request;

        /**
         * Reaches the base onResponse from the listener without re-entering the override, which
         * would start the follow-up request again.
         */
        private void handleResponse(ShoppeRealSaleRequest2 request, HttpResponse<ShoppeRealSaleBean> response) {
            super.onResponse(request, response);
        }

        // Loads the extra sale data for the bean first, then passes the original response on to the base handling.
        private boolean startRequest(final HttpResponse<ShoppeRealSaleBean> response, final ShoppeRealSaleBean bean) {
            if (bean != null) {
                request = new ShoppeRealSaleRequest(bean);
                request.setCallback(new ResponseListener<ShoppeRealSaleRequest, ShoppeRealSaleBean>() {
                    @Override
                    public void onFailure(ShoppeRealSaleRequest request, ErrorException e) {
                        ShoppeRealSalePresenter.this.onFailure(ShoppeRealSalePresenter.this.getModel(), e);
                    }

                    @Override
                    public void onResponse(ShoppeRealSaleRequest request, Response<ShoppeRealSaleBean> e) {
                        // The follow-up response e is not used; the original captured response is
                        // the one passed on.
                        ShoppeRealSalePresenter.this.handleResponse(ShoppeRealSalePresenter.this.getModel(), response);
                    }
                });
                request.start();

                return true;
            }
            return false;
        }
    }

    public interface ShoppeRealSaleView extends BaseView {
        void success(ShoppeRealSalePresenter presenter, ShoppeRealSaleBean shoppeRealSaleBean);

        void error(ShoppeRealSalePresenter presenter, String message);
    }
}
