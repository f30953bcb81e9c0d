/*
 * Relays new-active-member results to a screen: MemberNewActivePresenter takes ActiveRequest
 * outcomes and calls MemberNewActiveView, handing over the response entity on success and only the
 * exception message on error.
 */
package cn.fenvonix.dc.controller.callback;

import cn.fenvonix.core.http.HttpResponse;
import cn.fenvonix.dc.bean.member.MemberNewActiveBean;
import cn.fenvonix.dc.controller.base.PresenterContract2;
import cn.fenvonix.dc.request.member.ActiveRequest;

public class MemberNewActiveController implements PresenterContract2 {
    public static class MemberNewActivePresenter extends Presenter<MemberNewActiveBean, ActiveRequest, MemberNewActiveView> {
        @Override
        public void onError(ActiveRequest request, Exception e) {
            // Without an attached view the error is dropped, not queued for later.
            if (getView() != null) {
                getView().error(this, e.getMessage());
            }
        }

        @Override
        public void onSuccess(ActiveRequest request, HttpResponse<MemberNewActiveBean> response) {
            if (getView() != null) {
                // The response entity goes through unchecked, so a null bean reaches the view as
                // null.
                getView().success(this, response.getEntity());
            }
        }

    }

    public interface MemberNewActiveView extends BaseView {
        void success(MemberNewActivePresenter presenter, MemberNewActiveBean bean);

        void empty(MemberNewActivePresenter presenter, String msg);

        void error(MemberNewActivePresenter presenter, String msg);
    }

}
