/*
 * Presenter and view contract for the groupon list request. ListPresenter receives the HTTP result
 * of a ListRequest and turns it into one success or fail call on a ListView2. Each callback first
 * lets PatchProxy replace it.
 */
package cn.fenvonix.dc.controller.groupon;

import cn.fenvonix.core.http.HttpResponse;
import cn.fenvonix.dc.bean.base.BaseBean;
import cn.fenvonix.dc.bean.groupon.GrouponListBean;
import cn.fenvonix.dc.controller.base.PresenterContract2;
import cn.fenvonix.dc.request.groupon.ListRequest;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class GrouponListCallbacks {

    public static class ListPresenter extends PresenterContract2.Presenter<GrouponListBean, ListRequest, ListView2> {
 
		public static ChangeQuickRedirect changeQuickRedirect;
		@Override
		public void onSuccess(ListRequest request, HttpResponse<GrouponListBean> response) {
		        if(PatchProxy.proxy(new Object[]{request, response},this,changeQuickRedirect,false,1048,new Class[]{ListRequest.class, HttpResponse.class},Void.TYPE).isSupported){
		    			return;
		    		}else{
		                // Only an entity whose code equals BaseBean.REQ_SUCCESS reaches success.
		                // Any other code sends the server's message to fail, and a missing
		                // response or entity sends an empty string.
		                if (response != null && response.getEntity() != null) {
		                    if (response.getEntity().getCode() == BaseBean.REQ_SUCCESS) {
		                        getView().success(response.getEntity());
		                    } else {
		                        GrouponListCallbacks.ListPresenter.this.getView().fail(response.getEntity().getMessage());
		                    }
		                } else {
		                    GrouponListCallbacks.ListPresenter.this.getView().fail("");
		                }
		    		}
		    	}


		@Override
		public void onError(ListRequest request, Exception e) {
		        if(PatchProxy.proxy(new Object[]{request, e},this,changeQuickRedirect,false,1047,new Class[]{ListRequest.class, Exception.class},Void.TYPE).isSupported){
		    			return;
		    		}else{
		            // e.getMessage() may be null, so the view's fail can receive null.
		            getView().fail(e.getMessage());
		    		}
		    	}
    }

    /**
     * 团购列表视图
     */
    public interface ListView2 extends PresenterContract2.BaseView {
        void success(GrouponListBean response);

        void fail(String message);
    }
}
