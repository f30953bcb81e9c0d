/*
 * Base activity that handles the push payload each time it resumes. A LauncherActivity parses the
 * payload from its launching intent into the shared PushBean, and every other subclass opens
 * whatever screen PushBean still has pending.
 */
package cn.fenvonix.dc.third.push;

import cn.fenvonix.dc.LauncherActivity;
import cn.fenvonix.dc.bridge.app.DCBaseActivity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 在 Activity 恢复时处理推送消息
 */
public abstract class PushActivity
        extends DCBaseActivity {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void onResume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1446, new Class[0], Void.TYPE).isSupported) {
        } else {
            super.onResume();
            // This is "" when push is stopped or the intent has no extras, and parseMsg ignores an
            // empty string.
            String message = PushHelper.onActivityStart(this);
            if (this instanceof LauncherActivity) {
                PushHelper.parseMsg(this, message, "");
            } else if (!(this instanceof LauncherActivity)) {
                PushHelper.processMsg(this);
            }
        }
    }

    @Override
    public void onStop() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1447, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onStop();
    }
}
