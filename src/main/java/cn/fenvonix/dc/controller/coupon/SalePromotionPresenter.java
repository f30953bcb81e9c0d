/*
 * PromotionFetcher handles a sale-promotion result in two stages: when the first response carries
 * the success code and a non-null value, it hands that bean to a SalePromotionAsyncRequest built
 * from the same promotionId, and only passes the response to the inherited onResponse once that
 * request calls back. Any other response is forwarded at once. Final results reach PromotionView
 * through onSuccess and onError, which do nothing while no view is attached.
 */
package cn.fenvonix.dc.controller.coupon;

import cn.fenvonix.core.ErrorException;
import cn.fenvonix.core.http.HttpResponse;
import cn.fenvonix.core.request.Response;
import cn.fenvonix.core.request.ResponseListener;
import cn.fenvonix.dc.bean.base.BaseBean;
import cn.fenvonix.dc.bean.data.DataSalePromotionBean;
import cn.fenvonix.dc.controller.base.PresenterContract2;
import cn.fenvonix.dc.request.data.SalePromotionAsyncRequest;
import cn.fenvonix.dc.request.data.SalePromotionRequest;

public class SalePromotionPresenter implements PresenterContract2 {
    public static class PromotionFetcher extends Presenter<DataSalePromotionBean, SalePromotionRequest, PromotionView> {
        /**
         * Set once by the constructor and reused for every second-stage request this fetcher
         * starts.
         */
        String promotionId;

        /**
         * Replaced on each successful first-stage response, so it holds only the latest
         * second-stage request.
         */
        SalePromotionAsyncRequest promotionRequest;

        public PromotionFetcher(String promotionId) {
            this.promotionId = promotionId;
        }


        /**
         * Lets the anonymous callback reach the inherited onResponse, which an inner class cannot
         * call through super.
         */
        private void handleResponse(SalePromotionRequest request, HttpResponse<DataSalePromotionBean> response) {
            super.onResponse(request, response);
        }


        /**
         * @return true:已发起异步请求 false:bean为空
         */
        private boolean handlePromotion(HttpResponse<DataSalePromotionBean> response, DataSalePromotionBean bean) {
            // With a null bean no request is started and false is returned, so the caller forwards
            // the response itself.
            if (bean != null) {
                promotionRequest = new SalePromotionAsyncRequest(promotionId);
                promotionRequest.setCallback(new ResponseListener<SalePromotionAsyncRequest, DataSalePromotionBean>() {
                    @Override
                    public void onResponse(SalePromotionAsyncRequest request, Response<DataSalePromotionBean> result) {
                        // The callback forwards the first-stage response captured from the
                        // enclosing call, paired with the current model; the async result is not
                        // read here.
                        handleResponse(PromotionFetcher.this.getModel(), response);
                    }

                    @Override
                    public void onFailure(SalePromotionAsyncRequest request, ErrorException e) {
                        // A second-stage failure goes to the inherited onFailure with the current
                        // model in place of the async request.
                        PromotionFetcher.this.onFailure(PromotionFetcher.this.getModel(), e);
                    }
                });
                promotionRequest.setBean(bean);
                promotionRequest.start();
                return true;
            }
            return false;
        }

        @Override
        public void onResponse(SalePromotionRequest request, HttpResponse<DataSalePromotionBean> response) {
            // With no view attached the response is dropped entirely, and no second-stage request
            // is started either.
            if (getView() != null) {
                //根据http code判断
                if (response != null && response.getEntity() != null && response.getEntity().getCode() == BaseBean.REQ_SUCCESS) {

                    // True means forwarding now waits on the async callback, and returning here
                    // keeps the response from being forwarded twice; for example, code REQ_SUCCESS
                    // with a null value falls through and is forwarded at once.
                    if (handlePromotion(response, response.getValue())) {
                        return;
                    }
                    super.onResponse(request, response);
                } else {
                    super.onResponse(request, response);
                }
            }
        }

        @Override
        public void onSuccess(SalePromotionRequest request, HttpResponse<DataSalePromotionBean> response) {
            if (getView() != null) {
                getView().success(this, response.getEntity());
            }
        }

        @Override
        public void onError(SalePromotionRequest request, Exception e) {
            if (getView() != null) {
                getView().error(this, e.getMessage());
            }
        }

    }


    public interface PromotionView extends BaseView {

        void success(PromotionFetcher presenter, DataSalePromotionBean goodsClassification);

        void error(PromotionFetcher presenter, String message);

        void empty(PromotionFetcher presenter, String message);
    }

}
