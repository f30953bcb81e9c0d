/*
 * Routes the result of a BaseRequest to a BaseView. BasePresenter, typed on BaseBean as the
 * response entity, turns a failure into error with the exception text and a reply into success
 * with the parsed entity. The outer class also implements PresenterContract2 itself.
 */
package cn.fenvonix.dc.controller.mine;

import cn.fenvonix.core.http.HttpResponse;
import cn.fenvonix.dc.bean.base.BaseBean;
import cn.fenvonix.dc.controller.base.PresenterContract2;
import cn.fenvonix.dc.request.mine.BaseRequest;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class BaseContract implements PresenterContract2 {

    public static class BasePresenter extends PresenterContract2.Presenter<BaseBean, BaseRequest, BaseContract.BaseView> {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void onError(BaseRequest baseRequest, Exception e) {
            // A patch that claims this method replaces the body below; returning here keeps both
            // from running.
            if (PatchProxy.proxy(new Object[]{baseRequest, e}, this, changeQuickRedirect, false, 1106, new Class[]{BaseRequest.class, Exception.class}, Void.TYPE).isSupported) {
                return;
            }
            if (getView() != null) {
                // getMessage may be null for exceptions built without a message, and the view
                // receives it unchanged.
                getView().error(this, e.getMessage());
            }
        }

        @Override
        public void onSuccess(BaseRequest baseRequest, HttpResponse<BaseBean> response) {
            if (PatchProxy.proxy(new Object[]{baseRequest, response}, this, changeQuickRedirect, false, 1107, new Class[]{BaseRequest.class, HttpResponse.class}, Void.TYPE).isSupported) {
                return;
            }
            if (getView() != null) {
                getView().success(this, response.getEntity());
            }
        }

    }

    public interface BaseView extends PresenterContract2.BaseView {
        /**
         * The presenter passes itself first, so a view holding several presenters can tell which
         * request finished.
         */
        public void success(BaseContract.BasePresenter presenter, BaseBean response);

        public void error(BaseContract.BasePresenter presenter, String message);

        public void empty(BaseContract.BasePresenter presenter, String message);
    }

}
