/*
 * Static helpers around the JPush SDK: init starts the SDK, applies the debug flag and then
 * registers a notification builder through setJPushStyle, resume and stop switch delivery on and
 * off, and getPushToken returns the device's registration ID, cached in LoginManager. Every method
 * first hands its arguments to PatchProxy.proxy, and when the proxy reports the call as supported,
 * its result is used or the method returns without running its own body.
 */
package cn.fenvonix.dc.third.push;

import android.content.Context;
import android.text.TextUtils;

import cn.jpush.android.api.BasicPushNotificationBuilder;
import cn.jpush.android.api.JPushInterface;
import cn.fenvonix.dc.R;
import cn.fenvonix.dc.controller.login.LoginManager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class JPushManager
{
  /**
   * Patch hook passed to every PatchProxy.proxy call in this class.
   */
  public static ChangeQuickRedirect changeQuickRedirect;
  
  public static String getPushToken(Context context)
  {
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[] { context }, null, changeQuickRedirect, true, 1457, new Class[] { Context.class }, String.class);
    if (proxyResult.isSupported) {
      return (String)proxyResult.result;
    }
    // The token cached in LoginManager wins. Only a null or empty cache asks the SDK, and a null
    // registration ID is stored as "", so the result is never null. Because "" is cached when
    // there is no ID yet, the next call still sees it as empty and asks the SDK again.
    String pushToken = LoginManager.getInstance().getPushToken();
    if (TextUtils.isEmpty(pushToken))
    {
      if (JPushInterface.getRegistrationID(context) == null) {
        pushToken = "";
      } else {
        pushToken = JPushInterface.getRegistrationID(context);
      }
      LoginManager.getInstance().setPushToken(pushToken);
    }
    return pushToken;
  }
  
  public static void init(Context context, boolean debugMode)
  {
    if (PatchProxy.proxy(new Object[] { context, new Byte(debugMode ? (byte) 1 : (byte) 0) }, null, changeQuickRedirect, true, 1453, new Class[] { Context.class, Boolean.TYPE }, Void.TYPE).isSupported) {
      return;
    }
    JPushInterface.init(context);
    JPushInterface.setDebugMode(debugMode);
    setJPushStyle(context);
  }
  
  public static void resume(Context context)
  {
    if (PatchProxy.proxy(new Object[] { context }, null, changeQuickRedirect, true, 1455, new Class[] { Context.class }, Void.TYPE).isSupported) {
      return;
    }
    // resumePush runs only when the SDK reports push as stopped, so calling resume on a running
    // service does nothing.
    if (JPushInterface.isPushStopped(context)) {
      JPushInterface.resumePush(context);
    }
  }
  
  public static void setJPushStyle(Context context)
  {
    if (PatchProxy.proxy(new Object[] { context }, null, changeQuickRedirect, true, 1456, new Class[] { Context.class }, Void.TYPE).isSupported) {
      return;
    }
    BasicPushNotificationBuilder builder = new BasicPushNotificationBuilder(context);
    // Notifications built with this builder show the launcher icon in the status bar. The flag and
    // default values are passed to the SDK as they stand, and the builder is registered under id
    // 2.
    builder.statusBarDrawable = R.mipmap.ic_launcher;
    builder.notificationFlags = 17;
    builder.notificationDefaults = 7;
    JPushInterface.setPushNotificationBuilder(2, builder);
  }
  
  public static void stop(Context context)
  {
    if (PatchProxy.proxy(new Object[] { context }, null, changeQuickRedirect, true, 1454, new Class[] { Context.class }, Void.TYPE).isSupported) {
      return;
    }
    // Once push is stopped, PushHelper.onActivityStart returns "" because it checks isPushStopped.
    JPushInterface.stopPush(context);
  }
}
