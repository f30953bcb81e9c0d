/*
 * A Glide bitmap transformation that cuts the centered square out of a bitmap and paints it as a
 * circle into an ARGB_8888 bitmap. It reuses a bitmap from Glide's pool when one is available.
 * transform hands the work to the static cropToCircle, and getId gives the key that Glide uses to
 * tell transformations apart. Each method first lets PatchProxy supply a result instead of running
 * its body.
 */
package cn.fenvonix.dc.ui.utils.format;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class CircleCropTransformation extends BitmapTransformation {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * The id is just the class name, so every instance yields the same key. That fits because the
     * output depends on nothing but the input bitmap.
     */
    @Override
    public String getId() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5444, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        return getClass().getName();
    }

    public CircleCropTransformation(Context context) {
        super(context);
    }

    /**
     * outWidth and outHeight are not used; the result's side is always the source's shorter side.
     */
    @Override
    public Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{pool, toTransform, new Integer(outWidth), new Integer(outHeight)}, this, changeQuickRedirect, false, 5442, new Class[]{BitmapPool.class, Bitmap.class, Integer.TYPE, Integer.TYPE}, Bitmap.class);
        if (proxyResult.isSupported) {
            return (Bitmap) proxyResult.result;
        }
        return cropToCircle(pool, toTransform);
    }

    private static Bitmap cropToCircle(BitmapPool pool, Bitmap source) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{pool, source}, null, changeQuickRedirect, true, 5443, new Class[]{BitmapPool.class, Bitmap.class}, Bitmap.class);
        if (proxyResult.isSupported) {
            return (Bitmap) proxyResult.result;
        }
        // A null source gives a null result instead of an exception.
        if (source == null) {
            return null;
        }
        // The square takes the shorter side and is centered. A 300x200 source gives size 200, x =
        // 50 and y = 0, so 50 pixels are cut from each horizontal side.
        int size = Math.min(source.getWidth(), source.getHeight());
        int x = (source.getWidth() - size) / 2;
        int y = (source.getHeight() - size) / 2;
        Bitmap squared = Bitmap.createBitmap(source, x, y, size, size);
        // A pooled ARGB_8888 bitmap of the exact size is reused when available. A null from the
        // pool falls back to a new bitmap.
        Bitmap result = pool.get(size, size, Bitmap.Config.ARGB_8888);
        if (result == null) {
            result = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        }
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint();
        // CLAMP tiling is never reached, because the circle lies inside the shader's square.
        // Anti-aliasing smooths the circle's edge.
        paint.setShader(new BitmapShader(squared, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        paint.setAntiAlias(true);
        // A circle centered at (r, r) with radius r touches all four edges of the result. Size 200
        // gives radius 100 at (100, 100).
        float r = ((float) size) / 2.0f;
        canvas.drawCircle(r, r, r, paint);
        return result;
    }
}
