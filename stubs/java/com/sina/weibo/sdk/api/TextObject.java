/*
 * Stand-in for the old Weibo SDK's com.sina.weibo.sdk.api.TextObject (not served by any registry):
 * only the members the app calls.
 */
package com.sina.weibo.sdk.api;

public class TextObject {
    public String text;
    public String actionUrl;
}
