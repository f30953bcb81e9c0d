/*
 * Shows index data for a KPI slot. IndexPresenter is built with an index that it passes to
 * KpiPresenter, and it overrides onSuccess. There a non-null payload is logged and handed to
 * IndexView.renderNoKpi, while a null response or payload is ignored.
 */
package cn.fenvonix.dc.controller.coupon;

import cn.fenvonix.common.log.Logger;
import cn.fenvonix.core.http.HttpResponse;
import cn.fenvonix.dc.bean.data.DataIndexBean;
import cn.fenvonix.dc.bean.kpi.adapter.KpiAdapterBean;
import cn.fenvonix.dc.controller.kpi.KpiBasePresenter;
import cn.fenvonix.dc.request.data.DataIndexRequest;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class IndexContract implements KpiBasePresenter {

    public static class IndexPresenter extends KpiPresenter<DataIndexBean, DataIndexRequest, IndexView> {
        
        public static ChangeQuickRedirect changeQuickRedirect;

        public IndexPresenter(int index) {
            super(index);
        }

        @Override
        public void onSuccess(DataIndexRequest request, HttpResponse<DataIndexBean> response) {
            if (PatchProxy.proxy(new Object[]{request, response}, this, changeQuickRedirect, false, 988, new Class[]{DataIndexRequest.class, HttpResponse.class}, Void.TYPE).isSupported) {
                return;
            }
            // No view method is called when the response or its value is null.
            if (response != null && response.getValue() != null) {
                // Both debug lines record the request's cancel flag; the first one logs even when
                // no view is attached.
                Logger.debug("DataIndexContract", "cancel:" + request.isCancel());
                if (getView() != null) {
                    Logger.debug("DataIndexContract", "renderNoKpi:" + request.isCancel());
                    getView().renderNoKpi(response.getValue());
                }
            }
        }

    }

    public interface IndexView extends KpiView<IndexPresenter, DataIndexBean> {
        @Override
        void renderKpiAdapter(KpiAdapterBean kpiAdapterBean);

        /**
         * The only view method this presenter's onSuccess calls, receiving the index bean from the
         * response value.
         */
        void renderNoKpi(DataIndexBean indexBean);
    }

}
