/*
 * Turns an image file or a drawable resource into JPEG bytes for a share thumbnail. A file is
 * first read for its bounds to choose a subsample factor and then decoded as RGB_565, while a
 * resource is decoded at full size. Either bitmap is scaled, to exactly the given width and height
 * or by one factor that keeps its aspect ratio, and its source is recycled. bmpToByteArray then
 * lowers the JPEG quality until the bytes fit maxSize. An empty path, a resource id of 0 or less,
 * or a failed decode gives an empty array rather than null.
 */
package cn.fenvonix.share.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.ByteArrayOutputStream;

public class ThumbnailUtils {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 计算缩放比例：横图按交叉边比较并取整，不大于 0 时按 1 处理
     */
    private static double calculateScale(float reqWidth, float reqHeight, float width, float height) {
        double scale;
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Float(reqWidth), new Float(reqHeight), new Float(width), new Float(height)}, null, changeQuickRedirect, true, 5595, new Class[]{Float.TYPE, Float.TYPE, Float.TYPE, Float.TYPE}, Double.TYPE);
        if (proxy.isSupported) {
            return ((Double) proxy.result).doubleValue();
        }
        // Example with a 150x150 request: a 1000x500 landscape image gives ratios 6.67 and 3.33,
        // rounded to 7; a 500x1000 portrait image gives the unrounded 6.67. Math.rint rounds
        // halves to even, so 2.5 becomes 2.
        if (width >= height) {
            float widthRatio = width / reqHeight;
            float heightRatio = height / reqWidth;
            scale = Math.rint(widthRatio >= heightRatio ? (double) widthRatio : heightRatio);
        } else {
            float widthRatio = width / reqWidth;
            float heightRatio = height / reqHeight;
            scale = widthRatio >= heightRatio ? widthRatio : heightRatio;
        }
        // A failed bounds decode leaves both sizes at -1, giving a negative ratio, so the scale
        // falls back to 1.
        return scale <= 0.0d ? 1.0d : scale;
    }

    private static int calculateSampleSize(String path, float reqWidth, float reqHeight) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{path, new Float(reqWidth), new Float(reqHeight)}, null, changeQuickRedirect, true, 5594, new Class[]{String.class, Float.TYPE, Float.TYPE}, Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        // inJustDecodeBounds reads only the header: no pixels are allocated and only outWidth and
        // outHeight are used.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        // The cast truncates, so the portrait 6.67 becomes inSampleSize 6, which the decoder may
        // round down to a power of two.
        return (int) calculateScale(reqWidth, reqHeight, options.outWidth, options.outHeight);
    }

    private static byte[] resizeBitmapToBytes(Bitmap bitmap, int maxSize, int width, int height, boolean keepExactSize, boolean recycleSource) {
        Object[] objArr = {bitmap, new Integer(maxSize), new Integer(width), new Integer(height), new Byte(keepExactSize ? (byte) 1 : 0), new Byte(recycleSource ? (byte) 1 : 0)};
        PatchProxyResult proxy = PatchProxy.proxy(objArr, null, changeQuickRedirect, true, 5592, new Class[]{Bitmap.class, Integer.TYPE, Integer.TYPE, Integer.TYPE, Boolean.TYPE, Boolean.TYPE}, byte[].class);
        if (proxy.isSupported) {
            return (byte[]) proxy.result;
        }
        if (bitmap == null || bitmap.isRecycled()) {
            return new byte[0];
        }
        // Without keepExactSize both sides are divided by one scale: a 500x1000 bitmap with a
        // 150x150 request and scale 6.67 becomes 75x150.
        if (!keepExactSize) {
            int bitmapWidth = bitmap.getWidth();
            int bitmapHeight = bitmap.getHeight();
            double calculateScale = calculateScale(width, height, bitmapWidth, bitmapHeight);
            height = (int) (bitmapHeight / calculateScale);
            width = (int) (bitmapWidth / calculateScale);
        }
        Bitmap createScaledBitmap = Bitmap.createScaledBitmap(bitmap, width, height, true);
        // createScaledBitmap may hand back the same object when the size already matches;
        // recycling it then would destroy the bitmap about to be encoded.
        if (recycleSource && createScaledBitmap != bitmap) {
            bitmap.recycle();
        }
        byte[] bmpToByteArray = bmpToByteArray(createScaledBitmap, maxSize, true);
        // bmpToByteArray gives null only for a null bitmap, which this path maps to an empty
        // array.
        return bmpToByteArray == null ? new byte[0] : bmpToByteArray;
    }

    /**
     * Encodes as JPEG, so alpha is dropped, and lowers the quality until the output is at most
     * maxSize bytes or the quality reaches 0. A null bitmap returns null.
     */
    public static byte[] bmpToByteArray(Bitmap bitmap, int maxSize, boolean needRecycle) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{bitmap, new Integer(maxSize), new Byte(needRecycle ? (byte) 1 : 0)}, null, changeQuickRedirect, true, 5596, new Class[]{Bitmap.class, Integer.TYPE, Boolean.TYPE}, byte[].class);
        if (proxy.isSupported) {
            return (byte[]) proxy.result;
        }
        if (bitmap == null) {
            return null;
        }
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        int quality = 100;
        while (true) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, byteArrayOutputStream);
            int size = byteArrayOutputStream.size();
            // A maxSize of 0 or less is never met, so encoding continues down to quality 0.
            if (size <= maxSize || quality <= 0) {
                break;
            }
            // Larger overshoots take bigger steps. With maxSize 30000, a 400000-byte result is
            // over ten times the limit and drops quality from 100 to 70; a 200000-byte result is
            // over five times and drops it by 20.
            if (size > maxSize * 10) {
                quality -= 30;
            } else if (size > maxSize * 5) {
                quality -= 20;
            } else {
                quality -= 10;
            }
            quality = Math.max(quality, 0);
            // Without reset each compress would append to the earlier attempt and the size would
            // only grow.
            byteArrayOutputStream.reset();
        }
        if (needRecycle) {
            bitmap.recycle();
        }
        byte[] byteArray = byteArrayOutputStream.toByteArray();
        IoUtils.closeQuietly(byteArrayOutputStream);
        return byteArray;
    }

    public static byte[] buildThumbData(String path, int maxSize, int width, int height, boolean keepExactSize) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{path, new Integer(maxSize), new Integer(width), new Integer(height), new Byte(keepExactSize ? (byte) 1 : 0)}, null, changeQuickRedirect, true, 5590, new Class[]{String.class, Integer.TYPE, Integer.TYPE, Integer.TYPE, Boolean.TYPE}, byte[].class);
        if (proxy.isSupported) {
            return (byte[]) proxy.result;
        }
        if (TextUtils.isEmpty(path)) {
            return new byte[0];
        }
        return resizeBitmapToBytes(decodeFile(path, width, height), maxSize, width, height, keepExactSize, true);
    }

    public static byte[] buildThumbResources(Context context, int resId, int maxSize, int width, int height, boolean keepExactSize) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context, new Integer(resId), new Integer(maxSize), new Integer(width), new Integer(height), new Byte(keepExactSize ? (byte) 1 : 0)}, null, changeQuickRedirect, true, 5591, new Class[]{Context.class, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Boolean.TYPE}, byte[].class);
        if (proxy.isSupported) {
            return (byte[]) proxy.result;
        }
        if (resId <= 0) {
            return new byte[0];
        }
        // The resource is decoded without subsampling, unlike the file path in buildThumbData.
        return resizeBitmapToBytes(BitmapFactory.decodeResource(context.getResources(), resId), maxSize, width, height, keepExactSize, true);
    }

    public static Bitmap decodeFile(String path, float reqWidth, float reqHeight) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{path, new Float(reqWidth), new Float(reqHeight)}, null, changeQuickRedirect, true, 5593, new Class[]{String.class, Float.TYPE, Float.TYPE}, Bitmap.class);
        if (proxy.isSupported) {
            return (Bitmap) proxy.result;
        }
        int sampleSize = calculateSampleSize(path, reqWidth, reqHeight);
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = sampleSize;
        options.inJustDecodeBounds = false;
        // RGB_565 uses 2 bytes per pixel and has no alpha, which the JPEG output drops anyway.
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        return BitmapFactory.decodeFile(path, options);
    }
}
