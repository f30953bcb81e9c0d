/*
 * Forwards the result of an after-sale small ticket request to an
 * AftersaleOrderSmallTicketCallback. AftersaleOrderSmallTicketLoader is a
 * PresenterContract2.Presenter typed on the small ticket bean, request and callback. A failure
 * reaches the view's error as the exception message, and a response reaches success as its entity,
 * with the loader as first argument in both. Nothing is delivered while getView is null, and a
 * Robust patch on changeQuickRedirect can stand in for either handler.
 */
package cn.fenvonix.dc.controller.aftersale;

import cn.fenvonix.core.http.HttpResponse;
import cn.fenvonix.dc.bean.aftersale.AftersaleOrderSmallTicketBean;
import cn.fenvonix.dc.controller.base.PresenterContract2;
import cn.fenvonix.dc.request.aftersale.AftersaleOrderSmallTicketRequest;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class AftersaleOrderSmallTicketPresenter implements PresenterContract2 {
    /**
     * View contract for the small ticket loader; the loader argument identifies which request
     * produced the result.
     */
    public interface AftersaleOrderSmallTicketCallback extends BaseView {
        void success(AftersaleOrderSmallTicketLoader pullLoader, AftersaleOrderSmallTicketBean result);

        void error(AftersaleOrderSmallTicketLoader pullLoader, String err);

        void empty(AftersaleOrderSmallTicketLoader pullLoader, String err);
    }

    public static class AftersaleOrderSmallTicketLoader extends PresenterContract2.Presenter<AftersaleOrderSmallTicketBean, AftersaleOrderSmallTicketRequest, AftersaleOrderSmallTicketCallback> {
        public static ChangeQuickRedirect changeQuickRedirect;

        public AftersaleOrderSmallTicketLoader() {}

        public void onError(AftersaleOrderSmallTicketRequest request, Exception e) {
            // Patch check for id 949; a handled result returns at once and skips the view.
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{request, e}, this, changeQuickRedirect, false, 949, new Class[]{AftersaleOrderSmallTicketRequest.class, Exception.class}, Void.TYPE);
            if (proxyResult.isSupported) {
                return;
            }

            // The error is reported only to an attached view; e must be non-null because its
            // message is read.
            if (this.getView() != null) {
                this.getView().error(this, e.getMessage());
            }

        }

        public void onSuccess(AftersaleOrderSmallTicketRequest request, HttpResponse<AftersaleOrderSmallTicketBean> response) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{request, response}, this, changeQuickRedirect, false, 950, new Class[]{AftersaleOrderSmallTicketRequest.class, HttpResponse.class}, Void.TYPE);
            if (proxyResult.isSupported) {
                return;
            }

            // No check is made on the entity, so success may receive null if the response carries
            // none.
            if (this.getView() != null) {
                AftersaleOrderSmallTicketCallback baseOrderCallbackG = this.getView();
                baseOrderCallbackG.success(this, response.getEntity());
            }

        }
    }
}
