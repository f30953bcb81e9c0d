/*
 * Carries an order-detail request's outcome to the detail screen. InvoiceDetailTask receives the
 * callbacks for an InvoiceOrderDetailRequest and hands the view either the parsed
 * InvoiceOrderDetaileBean or the exception message, each time with itself as the first argument.
 */
package cn.fenvonix.dc.controller.invoice;

import cn.fenvonix.core.http.HttpResponse;
import cn.fenvonix.dc.bean.invoice.InvoiceOrderDetaileBean;
import cn.fenvonix.dc.controller.base.PresenterContract2;
import cn.fenvonix.dc.request.g.InvoiceOrderDetailRequest;

/**
 * 订单的详情
 */

public class InvoiceDetailContract implements PresenterContract2 {

    public static class InvoiceDetailTask extends PresenterContract2.Presenter<InvoiceOrderDetaileBean, InvoiceOrderDetailRequest, InvoiceDetailView> {

        @Override
        public void onError(InvoiceOrderDetailRequest model, Exception e) {
            if (getView() != null) {
                getView().error(this, e.getMessage());
            }
        }

        @Override
        public void onSuccess(InvoiceOrderDetailRequest model, HttpResponse<InvoiceOrderDetaileBean> response) {
            // Skipped when no view is attached, so the entity from the response is discarded
            // rather than delivered later.
            if (getView() != null) {
                getView().success(this, response.getEntity());
            }
        }
    }

    public interface InvoiceDetailView extends PresenterContract2.BaseView {
        void success(InvoiceDetailTask task, InvoiceOrderDetaileBean date);

        void empty(InvoiceDetailTask task, String msg);

        void error(InvoiceDetailTask task, String msg);
    }

}
