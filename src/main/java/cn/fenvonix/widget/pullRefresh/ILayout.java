/*
 * Contract for views that hold a pull-refresh State, which setState changes and getState reads
 * back.
 */
package cn.fenvonix.widget.pullRefresh;

import com.meituan.robust.ChangeQuickRedirect;

public interface ILayout {

    enum State {
        NONE, RESET, PULL_TO_REFRESH, RELEASE_TO_REFRESH, REFRESHING, END;

        public static ChangeQuickRedirect changeQuickRedirect;
    }

    State getState();

    void setState(State state);
}
