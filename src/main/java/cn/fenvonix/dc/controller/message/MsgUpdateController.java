/*
 * Reports the outcome of a request that changes message settings to a MsgUpdateView.
 * MsgUpdatePresenter forwards the exception text to error or the response's value to success, and
 * does so only when a view is present. The request is not built or started in this class; these
 * methods only handle its result.
 */
package cn.fenvonix.dc.controller.message;

import cn.fenvonix.core.http.HttpResponse;
import cn.fenvonix.dc.bean.mine.msg.MsgUpdateBean;
import cn.fenvonix.dc.controller.base.PresenterContract2;
import cn.fenvonix.dc.request.mine.message.MsgUpdateRequest;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 修改消息设置
 */
public class MsgUpdateController {
    public interface MsgUpdateView extends PresenterContract2.BaseView {
        void empty(MsgUpdatePresenter presenter, String msg);


        void error(MsgUpdatePresenter presenter, String msg);


        void success(MsgUpdatePresenter presenter, MsgUpdateBean updateBean);
    }

    /**
     * 修改消息设置
     */

    public static class MsgUpdatePresenter extends PresenterContract2.Presenter<MsgUpdateBean, MsgUpdateRequest, MsgUpdateView> {

        public static ChangeQuickRedirect changeQuickRedirect;


        @Override
        public void onError(MsgUpdateRequest messageRequest, Exception e) {
            // If the redirect takes the call, the method returns before the view is touched.
            if (PatchProxy.proxy(new Object[]{messageRequest, e}, this, changeQuickRedirect, false, 1150, new Class[]{MsgUpdateRequest.class, Exception.class}, Void.TYPE).isSupported) {
                return;
            }
            if (getView() != null) {
                getView().error(this, e.getMessage());
            }
        }


        @Override
        public void onSuccess(MsgUpdateRequest messageRequest, HttpResponse<MsgUpdateBean> responseBeanHttpResponse) {
            if (PatchProxy.proxy(new Object[]{messageRequest, responseBeanHttpResponse}, this, changeQuickRedirect, false, 1151, new Class[]{MsgUpdateRequest.class, HttpResponse.class}, Void.TYPE).isSupported) {
                return;
            }
            if (getView() != null) {
                // Success passes getValue() of the response, the same accessor the other message
                // presenters use, whereas the mine2 and stamp presenters read getEntity().
                getView().success(this, responseBeanHttpResponse.getValue());
            }
        }


    }
}
