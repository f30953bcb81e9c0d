/*
 * Passes the outcome of an after-sale description request to an AftersaleOrderShowDescCallback.
 * AftersaleOrderShowDescLoader extends PresenterContract2.Presenter with the show-desc bean,
 * request and callback as type arguments, so getView returns the callback with no cast. onError
 * forwards the exception message to error and onSuccess forwards the response entity to success.
 * Both act only while a view is attached, and both start with a PatchProxy check that lets a
 * Robust patch take over.
 */
package cn.fenvonix.dc.controller.aftersale;

import cn.fenvonix.core.http.HttpResponse;
import cn.fenvonix.dc.bean.aftersale.AftersaleOrderShowDescBean;
import cn.fenvonix.dc.controller.base.PresenterContract2;
import cn.fenvonix.dc.request.aftersale.AftersaleOrderShowDescRequest;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class AftersaleOrderShowDescPresenter implements PresenterContract2 {
    /**
     * BaseView is visible unqualified because the outer class implements PresenterContract2, which
     * declares it.
     */
    public interface AftersaleOrderShowDescCallback extends BaseView {
        void success(AftersaleOrderShowDescLoader pullLoader, AftersaleOrderShowDescBean result);

        void error(AftersaleOrderShowDescLoader pullLoader, String err);

        void empty(AftersaleOrderShowDescLoader pullLoader, String err);
    }

    public static class AftersaleOrderShowDescLoader extends PresenterContract2.Presenter<AftersaleOrderShowDescBean, AftersaleOrderShowDescRequest, AftersaleOrderShowDescCallback> {
        public static ChangeQuickRedirect changeQuickRedirect;

        public AftersaleOrderShowDescLoader() {}

        public void onError(AftersaleOrderShowDescRequest request, Exception e) {
            // The argument and type arrays describe this call to the patch lookup; when a patch
            // claims the call, its work replaces the body below.
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{request, e}, this, changeQuickRedirect, false, 947, new Class[]{AftersaleOrderShowDescRequest.class, Exception.class}, Void.TYPE);
            if (proxyResult.isSupported) {
                return;
            }

            // A detached view means the error is not shown anywhere; the message passed may be
            // null.
            if (this.getView() != null) {
                this.getView().error(this, e.getMessage());
            }

        }

        public void onSuccess(AftersaleOrderShowDescRequest request, HttpResponse<AftersaleOrderShowDescBean> response) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{request, response}, this, changeQuickRedirect, false, 948, new Class[]{AftersaleOrderShowDescRequest.class, HttpResponse.class}, Void.TYPE);
            if (proxyResult.isSupported) {
                return;
            }

            // success gets this loader and the entity exactly as the response holds it.
            if (this.getView() != null) {
                AftersaleOrderShowDescCallback baseOrderCallbackG = this.getView();
                baseOrderCallbackG.success(this, response.getEntity());
            }

        }
    }
}
