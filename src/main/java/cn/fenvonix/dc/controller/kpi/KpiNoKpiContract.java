/*
 * KPI presenter for the no-KPI case: it inherits the two-stage loading of KpiPresenter, and its
 * onSuccess passes the reply's KpiBean to renderNoKpi when the reply, its value and the view are
 * all present.
 */
package cn.fenvonix.dc.controller.kpi;

import cn.fenvonix.core.http.HttpResponse;
import cn.fenvonix.dc.bean.kpi.KpiBean;
import cn.fenvonix.dc.bean.kpi.adapter.KpiAdapterBean;
import cn.fenvonix.dc.request.h.KpiRequest;

public class KpiNoKpiContract implements KpiBasePresenter {

    public static class KpiNoKpiPresenter extends KpiPresenter<KpiBean, KpiRequest, KpiNoKpiView> {

        public KpiNoKpiPresenter(int position) {
            super(position);
        }

        @Override
        public void onSuccess(KpiRequest request, HttpResponse<KpiBean> response) {
            // Otherwise the reply is ignored without any error call.
            if (response != null && response.getValue() != null && getView() != null) {
                getView().renderNoKpi(response.getValue());
            }
        }
    }


    public interface KpiNoKpiView extends KpiView<KpiNoKpiPresenter, KpiBean> {

        void renderNoKpi(KpiBean mCateSaleExistRankBean);

        @Override
        void renderKpiAdapter(KpiAdapterBean adapterBean);
    }
}
