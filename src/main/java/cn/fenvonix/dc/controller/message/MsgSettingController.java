/*
 * Delivers the result of a message-settings request to a MsgSettingView. MsgSettingPresenter turns
 * a failed request into error with the exception text and a successful one into success with the
 * response value, each time naming itself as the presenter. Both callbacks give the Robust
 * redirect the first chance to run instead.
 */
package cn.fenvonix.dc.controller.message;

import cn.fenvonix.core.http.HttpResponse;
import cn.fenvonix.dc.bean.mine.msg.MsgSettingBean;
import cn.fenvonix.dc.controller.base.PresenterContract2;
import cn.fenvonix.dc.request.mine.message.MsgSettingRequest;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 消息设置
 */
public class MsgSettingController {
    public interface MsgSettingView extends PresenterContract2.BaseView {
        void empty(MsgSettingPresenter presenter, String msg);


        void error(MsgSettingPresenter presenter, String msg);


        void success(MsgSettingPresenter presenter, MsgSettingBean msgSettingBean);
    }

    public static class MsgSettingPresenter extends PresenterContract2.Presenter<MsgSettingBean, MsgSettingRequest, MsgSettingView> {

        public static ChangeQuickRedirect changeQuickRedirect;


        @Override
        public void onError(MsgSettingRequest messageRequest, Exception e) {
            // The argument array and class array mirror this method's parameters in order; a
            // supported result means the redirect ran in place of the body.
            if (PatchProxy.proxy(new Object[]{messageRequest, e}, this, changeQuickRedirect, false, 1148, new Class[]{MsgSettingRequest.class, Exception.class}, Void.TYPE).isSupported) {
                return;
            }
            if (getView() != null) {
                // getMessage() can be null for an exception built without a message, so the view
                // may receive null here.
                getView().error(this, e.getMessage());
            }
        }


        @Override
        public void onSuccess(MsgSettingRequest messageRequest, HttpResponse<MsgSettingBean> responseBeanHttpResponse) {
            if (PatchProxy.proxy(new Object[]{messageRequest, responseBeanHttpResponse}, this, changeQuickRedirect, false, 1149, new Class[]{MsgSettingRequest.class, HttpResponse.class}, Void.TYPE).isSupported) {
                return;
            }
            if (getView() != null) {
                getView().success(this, responseBeanHttpResponse.getValue());
            }
        }


    }
}
