/*
 * Abstracts the view source so injectors work with activities and views alike.
 */
package cn.velvetec.annotation.viewInject.template;

import android.view.View;

/**
 * Where an injector finds the views (an activity's or a view's findViewById).
 */
public interface OnFindViewById {
    View findViewById(int id);
}
