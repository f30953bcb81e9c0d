/*
 * Reports the result of a ServiceCheckRequest to a BaseOrderCallbackB. BaseOrderLoaderB extends
 * PresenterContract2.Presenter with BaseBean as its result type, and overrides onError and
 * onSuccess. Each handler first lets a Robust patch handle the call through PatchProxy. If no
 * patch does, and a view is attached, it calls error with the exception message or success with
 * the response entity, passing the loader first.
 */
package cn.fenvonix.dc.controller.aftersale;

import cn.fenvonix.core.http.HttpResponse;
import cn.fenvonix.dc.bean.base.BaseBean;
import cn.fenvonix.dc.controller.base.PresenterContract2;
import cn.fenvonix.dc.request.aftersale.ServiceCheckRequest;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class BaseOrderPresenterB implements PresenterContract2 {
    public interface BaseOrderCallbackB extends PresenterContract2.BaseView {
        void success(BaseOrderLoaderB pullLoader, BaseBean result);

        void error(BaseOrderLoaderB pullLoader, String err);

        void empty(BaseOrderLoaderB pullLoader, String err);
    }

    /**
     * getView returns BaseOrderCallbackB because that is the third type argument here.
     */
    public static class BaseOrderLoaderB extends PresenterContract2.Presenter<BaseBean, ServiceCheckRequest, BaseOrderCallbackB> {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void onError(ServiceCheckRequest request, Exception e) {
            // A handled patch result ends the method early; id 935 appears nowhere else in these
            // files.
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{request, e}, this, changeQuickRedirect, false, 935, new Class[]{ServiceCheckRequest.class, Exception.class}, Void.TYPE);
            if (proxyResult.isSupported) {
                return;
            }

            // A null view drops the failure; reading e's message requires e to be non-null.
            if (this.getView() != null) {
                this.getView().error(this, e.getMessage());
            }

        }

        @Override
        public void onSuccess(ServiceCheckRequest request, HttpResponse<BaseBean> response) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{request, response}, this, changeQuickRedirect, false, 936, new Class[]{ServiceCheckRequest.class, HttpResponse.class}, Void.TYPE);
            if (proxyResult.isSupported) {
                return;
            }

            // success receives this loader and the entity without any validation of it.
            if (this.getView() != null) {
                BaseOrderPresenterB.BaseOrderCallbackB baseOrderCallbackB = this.getView();
                baseOrderCallbackB.success(this, response.getEntity());
            }

        }
    }
}
