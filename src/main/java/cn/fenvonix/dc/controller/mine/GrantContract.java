/*
 * Connects a GrantRequest to a GrantView: GrantPresenter takes the request's HttpResponse or
 * exception and passes the GrantBean entity to success or the error text to error. Nothing is
 * stored between calls; the view is fetched afresh in each callback.
 */
package cn.fenvonix.dc.controller.mine;

import cn.fenvonix.core.http.HttpResponse;
import cn.fenvonix.dc.bean.mine.GrantBean;
import cn.fenvonix.dc.controller.base.PresenterContract2;
import cn.fenvonix.dc.request.mine.GrantRequest;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class GrantContract {

    public static class GrantPresenter extends PresenterContract2.Presenter<GrantBean, GrantRequest, GrantView> {

        /**
         * Class-wide patch slot that PatchProxy inspects before each callback body.
         */
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void onError(GrantRequest baseRequest, Exception e) {
            // A patch that supports this call has already handled it, so the method returns.
            if (PatchProxy.proxy(new Object[]{baseRequest, e}, this, changeQuickRedirect, false, 1101, new Class[]{GrantRequest.class, Exception.class}, Void.TYPE).isSupported) {
                return;
            }
            if (getView() != null) {
                getView().error(this, e.getMessage());
            }
        }

        @Override
        public void onSuccess(GrantRequest baseRequest, HttpResponse<GrantBean> response) {
            if (PatchProxy.proxy(new Object[]{baseRequest, response}, this, changeQuickRedirect, false, 1102, new Class[]{GrantRequest.class, HttpResponse.class}, Void.TYPE).isSupported) {
                return;
            }
            if (getView() != null) {
                // Skipped without error when getView() returns null.
                getView().success(this, response.getEntity());
            }
        }
    }

    public interface GrantView extends PresenterContract2.BaseView {
        /**
         * The entity type here matches the presenter's first type argument.
         */
        public void success(GrantPresenter presenter, GrantBean response);

        public void error(GrantPresenter presenter, String message);

        public void empty(GrantPresenter presenter, String message);
    }
}
