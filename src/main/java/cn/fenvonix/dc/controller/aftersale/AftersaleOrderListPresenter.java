/*
 * Reports the result of an after-sale order list request to an AftersaleOrderListCallback through
 * AftersaleOrderListLoader. The @Override markers show that onError and onSuccess implement hooks
 * of PresenterContract2.Presenter, typed here on the list bean, the list request and the callback
 * that getView returns. Each hook first offers itself to a Robust patch. Then, if a view is
 * attached, it calls error with the exception message or success with the response entity.
 */
package cn.fenvonix.dc.controller.aftersale;

import cn.fenvonix.core.http.HttpResponse;
import cn.fenvonix.dc.bean.aftersale.AftersaleOrderListBean;
import cn.fenvonix.dc.controller.base.PresenterContract2;
import cn.fenvonix.dc.request.aftersale.AftersaleOrderListRequest;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class AftersaleOrderListPresenter implements PresenterContract2 {

    /**
     * Result sink for the list loader; every method names the loader that produced the result.
     */
    public interface AftersaleOrderListCallback extends BaseView {
        void success(AftersaleOrderListLoader pullLoader, AftersaleOrderListBean result);

        void error(AftersaleOrderListLoader pullLoader, String err);

        void empty(AftersaleOrderListLoader pullLoader, String err);
    }

    public static class AftersaleOrderListLoader extends PresenterContract2.Presenter<AftersaleOrderListBean, AftersaleOrderListRequest, AftersaleOrderListCallback> {
        public static ChangeQuickRedirect changeQuickRedirect;

        public AftersaleOrderListLoader() {
        }

        @Override
        public void onError(AftersaleOrderListRequest request, Exception e) {
            // If a registered patch handles id 943, the hook returns here and the view is never
            // called.
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{request, e}, this, changeQuickRedirect, false, 943, new Class[]{AftersaleOrderListRequest.class, Exception.class}, Void.TYPE);
            if (proxyResult.isSupported) {
                return;
            }

            // Without a view the error is lost; a null e would throw on getMessage.
            if (this.getView() != null) {
                this.getView().error(this, e.getMessage());
            }

        }

        @Override
        public void onSuccess(AftersaleOrderListRequest request, HttpResponse<AftersaleOrderListBean> response) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{request, response}, this, changeQuickRedirect, false, 944, new Class[]{AftersaleOrderListRequest.class, HttpResponse.class}, Void.TYPE);
            if (proxyResult.isSupported) {
                return;
            }

            // A null entity reaches success unchanged, so the view must cope with that case.
            if (this.getView() != null) {
                AftersaleOrderListCallback baseOrderCallbackG = this.getView();
                baseOrderCallbackG.success(this, response.getEntity());
            }

        }
    }
}
