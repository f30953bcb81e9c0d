/*
 * Loads the member main screen in two stages. When the first MemberMainRequest answers with a
 * success code and a value, the presenter starts a MemberMainBeanRequest built from that value and
 * holds back the original response. Only when that follow-up reports back is the original response
 * passed up through super.onResponse. A follow-up failure goes to onFailure instead, and any other
 * first response goes straight up.
 */
package cn.fenvonix.dc.controller.callback;

import cn.fenvonix.core.ErrorException;
import cn.fenvonix.core.http.HttpResponse;
import cn.fenvonix.core.request.Response;
import cn.fenvonix.core.request.ResponseListener;
import cn.fenvonix.dc.bean.base.BaseBean;
import cn.fenvonix.dc.bean.member.MemberMainBean;
import cn.fenvonix.dc.controller.base.PresenterContract2;
import cn.fenvonix.dc.request.member.MemberMainBeanRequest;
import cn.fenvonix.dc.request.member.MemberMainRequest;

public class MemberMainController implements PresenterContract2 {

    public static class MemberMainPresenter extends Presenter<MemberMainBean, MemberMainRequest, MemberMainView> {
        /**
         * Holds the most recent follow-up request; each qualifying response replaces it.
         */
        private MemberMainBeanRequest request;

        @Override
        public void onError(MemberMainRequest request, Exception e) {
            if (getView() != null) {
                getView().error(this, e.getMessage());
            }
        }

        @Override
        public void onSuccess(MemberMainRequest request, HttpResponse<MemberMainBean> response) {
            if (getView() != null) {
                getView().success(this, response.getEntity());
            }
        }

        @Override
        public void onResponse(MemberMainRequest request, HttpResponse<MemberMainBean> response) {
            // All three checks guard the code lookup, so a missing response, a missing entity or a
            // non-success code skips the follow-up.
            if (response != null && response.getEntity() != null && response.getEntity().getCode() == BaseBean.REQ_SUCCESS) {
                // Returning here keeps super.onResponse from running twice, because the follow-up
                // callback dispatches this same response later.
                if (sendRequest(response, response.getValue())) {
                    return;
                }
            }
            super.onResponse(request, response);
        }

        /**
         * 以 bean 发起后续请求，完成后再分发原响应；bean 为空时不发请求并返回 false
         */
        private boolean sendRequest(final HttpResponse<MemberMainBean> response, MemberMainBean bean) {
            if (bean != null) {
                request = new MemberMainBeanRequest(bean);
                request.setCallback(new ResponseListener<MemberMainBeanRequest, MemberMainBean>() {
                    @Override
                    public void onFailure(MemberMainBeanRequest request, ErrorException e) {
                        // getModel() supplies the first-stage request, because this callback's own
                        // request parameter is the follow-up, which has another type.
                        MemberMainPresenter.this.onFailure(getModel(), e);
                    }

                    @Override
                    public void onResponse(MemberMainBeanRequest request, Response<MemberMainBean> beanResponse) {
                        dispatchResponse(getModel(), response);
                    }
                });
                request.start();
                return true;
            }

            return false;
        }

        private void dispatchResponse(MemberMainRequest request, HttpResponse<MemberMainBean> response) {
            super.onResponse(request, response);
        }

    }

    public interface MemberMainView extends BaseView {
        void success(MemberMainPresenter presenter, MemberMainBean bean);

        void empty(MemberMainPresenter presenter, String msg);

        void error(MemberMainPresenter presenter, String msg);
    }
}
