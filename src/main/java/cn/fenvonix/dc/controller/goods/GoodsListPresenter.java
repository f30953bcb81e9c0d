/*
 * GoodsListFetcher forwards a goods-list response entity, or a request exception's message, to an
 * attached GoodsListView and does nothing when no view is attached.
 */
package cn.fenvonix.dc.controller.goods;

import cn.fenvonix.core.http.HttpResponse;
import cn.fenvonix.dc.bean.goods.GoodsListBean;
import cn.fenvonix.dc.controller.base.PresenterContract2;
import cn.fenvonix.dc.request.goods.GoodsListRequest;

public class GoodsListPresenter implements PresenterContract2 {
    public static class GoodsListFetcher extends Presenter<GoodsListBean, GoodsListRequest, GoodsListView> {

        @Override
        public void onSuccess(GoodsListRequest request, HttpResponse<GoodsListBean> response) {
            if (getView() != null) {
                // The entity is forwarded without a null check, so the view must handle a null
                // list bean.
                getView().success(this, response.getEntity());
            }
        }

        @Override
        public void onError(GoodsListRequest request, Exception e) {
            if (getView() != null) {
                // getMessage may be null, so the view's error handler must cope with a null
                // message.
                getView().error(this, e.getMessage());
            }
        }

    }

    public interface GoodsListView extends BaseView {

        void success(GoodsListFetcher presenter, GoodsListBean dataPromotionBean);

        void error(GoodsListFetcher presenter,String message);

        void empty(GoodsListFetcher presenter,String message);

    }
}
