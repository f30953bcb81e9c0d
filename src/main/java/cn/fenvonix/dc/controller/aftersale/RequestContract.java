/*
 * Presenter for a SetQuickReturnRequest whose reply is a plain BaseBean, with start, cancel and
 * loading inherited from PresenterContract2.Presenter. A failure passes the exception message to
 * the view's error, and a reply passes the response entity to success. With no view attached, both
 * outcomes are dropped. The view's empty method is not called anywhere in this presenter.
 */
package cn.fenvonix.dc.controller.aftersale;

import cn.fenvonix.core.http.HttpResponse;
import cn.fenvonix.dc.bean.base.BaseBean;
import cn.fenvonix.dc.controller.base.PresenterContract2;
import cn.fenvonix.dc.request.aftersale.SetQuickReturnRequest;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * <b>功能描述：</b>设置asap相关！<br/>
 * <b>使用说明：</b>设置asap相关！<br/>
 * <b>注意事项：</b>设置asap相关！<br/>
 */

public class RequestContract implements PresenterContract2 {

    public static class RequestPresenter extends Presenter<BaseBean, SetQuickReturnRequest, RequestView> {

        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void onError(SetQuickReturnRequest setCouponRequest, Exception e) {
            if(PatchProxy.proxy(new Object[]{setCouponRequest, e},this, changeQuickRedirect, false, 959, new Class[]{SetQuickReturnRequest.class, Exception.class},void.class).isSupported){
                return;
            }
            if (getView() != null) {
                getView().error(this, e.getMessage());
            }
        }

        @Override
        public void onSuccess(SetQuickReturnRequest setCouponRequest, HttpResponse<BaseBean> couponBeanHttpResponse) {
            if(PatchProxy.proxy(new Object[]{setCouponRequest, couponBeanHttpResponse},this, changeQuickRedirect, false, 960, new Class[]{SetQuickReturnRequest.class, HttpResponse.class},void.class).isSupported){
                return;
            }
            if (getView() != null) {
                // This is also reached after failures whose state is not 6, where
                // PresenterContract2 substitutes HttpResponse.response(null, null), so success
                // must cope with whatever entity that response yields.
                getView().success(this, couponBeanHttpResponse.getEntity());
            }
        }
    }

    public static interface RequestView extends BaseView {
        void empty(RequestPresenter presenter, String msg);

        void error(RequestPresenter presenter, String msg);

        void success(RequestPresenter presenter, BaseBean couponSubmitBean);
    }

}
