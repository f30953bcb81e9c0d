/*
 * Feeds the outcome of an OrderStoreListRequest to a StoreListView. On success the view gets the
 * OrderStoreListBean entity, and on failure the exception message. Both paths are skipped when
 * getView() returns null, and only success and error are called here, never empty.
 */
package cn.fenvonix.dc.controller.order;

import cn.fenvonix.core.http.HttpResponse;
import cn.fenvonix.dc.bean.order.OrderStoreListBean;
import cn.fenvonix.dc.controller.base.PresenterContract2;
import cn.fenvonix.dc.request.order.OrderStoreListRequest;

public class StoreListController implements PresenterContract2 {

    public static class StoreListPresenter extends Presenter<OrderStoreListBean, OrderStoreListRequest, StoreListView> {

        @Override
        public void onSuccess(OrderStoreListRequest request, HttpResponse<OrderStoreListBean> response) {
            if (getView() != null) {
                getView().success(this, response.getEntity());
            }
        }

        @Override
        public void onError(OrderStoreListRequest request, Exception e) {
            if (getView() != null) {
                // This msg can be null if the exception was thrown without a message.
                getView().error(this, e.getMessage());
            }
        }
    }

    public interface StoreListView extends BaseView {

        void success(StoreListPresenter presenter, OrderStoreListBean data);

        void empty(StoreListPresenter presenter, String msg);

        void error(StoreListPresenter presenter, String msg);

    }

}
