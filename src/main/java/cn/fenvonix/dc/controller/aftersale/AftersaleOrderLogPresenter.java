/*
 * Hands an after-sale order log result to AftersaleOrderLogCallback. AftersaleOrderLogLoader binds
 * PresenterContract2.Presenter to the log bean, log request and callback. On failure it sends the
 * exception message to error, and on success it sends the response entity to success, naming
 * itself as the source each time. Each handler can be replaced at run time by a Robust patch
 * registered on the static changeQuickRedirect field.
 */
package cn.fenvonix.dc.controller.aftersale;

import cn.fenvonix.core.http.HttpResponse;
import cn.fenvonix.dc.bean.aftersale.AftersaleOrderLogBean;
import cn.fenvonix.dc.controller.base.PresenterContract2;
import cn.fenvonix.dc.request.aftersale.AftersaleOrderLogRequest;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class AftersaleOrderLogPresenter implements PresenterContract2{
    public AftersaleOrderLogPresenter() {}

    public interface AftersaleOrderLogCallback extends BaseView {
        void success(AftersaleOrderLogLoader pullLoader, AftersaleOrderLogBean result);

        void error(AftersaleOrderLogLoader pullLoader, String err);

        void empty(AftersaleOrderLogLoader pullLoader, String err);
    }

    public static class AftersaleOrderLogLoader extends PresenterContract2.Presenter<AftersaleOrderLogBean, AftersaleOrderLogRequest, AftersaleOrderLogCallback> {
        /**
         * Patch entry shared by both handlers of this loader class; while it is unset, the
         * handlers run as written.
         */
        public static ChangeQuickRedirect changeQuickRedirect;

        public AftersaleOrderLogLoader() {}

        public void onError(AftersaleOrderLogRequest request, Exception e) {
            // A handled patch result ends the method before any view is touched.
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{request, e}, this, changeQuickRedirect, false, 945, new Class[]{AftersaleOrderLogRequest.class, Exception.class}, Void.TYPE);
            if (proxyResult.isSupported) {
                return;
            }

            // No view means no report. e is dereferenced here, so it must be non-null.
            if (this.getView() != null) {
                this.getView().error(this, e.getMessage());
            }

        }

        public void onSuccess(AftersaleOrderLogRequest request, HttpResponse<AftersaleOrderLogBean> response) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{request, response}, this, changeQuickRedirect, false, 946, new Class[]{AftersaleOrderLogRequest.class, HttpResponse.class}, Void.TYPE);
            if (proxyResult.isSupported) {
                return;
            }

            // The local holds the view checked just above; the entity is passed on without
            // validation.
            if (this.getView() != null) {
                AftersaleOrderLogCallback baseOrderCallbackG = this.getView();
                baseOrderCallbackG.success(this, response.getEntity());
            }

        }
    }
}
