/*
 * Reports the result of a CloseAsOrderRequest to a BaseOrderCallbackA. BaseOrderLoaderA is a
 * PresenterContract2.Presenter whose result type is the generic BaseBean, so success gets the
 * response entity with no narrower type. Its overridden onError and onSuccess each give a Robust
 * patch the first chance to run. Then, when a view is attached, they call error with the exception
 * message or success with the entity.
 */
package cn.fenvonix.dc.controller.aftersale;

import cn.fenvonix.core.http.HttpResponse;
import cn.fenvonix.dc.bean.base.BaseBean;
import cn.fenvonix.dc.controller.base.PresenterContract2;
import cn.fenvonix.dc.request.aftersale.CloseAsOrderRequest;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class BaseOrderPresenterA implements PresenterContract2 {
    public interface BaseOrderCallbackA extends PresenterContract2.BaseView {
        void success(BaseOrderLoaderA pullLoader, BaseBean result);

        void error(BaseOrderLoaderA pullLoader, String err);

        void empty(BaseOrderLoaderA pullLoader, String err);
    }

    /**
     * Type arguments in order are result bean, request and view, which is why getView returns
     * BaseOrderCallbackA.
     */
    public static class BaseOrderLoaderA extends PresenterContract2.Presenter<BaseBean, CloseAsOrderRequest, BaseOrderPresenterA.BaseOrderCallbackA> {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void onError(CloseAsOrderRequest request, Exception e) {
            // If a patch registered on changeQuickRedirect handles this call, the method returns
            // without touching the view.
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{request, e}, this, changeQuickRedirect, false, 933, new Class[]{CloseAsOrderRequest.class, Exception.class}, Void.TYPE);
            if (proxyResult.isSupported) {
                return;
            }

            // The error is delivered only to an attached view; e must not be null.
            if (this.getView() != null) {
                this.getView().error(this, e.getMessage());
            }

        }

        @Override
        public void onSuccess(CloseAsOrderRequest request, HttpResponse<BaseBean> response) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{request, response}, this, changeQuickRedirect, false, 934, new Class[]{CloseAsOrderRequest.class, HttpResponse.class}, Void.TYPE);
            if (proxyResult.isSupported) {
                return;
            }

            // The entity is passed through unchecked, so a null value reaches the view as is.
            if (this.getView() != null) {
                BaseOrderPresenterA.BaseOrderCallbackA baseOrderCallbackA = this.getView();
                baseOrderCallbackA.success(this, response.getEntity());
            }

        }
    }
}
