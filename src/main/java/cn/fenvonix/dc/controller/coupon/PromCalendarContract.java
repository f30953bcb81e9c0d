/*
 * Routes a promotion-calendar request's result to PromCalendarView: onSuccess forwards the
 * response entity to success, and onError forwards the exception message to error. Each does so
 * only while a view is attached. Each callback begins with a PatchProxy check, so an installed
 * Robust patch can run instead and the method returns at once.
 */
package cn.fenvonix.dc.controller.coupon;

import cn.fenvonix.core.http.HttpResponse;
import cn.fenvonix.dc.bean.data.DataPromCalendarBean;
import cn.fenvonix.dc.controller.base.PresenterContract2;
import cn.fenvonix.dc.request.data.DataPromCalendarRequest;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class PromCalendarContract implements PresenterContract2 {

    public static class PromCalendarPresenter extends Presenter<DataPromCalendarBean, DataPromCalendarRequest, PromCalendarView> {

        
        /**
         * Null unless a Robust patch is installed; while null, the bodies below run unchanged.
         */
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void onSuccess(DataPromCalendarRequest request,
                              HttpResponse<DataPromCalendarBean> response) {
            if (PatchProxy.proxy(new Object[]{request, response}, this, changeQuickRedirect, false, 997, new Class[]{DataPromCalendarRequest.class, HttpResponse.class}, Void.TYPE).isSupported) {
                return;
            }
            // A missing view means the result is dropped without reading the response.
            if (getView() != null)
                getView().success(this, response.getEntity());
        }

        @Override
        public void onError(DataPromCalendarRequest request, Exception e) {
            if (PatchProxy.proxy(new Object[]{request, e}, this, changeQuickRedirect, false, 996, new Class[]{DataPromCalendarRequest.class, Exception.class}, Void.TYPE).isSupported) {
                return;
            }
            if (getView() != null)
                getView().error(this, e.getMessage());
        }
    }


    public interface PromCalendarView extends BaseView {
        void empty(PromCalendarPresenter presenter, String msg);

        void error(PromCalendarPresenter presenter, String error);

        void success(PromCalendarPresenter presenter, DataPromCalendarBean kpi);
    }


}
