/*
 * Routes member-number ranking results to a screen: MemberNumberRankingPresenter turns each
 * RankRequest outcome into a success call on MemberNumberRankingView with the response entity, or
 * an error call with the exception message. It does nothing when no view is attached.
 */
package cn.fenvonix.dc.controller.callback;

import cn.fenvonix.core.http.HttpResponse;
import cn.fenvonix.dc.bean.member.MemberNumberRankingBean;
import cn.fenvonix.dc.controller.base.PresenterContract2;
import cn.fenvonix.dc.request.member.RankRequest;

public class MemberNumberRankingController implements PresenterContract2 {

    public static class MemberNumberRankingPresenter extends Presenter<MemberNumberRankingBean, RankRequest, MemberNumberRankingView> {

        @Override
        public void onError(RankRequest request, Exception e) {
            if (getView() != null) {
                // Only the message text is passed, so an exception without a message gives the
                // view null.
                getView().error(this, e.getMessage());
            }
        }

        @Override
        public void onSuccess(RankRequest request, HttpResponse<MemberNumberRankingBean> response) {
            if (getView() != null) {
                getView().success(this, response.getEntity());
            }
        }

    }

    public interface MemberNumberRankingView extends BaseView {
        void success(MemberNumberRankingPresenter presenter, MemberNumberRankingBean bean);

        void empty(MemberNumberRankingPresenter presenter, String msg);

        void error(MemberNumberRankingPresenter presenter, String msg);
    }

}
