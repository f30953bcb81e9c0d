/*
 * Delivers group-search results to GroupSearchView: a successful callback sends the response
 * entity to success, and a failed one sends the exception message to error. When the presenter has
 * no view, neither callback does anything further. Before either body runs, Robust's PatchProxy
 * may take over the call, and the method then returns without touching the view.
 */
package cn.fenvonix.dc.controller.coupon;

import cn.fenvonix.core.http.HttpResponse;
import cn.fenvonix.dc.bean.data.DataGroupSearchBean;
import cn.fenvonix.dc.controller.base.PresenterContract2;
import cn.fenvonix.dc.request.data.DataGroupSearchRequest;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class GroupSearchContract implements PresenterContract2 {

    public static class GroupSearchPresenter extends Presenter<DataGroupSearchBean, DataGroupSearchRequest, GroupSearchView> {

        
        /**
         * Robust patch hook; when null, PatchProxy reports unsupported and the original logic
         * runs.
         */
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void onSuccess(DataGroupSearchRequest request,
                              HttpResponse<DataGroupSearchBean> response) {
            if (PatchProxy.proxy(new Object[]{request, response}, this, changeQuickRedirect, false, 987, new Class[]{DataGroupSearchRequest.class, HttpResponse.class}, Void.TYPE).isSupported) {
                return;
            }
            // The null check keeps a detached presenter from dereferencing a missing view.
            if (getView() != null)
                getView().success(this, response.getEntity());
        }

        @Override
        public void onError(DataGroupSearchRequest request, Exception e) {
            if (PatchProxy.proxy(new Object[]{request, e}, this, changeQuickRedirect, false, 986, new Class[]{DataGroupSearchRequest.class, Exception.class}, Void.TYPE).isSupported) {
                return;
            }
            if (getView() != null)
                getView().error(this, e.getMessage());
        }
    }


    public interface GroupSearchView extends BaseView {
        void empty(GroupSearchPresenter presenter, String msg);

        void error(GroupSearchPresenter presenter, String error);

        void success(GroupSearchPresenter presenter, DataGroupSearchBean kpi);
    }


}
