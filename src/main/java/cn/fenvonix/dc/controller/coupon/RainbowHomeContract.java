/*
 * Makes delivery of a successful home-and-phone response wait for an asynchronous follow-up built
 * from its payload. onResponse tests the entity code against BaseBean.REQ_SUCCESS. On a match with
 * a non-null value, loadDetail starts a HomeAndPhoneAsyncRequest, whose callback either hands the
 * original response to the base onResponse via deliverResponse or reports the error through
 * onFailure. Other responses go to the base onResponse right away. onSuccess and onError pass the
 * entity or the message to RainbowHomeView when a view is attached.
 */
package cn.fenvonix.dc.controller.coupon;

import cn.fenvonix.core.ErrorException;
import cn.fenvonix.core.http.HttpResponse;
import cn.fenvonix.core.request.Response;
import cn.fenvonix.core.request.ResponseListener;
import cn.fenvonix.dc.bean.base.BaseBean;
import cn.fenvonix.dc.bean.data.DataRainbowHomeAndPhoneBean;
import cn.fenvonix.dc.controller.base.PresenterContract2;
import cn.fenvonix.dc.request.data.HomeAndPhoneAsyncRequest;
import cn.fenvonix.dc.request.data.HomeAndPhoneRequest;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class RainbowHomeContract implements PresenterContract2 {

    public static class RainbowHomePresenter extends Presenter<DataRainbowHomeAndPhoneBean, HomeAndPhoneRequest, RainbowHomeView> {

        
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * Current async follow-up; replaced on each qualifying response, so only the latest is
         * kept.
         */
        private HomeAndPhoneAsyncRequest mHomeAndPhoneAsyncRequest;
        /**
         * Org code from the constructor, passed into every HomeAndPhoneAsyncRequest this presenter
         * creates.
         */
        private String mUserOrgCode;

        public RainbowHomePresenter(String userOrgCode) {
            mUserOrgCode = userOrgCode;
        }

        /**
         * Calls the base onResponse rather than this override, so completing the async request
         * does not start another one.
         */
        private void deliverResponse(HomeAndPhoneRequest request, HttpResponse<DataRainbowHomeAndPhoneBean> response) {
            if (PatchProxy.proxy(new Object[]{request, response}, this, changeQuickRedirect, false, 1001, new Class[]{HomeAndPhoneRequest.class, HttpResponse.class}, Void.TYPE).isSupported) {
                return;
            }
            super.onResponse(request, response);
        }

        /**
         * Returns true after starting the async request, telling onResponse to hold delivery;
         * returns false when the bean is null, so delivery happens immediately.
         */
        private boolean loadDetail(final HttpResponse<DataRainbowHomeAndPhoneBean> response, DataRainbowHomeAndPhoneBean orderBean) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{response, orderBean}, this, changeQuickRedirect, false, 1002, new Class[]{HttpResponse.class, DataRainbowHomeAndPhoneBean.class}, Boolean.TYPE);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
            if (orderBean != null) {
                mHomeAndPhoneAsyncRequest = new HomeAndPhoneAsyncRequest(mUserOrgCode, orderBean);
                mHomeAndPhoneAsyncRequest.setCallback(new ResponseListener<HomeAndPhoneAsyncRequest, DataRainbowHomeAndPhoneBean>() {
                    
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onResponse(HomeAndPhoneAsyncRequest request, Response<DataRainbowHomeAndPhoneBean> result) {
                        if (PatchProxy.proxy(new Object[]{request, result}, this, changeQuickRedirect, false, 1004, new Class[]{HomeAndPhoneAsyncRequest.class, Response.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        // Delivers the home-and-phone response from the enclosing call; the async
                        // callback's own result is not read here.
                        deliverResponse(getModel(), response);
                    }

                    @Override
                    public void onFailure(HomeAndPhoneAsyncRequest request, ErrorException e) {
                        if (PatchProxy.proxy(new Object[]{request, e}, this, changeQuickRedirect, false, 1003, new Class[]{HomeAndPhoneAsyncRequest.class, ErrorException.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        // Reports the async failure against the request from getModel() through
                        // this presenter's onFailure.
                        RainbowHomePresenter.this.onFailure(getModel(), e);
                    }
                });
                mHomeAndPhoneAsyncRequest.start();
                return true;
            }
            return false;
        }

        @Override
        public void onSuccess(HomeAndPhoneRequest request,
                              HttpResponse<DataRainbowHomeAndPhoneBean> response) {
            if (PatchProxy.proxy(new Object[]{request, response}, this, changeQuickRedirect, false, 1000, new Class[]{HomeAndPhoneRequest.class, HttpResponse.class}, Void.TYPE).isSupported) {
                return;
            }
            // Forwards the entity only while a view is attached.
            if (getView() != null)
                getView().success(this, response.getEntity());
        }


        @Override
        public void onError(HomeAndPhoneRequest request, Exception e) {
            if (PatchProxy.proxy(new Object[]{request, e}, this, changeQuickRedirect, false, 999, new Class[]{HomeAndPhoneRequest.class, Exception.class}, Void.TYPE).isSupported) {
                return;
            }
            if (getView() != null)
                getView().error(this, e.getMessage());
        }

        @Override
        public void onResponse(HomeAndPhoneRequest request,
                               HttpResponse<DataRainbowHomeAndPhoneBean> response) {
            if (PatchProxy.proxy(new Object[]{request, response}, this, changeQuickRedirect, false, 998, new Class[]{HomeAndPhoneRequest.class, HttpResponse.class}, Void.TYPE).isSupported) {
                return;
            }
            // Example: a non-null entity with code equal to REQ_SUCCESS and a non-null value
            // starts the async load and returns here. A null response, a null entity, a different
            // code or a null value all reach the base onResponse below.
            if (response != null && response.getEntity() != null && response.getEntity().getCode() == BaseBean.REQ_SUCCESS) {
                if (loadDetail(response, response.getValue())) {
                    return;
                }
            }
            super.onResponse(request, response);
        }
    }

    public interface RainbowHomeView extends BaseView {
        void empty(RainbowHomePresenter presenter, String msg);

        void error(RainbowHomePresenter presenter, String error);

        void success(RainbowHomePresenter presenter, DataRainbowHomeAndPhoneBean kpi);
    }
}
