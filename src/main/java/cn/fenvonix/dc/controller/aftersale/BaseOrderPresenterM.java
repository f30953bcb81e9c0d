/*
 * Reports the result of a RefundFeesRequest to a BaseOrderCallbackM. BaseOrderLoaderM is a
 * PresenterContract2.Presenter over BaseBean, the refund request and the callback. Its overridden
 * onError forwards the exception message to error, and onSuccess forwards the response entity to
 * success, each only when a view is attached. A Robust patch registered on changeQuickRedirect can
 * take over either hook before its body runs.
 */
package cn.fenvonix.dc.controller.aftersale;

import cn.fenvonix.core.http.HttpResponse;
import cn.fenvonix.dc.bean.base.BaseBean;
import cn.fenvonix.dc.controller.base.PresenterContract2;
import cn.fenvonix.dc.request.aftersale.RefundFeesRequest;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class BaseOrderPresenterM implements PresenterContract2 {

    public interface BaseOrderCallbackM extends PresenterContract2.BaseView {
        void success(BaseOrderLoaderM pullLoader, BaseBean result);

        void error(BaseOrderLoaderM pullLoader, String err);

        void empty(BaseOrderLoaderM pullLoader, String err);
    }

    /**
     * The result is the generic BaseBean; getView returns BaseOrderCallbackM, the third type
     * argument.
     */
    public static class BaseOrderLoaderM extends PresenterContract2.Presenter<BaseBean, RefundFeesRequest, BaseOrderCallbackM> {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void onError(RefundFeesRequest request, Exception e) {
            // A handled patch result returns immediately, so the view is not called.
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{request, e}, this, changeQuickRedirect, false, 957, new Class[]{RefundFeesRequest.class, Exception.class}, Void.TYPE);
            if (proxyResult.isSupported) {
                return;
            }

            // No view means the error is dropped; a null e would throw here.
            if (this.getView() != null) {
                this.getView().error(this, e.getMessage());
            }

        }

        @Override
        public void onSuccess(RefundFeesRequest request, HttpResponse<BaseBean> response) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{request, response}, this, changeQuickRedirect, false, 958, new Class[]{RefundFeesRequest.class, HttpResponse.class}, Void.TYPE);
            if (proxyResult.isSupported) {
                return;
            }

            // success receives this loader and the entity as returned, with nothing checked.
            if (this.getView() != null) {
                BaseOrderPresenterM.BaseOrderCallbackM baseOrderCallbackM = this.getView();
                baseOrderCallbackM.success(this, response.getEntity());
            }

        }
    }
}
