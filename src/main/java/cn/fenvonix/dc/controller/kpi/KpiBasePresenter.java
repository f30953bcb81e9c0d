/*
 * Two-stage KPI loading shared by the KPI contracts. onResponse checks the first reply; a missing
 * entity or a code other than REQ_SUCCESS goes straight to the base Presenter, while a good reply
 * starts a KpiAdapterAsyncRequest on the returned KpiBean. When that second request answers, the
 * base handling runs for the first request's model and the view gets the KpiAdapterBean; a failure
 * is handed to onFailure. cancel stops both requests.
 */
package cn.fenvonix.dc.controller.kpi;

import cn.fenvonix.core.ErrorException;
import cn.fenvonix.core.request.Response;
import cn.fenvonix.core.request.ResponseListener;
import cn.fenvonix.core.http.HttpResponse;
import cn.fenvonix.dc.bean.base.BaseBean;
import cn.fenvonix.dc.bean.kpi.KpiBean;
import cn.fenvonix.dc.bean.kpi.adapter.KpiAdapterBean;
import cn.fenvonix.dc.controller.base.PresenterContract2;
import cn.fenvonix.dc.request.base.BaseRequest;
import cn.fenvonix.dc.request.h.KpiAdapterAsyncRequest;

public interface KpiBasePresenter extends PresenterContract2 {

    public class KpiPresenter<T extends KpiBean, R extends BaseRequest<T>, V extends KpiBasePresenter.KpiView> extends PresenterContract2.Presenter<T, R, V> {

        /**
         * Holds only the latest adapter request, which is replaced on every successful first
         * reply; cancel reaches only this one.
         */
        private KpiAdapterAsyncRequest kpiRequest;
        /**
         * Written onto the KpiBean before the adapter request starts.
         */
        private int position = 1;

        public KpiPresenter(int position) {
            this.position = position;
        }

        private boolean startKpiAdapterRequest(KpiBean mdoel) {
            if (mdoel != null) {
                kpiRequest = new KpiAdapterAsyncRequest();
                kpiRequest.setCallback(new ResponseListener<KpiAdapterAsyncRequest, KpiAdapterBean>() {
                    @Override
                    public void onFailure(KpiAdapterAsyncRequest baseRequest, ErrorException errorException) {
                        KpiPresenter.this.onFailure(KpiPresenter.this.getModel(), errorException);
                    }

                    @Override
                    public void onResponse(KpiAdapterAsyncRequest baseRequest, Response<KpiAdapterBean> response) {
                        renderKpiAdapterResponse(KpiPresenter.this.getModel(), null, response != null ? response.getValue() : null);
                    }
                });

                mdoel.setPosition(position);
                kpiRequest.setKpiBean(mdoel);
                kpiRequest.start();
                return true;
            }
            return false;
        }

        /**
         * Calls super.onResponse, not this class's override, so the adapter step is not started
         * again; the HttpResponse passed is null and the adapter bean may be null too.
         */
        private void renderKpiAdapterResponse(R model, HttpResponse<T> response, KpiAdapterBean kpiAdapterBean) {
            super.onResponse(model, response);
            if (getView() != null) {
                getView().renderKpiAdapter(kpiAdapterBean);
            }
        }

        @Override
        public void cancel() {
            super.cancel();
            if (kpiRequest != null) {
                kpiRequest.cancel();
            }
        }

        @Override
        public void onError(R request, Exception e) {
            if (getView() != null) {
                // Errors from the request pass false as the last argument, while failed replies
                // handled in onSuccess pass true.
                getView().error(this, e.getMessage(), false);
            }
        }

        @Override
        public void onResponse(R request, HttpResponse<T> response) {

            // With no view attached the reply is dropped entirely, neither rendered nor adapted.
            if (getView() != null) {
                if (response == null || response.getEntity() == null || response.getEntity().getCode() != BaseBean.REQ_SUCCESS) {
                    super.onResponse(request, response);
                } else if (startKpiAdapterRequest(response.getValue())) { // 如果正常响应
                    return;
                }
            }
        }

        /**
         * 只会在接口异常（200 != code）的情况下才会走到这里
         */
        @Override
        public void onSuccess(R request, HttpResponse<T> bean) {
            if (bean != null && bean.getValue() != null && getView() != null) {
                getView().error(this, bean.getValue().getMessage(), true);
            }
        }
    }

    interface KpiView<P extends KpiPresenter, T extends KpiBean> extends PresenterContract2.BaseView {
        void empty(P presenter, String msg);

        void error(P presenter, String msg, boolean upDateGsonModel);

        void renderKpiAdapter(KpiAdapterBean adapterBean);
    }
}
