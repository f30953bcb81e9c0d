/*
 * A KPI task that is a RealSalePresenter built with a position, and a view with no members beyond
 * RealSaleView.
 */
package cn.fenvonix.dc.controller.kpi;

public class KpiContract implements KpiBasePresenter {

    public static class KpiTask extends RealSaleContract.RealSalePresenter {

        public KpiTask(int position) {
            super(position);
        }
    }

    public interface KpiBaseView extends RealSaleContract.RealSaleView {

    }
}
