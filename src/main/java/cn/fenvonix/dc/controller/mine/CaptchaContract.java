/*
 * Carries a CaptchaRequest's outcome to a CaptchaView: on success the CaptchaBean taken from the
 * response goes to success, on failure the exception message goes to error. Both paths stop early
 * when a patch takes the call or when no view is attached.
 */
package cn.fenvonix.dc.controller.mine;

import cn.fenvonix.core.http.HttpResponse;
import cn.fenvonix.dc.bean.mine.CaptchaBean;
import cn.fenvonix.dc.controller.base.PresenterContract2;
import cn.fenvonix.dc.request.mine.CaptchaRequest;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * @desc 获取图形验证码
 */
public class CaptchaContract {

    public static class CaptchaPresenter extends PresenterContract2.Presenter<CaptchaBean, CaptchaRequest, CaptchaView> {
        /**
         * Static, so installing a patch here affects every CaptchaPresenter at once.
         */
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void onError(CaptchaRequest baseRequest, Exception e) {
            if (PatchProxy.proxy(new Object[]{baseRequest, e}, this, changeQuickRedirect, false, 1099, new Class[]{CaptchaRequest.class, Exception.class}, Void.TYPE).isSupported) {
                return;
            }
            if (getView() != null) {
                // Passing this lets the view match the reply to the presenter that asked for it.
                getView().error(this, e.getMessage());
            }
        }

        @Override
        public void onSuccess(CaptchaRequest baseRequest, HttpResponse<CaptchaBean> response) {
            if (PatchProxy.proxy(new Object[]{baseRequest, response}, this, changeQuickRedirect, false, 1100, new Class[]{CaptchaRequest.class, HttpResponse.class}, Void.TYPE).isSupported) {
                return;
            }
            if (getView() != null) {
                getView().success(this, response.getEntity());
            }
        }

    }

    public interface CaptchaView extends PresenterContract2.BaseView {
        /**
         * Typed on CaptchaBean, matching the first type argument of the presenter.
         */
        public void success(CaptchaPresenter presenter, CaptchaBean response);

        public void error(CaptchaPresenter presenter, String message);

        public void empty(CaptchaPresenter presenter, String message);
    }

}
