/*
 * Shows a custom toast with a message and a type icon, placed a third of the display height below
 * the top. Before building a new toast, showToast looks up the toast stored under a key made from
 * the context and cancels it, so a new toast replaces the previous one for the same context. The
 * new toast is then stored under that key and shown.
 */
package cn.fenvonix.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.lang.ref.WeakReference;
import java.util.WeakHashMap;

/**
 * 自定义Toast
 */
public class ToastHelper {

    // type
    public static int CAVEAT = 1;
    /**
     * Type codes compared in showToast; any other value keeps the image the toast layout already
     * has.
     */
    public static int DETERMINE = 2;
    public static int PROMPT = 3;
    public static int WRONG = 4;

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Values are weak references, so a toast no longer held elsewhere may be collected, and
     * getToast then returns null.
     */
    private static WeakHashMap<String, WeakReference<Toast>> toastCache = new WeakHashMap<>();
    private static final String HASH_KEY = "hash_key";
    private Toast currentToast = null;

    /**
     * get toast from toastCache
     */
    private static Toast getToast(final String key) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{key}, null, changeQuickRedirect, true, 6296, new Class[]{String.class}, Toast.class);
        if (result.isSupported) {
            return (Toast) result.result;
        }
        final WeakReference<Toast> toastRef = toastCache.get(key);
        // Null when no entry exists or the referenced toast was collected.
        return toastRef != null ? toastRef.get() : null;
    }

    /**
     * put a toast to toastCache
     */
    private static void putToast(final String key, final Toast toast) {
        if (PatchProxy.proxy(new Object[]{key, toast}, null, changeQuickRedirect, true, 6295, new Class[]{String.class, Toast.class}, void.class).isSupported) {
            return;
        }
        final WeakReference<Toast> toastWF = new WeakReference<Toast>(toast);
        toastCache.put(key, toastWF);
    }

    /**
     * 显示自定义toast
     *
     * @param text 提示文字
     * @param type    Toast类型
     */
    public static void showToast(final Context context, final String text, final int type) {
        if (PatchProxy.proxy(new Object[]{context, text, new Integer(type)}, null, changeQuickRedirect, true, 6294, new Class[]{Context.class, String.class, int.class}, void.class).isSupported) {
            return;
        }

        // The key joins HASH_KEY with the context's string form, so calls with the same context
        // find the same cached toast.
        Toast toast = getToast(HASH_KEY + context);
        if (toast != null) {
            toast.cancel();
        }

        View layout = LayoutInflater.from(context).inflate(WidgetResources.LayoutResources.toast, null);
        TextView txt = (TextView) layout.findViewById(WidgetResources.Ids.message);
        ImageView img = (ImageView) layout.findViewById(WidgetResources.Ids.imageView);

        txt.setText(text);
        if (type == CAVEAT) {
            img.setImageResource(WidgetResources.Drawables.icon_toast_caveat);
        } else if (type == DETERMINE) {
            img.setImageResource(WidgetResources.Drawables.icon_toast_determine);
        } else if (type == PROMPT) {
            img.setImageResource(WidgetResources.Drawables.icon_toast_prompt);
        } else if (type == WRONG) {
            img.setImageResource(WidgetResources.Drawables.icon_toast_wrong);
        }
        toast = new Toast(context);
        final WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        // Integer division of the display height in pixels: 1920 gives 640, used as the downward
        // offset from the top.
        final float heightDp = windowManager.getDefaultDisplay().getHeight() / 3;
        toast.setGravity(Gravity.TOP, 0, (int) heightDp);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setView(layout);
        // Stored before show so the next call can cancel this toast.
        putToast(HASH_KEY + context, toast);
        toast.show();
    }
}
