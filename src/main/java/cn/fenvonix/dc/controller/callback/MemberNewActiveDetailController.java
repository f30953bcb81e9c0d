/*
 * Loads new-active-member detail in two stages for one member. An ActiveDetailRequest is answered
 * first. When that answer carries a success code and a value, the value, memberId and the refresh
 * flag seed a MemberNewActiveDetailRequest, and the first response is held until that follow-up
 * reports back. Follow-up success dispatches the held response through super.onResponse, while
 * follow-up failure goes to onFailure with the first-stage request. Responses without a success
 * code or a value go straight up with no second request.
 */
package cn.fenvonix.dc.controller.callback;

import cn.fenvonix.core.ErrorException;
import cn.fenvonix.core.http.HttpResponse;
import cn.fenvonix.core.request.Response;
import cn.fenvonix.core.request.ResponseListener;
import cn.fenvonix.dc.bean.base.BaseBean;
import cn.fenvonix.dc.bean.member.MemberNewActiveDetailBean;
import cn.fenvonix.dc.controller.base.PresenterContract2;
import cn.fenvonix.dc.request.member.ActiveDetailRequest;
import cn.fenvonix.dc.request.member.MemberNewActiveDetailRequest;

public class MemberNewActiveDetailController implements PresenterContract2 {
    public static class MemberNewActiveDetailPresenter extends Presenter<MemberNewActiveDetailBean, ActiveDetailRequest, MemberNewActiveDetailView> {
        /**
         * Last follow-up started; it is replaced on each qualifying response.
         */
        private MemberNewActiveDetailRequest request;
        private String memberId;
        /**
         * Stays false when the one-argument constructor is used; it is only passed through to the
         * follow-up request.
         */
        private boolean refresh = false;

        public MemberNewActiveDetailPresenter(String memberId) {
            this.memberId = memberId;
        }

        public MemberNewActiveDetailPresenter(String memberId, boolean refresh) {
            this.memberId = memberId;
            this.refresh = refresh;
        }

        @Override
        public void onError(ActiveDetailRequest request, Exception e) {
            if (getView() != null) {
                getView().error(this, e.getMessage());
            }
        }

        @Override
        public void onSuccess(ActiveDetailRequest request, HttpResponse<MemberNewActiveDetailBean> response) {
            if (getView() != null) {
                getView().success(this, response.getEntity());
            }
        }

        @Override
        public void onResponse(ActiveDetailRequest request,
                               HttpResponse<MemberNewActiveDetailBean> response) {
            // Short-circuit order matters: response and entity are checked for null before
            // getCode() is read.
            if (response != null && response.getEntity() != null && response.getEntity().getCode() == BaseBean.REQ_SUCCESS) {
                // A true result means the follow-up now owns dispatch, so returning here avoids
                // sending the same response up twice.
                if (sendRequest(response, response.getValue())) {
                    return;
                }
            }
            super.onResponse(request, response);
        }

        /**
         * 以 bean 发起后续请求，完成后再分发原响应；bean 为空时不发请求并返回 false
         */
        private boolean sendRequest(final HttpResponse<MemberNewActiveDetailBean> response, MemberNewActiveDetailBean bean) {
            if (bean != null) {
                request = new MemberNewActiveDetailRequest(memberId, bean, refresh);
                request.setCallback(new ResponseListener<MemberNewActiveDetailRequest, MemberNewActiveDetailBean>() {
                    @Override
                    public void onFailure(MemberNewActiveDetailRequest request, ErrorException e) {
                        // getModel() provides the first-stage request, because the listener's
                        // parameter is the follow-up request, which has a different type.
                        MemberNewActiveDetailPresenter.this.onFailure(getModel(), e);
                    }

                    @Override
                    public void onResponse(MemberNewActiveDetailRequest request, Response<MemberNewActiveDetailBean> beanResponse) {
                        // Dispatch uses the first-stage response captured in sendRequest and the
                        // first-stage request from getModel().
                        dispatchResponse(getModel(), response);
                    }
                });
                request.start();
                return true;
            }

            return false;
        }

        private void dispatchResponse(ActiveDetailRequest request, HttpResponse<MemberNewActiveDetailBean> response) {
            super.onResponse(request, response);
        }

    }

    public interface MemberNewActiveDetailView extends BaseView {
        void success(MemberNewActiveDetailPresenter presenter, MemberNewActiveDetailBean bean);

        void empty(MemberNewActiveDetailPresenter presenter, String msg);

        void error(MemberNewActiveDetailPresenter presenter, String msg);
    }

}
