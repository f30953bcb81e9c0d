/*
 * Passes the outcome of a MyInfoRequest to a MyInfoView. MyInfoPresenter sends the exception
 * message to error or the response entity to success. Both callbacks first consult the Robust
 * redirect and leave at once when it reports the call as supported.
 */
package cn.fenvonix.dc.controller.mine2;

import cn.fenvonix.core.http.HttpResponse;
import cn.fenvonix.dc.bean.mine.my.MyInfoBean;
import cn.fenvonix.dc.controller.base.PresenterContract2;
import cn.fenvonix.dc.request.mine.MyInfoRequest;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class MyInfoController implements PresenterContract2 {

    public interface MyInfoView extends BaseView {

        void empty(MyInfoPresenter presenter, String msg);


        void error(MyInfoPresenter presenter, String msg);


        void success(MyInfoPresenter presenter, MyInfoBean myBean);

    }

    public static class MyInfoPresenter extends Presenter<MyInfoBean, MyInfoRequest, MyInfoView> {

        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void onError(MyInfoRequest request, Exception e) {
            // The arrays give the redirect this call's arguments and their declared types,
            // MyInfoRequest and Exception, in parameter order.
            if (PatchProxy.proxy(new Object[]{request, e}, this, changeQuickRedirect, false, 1154, new Class[]{MyInfoRequest.class, Exception.class}, Void.TYPE).isSupported) {
                return;
            }
            if (null != getView())
                getView().error(this, e.getMessage());
        }

        @Override
        public void onSuccess(MyInfoRequest myRequest, HttpResponse<MyInfoBean> myBeanHttpResponse) {
            if (PatchProxy.proxy(new Object[]{myRequest, myBeanHttpResponse}, this, changeQuickRedirect, false, 1155, new Class[]{MyInfoRequest.class, HttpResponse.class}, Void.TYPE).isSupported) {
                return;
            }
            // Only a present view gets the entity; with no view, the successful response is
            // ignored and nothing is kept.
            if (null != getView())
                getView().success(this, myBeanHttpResponse.getEntity());
        }
    }

}
