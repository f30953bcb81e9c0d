/*
 * Bridges member-list requests and their screen: MemberListPresenter turns each MemberListRequest
 * outcome into a call on MemberListView, the response entity on success and the exception message
 * on error, and drops either one when no view is attached.
 */
package cn.fenvonix.dc.controller.callback;

import cn.fenvonix.core.http.HttpResponse;
import cn.fenvonix.dc.bean.member.MemberListBean;
import cn.fenvonix.dc.controller.base.PresenterContract2;
import cn.fenvonix.dc.request.member.MemberListRequest;

public class MemberListController implements PresenterContract2 {
    public static class MemberListPresenter extends Presenter<MemberListBean, MemberListRequest, MemberListView> {
        @Override
        public void onError(MemberListRequest request, Exception e) {
            if (getView() != null) {
                getView().error(this, e.getMessage());
            }
        }

        @Override
        public void onSuccess(MemberListRequest request, HttpResponse<MemberListBean> response) {
            if (getView() != null) {
                // The entity is handed over without a null check, so a null bean reaches the view
                // unchanged.
                getView().success(this, response.getEntity());
            }
        }

    }

    public interface MemberListView extends BaseView {
        void success(MemberListPresenter presenter, MemberListBean bean);

        void empty(MemberListPresenter presenter, String msg);

        void error(MemberListPresenter presenter, String msg);
    }
}
