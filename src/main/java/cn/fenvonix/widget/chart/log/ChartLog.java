/*
 * Static wrappers around android.util.Log that write only after setDebug(true). debugEnabled is a
 * single static flag shared by every caller and starts false, so all four levels, errors included,
 * are silent by default. Each method first calls PatchProxy and skips its body when the result
 * reports isSupported.
 */
package cn.fenvonix.widget.chart.log;

import android.util.Log;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 图表日志工具，仅在开启调试时输出
 */
public class ChartLog {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static boolean debugEnabled = false;

    public ChartLog() {
    }

    /**
     * Because the flag is static, this affects every later call in the process.
     */
    public static void setDebug(boolean debugEnabled) {
        ChartLog.debugEnabled = debugEnabled;
    }

    public static void debug(String tag, String message) {
        if (!PatchProxy.proxy(new Object[]{tag, message}, (Object) null, changeQuickRedirect, true, 6681, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            if (debugEnabled) {
                Log.d(tag, message);
            }
        }
    }

    /**
     * i, e and v follow the same pattern as debug and map to Log.i, Log.e and Log.v.
     */
    public static void i(String tag, String message) {
        if (!PatchProxy.proxy(new Object[]{tag, message}, (Object) null, changeQuickRedirect, true, 6682, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            if (debugEnabled) {
                Log.i(tag, message);
            }
        }
    }

    public static void e(String tag, String message) {
        if (!PatchProxy.proxy(new Object[]{tag, message}, (Object) null, changeQuickRedirect, true, 6683, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            if (debugEnabled) {
                Log.e(tag, message);
            }
        }
    }

    public static void v(String tag, String message) {
        if (!PatchProxy.proxy(new Object[]{tag, message}, (Object) null, changeQuickRedirect, true, 6680, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            if (debugEnabled) {
                Log.v(tag, message);
            }
        }
    }
}
