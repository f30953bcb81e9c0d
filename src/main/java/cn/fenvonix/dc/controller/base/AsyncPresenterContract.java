/*
 * Presenter base for requests run through AsyncRequest. The presenter registers itself as the
 * request's ResponseListener, starts the request, and turns each callback into onSuccess or
 * onError for subclasses. A requesting flag blocks overlapping starts and is cleared on response,
 * failure, cancel or a start that does not begin; each of these also hides the view's loading
 * indicator. setModel must come before start, since start returns false without a model.
 */
package cn.fenvonix.dc.controller.base;

import cn.fenvonix.core.ErrorException;
import cn.fenvonix.core.request.Response;
import cn.fenvonix.core.request.ResponseListener;
import cn.fenvonix.dc.DCApplication;
import cn.fenvonix.dc.R;
import cn.fenvonix.dc.bean.base.BaseBean;
import cn.fenvonix.dc.bridge.core.async.AsyncRequest;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * <b>功能描述：</b>MVP异步模型协议类<br/>
 * <b>使用说明：</b>MVP异步模型协议类<br/>
 * <b>注意事项：</b>M指Model层类 V指View层类 Presenter指Presenter层的基础类<br/>
 */

public interface AsyncPresenterContract extends PresenterContract {

    public interface AsyncView extends PresenterContract.PresenterView {

        /**
         * Called with true when a request begins and with false when it ends or is cancelled;
         * AsyncPresenter ignores the returned boolean.
         */
        public boolean loading(PresenterContract.Presenter baseamos, boolean loading);
    }

    public static abstract class AsyncPresenter<E extends BaseBean,
            M extends AsyncRequest<E>,
            V extends AsyncView> implements ResponseListener<M, E>, PresenterContract.Presenter<M, V> {

        public static ChangeQuickRedirect changeQuickRedirect;
        private M model;
        private V view;
        /**
         * 请求状态
         */
        private boolean requesting;

        @Override
        public void cancel() {
            if(PatchProxy.proxy(new Object[0],this, changeQuickRedirect, false, 963, new Class[0],void.class).isSupported){
                return;
            }

            // The flag and indicator are reset before the request is cancelled, so a later start
            // is accepted right away.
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

        /**
         * True from a start that began until the matching response, failure or cancel; while it is
         * true, start refuses a second request.
         */
        public boolean isRequest() {
            return requesting;
        }

        public abstract void onError(M m, Exception e);

        @Override
        public void onFailure(final M m, ErrorException e) {
            if(PatchProxy.proxy(new Object[]{m, e},this, changeQuickRedirect, false, 964, new Class[]{AsyncRequest.class, ErrorException.class},void.class).isSupported){
                return;
            }

            requesting = false;
            showLoading(false);
            // Every failure reaches onError as a new ErrorException that carries the localized
            // dc_data_error message and wraps the original, so views get one generic message
            // whatever the cause.
            ErrorException ex = new ErrorException(DCApplication.getInstance().getString(R.string.dc_data_error));
            ex.wrapException(e);
            onError(m, ex);
        }

        @Override
        public void onResponse(M m, Response<E> response) {
            if(PatchProxy.proxy(new Object[]{m, response},this, changeQuickRedirect, false, 965, new Class[]{AsyncRequest.class, Response.class},void.class).isSupported){
                return;
            }

            requesting = false;
            showLoading(false);
            // Unlike PresenterContract2, the raw Response is passed on unchanged and no date range
            // is involved.
            onSuccess(m, response);
        }

        public abstract void onSuccess(M m, Response<E> response);

        public void reset() {

        }

        public void setIsRequest(boolean requesting) {
            this.requesting = requesting;
        }

        @Override
        public void setModel(M model) {
            if(PatchProxy.proxy(new Object[]{model},this, changeQuickRedirect, false, 961, new Class[]{AsyncRequest.class},void.class).isSupported){
                return;
            }

            this.model = model;
            if (this.model != null) {
                // Registering this presenter as the callback is what routes the request's outcome
                // to onResponse and onFailure. A null model is stored but not registered.
                this.model.setCallback(this);
            }
        }

        @Override
        public void setView(V view) {
            this.view = view;
        }

        public void showLoading(boolean show) {
            if(PatchProxy.proxy(new Object[]{new Byte(show?(byte)1:(byte)0)},this, changeQuickRedirect, false, 966, new Class[]{boolean.class},void.class).isSupported){
                return;
            }

            if (view != null) {
                view.loading(this, show);
            }
        }

        @Override
        public boolean start() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0],this, changeQuickRedirect, false, 962, new Class[0],boolean.class);
            if(result.isSupported){
                return (Boolean)result.result;
            }

            boolean start = false;
            // A start while a request is pending returns false and changes nothing. For example,
            // two quick calls start only one request.
            if (!requesting) {
                requesting = true;
                if (model != null) {
                    showLoading(true);
                    start = model.start();
                }
                // If there is no model or model.start returns false, the flag and the indicator
                // are rolled back so a retry can start.
                if (!start) {
                    showLoading(false);
                    requesting = false;
                }
            }
            return start;
        }

    }

}
