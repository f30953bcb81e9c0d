/*
 * Delivers the result of an after-sale order detail request to a view. AftersaleOrderDetailLoader
 * is a PresenterContract2.Presenter typed on the detail bean, the detail request and the callback,
 * which getView returns without a cast. Its onError forwards the exception message to error, and
 * onSuccess forwards the response entity to success. Both pass the loader itself first, both do
 * nothing when no view is attached, and both can be replaced by a Robust patch.
 */
package cn.fenvonix.dc.controller.aftersale;

import cn.fenvonix.core.http.HttpResponse;
import cn.fenvonix.dc.bean.aftersale.AftersaleOrderDetailBean;
import cn.fenvonix.dc.controller.base.PresenterContract2;
import cn.fenvonix.dc.request.aftersale.AftersaleOrderDetailRequest;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class AftersaleOrderDetailPresenter implements PresenterContract2{
    /**
     * BaseView is the nested type inherited from the implemented PresenterContract2; each method
     * receives the calling loader first, and empty has the same shape as error.
     */
    public interface AftersaleOrderDetailCallback extends BaseView {
        void success(AftersaleOrderDetailLoader pullLoader, AftersaleOrderDetailBean result);

        void error(AftersaleOrderDetailLoader pullLoader, String err);

        void empty(AftersaleOrderDetailLoader pullLoader, String err);
    }

    public static class AftersaleOrderDetailLoader extends PresenterContract2.Presenter<AftersaleOrderDetailBean, AftersaleOrderDetailRequest, AftersaleOrderDetailCallback> {
        public static ChangeQuickRedirect changeQuickRedirect;

        public AftersaleOrderDetailLoader() {}

        public void onError(AftersaleOrderDetailRequest request, Exception e) {
            // When a patch registered on changeQuickRedirect handles this call, its work replaces
            // the body below. No other method in these files uses id 939.
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{request, e}, this, changeQuickRedirect, false, 939, new Class[]{AftersaleOrderDetailRequest.class, Exception.class}, Void.TYPE);
            if (proxyResult.isSupported) {
                return;
            }

            // With no attached view the failure is dropped. e must be non-null, and its message,
            // which may itself be null, is passed unchanged.
            if (this.getView() != null) {
                this.getView().error(this, e.getMessage());
            }

        }

        public void onSuccess(AftersaleOrderDetailRequest request, HttpResponse<AftersaleOrderDetailBean> response) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{request, response}, this, changeQuickRedirect, false, 940, new Class[]{AftersaleOrderDetailRequest.class, HttpResponse.class}, Void.TYPE);
            if (proxyResult.isSupported) {
                return;
            }

            // The entity goes to success exactly as getEntity returns it, with no null or empty
            // check; response itself must be non-null.
            if (this.getView() != null) {
                AftersaleOrderDetailCallback baseOrderCallbackG = this.getView();
                baseOrderCallbackG.success(this, response.getEntity());
            }

        }
    }
}
