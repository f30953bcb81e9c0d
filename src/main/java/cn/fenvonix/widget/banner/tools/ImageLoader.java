/*
 * Callback through which callers render one banner item into a view.
 */
package cn.fenvonix.widget.banner.tools;

import android.view.View;

public interface ImageLoader {
    void display(int position, View imageView, Object url);
}
