/*
 * Forwards the outcome of a ContextBaseRequest to a ContextBaseView, with BaseBean as the entity
 * type. ContextBasePresenter must be constructed with an Android Context, which it keeps in a
 * field for its lifetime. Its callbacks follow one order: patch check, view check, then success or
 * error.
 */
package cn.fenvonix.dc.controller.mine;

import android.content.Context;

import cn.fenvonix.core.http.HttpResponse;
import cn.fenvonix.dc.bean.base.BaseBean;
import cn.fenvonix.dc.controller.base.PresenterContract2;
import cn.fenvonix.dc.request.mine.ContextBaseRequest;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ContextBaseContract {

    public static class ContextBasePresenter extends PresenterContract2.Presenter<BaseBean, ContextBaseRequest, ContextBaseView> {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * Set once by the constructor and never reassigned.
         */
        private Context context;

        public ContextBasePresenter(Context context){
            this.context=context;
        }

        @Override
        public void onError(ContextBaseRequest baseRequest, Exception e) {
            // When a loaded patch covers this method the rest of the body is skipped.
            if (PatchProxy.proxy(new Object[]{baseRequest, e}, this, changeQuickRedirect, false, 1118, new Class[]{ContextBaseRequest.class, Exception.class}, Void.TYPE).isSupported) {
                return;
            }
            if (getView() != null) {
                getView().error(this, e.getMessage());
            }
        }

        @Override
        public void onSuccess(ContextBaseRequest baseRequest, HttpResponse<BaseBean> response) {
            if (PatchProxy.proxy(new Object[]{baseRequest, response}, this, changeQuickRedirect, false, 1119, new Class[]{ContextBaseRequest.class, HttpResponse.class}, Void.TYPE).isSupported) {
                return;
            }
            // A detached view means the entity is simply discarded.
            if (getView() != null) {
                getView().success(this, response.getEntity());
            }
        }

    }

    public interface ContextBaseView extends PresenterContract2.BaseView {
        public void success(ContextBasePresenter presenter, BaseBean response);

        public void error(ContextBasePresenter presenter, String message);

        public void empty(ContextBasePresenter presenter, String message);
    }
}
