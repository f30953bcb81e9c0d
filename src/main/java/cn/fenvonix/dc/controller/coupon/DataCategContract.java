/*
 * Declares a KPI presenter and view for DataCategRequest results. CategPresenter only passes its
 * index to KpiPresenter, and CategView re-declares renderKpiAdapter taking a KpiAdapterBean.
 */
package cn.fenvonix.dc.controller.coupon;

import cn.fenvonix.dc.bean.data.DataCategBean;
import cn.fenvonix.dc.bean.kpi.adapter.KpiAdapterBean;
import cn.fenvonix.dc.controller.kpi.KpiBasePresenter;
import cn.fenvonix.dc.request.data.DataCategRequest;

public class DataCategContract implements KpiBasePresenter {


    public static class CategPresenter extends KpiPresenter<DataCategBean, DataCategRequest, CategView> {

        public CategPresenter(int index) {
            super(index);
        }

    }

    public interface CategView extends KpiView<CategPresenter, DataCategBean> {
        @Override
        void renderKpiAdapter(KpiAdapterBean kpiAdapterBean);
    }

}
