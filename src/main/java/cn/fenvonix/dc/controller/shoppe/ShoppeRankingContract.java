/*
 * Hands a shop ranking request's outcome to its view: the response entity goes to success without
 * any code check, and an exception's message goes to error.
 */
package cn.fenvonix.dc.controller.shoppe;

import cn.fenvonix.core.http.HttpResponse;
import cn.fenvonix.dc.bean.shoppe.ShoppeRankingBean;
import cn.fenvonix.dc.controller.base.PresenterContract2;
import cn.fenvonix.dc.request.shoppe.ShoppeRankingRequest;

public class ShoppeRankingContract implements PresenterContract2 {
    public static class ShoppeRankingPresenter extends Presenter<ShoppeRankingBean, ShoppeRankingRequest, ShoppeRankingView> {
        @Override
        public void onSuccess(ShoppeRankingRequest request, HttpResponse<ShoppeRankingBean> response) {
            // Both callbacks check for an attached view first, so results arriving without one are
            // discarded.
            if (getView() != null) {
                getView().success(this, response.getEntity());
            }
        }

        @Override
        public void onError(ShoppeRankingRequest request, Exception error) {
            if (getView() != null) {
                getView().error(this, error.getMessage());
            }
        }
    }

    public interface ShoppeRankingView extends BaseView {
        void success(ShoppeRankingPresenter presenter, ShoppeRankingBean shoppeRankingBean);

        void error(ShoppeRankingPresenter presenter, String message);

        void empty(ShoppeRankingPresenter presenter, String message);
    }
}
