/*
 * Delivers the outcome of a ShoppeReportListRequest to a ShoppeReportView. The presenter passes
 * the ShoppeReportListBean entity to success and the exception message to error. Both calls are
 * skipped when getView() returns null, and the view's empty method is never invoked from here.
 */
package cn.fenvonix.dc.controller.shoppe;

import cn.fenvonix.core.http.HttpResponse;
import cn.fenvonix.dc.bean.shoppe.ShoppeReportListBean;
import cn.fenvonix.dc.controller.base.PresenterContract2;
import cn.fenvonix.dc.request.shoppe.ShoppeReportListRequest;

public class ShoppeReportController implements PresenterContract2 {

    public static class ShoppeReportPresenter extends Presenter<ShoppeReportListBean, ShoppeReportListRequest, ShoppeReportView> {

        @Override
        public void onSuccess(ShoppeReportListRequest request, HttpResponse<ShoppeReportListBean> response) {
            if (getView() != null) {
                getView().success(this, response.getEntity());
            }
        }

        @Override
        public void onError(ShoppeReportListRequest request, Exception e) {
            if (getView() != null) {
                // getMessage() returns null for an exception created without a message, so error
                // may be handed null.
                getView().error(this, e.getMessage());
            }
        }
    }

    public interface ShoppeReportView extends BaseView {

        void success(ShoppeReportPresenter presenter, ShoppeReportListBean data);

        void empty(ShoppeReportPresenter presenter, String msg);

        void error(ShoppeReportPresenter presenter, String msg);

    }
}
