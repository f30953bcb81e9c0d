/*
 * Delivers the invoice order list to its screen: InvoiceListTask takes the callbacks for an
 * InvoiceOrderListRequest and forwards the InvoiceOrderListBean on success or only the exception's
 * message on error.
 */
package cn.fenvonix.dc.controller.invoice;

import cn.fenvonix.core.http.HttpResponse;
import cn.fenvonix.dc.bean.invoice.InvoiceOrderListBean;
import cn.fenvonix.dc.controller.base.PresenterContract2;
import cn.fenvonix.dc.request.g.InvoiceOrderListRequest;

/**
 * 订单的列表
 */

public class InvoiceListContract implements PresenterContract2 {

    public static class InvoiceListTask extends PresenterContract2.Presenter<InvoiceOrderListBean, InvoiceOrderListRequest, InvoiceListView> {

        @Override
        public void onError(InvoiceOrderListRequest model, Exception e) {
            if (getView() != null) {
                getView().error(this, e.getMessage());
            }
        }

        @Override
        public void onSuccess(InvoiceOrderListRequest model, HttpResponse<InvoiceOrderListBean> response) {
            if (getView() != null) {
                getView().success(this, response.getEntity());
            }
        }
    }

    /**
     * Each callback receives the task that produced it, so one view can tell apart several tasks
     * it may hold.
     */
    public interface InvoiceListView extends PresenterContract2.BaseView {
        void success(InvoiceListTask task, InvoiceOrderListBean date);

        void empty(InvoiceListTask task, String msg);

        void error(InvoiceListTask task, String msg);
    }

}
