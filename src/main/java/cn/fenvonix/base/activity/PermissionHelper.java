/*
 * Runs Android runtime permission requests for an Activity or a support Fragment and delivers the
 * results to two listeners. A request checks every permission with checkSelfPermission. If any is
 * missing, it starts the platform request, whose answer reaches the listeners only when it is
 * passed to onRequestPermissionsResult. If all are held, it dispatches an all-granted result at
 * once. dispatchPermissionResult calls a one-shot listener, set per request and cleared after one
 * delivery, before the persistent listener. Each method first consults PatchProxy.proxy and
 * returns its result when isSupported.
 */
package cn.fenvonix.base.activity;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.annotation.IntRange;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class PermissionHelper {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Persistent listener; it receives every dispatched result until replaced.
     */
    private PermissionHelper.PermissionListener listener = null;
    /**
     * Receives at most the next dispatched result. Each requestPermissions call overwrites it,
     * with null in the three-argument forms, so a one-shot listener still waiting on an earlier
     * request is dropped.
     */
    private PermissionHelper.PermissionListener onceListener = null;

    public PermissionHelper() {
    }

    public PermissionHelper(PermissionHelper.PermissionListener listener) {
        this.listener = listener;
    }

    private void dispatchPermissionResult(int requestCode, String[] permissions, int[] grantResults) {
        if (!PatchProxy.proxy(new Object[]{new Integer(requestCode), permissions, grantResults}, this, changeQuickRedirect, false, 340, new Class[]{Integer.TYPE, String[].class, int[].class}, Void.TYPE).isSupported) {
            // The one-shot listener runs first and is cleared only after it returns; if it throws,
            // it stays set and the persistent listener is skipped.
            if (this.onceListener != null) {
                this.onceListener.onPermissionsResult(requestCode, permissions, grantResults);
                this.onceListener = null;
            }

            if (this.listener != null) {
                this.listener.onPermissionsResult(requestCode, permissions, grantResults);
            }

        }
    }

    public int checkSelfPermission(@NonNull Context context, @NonNull String permission) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context, permission}, this, changeQuickRedirect, false, 334, new Class[]{Context.class, String.class}, Integer.TYPE);
        // Callers treat PERMISSION_GRANTED as granted and any other value as not granted.
        return proxyResult.isSupported ? (Integer)proxyResult.result : ContextCompat.checkSelfPermission(context, permission);
    }

    /**
     * The arrays are passed through unchanged; without this call, the results of platform requests
     * never reach either listener.
     */
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (!PatchProxy.proxy(new Object[]{new Integer(requestCode), permissions, grantResults}, this, changeQuickRedirect, false, 339, new Class[]{Integer.TYPE, String[].class, int[].class}, Void.TYPE).isSupported) {
            this.dispatchPermissionResult(requestCode, permissions, grantResults);
        }
    }

    public boolean requestPermissions(@NonNull Activity activity, @NonNull String[] permissions, @IntRange(from = 0L) int requestCode) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{activity, permissions, new Integer(requestCode)}, this, changeQuickRedirect, false, 336, new Class[]{Activity.class, String[].class, Integer.TYPE}, Boolean.TYPE);
        return proxyResult.isSupported ? (Boolean)proxyResult.result : this.requestPermissions(activity, permissions, requestCode, null);
    }

    /**
     * Returns true only when every permission was already held. With an empty permissions array
     * the loop is skipped, so it returns true and dispatches empty arrays if a listener exists.
     */
    public boolean requestPermissions(@NonNull Activity activity, @NonNull String[] permissions, @IntRange(from = 0L) int requestCode, PermissionHelper.PermissionListener listener) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{activity, permissions, new Integer(requestCode), listener}, this, changeQuickRedirect, false, 335, new Class[]{Activity.class, String[].class, Integer.TYPE, PermissionHelper.PermissionListener.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean)proxyResult.result;
        } else {
            // Set before the check so that the synchronous dispatch below reaches it.
            this.onceListener = listener;
            boolean flag = true;

            for(int i = 0; i < permissions.length; ++i) {
                if (this.checkSelfPermission(activity, permissions[i]) != PackageManager.PERMISSION_GRANTED) {
                    flag = false;
                }
            }

            if (!flag) {
                // The platform answers later through the host's permission-result callback; this
                // method returns false without dispatching.
                ActivityCompat.requestPermissions(activity, permissions, requestCode);
            } else if (this.listener != null || listener != null) {
                int[] grantResults = new int[permissions.length];

                for(int i = 0; i < grantResults.length; ++i) {
                    // 0 is PackageManager.PERMISSION_GRANTED, so two held permissions give [0, 0]
                    // for the listeners.
                    grantResults[i] = 0;
                }

                this.dispatchPermissionResult(requestCode, permissions, grantResults);
            }

            return flag;
        }
    }

    public boolean requestPermissions(@NonNull Fragment fragment, @NonNull String[] permissions, @IntRange(from = 0L) int requestCode) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{fragment, permissions, new Integer(requestCode)}, this, changeQuickRedirect, false, 338, new Class[]{Fragment.class, String[].class, Integer.TYPE}, Boolean.TYPE);
        return proxyResult.isSupported ? (Boolean)proxyResult.result : this.requestPermissions(fragment, permissions, requestCode, null);
    }

    public boolean requestPermissions(@NonNull Fragment fragment, @NonNull String[] permissions, @IntRange(from = 0L) int requestCode, PermissionHelper.PermissionListener onceListener) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{fragment, permissions, new Integer(requestCode), onceListener}, this, changeQuickRedirect, false, 337, new Class[]{Fragment.class, String[].class, Integer.TYPE, PermissionHelper.PermissionListener.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean)proxyResult.result;
        } else {
            this.onceListener = onceListener;
            boolean allGranted = true;

            for(int i = 0; i < permissions.length; ++i) {
                // The checks use the fragment's activity as the Context, so the fragment must be
                // attached.
                if (this.checkSelfPermission(fragment.getActivity(), permissions[i]) != PackageManager.PERMISSION_GRANTED) {
                    allGranted = false;
                }
            }

            if (!allGranted) {
                // The answer goes to the fragment's own permission-result callback.
                fragment.requestPermissions(permissions, requestCode);
            } else if (this.listener != null || onceListener != null) {
                int[] grantResults = new int[permissions.length];

                for(int i = 0; i < grantResults.length; ++i) {
                    grantResults[i] = 0;
                }

                this.dispatchPermissionResult(requestCode, permissions, grantResults);
            }

            return allGranted;
        }
    }

    public void setPermissionListener(PermissionHelper.PermissionListener listener) {
        this.listener = listener;
    }

    /**
     * Sets the one-shot listener outside a request; the next requestPermissions call replaces it.
     */
    public void setPermissionOnceResult(PermissionHelper.PermissionListener listener) {
        this.onceListener = listener;
    }

    /**
     * Has the same effect as setPermissionListener.
     */
    public void setPermissionResult(PermissionHelper.PermissionListener listener) {
        this.listener = listener;
    }

    public interface PermissionListener {
        /**
         * grantResults runs parallel to permissions, with one entry per permission at the same
         * index.
         */
        void onPermissionsResult(int requestCode, String[] permissions, int[] grantResults);
    }
}
