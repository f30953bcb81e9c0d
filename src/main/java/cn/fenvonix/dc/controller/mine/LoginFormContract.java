/*
 * Validates login-form input and relays the login result to a LoginFormView. LoginFormPresenter is
 * built with an Android Context, which checkLoginRequest uses to fetch the hint text for the first
 * missing field; an empty return means the input passed. The request callbacks forward the
 * LoginBean entity or the exception message to the attached view, after a loaded patch gets the
 * chance to run instead.
 */
package cn.fenvonix.dc.controller.mine;

import android.content.Context;

import cn.fenvonix.core.http.HttpResponse;
import cn.fenvonix.dc.R;
import cn.fenvonix.dc.bean.mine.LoginBean;
import cn.fenvonix.dc.controller.base.PresenterContract2;
import cn.fenvonix.dc.request.mine.LoginRequest;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class LoginFormContract {

    public static class LoginFormPresenter extends PresenterContract2.Presenter<LoginBean, LoginRequest, LoginFormView> {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * Used only to resolve string resources when a check fails.
         */
        private Context context;

        public LoginFormPresenter(Context context){
            this.context=context;
        }

        /**
         * 检查登录请求实体
         */
        public String checkLoginRequest(String user,String password,int simNum,String cabinet){
            // A patch that handles this method supplies the result, which is returned as the
            // String it produced.
            PatchProxyResult result = PatchProxy.proxy(new Object[]{user, password, new Integer(simNum), cabinet}, this, changeQuickRedirect, false, 1105, new Class[]{String.class, String.class, Integer.TYPE, String.class}, String.class);
            if (result.isSupported) {
                return (String) result.result;
            }
            // Checks run in a fixed order and the first failure wins: for user "a", simNum 2, an
            // empty cabinet and an empty password, the cabinet hint comes back and the password is
            // never looked at.
            if (user==null || user.length()==0){
                return context.getString(R.string.dc_login_user_hit);
            }
            // The cabinet field is required only when simNum is exactly 2; with any other value it
            // is ignored, even if null.
            if (simNum==2 && (cabinet==null || cabinet.length()==0)){
                return context.getString(R.string.dc_login_cabinet_hit);
            }
            if (password==null || password.length()==0){
                return context.getString(R.string.dc_login_password_hit);
            }

            // Empty string signals that every check passed; context is not touched on this path.
            return "";
        }

        @Override
        public void onError(LoginRequest baseRequest, Exception e) {
            if (PatchProxy.proxy(new Object[]{baseRequest, e}, this, changeQuickRedirect, false, 1103, new Class[]{LoginRequest.class, Exception.class}, Void.TYPE).isSupported) {
                return;
            }
            if (getView() != null) {
                getView().error(this, e.getMessage());
            }
        }

        @Override
        public void onSuccess(LoginRequest baseRequest, HttpResponse<LoginBean> response) {
            if (PatchProxy.proxy(new Object[]{baseRequest, response}, this, changeQuickRedirect, false, 1104, new Class[]{LoginRequest.class, HttpResponse.class}, Void.TYPE).isSupported) {
                return;
            }
            if (getView() != null) {
                getView().success(this, response.getEntity());
            }
        }

    }

    public interface LoginFormView extends PresenterContract2.BaseView {
        public void success(LoginFormPresenter presenter, LoginBean response);

        public void error(LoginFormPresenter presenter, String message);

        public void empty(LoginFormPresenter presenter, String message);
    }
}
