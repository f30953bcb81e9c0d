/*
 * Drives two requests that report to one shared MiniStampView. MiniStampTermPresenter builds its
 * request with no inputs, while MiniStampVerificationPresenter sends a campaign id, a count, a
 * mobile number and a verification code. Each presenter builds a fresh request, installs it with
 * setModel and calls start. It then routes its own error or success callback to its own pair of
 * view methods. Because the view has separate methods for each presenter, one screen can implement
 * it and still tell the two results apart.
 */
package cn.fenvonix.dc.controller.ministamp;

import cn.fenvonix.core.http.HttpResponse;
import cn.fenvonix.dc.bean.mini.MiniStampTermBean;
import cn.fenvonix.dc.bean.mini.MiniStampVerificationBean;
import cn.fenvonix.dc.controller.base.PresenterContract2;
import cn.fenvonix.dc.request.stamp.StampTermRequest;
import cn.fenvonix.dc.request.stamp.StampVerificationRequest;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class MiniStampController {

    /**
     * Every method takes the concrete presenter that produced the result, so an implementation
     * never has to inspect which request finished.
     */
    public interface MiniStampView extends PresenterContract2.BaseView {


        void successStampTerm(MiniStampTermPresenter presenter, MiniStampTermBean stampTermBean);

        void successVerification(MiniStampVerificationPresenter presenter, MiniStampVerificationBean entity);


        void errorStampTerm(MiniStampTermPresenter presenter, String msg);

        void errorVerification(MiniStampVerificationPresenter presenter, String msg);
    }


    public static class MiniStampTermPresenter extends PresenterContract2.Presenter<MiniStampTermBean, StampTermRequest, MiniStampView> {

        public static ChangeQuickRedirect changeQuickRedirect;

        /**
         * Each call makes a new StampTermRequest, so nothing from an earlier call carries over;
         * addParams takes no arguments here.
         */
        public void startRequeat() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1156, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            StampTermRequest stampTermRequest = new StampTermRequest();
            stampTermRequest.addParams();
            // The model is set before start so that start acts on this new request rather than on
            // any earlier one.
            setModel(stampTermRequest);
            start();
        }

        @Override
        public void onError(StampTermRequest messageRequest, Exception e) {
            if (PatchProxy.proxy(new Object[]{messageRequest, e}, this, changeQuickRedirect, false, 1157, new Class[]{StampTermRequest.class, Exception.class}, Void.TYPE).isSupported) {
                return;
            }
            if (getView() != null) {
                // Errors go to errorStampTerm, not errorVerification, which keeps the two flows
                // apart in the shared view.
                getView().errorStampTerm(this, e.getMessage());
            }
        }


        @Override
        public void onSuccess(StampTermRequest messageRequest, HttpResponse<MiniStampTermBean> responseBeanHttpResponse) {
            if (PatchProxy.proxy(new Object[]{messageRequest, responseBeanHttpResponse}, this, changeQuickRedirect, false, 1158, new Class[]{StampTermRequest.class, HttpResponse.class}, Void.TYPE).isSupported) {
                return;
            }
            if (getView() != null) {
                getView().successStampTerm(this, responseBeanHttpResponse.getEntity());
            }
        }


    }


    public static class MiniStampVerificationPresenter extends PresenterContract2.Presenter<MiniStampVerificationBean, StampVerificationRequest, MiniStampView> {

        public static ChangeQuickRedirect changeQuickRedirect;

        /**
         * count is a primitive int, so the proxy receives it boxed in the Object array and lists
         * its type as Integer.TYPE rather than Integer.class.
         */
        public void startRequeat(String campaignId, int count, String registerMoblie, String verificationCode) {
            if (PatchProxy.proxy(new Object[]{campaignId, count, registerMoblie, verificationCode}, this, changeQuickRedirect, false, 1159, new Class[]{String.class, Integer.TYPE, String.class, String.class}, Void.TYPE).isSupported) {
                return;
            }
            StampVerificationRequest stampTermRequest = new StampVerificationRequest();
            // The four values reach addParams in the order they arrive; a swapped mobile number
            // and code would not be caught here, since both are strings.
            stampTermRequest.addParams(campaignId, count, registerMoblie, verificationCode);
            setModel(stampTermRequest);
            start();
        }

        @Override
        public void onError(StampVerificationRequest messageRequest, Exception e) {
            if (PatchProxy.proxy(new Object[]{messageRequest, e}, this, changeQuickRedirect, false, 1160, new Class[]{StampVerificationRequest.class, Exception.class}, Void.TYPE).isSupported) {
                return;
            }
            if (getView() != null) {
                // getMessage() may be null, so errorVerification can receive a null msg.
                getView().errorVerification(this, e.getMessage());
            }
        }


        @Override
        public void onSuccess(StampVerificationRequest messageRequest, HttpResponse<MiniStampVerificationBean> responseBeanHttpResponse) {
            if (PatchProxy.proxy(new Object[]{messageRequest, responseBeanHttpResponse}, this, changeQuickRedirect, false, 1161, new Class[]{StampVerificationRequest.class, HttpResponse.class}, Void.TYPE).isSupported) {
                return;
            }
            if (getView() != null) {
                getView().successVerification(this, responseBeanHttpResponse.getEntity());
            }
        }


    }
}
