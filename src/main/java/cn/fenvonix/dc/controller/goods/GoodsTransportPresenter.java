/*
 * GoodsTransportFetcher sends a GoodsPromotionRequest and forwards the resulting transport-data
 * entity, or the exception message on error, to an attached GoodsTransportView.
 */
package cn.fenvonix.dc.controller.goods;

import cn.fenvonix.core.http.HttpResponse;
import cn.fenvonix.dc.bean.goods.GoodsTransportBean;
import cn.fenvonix.dc.controller.base.PresenterContract2;
import cn.fenvonix.dc.request.goods.GoodsPromotionRequest;

public class GoodsTransportPresenter implements PresenterContract2 {
    public static class GoodsTransportFetcher extends Presenter<GoodsTransportBean, GoodsPromotionRequest, GoodsTransportView> {


        @Override
        public void onSuccess(GoodsPromotionRequest request, HttpResponse<GoodsTransportBean> response) {
            if (getView() != null) {
                // The entity goes to the view unchecked and may be null.
                getView().success(this, response.getEntity());
            }
        }

        @Override
        public void onError(GoodsPromotionRequest request, Exception e) {
            if (getView() != null) {
                // getMessage may be null for exceptions created without a message.
                getView().error(this, e.getMessage());
            }
        }

    }

    public interface GoodsTransportView extends BaseView {

        void success(GoodsTransportFetcher presenter, GoodsTransportBean dataPromotionBean);

        void error(GoodsTransportFetcher presenter, String message);
    }
}
