/*
 * Contract for title bars. getContent names a layout per position, with 0 for none, and
 * initLayoutView receives the inflated view.
 */
package cn.fenvonix.dc.ui.titlebar;

import android.view.View;

public interface TitleBarView<T> {

    public static final int POS_LEFT = 1;
    public static final int POS_CENTER = 2;
    public static final int POS_RIGHT = 3;


    public int getContent(int pos);

    void setData(T t);

    void initData();

    public void initLayoutView(int pos,View view);

    void initListener();

}
