/*
 * Feeds the result of a WaitRequest to a WaitView, with WaitBean as the response entity. Both
 * callbacks share one shape: let a loaded patch run instead if it claims the method, otherwise
 * forward the entity or exception message to the view when one is attached.
 */
package cn.fenvonix.dc.controller.mine;

import cn.fenvonix.core.http.HttpResponse;
import cn.fenvonix.dc.bean.mine.WaitBean;
import cn.fenvonix.dc.controller.base.PresenterContract2;
import cn.fenvonix.dc.request.mine.WaitRequest;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class WaitContract {

    public static class WaitPresenter extends PresenterContract2.Presenter<WaitBean, WaitRequest, WaitView> {
        /**
         * Shared patch hook for all WaitPresenter instances.
         */
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void onError(WaitRequest baseRequest, Exception e) {
            // Early return when a patch already handled the error callback.
            if (PatchProxy.proxy(new Object[]{baseRequest, e}, this, changeQuickRedirect, false, 1124, new Class[]{WaitRequest.class, Exception.class}, Void.TYPE).isSupported) {
                return;
            }
            if (getView() != null) {
                getView().error(this, e.getMessage());
            }
        }

        @Override
        public void onSuccess(WaitRequest baseRequest, HttpResponse<WaitBean> response) {
            if (PatchProxy.proxy(new Object[]{baseRequest, response}, this, changeQuickRedirect, false, 1125, new Class[]{WaitRequest.class, HttpResponse.class}, Void.TYPE).isSupported) {
                return;
            }
            if (getView() != null) {
                // Without this null check, a missing view would throw from inside the response
                // callback.
                getView().success(this, response.getEntity());
            }
        }

    }

    public interface WaitView extends PresenterContract2.BaseView {
        public void success(WaitPresenter presenter, WaitBean response);

        public void error(WaitPresenter presenter, String message);

        public void empty(WaitPresenter presenter, String message);
    }
}
