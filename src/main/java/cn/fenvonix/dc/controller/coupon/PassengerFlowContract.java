/*
 * Chains two requests for passenger-flow data. When the volume response succeeds with a non-null
 * value, loadDetail starts a PassengerFlowRequest built from that value and the org code, and the
 * base delivery of the volume response waits for that request's callback. On completion,
 * deliverResponse forwards the original volume response to the base onResponse; on failure,
 * onFailure reports against the volume request. Responses that fail the code check, or that carry
 * no value, are delivered immediately. onSuccess and onError then pass the entity or the message
 * to PassengerFlowView when a view is attached.
 */
package cn.fenvonix.dc.controller.coupon;

import cn.fenvonix.core.ErrorException;
import cn.fenvonix.core.http.HttpResponse;
import cn.fenvonix.core.request.Response;
import cn.fenvonix.core.request.ResponseListener;
import cn.fenvonix.dc.bean.base.BaseBean;
import cn.fenvonix.dc.bean.data.DataPassengerFlowBean;
import cn.fenvonix.dc.controller.base.PresenterContract2;
import cn.fenvonix.dc.request.data.PassengerFlowRequest;
import cn.fenvonix.dc.request.data.PassengerFlowVolumeRequest;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class PassengerFlowContract implements PresenterContract2 {

    public static class PassengerFlowPresenter extends Presenter<DataPassengerFlowBean, PassengerFlowVolumeRequest, PassengerFlowView> {

        
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * Latest follow-up request; each qualifying volume response overwrites it with a fresh
         * instance.
         */
        private PassengerFlowRequest mPassengerFlowRequest;
        /**
         * Org code fixed at construction and passed into each PassengerFlowRequest.
         */
        private String mUserOrgCode;

        public PassengerFlowPresenter(String userOrgCode) {
            mUserOrgCode = userOrgCode;
        }

        /**
         * Goes to the base onResponse, skipping this class's override, so finishing the follow-up
         * cannot trigger loadDetail a second time.
         */
        private void deliverResponse(PassengerFlowVolumeRequest request, HttpResponse<DataPassengerFlowBean> response) {
            if (PatchProxy.proxy(new Object[]{request, response}, this, changeQuickRedirect, false, 992, new Class[]{PassengerFlowVolumeRequest.class, HttpResponse.class}, Void.TYPE).isSupported) {
                return;
            }
            super.onResponse(request, response);
        }

        /**
         * A true result means delivery is now owed by the follow-up callback; false, for a null
         * bean, leaves delivery to the caller.
         */
        private boolean loadDetail(final HttpResponse<DataPassengerFlowBean> response, DataPassengerFlowBean orderBean) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{response, orderBean}, this, changeQuickRedirect, false, 993, new Class[]{HttpResponse.class, DataPassengerFlowBean.class}, Boolean.TYPE);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
            if (orderBean != null) {
                mPassengerFlowRequest = new PassengerFlowRequest(mUserOrgCode, orderBean);
                mPassengerFlowRequest.setCallback(new ResponseListener<PassengerFlowRequest, DataPassengerFlowBean>() {
                    
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onResponse(PassengerFlowRequest request, Response<DataPassengerFlowBean> result) {
                        if (PatchProxy.proxy(new Object[]{request, result}, this, changeQuickRedirect, false, 995, new Class[]{PassengerFlowRequest.class, Response.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        // Forwards the volume response captured from the enclosing call; the
                        // follow-up's own result is not read here.
                        deliverResponse(getModel(), response);
                    }

                    @Override
                    public void onFailure(PassengerFlowRequest request, ErrorException e) {
                        if (PatchProxy.proxy(new Object[]{request, e}, this, changeQuickRedirect, false, 994, new Class[]{PassengerFlowRequest.class, ErrorException.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        // The failure is attributed to the volume request from getModel() and runs
                        // through this presenter's onFailure.
                        PassengerFlowPresenter.this.onFailure(getModel(), e);
                    }
                });
                mPassengerFlowRequest.start();
                return true;
            }
            return false;
        }

        @Override
        public void onSuccess(PassengerFlowVolumeRequest request,
                              HttpResponse<DataPassengerFlowBean> response) {
            if (PatchProxy.proxy(new Object[]{request, response}, this, changeQuickRedirect, false, 991, new Class[]{PassengerFlowVolumeRequest.class, HttpResponse.class}, Void.TYPE).isSupported) {
                return;
            }
            // The entity reaches the view only while one is attached.
            if (getView() != null)
                getView().success(this, response.getEntity());
        }


        @Override
        public void onError(PassengerFlowVolumeRequest request, Exception e) {
            if (PatchProxy.proxy(new Object[]{request, e}, this, changeQuickRedirect, false, 990, new Class[]{PassengerFlowVolumeRequest.class, Exception.class}, Void.TYPE).isSupported) {
                return;
            }
            if (getView() != null)
                getView().error(this, e.getMessage());
        }

        @Override
        public void onResponse(PassengerFlowVolumeRequest request,
                               HttpResponse<DataPassengerFlowBean> response) {
            if (PatchProxy.proxy(new Object[]{request, response}, this, changeQuickRedirect, false, 989, new Class[]{PassengerFlowVolumeRequest.class, HttpResponse.class}, Void.TYPE).isSupported) {
                return;
            }
            // Example: a non-null entity whose code equals REQ_SUCCESS and whose value is non-null
            // starts the follow-up and returns. Any other code, a null entity or a null response
            // takes the else branch and delivers at once.
            if (response != null && response.getEntity() != null && response.getEntity().getCode() == BaseBean.REQ_SUCCESS) {
                if (loadDetail(response, response.getValue())) {
                    return;
                }
                // Reached when loadDetail returned false because the value was null, so the
                // response is delivered now.
                super.onResponse(request, response);
            } else {
                super.onResponse(request, response);
            }
        }
    }

    public interface PassengerFlowView extends BaseView {
        void empty(PassengerFlowPresenter presenter, String msg);

        void error(PassengerFlowPresenter presenter, String error);

        void success(PassengerFlowPresenter presenter, DataPassengerFlowBean kpi);
    }
}
