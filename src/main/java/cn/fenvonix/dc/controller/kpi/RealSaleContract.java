/*
 * Real-time sales KPI contract: RealSalePresenter is KpiPresenter fixed to RealSaleBean and
 * RealSaleRequest, adding only a constructor that passes the position through.
 */
package cn.fenvonix.dc.controller.kpi;

import cn.fenvonix.dc.bean.kpi.RealSaleBean;
import cn.fenvonix.dc.bean.kpi.adapter.KpiAdapterBean;
import cn.fenvonix.dc.request.h.RealSaleRequest;

public class RealSaleContract implements KpiBasePresenter {

    public static class RealSalePresenter extends KpiPresenter<RealSaleBean, RealSaleRequest, RealSaleView> {
        public RealSalePresenter(int position) {
            super(position);
        }
    }

    public interface RealSaleView extends KpiView<RealSalePresenter, RealSaleBean> {
        @Override
        void renderKpiAdapter(KpiAdapterBean adapterBean);
    }
}
