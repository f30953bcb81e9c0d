/*
 * Declares the minimal MVP pairing used by the presenter bases: a Presenter owns one request model
 * and one view, and the view's loading is told when a request begins and ends.
 */
package cn.fenvonix.dc.controller.base;

import cn.fenvonix.core.Request;

/**
 * <b>功能描述：</b>MVP模型协议类<br/>
 * <b>使用说明：</b>MVP模型协议类<br/>
 * <b>注意事项：</b>M指Model层类 V指View层类 Presenter指Presenter层的基础类<br/>
 */

public interface PresenterContract {

    public static interface PresenterView {

        public boolean loading(Presenter presenter, boolean loading);
    }

    public static interface Presenter<M extends Request, V extends PresenterView> {

        public void cancel();

        public M getModel();

        public V getView();

        public void setModel(M model);

        public void setView(V view);

        public boolean start();

        public void reset();

    }

}
