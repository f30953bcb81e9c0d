/*
 * Delivers a PermissionLogRequest2's outcome to a PermissionLogView: the PermissionLogBean entity
 * goes to success, the exception message to error. Each callback defers to a loaded patch first
 * and then needs a non-null view.
 */
package cn.fenvonix.dc.controller.mine;

import cn.fenvonix.core.http.HttpResponse;
import cn.fenvonix.dc.bean.mine.PermissionLogBean;
import cn.fenvonix.dc.controller.base.PresenterContract2;
import cn.fenvonix.dc.request.mine.PermissionLogRequest2;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class PermissionLogContract {

    public static class PermissionLogPresenter extends PresenterContract2.Presenter<PermissionLogBean, PermissionLogRequest2, PermissionLogView> {
        /**
         * Static, so the patch hook is per class, not per presenter.
         */
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void onError(PermissionLogRequest2 baseRequest, Exception e) {
            // If a patch supports this method it has done the work, and the default body must not
            // run too.
            if (PatchProxy.proxy(new Object[]{baseRequest, e}, this, changeQuickRedirect, false, 1116, new Class[]{PermissionLogRequest2.class, Exception.class}, Void.TYPE).isSupported) {
                return;
            }
            if (getView() != null) {
                getView().error(this, e.getMessage());
            }
        }

        @Override
        public void onSuccess(PermissionLogRequest2 baseRequest, HttpResponse<PermissionLogBean> response) {
            if (PatchProxy.proxy(new Object[]{baseRequest, response}, this, changeQuickRedirect, false, 1117, new Class[]{PermissionLogRequest2.class, HttpResponse.class}, Void.TYPE).isSupported) {
                return;
            }
            if (getView() != null) {
                // No view attached means the result is dropped silently.
                getView().success(this, response.getEntity());
            }
        }

    }

    public interface PermissionLogView extends PresenterContract2.BaseView {
        /**
         * Typed to PermissionLogBean, the presenter's first type argument.
         */
        public void success(PermissionLogPresenter presenter, PermissionLogBean response);

        public void error(PermissionLogPresenter presenter, String message);

        public void empty(PermissionLogPresenter presenter, String message);
    }
}
