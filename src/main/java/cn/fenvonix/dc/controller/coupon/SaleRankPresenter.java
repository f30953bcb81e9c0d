/*
 * RankFetcher binds the PresenterContract2 presenter to sale-rank data and forwards each outcome
 * to a RankView: the response entity on success, the exception message on error. Both paths do
 * nothing while no view is attached.
 */
package cn.fenvonix.dc.controller.coupon;

import cn.fenvonix.core.http.HttpResponse;
import cn.fenvonix.dc.bean.data.DataSaleRankBean;
import cn.fenvonix.dc.controller.base.PresenterContract2;
import cn.fenvonix.dc.request.data.SaleRankRequest;

public class SaleRankPresenter implements PresenterContract2 {
    public static class RankFetcher extends Presenter<DataSaleRankBean, SaleRankRequest, RankView> {

        @Override
        public void onSuccess(SaleRankRequest request, HttpResponse<DataSaleRankBean> response) {
            if (getView() != null) {
                // The entity is passed on unchecked, so the view may receive null.
                getView().success(this, response.getEntity());
            }
        }

        @Override
        public void onError(SaleRankRequest request, Exception e) {
            if (getView() != null) {
                // getMessage can be null for exceptions built without a message, so the view must
                // accept a null string.
                getView().error(this, e.getMessage());
            }
        }

    }

    public interface RankView extends BaseView {

        void success(RankFetcher presenter, DataSaleRankBean dataPromotionBean);

        void error(RankFetcher presenter, String message);

        void empty(RankFetcher presenter, String message);
    }
}
