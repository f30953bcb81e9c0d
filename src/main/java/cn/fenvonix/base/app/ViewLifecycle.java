/*
 * Declares three setup callbacks for views, data and listeners.
 */
package cn.fenvonix.base.app;

/**
 * 组件生命周期接口
 */
public interface ViewLifecycle {

    void initView();

    void initData();

    void setListener();
}
