/*
 * Edge checks a PullToRefresh consults in scroll mode. Each is given the pull view and decides
 * whether that end may be pulled now.
 */
package cn.fenvonix.widget.pullRefresh;

import android.view.View;

/**
 * Tells a PullToRefresh in scroll mode whether its header (canScrollLeft) or its footer
 * (canScrollRight) may be pulled now: true once the pull view has reached that edge.
 */
public interface IScrollAble {

    boolean canScrollLeft(View pullView);

    boolean canScrollRight(View pullView);
}
