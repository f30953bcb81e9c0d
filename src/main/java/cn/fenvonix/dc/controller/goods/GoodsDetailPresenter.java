/*
 * GoodsDetailFetcher forwards a goods base-info response to a GoodsDetailView, turning a missing
 * entity into the application's localized server-error text. As a result, the view gets either a
 * non-null bean or a message, and nothing at all while no view is attached.
 */
package cn.fenvonix.dc.controller.goods;

import cn.fenvonix.core.http.HttpResponse;
import cn.fenvonix.dc.DCApplication;
import cn.fenvonix.dc.R;
import cn.fenvonix.dc.bean.goods.GoodsDetailBean;
import cn.fenvonix.dc.controller.base.PresenterContract2;
import cn.fenvonix.dc.request.goods.GoodsBaseInfoRequest;

public class GoodsDetailPresenter implements PresenterContract2 {
    public static class GoodsDetailFetcher extends Presenter<GoodsDetailBean, GoodsBaseInfoRequest, GoodsDetailView> {

        @Override
        public void onSuccess(GoodsBaseInfoRequest request, HttpResponse<GoodsDetailBean> response) {
            if (getView() != null) {
                if (response.getEntity() != null) {
                    getView().success(this, response.getEntity());
                } else {
                    // The message is read from application resources through the DCApplication
                    // singleton, so no view context is needed.
                    getView().error(this, DCApplication.getInstance().getString(R.string.dc_server_error));
                }
            }
        }

        @Override
        public void onError(GoodsBaseInfoRequest request, Exception e) {
            if (getView() != null) {
                // Unlike the missing-entity case, this passes the raw exception message, which may
                // be null.
                getView().error(this, e.getMessage());
            }
        }

    }

    public interface GoodsDetailView extends BaseView {

        void success(GoodsDetailFetcher presenter, GoodsDetailBean dataPromotionBean);

        void error(GoodsDetailFetcher presenter, String message);
    }
}
