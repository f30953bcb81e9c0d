/*
 * Connects a member-detail request to a screen: the presenter receives MemberDetailRequest
 * outcomes and forwards them to a MemberDetailView, passing the response entity on success and
 * only the exception message on error. Both callbacks check getView() first, so results that
 * arrive with no view attached are dropped.
 */
package cn.fenvonix.dc.controller.callback;

import cn.fenvonix.core.http.HttpResponse;
import cn.fenvonix.dc.bean.member.MemberDetailBean;
import cn.fenvonix.dc.controller.base.PresenterContract2;
import cn.fenvonix.dc.request.member.MemberDetailRequest;

/**
 * Description: 会员详情
 */

public class MemberDetailController implements PresenterContract2 {

    public static class MemberDetailPresenter extends Presenter<MemberDetailBean, MemberDetailRequest, MemberDetailView> {

        @Override
        public void onError(MemberDetailRequest request, Exception e) {
            if (getView() != null) {
                // e.getMessage() can be null when the exception carries no message, and the view
                // receives that null as it is.
                getView().error(this, e.getMessage());
            }
        }

        @Override
        public void onSuccess(MemberDetailRequest request, HttpResponse<MemberDetailBean> response) {
            if (getView() != null) {
                getView().success(this, response.getEntity());
            }
        }

    }


    public interface MemberDetailView extends BaseView {
        void success(MemberDetailPresenter presenter, MemberDetailBean bean);

        void empty(MemberDetailPresenter presenter, String msg);

        void error(MemberDetailPresenter presenter, String msg);
    }


}
