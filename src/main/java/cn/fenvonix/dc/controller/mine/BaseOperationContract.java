/*
 * Relays the result of a BaseOperationRequest to a BaseOperationView, with BaseBean as the
 * response entity. Each callback first gives a hot-fix patch the chance to take over, then, if a
 * view is attached, hands it the presenter plus either the entity or the error message.
 */
package cn.fenvonix.dc.controller.mine;

import cn.fenvonix.core.http.HttpResponse;
import cn.fenvonix.dc.bean.base.BaseBean;
import cn.fenvonix.dc.controller.base.PresenterContract2;
import cn.fenvonix.dc.request.mine.BaseOperationRequest;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class BaseOperationContract {

    public static class BaseOperationPresenter extends PresenterContract2.Presenter<BaseBean, BaseOperationRequest, BaseOperationView> {
        /**
         * One patch object for the class as a whole, not one per presenter.
         */
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void onError(BaseOperationRequest baseRequest, Exception e) {
            if (PatchProxy.proxy(new Object[]{baseRequest, e}, this, changeQuickRedirect, false, 1110, new Class[]{BaseOperationRequest.class, Exception.class}, Void.TYPE).isSupported) {
                return;
            }
            if (getView() != null) {
                getView().error(this, e.getMessage());
            }
        }

        @Override
        public void onSuccess(BaseOperationRequest baseRequest, HttpResponse<BaseBean> response) {
            // Same early exit as onError: a patch that handles this call has already done the
            // work.
            if (PatchProxy.proxy(new Object[]{baseRequest, response}, this, changeQuickRedirect, false, 1111, new Class[]{BaseOperationRequest.class, HttpResponse.class}, Void.TYPE).isSupported) {
                return;
            }
            if (getView() != null) {
                // Only the entity is forwarded; the HttpResponse wrapper and the request are not
                // passed on.
                getView().success(this, response.getEntity());
            }
        }

    }

    public interface BaseOperationView extends PresenterContract2.BaseView {
        public void success(BaseOperationPresenter presenter, BaseBean response);

        public void error(BaseOperationPresenter presenter, String message);

        public void empty(BaseOperationPresenter presenter, String message);
    }
}
