/*
 * Holds back delivery of a successful coupon response until a follow-up chart request built from
 * its payload has finished. onResponse compares the entity code with BaseBean.REQ_SUCCESS. On a
 * match with a non-null value, loadDetail starts a ChartDataRequest, and that request's callback
 * later either passes the original coupon response on through deliverResponse or reports the chart
 * error through onFailure. Any other response goes straight to the base onResponse. onSuccess and
 * onError forward the entity or the message to CouponView when a view is attached.
 */
package cn.fenvonix.dc.controller.coupon;

import cn.fenvonix.core.ErrorException;
import cn.fenvonix.core.http.HttpResponse;
import cn.fenvonix.core.request.Response;
import cn.fenvonix.core.request.ResponseListener;
import cn.fenvonix.dc.bean.base.BaseBean;
import cn.fenvonix.dc.bean.data.DataCouponDataBean;
import cn.fenvonix.dc.bean.data.DataSalePromotionBean;
import cn.fenvonix.dc.controller.base.PresenterContract2;
import cn.fenvonix.dc.request.data.ChartDataRequest;
import cn.fenvonix.dc.request.data.DataCouponRequest;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class CouponContract implements PresenterContract2 {

    public static class CouponPresenter extends Presenter<DataCouponDataBean, DataCouponRequest, CouponView> {

        
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * Most recent chart request; each qualifying response replaces it with a new one, so only
         * the latest is referenced.
         */
        private ChartDataRequest mChartDataRequest;
        /**
         * Org code given at construction and passed into every ChartDataRequest this presenter
         * builds.
         */
        private String mUserOrgCode;

        public CouponPresenter(String userOrgCode) {
            mUserOrgCode = userOrgCode;
        }

        /**
         * Calls the base onResponse directly rather than this class's override, so delivery after
         * the chart load cannot start another detail load.
         */
        private void deliverResponse(DataCouponRequest request, HttpResponse<DataCouponDataBean> response) {
            if (PatchProxy.proxy(new Object[]{request, response}, this, changeQuickRedirect, false, 980, new Class[]{DataCouponRequest.class, HttpResponse.class}, Void.TYPE).isSupported) {
                return;
            }
            super.onResponse(request, response);
        }

        /**
         * Returns true when a chart request was started, which tells the caller not to deliver
         * now; returns false for a null payload so the caller delivers at once.
         */
        private boolean loadDetail(final HttpResponse<DataCouponDataBean> response, DataCouponDataBean orderBean) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{response, orderBean}, this, changeQuickRedirect, false, 981, new Class[]{HttpResponse.class, DataCouponDataBean.class}, Boolean.TYPE);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
            if (orderBean != null) {
                mChartDataRequest = new ChartDataRequest(mUserOrgCode, orderBean);
                mChartDataRequest.setCallback(new ResponseListener<ChartDataRequest, DataSalePromotionBean>() {
                    
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onFailure(ChartDataRequest request, ErrorException e) {
                        if (PatchProxy.proxy(new Object[]{request, e}, this, changeQuickRedirect, false, 982, new Class[]{ChartDataRequest.class, ErrorException.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        // A chart failure is reported against the coupon request returned by
                        // getModel(), and it goes through this presenter's onFailure override.
                        CouponPresenter.this.onFailure(getModel(), e);
                    }

                    @Override
                    public void onResponse(ChartDataRequest chartDataRequest,
                                           Response<DataSalePromotionBean> result) {
                        if (PatchProxy.proxy(new Object[]{chartDataRequest, result}, this, changeQuickRedirect, false, 983, new Class[]{ChartDataRequest.class, Response.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        // Delivers the coupon response captured from the enclosing call; the chart
                        // callback's own result is not read here.
                        deliverResponse(getModel(), response);
                    }
                });
                mChartDataRequest.start();
                return true;
            }
            return false;
        }

        @Override
        public void onSuccess(DataCouponRequest request,
                              HttpResponse<DataCouponDataBean> response) {
            if (PatchProxy.proxy(new Object[]{request, response}, this, changeQuickRedirect, false, 979, new Class[]{DataCouponRequest.class, HttpResponse.class}, Void.TYPE).isSupported) {
                return;
            }
            // The entity reaches the view only when one is attached; otherwise the result is
            // dropped.
            if (getView() != null)
                getView().success(this, response.getEntity());
        }


        @Override
        public void onError(DataCouponRequest request, Exception e) {
            if (PatchProxy.proxy(new Object[]{request, e}, this, changeQuickRedirect, false, 978, new Class[]{DataCouponRequest.class, Exception.class}, Void.TYPE).isSupported) {
                return;
            }
            if (getView() != null)
                getView().error(this, e.getMessage());
        }

        @Override
        public void onFailure(DataCouponRequest request, ErrorException e) {
            if (PatchProxy.proxy(new Object[]{request, e}, this, changeQuickRedirect, false, 976, new Class[]{DataCouponRequest.class, ErrorException.class}, Void.TYPE).isSupported) {
                return;
            }
            super.onFailure(request, e);
        }

        @Override
        public void onResponse(DataCouponRequest request,
                               HttpResponse<DataCouponDataBean> response) {
            if (PatchProxy.proxy(new Object[]{request, response}, this, changeQuickRedirect, false, 977, new Class[]{DataCouponRequest.class, HttpResponse.class}, Void.TYPE).isSupported) {
                return;
            }
            // Example: a non-null entity whose code equals REQ_SUCCESS and whose value is non-null
            // starts the chart load and returns. A different code, a null entity or a null value
            // all fall through to immediate base delivery.
            if (response != null && response.getEntity() != null && response.getEntity().getCode() == BaseBean.REQ_SUCCESS) {
                if (loadDetail(response, response.getValue())) {
                    return;
                }
            }
            super.onResponse(request, response);
        }
    }

    public interface CouponView extends BaseView {
        void empty(CouponPresenter presenter, String msg);

        void error(CouponPresenter presenter, String error);

        void success(CouponPresenter presenter, DataCouponDataBean kpi);
    }
}
