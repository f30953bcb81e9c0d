/*
 * Lists the storage permissions the app asks for, finds which of a given set still need asking,
 * and requests permissions through RxPermissions, reporting each result to a Consumer.
 * findDeniedPermissions looks up the activity's permission methods by reflection and calls them.
 * The two requestPermissions overloads differ only in where the RxPermissions comes from: one
 * builds it for the activity, the other reuses an instance the caller holds. Both do nothing below
 * API 23.
 */
package cn.fenvonix.dc.ui.utils;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;

import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.functions.Consumer;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * Permissions the app asks for up front, and helpers that find denied permissions and request them.
 */
public class PermissionUtils {

    /** The storage permissions that NeedStorageActivity asks the user to allow. */
    public static String[] getNeedAllowPermissions() {
        // A new array on every call, so a caller may change it without affecting later calls.
        return new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    }

    /**
     * 获取被拒绝的权限
     */
    public static List<String> findDeniedPermissions(String[] permissions, Activity context) {
        // An empty or null permissions array also gives an empty list. A null array throws
        // NullPointerException in the loop, and the catch below handles it.
        List<String> needRequestPermissionList = new ArrayList<>();
        // Runtime permissions only apply from API 23 and target 23, so otherwise the list stays
        // empty. A permission counts when it is not granted or a rationale should be shown. Any
        // reflection error ends the loop and returns only what was collected.
        if (Build.VERSION.SDK_INT >= 23 && context.getApplicationInfo().targetSdkVersion >= 23) {
            try {
                for (String perm : permissions) {
                    // Both methods are looked up again for every permission. Each lookup is a
                    // public-method search on the activity's runtime class.
                    Method checkSelfMethod = context.getClass().getMethod("checkSelfPermission", String.class);
                    Method shouldShowRequestPermissionRationaleMethod = context.getClass().getMethod("shouldShowRequestPermissionRationale", String.class);
                    // The boxed results are unboxed here, so a permission is added when it is
                    // denied, or when it is granted but a rationale is still reported.
                    if ((Integer) checkSelfMethod.invoke(context, perm) != PackageManager.PERMISSION_GRANTED
                            || (Boolean) shouldShowRequestPermissionRationaleMethod.invoke(context, perm)) {
                        needRequestPermissionList.add(perm);
                    }
                }
            } catch (Throwable e) {

            }
        }
        return needRequestPermissionList;

    }

    /**
     * Does nothing below API 23, so onNext is never called there.
     */
    public static void requestPermissions(final Activity activity, Consumer<Permission> onNext, String... permission) {
        if (Build.VERSION.SDK_INT <= 22) {
            return;
        }
        // requestEach emits one Permission per requested name, and onNext receives each of them in
        // turn.
        RxPermissions rxPermissions = new RxPermissions(activity);
        rxPermissions.requestEach(permission)
                .subscribe(onNext);
    }

    /**
     * Lets a caller that already holds an RxPermissions for its activity reuse it instead of
     * building a new one.
     */
    public static void requestPermissions(RxPermissions rxPermissions, Consumer<Permission> onNext, String... permission) {
        // A null instance is ignored without any callback.
        if (rxPermissions == null) {
            return;
        }
        if (Build.VERSION.SDK_INT <= 22) {
            return;
        }
        rxPermissions.requestEach(permission)
                .subscribe(onNext);
    }

}
