/*
 * Stand-in for the old Weibo SDK's com.sina.weibo.sdk.api.WeiboMultiMessage (not served by any
 * registry): only the members the app calls.
 */
package com.sina.weibo.sdk.api;

public class WeiboMultiMessage {
    public TextObject textObject;
    public ImageObject imageObject;
}
