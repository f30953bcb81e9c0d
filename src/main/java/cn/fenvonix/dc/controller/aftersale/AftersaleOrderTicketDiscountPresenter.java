/*
 * Sends the outcome of an after-sale ticket discount request to an
 * AftersaleOrderTicketDiscountCallback. The outer presenter declares an empty constructor and the
 * two nested types. AftersaleOrderTicketDiscountLoader extends PresenterContract2.Presenter with
 * the discount bean, request and callback as type arguments, so getView returns the callback
 * directly. Its onError hands the exception message to error, and onSuccess hands the response
 * entity to success. Each happens only while a view is attached and only after PatchProxy reports
 * that no Robust patch handled the call.
 */
package cn.fenvonix.dc.controller.aftersale;

import cn.fenvonix.core.http.HttpResponse;
import cn.fenvonix.dc.bean.aftersale.AftersaleOrderTicketDiscountBean;
import cn.fenvonix.dc.controller.base.PresenterContract2;
import cn.fenvonix.dc.request.aftersale.AftersaleOrderTicketDiscountRequest;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class AftersaleOrderTicketDiscountPresenter implements PresenterContract2 {
    public AftersaleOrderTicketDiscountPresenter() {}

    /**
     * Inherits BaseView through PresenterContract2; success carries the discount bean, while error
     * and empty carry a message string.
     */
    public interface AftersaleOrderTicketDiscountCallback extends BaseView {
        void success(AftersaleOrderTicketDiscountLoader pullLoader, AftersaleOrderTicketDiscountBean result);

        void error(AftersaleOrderTicketDiscountLoader pullLoader, String err);

        void empty(AftersaleOrderTicketDiscountLoader pullLoader, String err);
    }

    public static class AftersaleOrderTicketDiscountLoader extends PresenterContract2.Presenter<AftersaleOrderTicketDiscountBean, AftersaleOrderTicketDiscountRequest, AftersaleOrderTicketDiscountCallback> {
        public static ChangeQuickRedirect changeQuickRedirect;

        public AftersaleOrderTicketDiscountLoader() {}

        public void onError(AftersaleOrderTicketDiscountRequest request, Exception e) {
            // A patch registered on changeQuickRedirect that handles this call replaces the whole
            // body, including the view notification.
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{request, e}, this, changeQuickRedirect, false, 951, new Class[]{AftersaleOrderTicketDiscountRequest.class, Exception.class}, Void.TYPE);
            if (proxyResult.isSupported) {
                return;
            }

            // A missing view silently discards the failure; the message passed comes from e and
            // can be null.
            if (this.getView() != null) {
                this.getView().error(this, e.getMessage());
            }

        }

        public void onSuccess(AftersaleOrderTicketDiscountRequest request, HttpResponse<AftersaleOrderTicketDiscountBean> response) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{request, response}, this, changeQuickRedirect, false, 952, new Class[]{AftersaleOrderTicketDiscountRequest.class, HttpResponse.class}, Void.TYPE);
            if (proxyResult.isSupported) {
                return;
            }

            // The view is kept in a local and given the entity unchecked; a null response would
            // throw on getEntity.
            if (this.getView() != null) {
                AftersaleOrderTicketDiscountCallback baseOrderCallbackG = this.getView();
                baseOrderCallbackG.success(this, response.getEntity());
            }

        }
    }
}
