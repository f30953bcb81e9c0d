/*
 * Ties an SMS-code request to its screen: BaseActionPresenter receives the request's outcome
 * through onSuccess or onError and forwards either the response entity or the exception message to
 * a BaseActionView. The view is looked up again on every callback and skipped when absent.
 */
package cn.fenvonix.dc.controller.mine;

import cn.fenvonix.core.http.HttpResponse;
import cn.fenvonix.dc.bean.base.BaseBean;
import cn.fenvonix.dc.controller.base.PresenterContract2;
import cn.fenvonix.dc.request.mine.SmsCodeRequest;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class BaseActionContract {

    public static class BaseActionPresenter extends PresenterContract2.Presenter<BaseBean, SmsCodeRequest, BaseActionView> {
        /**
         * Static patch hook shared by all instances; PatchProxy reads it at the top of each
         * callback.
         */
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void onError(SmsCodeRequest baseRequest, Exception e) {
            // If a loaded patch handles this method, its version has already run, so the default
            // forwarding is skipped.
            if (PatchProxy.proxy(new Object[]{baseRequest, e}, this, changeQuickRedirect, false, 1122, new Class[]{SmsCodeRequest.class, Exception.class}, Void.TYPE).isSupported) {
                return;
            }
            // Null when no view is attached; the callback is then dropped instead of throwing.
            if (getView() != null) {
                getView().error(this, e.getMessage());
            }
        }

        @Override
        public void onSuccess(SmsCodeRequest baseRequest, HttpResponse<BaseBean> response) {
            if (PatchProxy.proxy(new Object[]{baseRequest, response}, this, changeQuickRedirect, false, 1123, new Class[]{SmsCodeRequest.class, HttpResponse.class}, Void.TYPE).isSupported) {
                return;
            }
            if (getView() != null) {
                getView().success(this, response.getEntity());
            }
        }

    }

    public interface BaseActionView extends PresenterContract2.BaseView {
        public void success(BaseActionPresenter presenter, BaseBean response);

        public void error(BaseActionPresenter presenter, String message);

        public void empty(BaseActionPresenter presenter, String message);
    }
}
