/*
 * Divider for RecyclerView lists that keeps the stock DividerItemDecoration placement but swaps
 * its default divider for the drawable resource passed in.
 */
package cn.fenvonix.dc.ui.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.DividerItemDecoration;

public class DrawableDividerDecoration extends DividerItemDecoration {
    public DrawableDividerDecoration(Context context,int drawableId,int orientation) {
        super(context, orientation);
        Drawable drawable = context.getResources().getDrawable(drawableId);
        setDrawable(drawable);
    }
}
