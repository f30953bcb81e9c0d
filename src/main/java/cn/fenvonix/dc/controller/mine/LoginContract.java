/*
 * Relays the result of a LoginRequest2 to a LoginView: a LoginBean entity on success, the
 * exception message on failure. Callbacks first give a loaded patch priority, then touch the view
 * only if one is attached.
 */
package cn.fenvonix.dc.controller.mine;

import cn.fenvonix.core.http.HttpResponse;
import cn.fenvonix.dc.bean.mine.LoginBean;
import cn.fenvonix.dc.controller.base.PresenterContract2;
import cn.fenvonix.dc.request.mine.LoginRequest2;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class LoginContract {

    public static class LoginPresenter extends PresenterContract2.Presenter<LoginBean, LoginRequest2, LoginView> {
        /**
         * Static and shared, so one patch covers all LoginPresenter instances.
         */
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void onError(LoginRequest2 baseRequest, Exception e) {
            if (PatchProxy.proxy(new Object[]{baseRequest, e}, this, changeQuickRedirect, false, 1108, new Class[]{LoginRequest2.class, Exception.class}, Void.TYPE).isSupported) {
                return;
            }
            // Guards against having no view attached when the callback fires.
            if (getView() != null) {
                getView().error(this, e.getMessage());
            }
        }

        @Override
        public void onSuccess(LoginRequest2 baseRequest, HttpResponse<LoginBean> response) {
            if (PatchProxy.proxy(new Object[]{baseRequest, response}, this, changeQuickRedirect, false, 1109, new Class[]{LoginRequest2.class, HttpResponse.class}, Void.TYPE).isSupported) {
                return;
            }
            if (getView() != null) {
                getView().success(this, response.getEntity());
            }
        }

    }

    public interface LoginView extends PresenterContract2.BaseView {
        /**
         * The presenter is passed so the view knows which login call answered.
         */
        public void success(LoginPresenter presenter, LoginBean response);

        public void error(LoginPresenter presenter, String message);

        public void empty(LoginPresenter presenter, String message);
    }
}
