/*
 * Starts third-party SDKs in a fixed order: the gallery, then JPush with false as its flag, then a
 * Robust hot-fix run with no server patch info, so HotfixManager falls back to any patch stored on
 * the device.
 */
package cn.fenvonix.dc.third;

import android.content.Context;

import cn.fenvonix.dc.third.hotfix.HotfixManager;
import cn.fenvonix.dc.third.push.JPushManager;
import cn.fenvonix.dc.ui.utils.gallery.GalleryInitializer;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 第三方sdk初始化
 *
 */
public class ThirdPartyInit {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static void init(Context context) {
        // When a loaded Robust patch redirects this method, its result replaces the whole body, so
        // the hot-fix start is skipped too.
        if (PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 1407, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        GalleryInitializer.init(context);
        JPushManager.init(context, false);

        // 热更新
        HotfixManager.startPatch(context, null);
    }
}
