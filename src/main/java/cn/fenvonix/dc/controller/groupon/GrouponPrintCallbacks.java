/*
 * Three presenters for the groupon detail, print-data and verify requests, all reporting to one
 * DetailView. The detail and print-data presenters hand response.getEntity() straight to the view
 * without checking the response or its code, so the view decides what a failed entity means. The
 * verify presenter checks both before calling successVerify. Failures from any of them reach the
 * single fail method together with the request that failed and a code, which is -99 where no
 * status code is used.
 */
package cn.fenvonix.dc.controller.groupon;

import cn.fenvonix.core.http.HttpResponse;
import cn.fenvonix.dc.bean.base.BaseBean;
import cn.fenvonix.dc.bean.groupon.GrouponDetailBean;
import cn.fenvonix.dc.controller.base.PresenterContract2;
import cn.fenvonix.dc.request.base.BaseRequest;
import cn.fenvonix.dc.request.groupon.DetailRequest;
import cn.fenvonix.dc.request.groupon.PrintDataRequest;
import cn.fenvonix.dc.request.groupon.VerifyRequest;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class GrouponPrintCallbacks {
    public static class DetailPresenter extends PresenterContract2.Presenter<GrouponDetailBean, DetailRequest, DetailView> {
      
		public static ChangeQuickRedirect changeQuickRedirect;
		@Override
		public void onSuccess(DetailRequest request, HttpResponse<GrouponDetailBean> response) {
		        if(PatchProxy.proxy(new Object[]{request, response},this,changeQuickRedirect,false,1042,new Class[]{DetailRequest.class, HttpResponse.class},Void.TYPE).isSupported){
		    			return;
		    		}else{
		                // The response must be non-null here because it is not tested, and a null
		                // entity is passed on to successDetail as is.
		                getView().successDetail(response.getEntity());
		    		}
		    	}


		@Override
		public void onError(DetailRequest request, Exception e) {
		        if(PatchProxy.proxy(new Object[]{request, e},this,changeQuickRedirect,false,1041,new Class[]{DetailRequest.class, Exception.class},Void.TYPE).isSupported){
		    			return;
		    		}else{
		            // -99 is the code this file uses for failures without an HTTP status;
		            // e.getMessage() may be null.
		            getView().fail(request, e.getMessage(), -99);
		    		}
		    	}
    }

    public static class PrintDataPresenter extends PresenterContract2.Presenter<GrouponDetailBean, PrintDataRequest, DetailView> {
       
		public static ChangeQuickRedirect changeQuickRedirect;
		@Override
		public void onSuccess(PrintDataRequest request, HttpResponse<GrouponDetailBean> response) {
		        if(PatchProxy.proxy(new Object[]{request, response},this,changeQuickRedirect,false,1044,new Class[]{PrintDataRequest.class, HttpResponse.class},Void.TYPE).isSupported){
		    			return;
		    		}else{
		                // Same contract as DetailPresenter.onSuccess, but routed to
		                // successPrintData so the view can tell the two results apart.
		                getView().successPrintData(response.getEntity());
		    		}
		    	}



		@Override
		public void onError(PrintDataRequest request, Exception e) {
		        if(PatchProxy.proxy(new Object[]{request, e},this,changeQuickRedirect,false,1043,new Class[]{PrintDataRequest.class, Exception.class},Void.TYPE).isSupported){
		    			return;
		    		}else{
		            getView().fail(request, e.getMessage(), -99);
		    		}
		    	}
    }

    public static class VerifyPresenter extends PresenterContract2.Presenter<BaseBean, VerifyRequest, DetailView> {
      
		public static ChangeQuickRedirect changeQuickRedirect;
		@Override
		public void onSuccess(VerifyRequest request, HttpResponse<BaseBean> response) {
		        if(PatchProxy.proxy(new Object[]{request, response},this,changeQuickRedirect,false,1046,new Class[]{VerifyRequest.class, HttpResponse.class},Void.TYPE).isSupported){
		    			return;
		    		}else{
		                if (response != null && response.getEntity() != null) {
		                    // Only BaseBean.REQ_SUCCESS counts as verified. Any other code passes
		                    // the server message and the response's status code to fail, so the
		                    // view gets that status rather than -99.
		                    if (response.getEntity().getCode() == BaseBean.REQ_SUCCESS) {
		                        getView().successVerify(response.getEntity());
		                    } else {
		                        getView().fail(request, response.getEntity().getMessage(), response.getStatusCode());
		                    }
		                } else {
		                    // With no response or no entity, fail gets the fixed verify-failed
		                    // text and -99.
		                    getView().fail(request, "核验失败", -99);
		                }
		    		}
		    	}



		@Override
		public void onError(VerifyRequest request, Exception e) {
		        if(PatchProxy.proxy(new Object[]{request, e},this,changeQuickRedirect,false,1045,new Class[]{VerifyRequest.class, Exception.class},Void.TYPE).isSupported){
		    			return;
		    		}else{
		            getView().fail(request, e.getMessage(), -99);
		    		}
		    	}
    }

    public interface DetailView extends PresenterContract2.BaseView {
        void successDetail(GrouponDetailBean response);

        void successPrintData(GrouponDetailBean response);

        void successVerify(BaseBean response);

        /**
         * Shared failure callback: the request argument tells which of the three presenters
         * reported it, and code is either a response status code or -99.
         */
        void  fail(BaseRequest request, String message, int code);
    }
}
