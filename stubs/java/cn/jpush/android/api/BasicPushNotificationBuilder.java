package cn.jpush.android.api;

import android.content.Context;

/**
 * Stand-in for the JPush client SDK's notification style (not served): the icon, flags and
 * defaults of the notifications the service would show.
 */
public class BasicPushNotificationBuilder {

    public int statusBarDrawable;
    public int notificationFlags;
    public int notificationDefaults;

    public BasicPushNotificationBuilder(Context context) {
    }
}
