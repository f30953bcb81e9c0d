/*
 * Relays a group-rank request's outcome to its view: onSuccess passes the HttpResponse entity to
 * GroupRankView.success, and onError passes the exception's message to GroupRankView.error. Both
 * do nothing further when no view is attached. A PatchProxy check at the top of each callback lets
 * a Robust patch replace the body, in which case the method returns immediately.
 */
package cn.fenvonix.dc.controller.coupon;

import cn.fenvonix.core.http.HttpResponse;
import cn.fenvonix.dc.bean.data.DataGroupRankBean;
import cn.fenvonix.dc.controller.base.PresenterContract2;
import cn.fenvonix.dc.request.data.DataGroupRankRequest;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class GroupRankContract implements PresenterContract2 {

    public static class GroupRankPresenter extends Presenter<DataGroupRankBean, DataGroupRankRequest, GroupRankView> {

        
        /**
         * Stays null unless a Robust patch is installed, so the callback bodies run as written.
         */
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void onSuccess(DataGroupRankRequest request,
                              HttpResponse<DataGroupRankBean> response) {
            if (PatchProxy.proxy(new Object[]{request, response}, this, changeQuickRedirect, false, 985, new Class[]{DataGroupRankRequest.class, HttpResponse.class}, Void.TYPE).isSupported) {
                return;
            }
            if (getView() != null)
                getView().success(this, response.getEntity());
        }

        @Override
        public void onError(DataGroupRankRequest request, Exception e) {
            if (PatchProxy.proxy(new Object[]{request, e}, this, changeQuickRedirect, false, 984, new Class[]{DataGroupRankRequest.class, Exception.class}, Void.TYPE).isSupported) {
                return;
            }
            // If the exception carries no message, the view receives null.
            if (getView() != null)
                getView().error(this, e.getMessage());
        }
    }


    public interface GroupRankView extends BaseView {
        void empty(GroupRankPresenter presenter, String msg);

        void error(GroupRankPresenter presenter, String error);

        void success(GroupRankPresenter presenter, DataGroupRankBean kpi);
    }


}
