/*
 * Routes the category-list result to its view: CateListTask reads the view once per callback into
 * a local, checks it for null and then passes either the CateListBean from the response or the
 * error message.
 */
package cn.fenvonix.dc.controller.kpi;

import cn.fenvonix.core.http.HttpResponse;
import cn.fenvonix.dc.bean.kpi.CateListBean;
import cn.fenvonix.dc.controller.base.PresenterContract2;
import cn.fenvonix.dc.request.h.CateListRequest;

/**
 * 获取品类列表信息
 */
public class CateListContract implements PresenterContract2 {

    public static class CateListTask extends Presenter<CateListBean, CateListRequest, CateListView> {
        @Override
        public void onError(CateListRequest model, Exception e) {
            CateListView view = getView();
            if (view != null) {
                view.error(this, e.getMessage());
            }
        }

        @Override
        public void onSuccess(CateListRequest model, HttpResponse<CateListBean> response) {
            CateListView view = getView();
            if (view != null) {
                view.success(this, response.getEntity());
            }
        }
    }


    /**
     * Implemented by the screen; success and error carry the task that delivered the result.
     */
    public interface CateListView extends BaseView {

        void success(CateListTask task, CateListBean cateListBean);

        void empty(CateListTask task, String msg);

        void error(CateListTask task, String msg);
    }


}
