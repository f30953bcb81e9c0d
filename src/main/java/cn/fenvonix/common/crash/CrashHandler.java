/*
 * Keeps the app running after uncaught exceptions by sending them all to one ExceptionCallback.
 * install stores the callback. It then posts a task that re-enters Looper.loop() on the main
 * thread inside a catch-all loop, and it replaces the default uncaught handler for the other
 * threads. uninstall clears the callback, restores the saved default handler and posts a task that
 * throws QuitCrashNeverException to end the nested loop. Both methods are synchronized and check
 * installed, so a repeated call in the same state does nothing.
 */
package cn.fenvonix.common.crash;

import android.os.Handler;
import android.os.Looper;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 直接捕获异常并容错
 */
public class CrashHandler {

    /**
     * Makes a second install a no-op, so the callback from the first call stays in place.
     */
    private static boolean installed = false;
    /**
     * Default handler seen at install time; it is not invoked while installed, and uninstall puts
     * it back.
     */
    private static Thread.UncaughtExceptionHandler previousHandler;
    private static ExceptionCallback callback;
    public static ChangeQuickRedirect changeQuickRedirect;

    private CrashHandler() {
    }

    /**
     * For main-thread exceptions the main looper's thread is passed; for other threads, the thread
     * that failed.
     */
    public interface ExceptionCallback {
        void handlerException(Thread paramThread, Throwable paramThrowable);
    }

    public synchronized static void install(ExceptionCallback callback) {
        if (PatchProxy.proxy(new Object[]{callback}, null, changeQuickRedirect, true, 377,
                new Class[]{ExceptionCallback.class}, void.class).isSupported) {
            return;
        }
        if (installed) {
            return;
        }
        installed = true;
        CrashHandler.callback = callback;
        //run Looper by hand
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 379, new Class[0],
                        void.class).isSupported) {
                    return;
                }
                while (true) {
                    try {
                        // An exception from any main-thread message leaves this call, is caught
                        // below, and the loop is entered again, so the main thread keeps
                        // dispatching.
                        Looper.loop();
                    } catch (Throwable e) {
                        if (e instanceof QuitCrashNeverException) {
                            // Only the quit signal posted by uninstall ends the nested loop, which
                            // hands control back to the outer looper.
                            return;
                        }
                        // After uninstall sets the callback to null, exceptions caught before the
                        // quit message runs are dropped.
                        if (CrashHandler.callback != null) {
                            CrashHandler.callback.handlerException(Looper.getMainLooper().getThread(), e);
                        }
                    }
                }
            }
        });
        previousHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void uncaughtException(Thread paramThread, Throwable paramThrowable) {
                if (PatchProxy.proxy(new Object[]{paramThread, paramThrowable}, this, changeQuickRedirect, false, 380,
                        new Class[]{Thread.class, Throwable.class}, void.class).isSupported) {
                    return;
                }
                if (CrashHandler.callback != null) {
                    CrashHandler.callback.handlerException(paramThread, paramThrowable);
                }
            }
        });
    }

    public synchronized static void uninstall() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 378, new Class[0],
                void.class).isSupported) {
            return;
        }
        if (!installed) {
            return;
        }
        installed = false;
        callback = null;
        Thread.setDefaultUncaughtExceptionHandler(previousHandler);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 381, new Class[0],
                        void.class).isSupported) {
                    throw new QuitCrashNeverException("Quit CrashNever.....");
                }
            }
        });
    }

}
