/*
 * Connects the address-area request to a view. AddressPresenter inherits request start, cancel and
 * loading handling from PresenterContract2.Presenter and only passes on the outcome. A failure
 * goes to the view's error with the exception message, and a response goes to success with the
 * response entity. When no view is set, the outcome is dropped.
 */
package cn.fenvonix.dc.controller.address;

import cn.fenvonix.core.http.HttpResponse;
import cn.fenvonix.dc.bean.address.AddressBean;
import cn.fenvonix.dc.controller.base.PresenterContract2;
import cn.fenvonix.dc.request.address.AddressAreaRequest;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * <b>功能描述：</b>地址选择请求<br/>
 * <b>使用说明：</b>地址选择请求<br/>
 * <b>注意事项：</b>地址选择请求<br/>
 */

public class AddressContract implements PresenterContract2 {

    public static class AddressPresenter extends Presenter<AddressBean, AddressAreaRequest, AddressView> {

        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void onError(AddressAreaRequest model, Exception e) {
            // PatchProxy.proxy lets a Robust patch loaded for this method run in place of the
            // body, and isSupported then makes the method return at once. The same guard appears
            // throughout these files.
            if(PatchProxy.proxy(new Object[]{model, e},this, changeQuickRedirect, false, 923, new Class[]{AddressAreaRequest.class, Exception.class},void.class).isSupported){
                return;
            }
            if (getView() != null) {
                // When the error comes from PresenterContract2.onFailure, this message is the
                // generic dc_data_error text wrapped around a state-6 failure.
                getView().error(this, e.getMessage());
            }
        }

        @Override
        public void onSuccess(AddressAreaRequest model, HttpResponse<AddressBean> response) {
            if(PatchProxy.proxy(new Object[]{model, response},this, changeQuickRedirect, false, 924, new Class[]{AddressAreaRequest.class, HttpResponse.class},void.class).isSupported){
                return;
            }
            if (getView() != null) {
                getView().success(this, response.getEntity());
            }
        }
    }

    public interface AddressView extends BaseView {

        void error(AddressPresenter presenter, String msg);

        void success(AddressPresenter presenter, AddressBean addressBean);


    }

}
