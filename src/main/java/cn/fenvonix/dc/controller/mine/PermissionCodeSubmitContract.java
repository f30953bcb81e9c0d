/*
 * Sends the result of a PermissionCodeRequest back to a PermissionCodeSubmitView. On failure the
 * view gets the exception message, on success the PermissionCodeBean entity; in both cases a
 * loaded patch may take the call first, and nothing happens when no view is attached.
 */
package cn.fenvonix.dc.controller.mine;

import cn.fenvonix.core.http.HttpResponse;
import cn.fenvonix.dc.bean.mine.PermissionCodeBean;
import cn.fenvonix.dc.controller.base.PresenterContract2;
import cn.fenvonix.dc.request.mine.PermissionCodeRequest;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class PermissionCodeSubmitContract {

    public static class PermissionCodeSubmitPresenter extends PresenterContract2.Presenter<PermissionCodeBean, PermissionCodeRequest, PermissionCodeSubmitView> {
        /**
         * One static patch slot for the whole presenter class.
         */
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void onError(PermissionCodeRequest baseRequest, Exception e) {
            // Skips the body when a patch reports that it handled the call.
            if (PatchProxy.proxy(new Object[]{baseRequest, e}, this, changeQuickRedirect, false, 1114, new Class[]{PermissionCodeRequest.class, Exception.class}, Void.TYPE).isSupported) {
                return;
            }
            if (getView() != null) {
                // Exception messages may be null and are passed on as is.
                getView().error(this, e.getMessage());
            }
        }

        @Override
        public void onSuccess(PermissionCodeRequest baseRequest, HttpResponse<PermissionCodeBean> response) {
            if (PatchProxy.proxy(new Object[]{baseRequest, response}, this, changeQuickRedirect, false, 1115, new Class[]{PermissionCodeRequest.class, HttpResponse.class}, Void.TYPE).isSupported) {
                return;
            }
            if (getView() != null) {
                getView().success(this, response.getEntity());
            }
        }

    }

    public interface PermissionCodeSubmitView extends PresenterContract2.BaseView {
        /**
         * The view receives the presenter so it can tell this submit apart from other requests it
         * issued.
         */
        public void success(PermissionCodeSubmitPresenter presenter, PermissionCodeBean response);

        public void error(PermissionCodeSubmitPresenter presenter, String message);

        public void empty(PermissionCodeSubmitPresenter presenter, String message);
    }
}
