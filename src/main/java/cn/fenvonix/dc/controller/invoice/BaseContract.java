/*
 * Bridges an invoice-status modification request to a screen: the task receives the result of an
 * InvoiceModifyRequest and forwards it to its BaseView, passing itself so the view can tell which
 * task answered.
 */
package cn.fenvonix.dc.controller.invoice;

import cn.fenvonix.core.http.HttpResponse;
import cn.fenvonix.dc.bean.base.BaseBean;
import cn.fenvonix.dc.controller.base.PresenterContract2;
import cn.fenvonix.dc.request.g.InvoiceModifyRequest;

/**
 * 修改发票状态
 */

public class BaseContract implements PresenterContract2 {

    public static class BaseTask extends PresenterContract2.Presenter<BaseBean, InvoiceModifyRequest, BaseView> {

        @Override
        public void onError(InvoiceModifyRequest model, Exception e) {
            // The view can be gone by the time the callback arrives; in that case the exception
            // message is dropped.
            if (getView() != null) {
                getView().error(this, e.getMessage());
            }
        }

        @Override
        public void onSuccess(InvoiceModifyRequest model, HttpResponse<BaseBean> response) {
            if (getView() != null) {
                getView().success(this, response.getEntity());
            }
        }
    }

    public interface BaseView extends PresenterContract2.BaseView {
        void success(BaseTask task, BaseBean date);

        void empty(BaseTask task, String msg);

        void error(BaseTask task, String msg);
    }

}
