/*
 * Reports the result of a ReceiveTicketRequest to a BaseOrderCallbackL. BaseOrderLoaderL extends
 * PresenterContract2.Presenter with BaseBean as the result type and overrides the two result
 * hooks. Each hook offers the call to a Robust patch first. If no patch handles it, the hook
 * checks for an attached view, then calls error with the exception message or success with the
 * response entity, giving the loader as first argument.
 */
package cn.fenvonix.dc.controller.aftersale;

import cn.fenvonix.core.http.HttpResponse;
import cn.fenvonix.dc.bean.base.BaseBean;
import cn.fenvonix.dc.controller.base.PresenterContract2;
import cn.fenvonix.dc.request.aftersale.ReceiveTicketRequest;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class BaseOrderPresenterL implements PresenterContract2 {
    public interface BaseOrderCallbackL extends PresenterContract2.BaseView {
        void success(BaseOrderLoaderL pullLoader, BaseBean result);

        void error(BaseOrderLoaderL pullLoader, String err);

        void empty(BaseOrderLoaderL pullLoader, String err);
    }

    /**
     * Type arguments are result bean, request and view; getView therefore yields
     * BaseOrderCallbackL without a cast.
     */
    public static class BaseOrderLoaderL extends PresenterContract2.Presenter<BaseBean, ReceiveTicketRequest, BaseOrderCallbackL> {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void onError(ReceiveTicketRequest request, Exception e) {
            // When a patch on changeQuickRedirect claims this call, the body below is skipped.
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{request, e}, this, changeQuickRedirect, false, 955, new Class[]{ReceiveTicketRequest.class, Exception.class}, Void.TYPE);
            if (proxyResult.isSupported) {
                return;
            }

            // The failure is shown only if a view is attached; e must be non-null, while its
            // message may be null.
            if (this.getView() != null) {
                this.getView().error(this, e.getMessage());
            }

        }

        @Override
        public void onSuccess(ReceiveTicketRequest request, HttpResponse<BaseBean> response) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{request, response}, this, changeQuickRedirect, false, 956, new Class[]{ReceiveTicketRequest.class, HttpResponse.class}, Void.TYPE);
            if (proxyResult.isSupported) {
                return;
            }

            // The entity is forwarded without a null or empty check.
            if (this.getView() != null) {
                BaseOrderPresenterL.BaseOrderCallbackL baseOrderCallbackL = this.getView();
                baseOrderCallbackL.success(this, response.getEntity());
            }

        }
    }
}
