package cn.fenvonix.base.app;

/**
 * getContent returns a layout resource id for setContentView.
 */
public interface ViewInitializer {

    /** get setContentView's content */
    int getContent();
    /** init views */
    void initView();
    /** init data */
    void initData();
    /** init listeners */
    void initListener();
}
