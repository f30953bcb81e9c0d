/*
 * Relays the outcome of a message-list request to a MsgView. MsgPresenter takes the request's
 * error or success callback and forwards either the error text or the response value to the view's
 * matching method, passing itself as the source. Each callback first offers the call to the Robust
 * redirect and stops there if the redirect takes it.
 */
package cn.fenvonix.dc.controller.message;

import cn.fenvonix.core.http.HttpResponse;
import cn.fenvonix.dc.bean.mine.msg.MsgBean;
import cn.fenvonix.dc.controller.base.PresenterContract2;
import cn.fenvonix.dc.request.mine.message.MessageRequest;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 消息列表
 */
public class MsgController {
    public interface MsgView extends PresenterContract2.BaseView {
        void empty(MsgPresenter presenter, String msg);


        void error(MsgPresenter presenter, String msg);


        void success(MsgPresenter presenter, MsgBean msgBean);
    }

    public static class MsgPresenter extends PresenterContract2.Presenter<MsgBean, MessageRequest, MsgView> {

        public static ChangeQuickRedirect changeQuickRedirect;



        @Override
        public void onError(MessageRequest messageRequest, Exception e) {
            // When changeQuickRedirect handles this call, isSupported is true and the body below
            // is skipped entirely.
            if (PatchProxy.proxy(new Object[]{messageRequest, e}, this, changeQuickRedirect, false, 1146, new Class[]{MessageRequest.class, Exception.class}, Void.TYPE).isSupported) {
                return;
            }
            if (getView() != null) {
                getView().error(this, e.getMessage());
            }
        }


        @Override
        public void onSuccess(MessageRequest messageRequest, HttpResponse<MsgBean> responseBeanHttpResponse) {
            if (PatchProxy.proxy(new Object[]{messageRequest, responseBeanHttpResponse}, this, changeQuickRedirect, false, 1147, new Class[]{MessageRequest.class, HttpResponse.class}, Void.TYPE).isSupported) {
                return;
            }
            // A null view means there is nowhere to deliver the result, so the response is
            // dropped.
            if (getView() != null) {
                getView().success(this, responseBeanHttpResponse.getValue());
            }
        }


    }
}
