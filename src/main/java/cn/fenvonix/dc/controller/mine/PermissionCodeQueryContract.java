/*
 * Passes the outcome of a PermissionLogRequest to a PermissionCodeQueryView, with
 * PermissionCodeBean as the entity type. The presenter holds no state of its own; each callback
 * checks for a patch, then for an attached view, and calls success with the entity or error with
 * the exception message.
 */
package cn.fenvonix.dc.controller.mine;

import cn.fenvonix.core.http.HttpResponse;
import cn.fenvonix.dc.bean.mine.PermissionCodeBean;
import cn.fenvonix.dc.controller.base.PresenterContract2;
import cn.fenvonix.dc.request.mine.PermissionLogRequest;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class PermissionCodeQueryContract {

    public static class PermissionCodeQueryPresenter extends PresenterContract2.Presenter<PermissionCodeBean, PermissionLogRequest, PermissionCodeQueryView> {
        /**
         * Shared across every instance of the presenter class.
         */
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void onError(PermissionLogRequest baseRequest, Exception e) {
            // Returns early when a patch has already run in place of this method.
            if (PatchProxy.proxy(new Object[]{baseRequest, e}, this, changeQuickRedirect, false, 1112, new Class[]{PermissionLogRequest.class, Exception.class}, Void.TYPE).isSupported) {
                return;
            }
            if (getView() != null) {
                getView().error(this, e.getMessage());
            }
        }

        @Override
        public void onSuccess(PermissionLogRequest baseRequest, HttpResponse<PermissionCodeBean> response) {
            if (PatchProxy.proxy(new Object[]{baseRequest, response}, this, changeQuickRedirect, false, 1113, new Class[]{PermissionLogRequest.class, HttpResponse.class}, Void.TYPE).isSupported) {
                return;
            }
            if (getView() != null) {
                // Hands over only the entity taken from the response.
                getView().success(this, response.getEntity());
            }
        }

    }

    public interface PermissionCodeQueryView extends PresenterContract2.BaseView {
        /**
         * Success carries the same PermissionCodeBean type the presenter is parameterized with.
         */
        public void success(PermissionCodeQueryPresenter presenter, PermissionCodeBean response);

        public void error(PermissionCodeQueryPresenter presenter, String message);

        public void empty(PermissionCodeQueryPresenter presenter, String message);
    }
}
