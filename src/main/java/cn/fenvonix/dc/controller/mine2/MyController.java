/*
 * Forwards the result of a MyRequest to a MyView. MyPresenter maps a failure to error with the
 * exception message and a success to success with the response entity. Unlike the message
 * controllers, the outer class implements PresenterContract2, so BaseView and Presenter are named
 * here without qualification.
 */
package cn.fenvonix.dc.controller.mine2;

import cn.fenvonix.core.http.HttpResponse;
import cn.fenvonix.dc.bean.mine.my.MyBean;
import cn.fenvonix.dc.controller.base.PresenterContract2;
import cn.fenvonix.dc.request.mine.MyRequest;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class MyController implements PresenterContract2 {

    public interface MyView extends BaseView {

        void empty(MyPresenter presenter, String msg);


        void error(MyPresenter presenter, String msg);


        void success(MyPresenter presenter, MyBean myBean);

    }

    public static class MyPresenter extends Presenter<MyBean, MyRequest, MyView> {

        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void onError(MyRequest request, Exception e) {
            if (PatchProxy.proxy(new Object[]{request, e}, this, changeQuickRedirect, false, 1152, new Class[]{MyRequest.class, Exception.class}, Void.TYPE).isSupported) {
                return;
            }
            // This if has no braces and governs only the next statement, so a second line added
            // below would run even when the view is null.
            if (null != getView())
                getView().error(this, e.getMessage());
        }

        @Override
        public void onSuccess(MyRequest myRequest, HttpResponse<MyBean> myBeanHttpResponse) {
            if (PatchProxy.proxy(new Object[]{myRequest, myBeanHttpResponse}, this, changeQuickRedirect, false, 1153, new Class[]{MyRequest.class, HttpResponse.class}, Void.TYPE).isSupported) {
                return;
            }
            if (null != getView())
                getView().success(this, myBeanHttpResponse.getEntity());
        }
    }

}
