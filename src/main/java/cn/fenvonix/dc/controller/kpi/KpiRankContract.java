/*
 * Loads the KPI store ranking and puts the current store in front of the top list before the base
 * Presenter handles the reply, so the view receives a bean whose list starts with it.
 */
package cn.fenvonix.dc.controller.kpi;

import cn.fenvonix.core.http.HttpResponse;
import cn.fenvonix.dc.bean.kpi.KpiRankBean;
import cn.fenvonix.dc.bean.kpi.nodes.StoreBean;
import cn.fenvonix.dc.controller.base.PresenterContract2;
import cn.fenvonix.dc.request.h.KpiRankRequest;

public class KpiRankContract implements PresenterContract2 {

    public static class KpiRankPresenter extends Presenter<KpiRankBean, KpiRankRequest, KpiRankView> {

        @Override
        public void onError(KpiRankRequest model, Exception e) {
            if (getView() != null) {
                getView().error(this, e.getMessage());
            }
        }

        /**
         * 添加排名，将当前门店排名放到第一个
         */
        @Override
        public void onResponse(KpiRankRequest request, HttpResponse<KpiRankBean> response) {
            // Runs before super.onResponse so that the list is already changed when the base
            // handling sees the bean.
            KpiRankBean model = response != null ? response.getValue() : null;
            addCurStoreToTop(model);
            super.onResponse(request, response);
        }

        /**
         * Adds a new StoreBean built from cur_store's rank and score, with its store code placed
         * in store_name. Example: top_list [A, B] and cur_store rank 7 give [current, A, B] with
         * rank 7 first. Nothing happens when the bean, cur_store or top_list is null.
         */
        private void addCurStoreToTop(KpiRankBean model) {
            if (model == null || model.getCur_store() == null) {
                return;
            }
            StoreBean curStore = new StoreBean();
            curStore.setRank(model.getCur_store().getRank());
            curStore.setScore(model.getCur_store().getScore());
            curStore.setStore_name(model.getCur_store().getStore_code());
            if (model.getTop_list() != null) {
                model.getTop_list().add(0, curStore);
            }
        }


        @Override
        public void onSuccess(KpiRankRequest model, HttpResponse<KpiRankBean> response) {
            if (getView() != null) {
                getView().success(this, response.getEntity());
            }
        }
    }


    public interface KpiRankView extends BaseView {
        void success(KpiRankPresenter presenter, KpiRankBean date);

        void empty(KpiRankPresenter presenter, String msg);

        void error(KpiRankPresenter presenter, String msg);
    }

}
