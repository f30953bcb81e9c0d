/*
 * Requests stamp records for a mobile number and coupon id and hands the outcome to a
 * MiniStampRecordView. startRequeat creates a StampRecordRequest, fills it through addParams,
 * installs it with setModel and calls start. The later onError or onSuccess callback sends the
 * exception message to errorRecord or the response entity to successRecord. Both are skipped when
 * getView() returns null.
 */
package cn.fenvonix.dc.controller.ministamp;

import cn.fenvonix.core.http.HttpResponse;
import cn.fenvonix.dc.bean.mini.MiniStampRecordBean;
import cn.fenvonix.dc.controller.base.PresenterContract2;
import cn.fenvonix.dc.request.stamp.StampRecordRequest;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class MiniStampRecordController {

    public interface MiniStampRecordView extends PresenterContract2.BaseView {


        void successRecord(MiniStampRecordPresenter presenter, MiniStampRecordBean entity);


        void errorRecord(MiniStampRecordPresenter presenter, String msg);

    }


    public static class MiniStampRecordPresenter extends PresenterContract2.Presenter<MiniStampRecordBean, StampRecordRequest, MiniStampRecordView> {

        public static ChangeQuickRedirect changeQuickRedirect;

        public void startRequeat(String registerMoblie, int couponId) {
            // The order in both arrays, String then int, matches startRequeat's signature; int is
            // described by Integer.TYPE because couponId arrives boxed in the Object array.
            if (PatchProxy.proxy(new Object[]{registerMoblie, couponId}, this, changeQuickRedirect, false, 1165, new Class[]{String.class, Integer.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            // A fresh request on each call means repeated calls never share parameters with
            // earlier ones.
            StampRecordRequest stampRecordRequest = new StampRecordRequest();
            stampRecordRequest.addParams(registerMoblie, couponId);
            setModel(stampRecordRequest);
            start();
        }

        @Override
        public void onError(StampRecordRequest messageRequest, Exception e) {
            if (PatchProxy.proxy(new Object[]{messageRequest, e}, this, changeQuickRedirect, false, 1166, new Class[]{StampRecordRequest.class, Exception.class}, Void.TYPE).isSupported) {
                return;
            }
            if (getView() != null) {
                // The msg passed on may be null when the exception carried no message.
                getView().errorRecord(this, e.getMessage());
            }
        }


        @Override
        public void onSuccess(StampRecordRequest messageRequest, HttpResponse<MiniStampRecordBean> responseBeanHttpResponse) {
            if (PatchProxy.proxy(new Object[]{messageRequest, responseBeanHttpResponse}, this, changeQuickRedirect, false, 1167, new Class[]{StampRecordRequest.class, HttpResponse.class}, Void.TYPE).isSupported) {
                return;
            }
            if (getView() != null) {
                getView().successRecord(this, responseBeanHttpResponse.getEntity());
            }
        }


    }

}
