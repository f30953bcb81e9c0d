/*
 * Lets StateController inflate state layouts, swap one into place and restore the original view.
 */
package cn.fenvonix.dc.ui.utils.state;

import android.content.Context;
import android.view.View;

public interface LayoutHost {

    Context getContext();

    View getView();

    View inflate(int i);

    void restoreView();

    void showLayout(View view);
}
