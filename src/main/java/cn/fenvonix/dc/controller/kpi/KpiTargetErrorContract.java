/*
 * KPI presenter for a target error: it keeps KpiPresenter's two-stage loading and, in onSuccess,
 * hands the KpiDetailBean to renderKpiTargetError only when its code equals KPI_TARGET_ERROR and a
 * view is attached.
 */
package cn.fenvonix.dc.controller.kpi;

import cn.fenvonix.core.http.HttpResponse;
import cn.fenvonix.dc.bean.kpi.KpiDetailBean;
import cn.fenvonix.dc.bean.kpi.adapter.KpiAdapterBean;
import cn.fenvonix.dc.request.h.KpiDetailRequest;

public class KpiTargetErrorContract implements KpiBasePresenter {


    public static class KpiTargetErrorPresenter extends KpiPresenter<KpiDetailBean, KpiDetailRequest, KpiTargetErrorView> {
        public KpiTargetErrorPresenter(int position) {
            super(position);
        }

        @Override
        public void onSuccess(KpiDetailRequest request, HttpResponse<KpiDetailBean> response) {
            if (response != null && response.getValue() != null) {
                // Any other code is ignored here, so the view hears nothing about it.
                if (response.getValue().getCode() == KpiDetailBean.KPI_TARGET_ERROR && getView() != null) {
                    getView().renderKpiTargetError(response.getValue());
                }
            }
        }
    }


    public interface KpiTargetErrorView extends KpiView<KpiTargetErrorPresenter, KpiDetailBean> {
        void renderKpiTargetError(KpiDetailBean mCateSaleExistRankBean);

        @Override
        void renderKpiAdapter(KpiAdapterBean adapterBean);
    }
}
