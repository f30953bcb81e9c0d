/*
 * Strategy a ScrollAbleLayout consults for each scroll view, to decide whether that view can still
 * move vertically.
 */
package cn.fenvonix.widget.pagerLayout.tools;

import android.view.View;

/**
 * Answers for a ScrollAbleLayout whether its scroll view can still scroll up or down.
 */
public interface IVerticalScrollAble {

    boolean canScrollUp(View scrollView);

    boolean canScrollDown(View scrollView);
}
