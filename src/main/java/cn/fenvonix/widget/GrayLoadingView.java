/*
 * ImageView that plays the gray_loading_animation frames from construction onward. The constructor
 * calls start, which sets the drawable and starts it. onDraw only delegates to ImageView, and both
 * methods yield to a supported PatchProxy result.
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

public class GrayLoadingView extends ImageView {
    public static ChangeQuickRedirect changeQuickRedirect;

    public GrayLoadingView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        start();
    }

    public void onDraw(Canvas canvas) {
        if (!PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false, 6350, new Class[]{Canvas.class}, Void.TYPE).isSupported) {
            super.onDraw(canvas);
        }
    }

    public void start() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6351, new Class[0], Void.TYPE).isSupported) {
            // start can be called again; it resets the image resource and restarts the animation
            // from that fresh drawable.
            setImageResource(WidgetResources.Drawables.gray_loading_animation);
            ((AnimationDrawable) getDrawable()).start();
        }
    }
}
