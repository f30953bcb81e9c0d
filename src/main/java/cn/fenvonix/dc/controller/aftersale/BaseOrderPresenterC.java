/*
 * Reports the result of a ModifySGoodsRequest to a BaseOrderCallbackC. BaseOrderLoaderC is a
 * PresenterContract2.Presenter typed on BaseBean, the request and the callback. Its overridden
 * onError sends the exception message to error, and onSuccess sends the response entity to
 * success, each only while a view is attached. Before either body runs, PatchProxy lets a
 * registered Robust patch take the call instead.
 */
package cn.fenvonix.dc.controller.aftersale;

import cn.fenvonix.core.http.HttpResponse;
import cn.fenvonix.dc.bean.base.BaseBean;
import cn.fenvonix.dc.controller.base.PresenterContract2;
import cn.fenvonix.dc.request.aftersale.ModifySGoodsRequest;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class BaseOrderPresenterC implements PresenterContract2 {
    public interface BaseOrderCallbackC extends PresenterContract2.BaseView {
        void success(BaseOrderLoaderC pullLoader, BaseBean result);

        void error(BaseOrderLoaderC pullLoader, String err);

        void empty(BaseOrderLoaderC pullLoader, String err);
    }

    /**
     * The result type is the generic BaseBean, so a view needing more fields must inspect or cast
     * the entity itself.
     */
    public static class BaseOrderLoaderC extends PresenterContract2.Presenter<BaseBean, ModifySGoodsRequest, BaseOrderCallbackC> {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void onError(ModifySGoodsRequest request, Exception e) {
            // A patch that handles this call replaces the rest of the method.
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{request, e}, this, changeQuickRedirect, false, 937, new Class[]{ModifySGoodsRequest.class, Exception.class}, Void.TYPE);
            if (proxyResult.isSupported) {
                return;
            }

            // Without a view the error is lost; e must be non-null for getMessage.
            if (this.getView() != null) {
                this.getView().error(this, e.getMessage());
            }

        }

        @Override
        public void onSuccess(ModifySGoodsRequest request, HttpResponse<BaseBean> response) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{request, response}, this, changeQuickRedirect, false, 938, new Class[]{ModifySGoodsRequest.class, HttpResponse.class}, Void.TYPE);
            if (proxyResult.isSupported) {
                return;
            }

            // The entity goes to success unchanged, including when it is null.
            if (this.getView() != null) {
                BaseOrderPresenterC.BaseOrderCallbackC baseOrderCallbackC = this.getView();
                baseOrderCallbackC.success(this, response.getEntity());
            }

        }
    }
}
