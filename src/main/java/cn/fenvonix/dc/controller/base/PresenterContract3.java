package cn.fenvonix.dc.controller.base;

import cn.fenvonix.core.ErrorException;
import cn.fenvonix.core.request.Response;
import cn.fenvonix.core.request.ResponseListener;
import cn.fenvonix.dc.DCApplication;
import cn.fenvonix.dc.R;
import cn.fenvonix.dc.bean.base.BaseBean;
import cn.fenvonix.dc.bridge.core.async.AsyncRequest;

/**
 * <b>功能描述：</b>MVP合并请求模型协议类<br/>
 * <b>使用说明：</b>Model 为 AsyncRequest（如合并多个网络请求的请求），成功回调收到 Response，
 * 数据由 getValue() 取得<br/>
 * <b>注意事项：</b>M指Model层类 V指View层类 Presenter指Presenter层的基础类<br/>
 */
public interface PresenterContract3 extends PresenterContract {

    public static abstract class Presenter<E extends BaseBean,
            M extends AsyncRequest<E>,
            V extends PresenterView> implements ResponseListener<M, E>, PresenterContract.Presenter<M, V> {

        private M model;
        private V view;
        /**
         * 请求状态
         */
        private boolean requesting;

        @Override
        public void cancel() {
            requesting = false;
            showLoading(false);
            if (model != null) {
                model.cancel();
            }
        }

        @Override
        public M getModel() {
            return model;
        }

        @Override
        public V getView() {
            return view;
        }

        public boolean isRequest() {
            return requesting;
        }

        public abstract void onError(M m, Exception e);

        @Override
        public void onFailure(M m, ErrorException e) {
            requesting = false;
            showLoading(false);
            ErrorException ex = new ErrorException(DCApplication.getInstance().getString(R.string.dc_data_error));
            ex.wrapException(e);
            onError(m, ex);
        }

        @Override
        public void onResponse(M m, Response<E> response) {
            requesting = false;
            showLoading(false);
            onSuccess(m, response);
        }

        public abstract void onSuccess(M m, Response<E> response);

        @Override
        public void reset() {
        }

        @Override
        public void setModel(M model) {
            this.model = model;
            if (this.model != null) {
                this.model.setCallback(this);
            }
        }

        @Override
        public void setView(V view) {
            this.view = view;
        }

        public void showLoading(boolean show) {
            if (view != null) {
                view.loading(this, show);
            }
        }

        @Override
        public boolean start() {
            boolean start = false;
            if (!requesting) {
                requesting = true;
                if (model != null) {
                    showLoading(true);
                    start = model.start();
                }
                if (!start) {
                    showLoading(false);
                    requesting = false;
                }
            }
            return start;
        }
    }
}
