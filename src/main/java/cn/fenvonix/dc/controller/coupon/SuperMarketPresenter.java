/*
 * SuperMarketFetcher and SuperMarketView bind the KPI presenter and view types to supermarket data
 * loaded through a KpiRequest; the fetcher adds no behaviour beyond its constructor.
 */
package cn.fenvonix.dc.controller.coupon;

import cn.fenvonix.dc.bean.data.DataSuperMarketBean;
import cn.fenvonix.dc.bean.kpi.adapter.KpiAdapterBean;
import cn.fenvonix.dc.controller.kpi.KpiBasePresenter;
import cn.fenvonix.dc.request.data.KpiRequest;

public class SuperMarketPresenter implements KpiBasePresenter {
    public static class SuperMarketFetcher extends KpiPresenter<DataSuperMarketBean, KpiRequest, SuperMarketView> {

        public SuperMarketFetcher(int moduleID) {
            // The module ID goes straight to the KpiPresenter constructor and is not kept here.
            super(moduleID);
        }
    }


    public interface SuperMarketView extends KpiView<SuperMarketFetcher, DataSuperMarketBean> {
        /**
         * 超市模块对应的适配bean对象
         */
        @Override
        void renderKpiAdapter(KpiAdapterBean kpiAdapterBean);
    }
}
