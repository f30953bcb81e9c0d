/*
 * Routes the outcome of an after-sale express request to an AftersaleOrderExpressCallback. The
 * static loader, a PresenterContract2.Presenter over the express bean and request, turns an
 * exception into error with its message and a response into success with its entity. It always
 * hands itself as the first argument. The outer presenter only declares these types and an empty
 * constructor. A Robust patch registered on changeQuickRedirect can replace either handler.
 */
package cn.fenvonix.dc.controller.aftersale;

import cn.fenvonix.core.http.HttpResponse;
import cn.fenvonix.dc.bean.aftersale.AftersaleOrderExpressBean;
import cn.fenvonix.dc.controller.base.PresenterContract2;
import cn.fenvonix.dc.request.aftersale.AftersaleOrderExpressRequest;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class AftersaleOrderExpressPresenter implements PresenterContract2 {
    public AftersaleOrderExpressPresenter() {}

    /**
     * Extends the BaseView inherited from PresenterContract2; a view implements all three methods,
     * each told which loader called it.
     */
    public interface AftersaleOrderExpressCallback extends BaseView {
        void success(AftersaleOrderExpressLoader pullLoader, AftersaleOrderExpressBean result);

        void error(AftersaleOrderExpressLoader pullLoader, String err);

        void empty(AftersaleOrderExpressLoader pullLoader, String err);
    }

    public static class AftersaleOrderExpressLoader extends PresenterContract2.Presenter<AftersaleOrderExpressBean, AftersaleOrderExpressRequest, AftersaleOrderExpressCallback> {
        public static ChangeQuickRedirect changeQuickRedirect;

        public AftersaleOrderExpressLoader() {}

        public void onError(AftersaleOrderExpressRequest request, Exception e) {
            // The patch check comes first, so a registered patch replaces the whole handler,
            // including the view call.
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{request, e}, this, changeQuickRedirect, false, 941, new Class[]{AftersaleOrderExpressRequest.class, Exception.class}, Void.TYPE);
            if (proxyResult.isSupported) {
                return;
            }

            // When no view is attached, nothing is reported. The message passed is e.getMessage(),
            // so e must not be null.
            if (this.getView() != null) {
                this.getView().error(this, e.getMessage());
            }

        }

        public void onSuccess(AftersaleOrderExpressRequest request, HttpResponse<AftersaleOrderExpressBean> response) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{request, response}, this, changeQuickRedirect, false, 942, new Class[]{AftersaleOrderExpressRequest.class, HttpResponse.class}, Void.TYPE);
            if (proxyResult.isSupported) {
                return;
            }

            // The view is read into a local after the null check, then given the response entity
            // without validation.
            if (this.getView() != null) {
                AftersaleOrderExpressCallback baseOrderCallbackG = this.getView();
                baseOrderCallbackG.success(this, response.getEntity());
            }

        }
    }
}
