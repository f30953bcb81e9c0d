/*
 * Forwards the sales ranking to its view: SaleRankPresenter hands over the SaleRankBean from the
 * response on success and the exception message on error, each guarded by a check that a view is
 * still attached.
 */
package cn.fenvonix.dc.controller.kpi;

import cn.fenvonix.core.http.HttpResponse;
import cn.fenvonix.dc.bean.kpi.SaleRankBean;
import cn.fenvonix.dc.controller.base.PresenterContract2;
import cn.fenvonix.dc.request.h.SaleRankRequest;

/**
 * 实时销量排行
 */
public class SaleRankContract implements PresenterContract2 {

    public static class SaleRankPresenter extends Presenter<SaleRankBean, SaleRankRequest, SaleRankView> {

        @Override
        public void onError(SaleRankRequest model, Exception e) {
            if (getView() != null) {
                getView().error(this, e.getMessage());
            }
        }

        @Override
        public void onSuccess(SaleRankRequest model, HttpResponse<SaleRankBean> response) {
            if (getView() != null) {
                getView().success(this, response.getEntity());
            }
        }
    }

    /**
     * Each method gets the presenter that produced the result as its first argument.
     */
    public interface SaleRankView extends BaseView {
        void success(SaleRankPresenter presenter, SaleRankBean date);

        void empty(SaleRankPresenter presenter, String msg);

        void error(SaleRankPresenter presenter, String msg);
    }

}
