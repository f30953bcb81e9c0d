/*
 * Adds no behaviour of its own: it narrows AsyncPresenterContract so that the model must be an
 * AsyncRequest whose value is a BaseBean, and it reuses the async view contract unchanged.
 */
package cn.fenvonix.dc.controller.base;

import cn.fenvonix.dc.bean.base.BaseBean;
import cn.fenvonix.dc.bridge.core.async.AsyncRequest;

/**
 * <b>功能描述：</b>MVP合并请求模型协议类<br/>
 * <b>使用说明：</b>Model 为 AsyncRequest（如合并多个网络请求的请求），成功回调收到 Response，
 * 数据由 getValue() 取得<br/>
 * <b>注意事项：</b>与 AsyncPresenterContract 同一套生命周期：Presenter 即 AsyncPresenter，
 * PresenterView 即 AsyncView<br/>
 */
public interface PresenterContract3 extends AsyncPresenterContract {

    public interface PresenterView extends AsyncView {
    }

    public static abstract class Presenter<E extends BaseBean,
            M extends AsyncRequest<E>,
            V extends PresenterView> extends AsyncPresenter<E, M, V> {
    }
}
