/*
 * Relays the outcome of a scan-grant request to a view. Each transport response is sorted three
 * ways: an entity whose code equals BaseBean.REQ_SUCCESS goes to success, an entity with any other
 * code has its message and code passed to toast, and a null response goes to error. A thrown
 * exception goes to error with its message.
 */
package cn.fenvonix.dc.controller.scangrant;

import cn.fenvonix.core.http.HttpResponse;
import cn.fenvonix.dc.bean.base.BaseBean;
import cn.fenvonix.dc.bean.scan.ScanGrantBean;
import cn.fenvonix.dc.controller.base.PresenterContract2;
import cn.fenvonix.dc.request.scan.ScanGrantRequest;

public class ScanGrantContract implements PresenterContract2 {
    public static class ScanGrantPresenter extends Presenter<ScanGrantBean, ScanGrantRequest, ScanGrantView> {
        @Override
        public void onSuccess(ScanGrantRequest request, HttpResponse<ScanGrantBean> response) {
            // Every callback checks the view first, so a result that arrives with no view attached
            // is dropped.
            if (getView() != null) {
                if (response != null && response.getEntity() != null) {
                    if (response.getEntity().getCode() == BaseBean.REQ_SUCCESS) {
                        getView().success(this, response.getEntity());
                    } else {
                        getView().toast(this, response.getEntity().getMessage(),response.getEntity().getCode());
                    }
                } else {
                    // A response that exists but carries no entity reaches none of the three view
                    // methods.
                    if (response == null) {
                        getView().error(this, ("") );
                    }
                }
            }
        }

        @Override
        public void onError(ScanGrantRequest request, Exception error) {
            if (getView() != null) {
                getView().error(this, error.getMessage());
            }
        }
    }

    public interface ScanGrantView extends BaseView {
        void success(ScanGrantPresenter presenter, ScanGrantBean o);

        void error(ScanGrantPresenter presenter, String message);

        void toast(ScanGrantPresenter presenter, String message,int code);
    }
}
