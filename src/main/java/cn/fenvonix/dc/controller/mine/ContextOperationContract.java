/*
 * Reports the result of a LogoutRequest to a ContextOperationView. ContextOperationPresenter is
 * created with an Android Context and stores it; on each callback it lets a loaded patch run
 * first, then forwards either the exception message or the BaseBean entity to the attached view.
 */
package cn.fenvonix.dc.controller.mine;

import android.content.Context;

import cn.fenvonix.core.http.HttpResponse;
import cn.fenvonix.dc.bean.base.BaseBean;
import cn.fenvonix.dc.controller.base.PresenterContract2;
import cn.fenvonix.dc.request.mine.LogoutRequest;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ContextOperationContract {

    public static class ContextOperationPresenter extends PresenterContract2.Presenter<BaseBean, LogoutRequest, ContextOperationView> {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * Assigned only in the constructor; the type has no other way to set it.
         */
        private Context context;

        /**
         * No default constructor exists, so callers must supply a Context.
         */
        public ContextOperationPresenter(Context context){
            this.context=context;
        }

        @Override
        public void onError(LogoutRequest baseRequest, Exception e) {
            if (PatchProxy.proxy(new Object[]{baseRequest, e}, this, changeQuickRedirect, false, 1120, new Class[]{LogoutRequest.class, Exception.class}, Void.TYPE).isSupported) {
                return;
            }
            if (getView() != null) {
                // The message can be null; the view must cope with that.
                getView().error(this, e.getMessage());
            }
        }

        @Override
        public void onSuccess(LogoutRequest baseRequest, HttpResponse<BaseBean> response) {
            if (PatchProxy.proxy(new Object[]{baseRequest, response}, this, changeQuickRedirect, false, 1121, new Class[]{LogoutRequest.class, HttpResponse.class}, Void.TYPE).isSupported) {
                return;
            }
            if (getView() != null) {
                getView().success(this, response.getEntity());
            }
        }

    }

    /**
     * Each method receives the presenter so one screen can serve several contracts.
     */
    public interface ContextOperationView extends PresenterContract2.BaseView {
        public void success(ContextOperationPresenter presenter, BaseBean response);

        public void error(ContextOperationPresenter presenter, String message);

        public void empty(ContextOperationPresenter presenter, String message);
    }
}
