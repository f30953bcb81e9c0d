/*
 * Requests the detail for one campaign and coupon and reports it to a MiniStampDetailView.
 * startRequeat builds a new StampDetailRequest from the campaign id and coupon id, sets it as the
 * presenter's model and starts it. The result comes back through onError or onSuccess. These
 * forward the exception message to errorDetail or the response entity to successDetail, but only
 * when a view exists.
 */
package cn.fenvonix.dc.controller.ministamp;

import cn.fenvonix.core.http.HttpResponse;
import cn.fenvonix.dc.bean.mini.MiniStampDetailBean;
import cn.fenvonix.dc.controller.base.PresenterContract2;
import cn.fenvonix.dc.request.stamp.StampDetailRequest;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class MiniStampDetailController {

    public interface MiniStampDetailView extends PresenterContract2.BaseView {


        void successDetail(MiniStampDetailPresenter presenter, MiniStampDetailBean entity);


        void errorDetail(MiniStampDetailPresenter presenter, String msg);

    }


    public static class MiniStampDetailPresenter extends PresenterContract2.Presenter<MiniStampDetailBean, StampDetailRequest, MiniStampDetailView> {

        public static ChangeQuickRedirect changeQuickRedirect;

        /**
         * No check is made on campaignId or couponId here; a null id, or any int including zero or
         * a negative, goes straight to addParams.
         */
        public void startRequeat(String campaignId, int couponId) {
            if (PatchProxy.proxy(new Object[]{campaignId, couponId}, this, changeQuickRedirect, false, 1162, new Class[]{String.class, Integer.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            StampDetailRequest stampDetailRequest = new StampDetailRequest();
            stampDetailRequest.addParams(campaignId, couponId);
            // setModel comes before start so that start sees the request just built.
            setModel(stampDetailRequest);
            start();
        }

        @Override
        public void onError(StampDetailRequest messageRequest, Exception e) {
            if (PatchProxy.proxy(new Object[]{messageRequest, e}, this, changeQuickRedirect, false, 1163, new Class[]{StampDetailRequest.class, Exception.class}, Void.TYPE).isSupported) {
                return;
            }
            if (getView() != null) {
                getView().errorDetail(this, e.getMessage());
            }
        }


        @Override
        public void onSuccess(StampDetailRequest messageRequest, HttpResponse<MiniStampDetailBean> responseBeanHttpResponse) {
            if (PatchProxy.proxy(new Object[]{messageRequest, responseBeanHttpResponse}, this, changeQuickRedirect, false, 1164, new Class[]{StampDetailRequest.class, HttpResponse.class}, Void.TYPE).isSupported) {
                return;
            }
            if (getView() != null) {
                // With no view, the entity is dropped and the request is not retried.
                getView().successDetail(this, responseBeanHttpResponse.getEntity());
            }
        }


    }

}
