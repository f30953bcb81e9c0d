/*
 * ImageView that starts a looping frame animation as soon as it is created from layout. The
 * constructor calls start, which sets the loading_animation drawable and starts it. Both methods
 * can be taken over by the PatchProxy result.
 */
package cn.fenvonix.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.AnimationDrawable;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class GifImageView extends ImageView {
    public static ChangeQuickRedirect changeQuickRedirect;

    public GifImageView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        start();
    }

    public void onDraw(Canvas canvas) {
        if (!PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false, 6348, new Class[]{Canvas.class}, Void.TYPE).isSupported) {
            super.onDraw(canvas);
        }
    }

    public void start() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6349, new Class[0], Void.TYPE).isSupported) {
            // The resource must inflate to an AnimationDrawable, otherwise the cast that follows
            // throws ClassCastException.
            setImageResource(WidgetResources.Drawables.loading_animation);
            ((AnimationDrawable) getDrawable()).start();
        }
    }
}
