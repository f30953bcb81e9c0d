/*
 * GoodsClassifyFetcher turns a goods-classification response into one of three view calls: success
 * when the entity's code equals REQ_SUCCESS, error with the entity's message for any other code,
 * and empty when there is no entity. Request errors reach the view as an error with an empty
 * string, and every path is skipped while no view is attached.
 */
package cn.fenvonix.dc.controller.goods;

import cn.fenvonix.core.http.HttpResponse;
import cn.fenvonix.dc.bean.base.BaseBean;
import cn.fenvonix.dc.bean.goods.GoodsClassifyBean;
import cn.fenvonix.dc.controller.base.PresenterContract2;
import cn.fenvonix.dc.request.goods.GoodsClassifyRequest;

public class GoodsClassify {
    public static class GoodsClassifyFetcher extends PresenterContract2.Presenter<GoodsClassifyBean, GoodsClassifyRequest, GoodsClassifyView> {

        @Override
        public void onSuccess(GoodsClassifyRequest request, HttpResponse<GoodsClassifyBean> response) {
            // The entity is checked here, before the view, so a null body is reported as empty
            // instead of reaching the code check.
            GoodsClassifyBean goodsClassifyBean = response.getEntity();
            if (goodsClassifyBean != null) {
                // For example, a non-null entity whose code differs from REQ_SUCCESS goes to error
                // carrying that entity's own message.
                if (goodsClassifyBean.getCode() == BaseBean.REQ_SUCCESS) {
                    if (getView() != null) {
                        getView().success(goodsClassifyBean);
                    }
                } else {
                    if (getView() != null) {
                        getView().error(goodsClassifyBean.getMessage());
                    }
                }
            } else {
                if (getView() != null) {
                    getView().empty();
                }
            }
        }

        public void handleData(GoodsClassifyBean bean) {

        }

        @Override
        public void onError(GoodsClassifyRequest request, Exception e) {
            if (getView() != null) {
                // The exception's message is discarded; the view always receives an empty string
                // on this path.
                getView().error("");
            }
        }
    }

    public interface GoodsClassifyView extends PresenterContract2.BaseView {

        void success(GoodsClassifyBean goodsClassification);

        void error(String message);

        void empty();
    }
}
