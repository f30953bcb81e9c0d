/*
 * Forwards the outcome of a class-rank data request to a view: onSuccess hands the response entity
 * to ClassRankView.success, and onError hands the exception message to ClassRankView.error. Each
 * callback skips the view when none is attached. Both callbacks first let Robust's PatchProxy run
 * a patched body, and they return early when it does.
 */
package cn.fenvonix.dc.controller.coupon;

import cn.fenvonix.core.http.HttpResponse;
import cn.fenvonix.dc.bean.data.DataClassRankBean;
import cn.fenvonix.dc.controller.base.PresenterContract2;
import cn.fenvonix.dc.request.data.DataClassRankRequest;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ClassRankContract implements PresenterContract2 {

    public static class ClassRankPresenter extends Presenter<DataClassRankBean, DataClassRankRequest, ClassRankView> {
    
        
        /**
         * Robust patch hook; while it stays null, PatchProxy reports the call as unsupported and
         * the bodies below run unchanged.
         */
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void onSuccess(DataClassRankRequest request,
                              HttpResponse<DataClassRankBean> response) {
            if (PatchProxy.proxy(new Object[]{request, response}, this, changeQuickRedirect, false, 975, new Class[]{DataClassRankRequest.class, HttpResponse.class}, Void.TYPE).isSupported) {
                return;
            }
            // With no attached view the result is dropped and the response is never dereferenced.
            if (getView() != null)
                getView().success(this, response.getEntity());
        }

        @Override
        public void onError(DataClassRankRequest request, Exception e) {
            if (PatchProxy.proxy(new Object[]{request, e}, this, changeQuickRedirect, false, 974, new Class[]{DataClassRankRequest.class, Exception.class}, Void.TYPE).isSupported) {
                return;
            }
            if (getView() != null)
                getView().error(this, e.getMessage());
        }
    }


    public interface ClassRankView extends BaseView {
        void empty(ClassRankPresenter presenter, String msg);

        void error(ClassRankPresenter presenter, String error);

        void success(ClassRankPresenter presenter, DataClassRankBean kpi);
    }


}
