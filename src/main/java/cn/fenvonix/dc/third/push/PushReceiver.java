/*
 * Receives JPush broadcasts and logs each one by its action. Only a tapped notification leads to
 * further work: its intent goes to PushHelper.startLauncher, which carries the payload to
 * LauncherActivity.
 */
package cn.fenvonix.dc.third.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import cn.jpush.android.api.JPushInterface;
import cn.fenvonix.common.log.Logger;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class PushReceiver
        extends BroadcastReceiver {

    public static final String TAG = "PushReceiver";
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void onReceive(Context context, Intent intent) {
        if (PatchProxy.proxy(new Object[]{context, intent}, this, changeQuickRedirect, false, 1452, new Class[]{Context.class, Intent.class}, Void.TYPE).isSupported) {
            return;
        }
        Bundle bundle = intent.getExtras();
        Logger.d(TAG, "onReceive - " + intent.getAction());
        if (JPushInterface.ACTION_REGISTRATION_ID.equals(intent.getAction())) {
            // The registration ID is only logged here. JPushManager.getPushToken asks the SDK for
            // it when it is needed.
            Logger.d(TAG, "[PushReceiver] 接收Registration Id : " + bundle.getString(JPushInterface.EXTRA_REGISTRATION_ID));
        } else {
            String info;
            // Custom messages and received notifications are only logged, and no PushBean state
            // changes here.
            if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction())) {
                info = "收到了自定义消息。消息内容是：" + bundle.getString(JPushInterface.EXTRA_MESSAGE);
            } else if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(intent.getAction())) {
                info = "收到了通知";
            } else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
                info = "用户点击打开了通知";
                Logger.d(TAG, info);

                // Returns right after starting the launcher, because the message was already
                // logged above and the shared log line below would repeat it.
                PushHelper.startLauncher(context, intent);
                return;
            } else {
                info = "Unhandled intent - " + intent.getAction();
            }
            Logger.d(TAG, info);
        }
    }
}
