/*
 * Static logging front end over android.util.Log, controlled by two global switches that both
 * start false. debugEnabled gates the message itself at the chosen level, while showStackTrace
 * independently logs the caller's stack at debug level, even when messages are off. Each level
 * method first asks PatchProxy for a replacement and returns early if one is supported.
 */
package cn.fenvonix.widget.pullRefresh.log;

import android.util.Log;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 简单使用的界面日志类
 */
public class Logger {
    public static ChangeQuickRedirect changeQuickRedirect;


    private static boolean debugEnabled;
    private static boolean showStackTrace;

    public static void debug(String tag, String msg) {
        if (PatchProxy.proxy(new Object[]{tag, msg}, null, changeQuickRedirect, true, 6953, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (debugEnabled) {
            Log.d(tag, msg);
        }
        if (showStackTrace) {
            // A fresh Throwable captures the current call chain, so the trace shows where the log
            // call came from.
            Log.d(tag, Log.getStackTraceString(new Throwable()));
        }
    }

    public static void e(String tag, String msg) {
        if (PatchProxy.proxy(new Object[]{tag, msg}, null, changeQuickRedirect, true, 6955, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (debugEnabled) {
            Log.e(tag, msg);
        }
        if (showStackTrace) {
            // The message goes out at error level, but the stack trace is still written at debug
            // level.
            Log.d(tag, Log.getStackTraceString(new Throwable()));
        }
    }

    public static void i(String tag, String msg) {
        if (PatchProxy.proxy(new Object[]{tag, msg}, null, changeQuickRedirect, true, 6954, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (debugEnabled) {
            Log.i(tag, msg);
        }
        if (showStackTrace) {
            Log.d(tag, Log.getStackTraceString(new Throwable()));
        }
    }

    public static void setDebug(boolean debug) {
        debugEnabled = debug;
    }

    public static void setShowStack(boolean showStack) {
        showStackTrace = showStack;
    }

    public static void v(String tag, String msg) {
        if (PatchProxy.proxy(new Object[]{tag, msg}, null, changeQuickRedirect, true, 6952, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (debugEnabled) {
            Log.v(tag, msg);
        }
        if (showStackTrace) {
            Log.d(tag, Log.getStackTraceString(new Throwable()));
        }
    }

    public static void verbose(String tag, String msg) {
        // Routed through v, so the same PatchProxy check and both switches apply.
        v(tag, msg);
    }
}
