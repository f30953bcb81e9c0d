/*
 * GoodsMergeFetcher is built on PresenterContract3, whose success callback delivers a Response
 * rather than an HttpResponse, so the bean is read with getValue. A null value is turned into the
 * localized server-error text, so the view sees either a bean or a message. Both callbacks are
 * skipped while no view is attached.
 */
package cn.fenvonix.dc.controller.goods;

import cn.fenvonix.dc.DCApplication;
import cn.fenvonix.dc.R;
import cn.fenvonix.dc.bean.goods.GoodsMergeBean;
import cn.fenvonix.dc.controller.base.PresenterContract3;
import cn.fenvonix.dc.request.goods.GoodsMergeRequest;
import cn.fenvonix.core.request.Response;

public class GoodsMergePresenter implements PresenterContract3 {
    public static class GoodsMergeFetcher extends Presenter<GoodsMergeBean, GoodsMergeRequest, GoodsMergeView> {

        @Override
        public void onSuccess(GoodsMergeRequest request, Response<GoodsMergeBean> response) {
            if (getView() != null) {
                // The only check is on the value; the response itself is assumed non-null here.
                if (response.getValue() != null) {
                    getView().success(this, response.getValue());
                } else {
                    getView().error(this, DCApplication.getInstance().getString(R.string.dc_server_error));
                }
            }
        }

        @Override
        public void onError(GoodsMergeRequest request, Exception e) {
            if (getView() != null) {
                // The raw exception message is passed through and may be null.
                getView().error(this, e.getMessage());
            }
        }
    }

    public interface GoodsMergeView extends PresenterView {

        void success(GoodsMergeFetcher presenter, GoodsMergeBean dataPromotionBean);

        void error(GoodsMergeFetcher presenter, String message);

    }
}
