/*
 * Delivers the result of an after-sale quick return log request to an
 * AftersaleQuickReturnLogCallback. AftersaleQuickReturnLogLoader is a PresenterContract2.Presenter
 * over the quick return log bean, request and callback. It reports failures to error as the
 * exception message and responses to success as their entity, always passing itself first. Both
 * handlers skip the view when none is attached and can be superseded by a Robust patch set on
 * changeQuickRedirect.
 */
package cn.fenvonix.dc.controller.aftersale;

import cn.fenvonix.core.http.HttpResponse;
import cn.fenvonix.dc.bean.aftersale.AftersaleQuickReturnLogBean;
import cn.fenvonix.dc.controller.base.PresenterContract2;
import cn.fenvonix.dc.request.aftersale.AftersaleQuickReturnLogRequest;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class AftersaleQuickReturnLogPresenter implements PresenterContract2{
    public AftersaleQuickReturnLogPresenter() {
    }

    /**
     * Callback for the quick return log loader; empty takes the same arguments as error.
     */
    public interface AftersaleQuickReturnLogCallback extends BaseView {
        void success(AftersaleQuickReturnLogLoader pullLoader, AftersaleQuickReturnLogBean result);

        void error(AftersaleQuickReturnLogLoader pullLoader, String err);

        void empty(AftersaleQuickReturnLogLoader pullLoader, String err);
    }

    public static class AftersaleQuickReturnLogLoader extends PresenterContract2.Presenter<AftersaleQuickReturnLogBean, AftersaleQuickReturnLogRequest, AftersaleQuickReturnLogCallback> {
        public static ChangeQuickRedirect changeQuickRedirect;

        public AftersaleQuickReturnLogLoader() {
        }

        public void onError(AftersaleQuickReturnLogRequest request, Exception e) {
            // The patch lookup runs before anything else, so a patch that handles the call fully
            // replaces this handler.
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{request, e}, this, changeQuickRedirect, false, 953, new Class[]{AftersaleQuickReturnLogRequest.class, Exception.class}, Void.TYPE);
            if (proxyResult.isSupported) {
                return;
            }

            // Nothing is reported without a view. e must be non-null, though its message may be
            // null.
            if (this.getView() != null) {
                this.getView().error(this, e.getMessage());
            }

        }

        public void onSuccess(AftersaleQuickReturnLogRequest request, HttpResponse<AftersaleQuickReturnLogBean> response) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{request, response}, this, changeQuickRedirect, false, 954, new Class[]{AftersaleQuickReturnLogRequest.class, HttpResponse.class}, Void.TYPE);
            if (proxyResult.isSupported) {
                return;
            }

            // success receives the entity as returned by getEntity, with no null or empty check.
            if (this.getView() != null) {
                AftersaleQuickReturnLogCallback baseOrderCallbackG = this.getView();
                baseOrderCallbackG.success(this, response.getEntity());
            }

        }
    }
}
