/*
 * Loads the category sales ranking and marks the currently chosen category before the view sees
 * it. The caller stores a category code with setCategCode; when the response arrives, onSuccess
 * flags each list entry whose code matches it ignoring case, then hands the view the list and the
 * whole bean, in that order.
 */
package cn.fenvonix.dc.controller.kpi;

import android.text.TextUtils;

import cn.fenvonix.core.http.HttpResponse;
import cn.fenvonix.dc.bean.kpi.CateSaleRankBean;
import cn.fenvonix.dc.bean.kpi.nodes.CategBean;
import cn.fenvonix.dc.controller.base.PresenterContract2;
import cn.fenvonix.dc.request.h.CateSaleRankRequest;

import java.util.List;

/**
 * 品类销量排行
 */

public class CateSaleRankContract implements PresenterContract2 {
    public static class CateSaleRankTask extends PresenterContract2.Presenter<CateSaleRankBean, CateSaleRankRequest, CateSaleRankContract.CateSaleRankView> {

        /**
         * Code compared against each entry of the response; set it through setCategCode before the
         * response comes in.
         */
        private String categCode;

        @Override
        public void onError(CateSaleRankRequest model, Exception e) {
            if (getView() != null) {
                getView().error(this, e.getMessage());
            }
        }

        @Override
        public void onSuccess(CateSaleRankRequest model, HttpResponse<CateSaleRankBean> response) {

            if (getView() != null) {
                List<CategBean> categBeens = null;
                if (response.getEntity() != null) {
                    categBeens = response.getEntity().getCateg_list();
                }
                // Example: with categCode "a01", an entry coded "A01" gets isSelected 1; entries
                // with empty codes are skipped and non-matching ones are left unchanged.
                if (categBeens != null) {
                    for (int i = 0; i < categBeens.size(); i++) {
                        if (!TextUtils.isEmpty(categBeens.get(i).getCateg_code())) {
                            if (categBeens.get(i).getCateg_code().compareToIgnoreCase(categCode) == 0) {
                                categBeens.get(i).setIsSelected(1);
                            }
                        }
                    }
                }
                // Called even when the list is null.
                getView().showCateList(categBeens);
                getView().success(this, response.getEntity());
            }
        }

        public void setCategCode(String cateID) {
            this.categCode = cateID;
        }

    }
    public interface CateSaleRankView extends PresenterContract2.BaseView {
        void success(CateSaleRankTask task, CateSaleRankBean date);

        /**
         * 显示品类列表
         */
        void showCateList(List<CategBean> categBeen);

        void empty(CateSaleRankTask task, String msg);

        void error(CateSaleRankTask task, String msg);
    }

}
