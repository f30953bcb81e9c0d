/*
 * Stand-in for the old Weibo SDK's com.sina.weibo.sdk.api.ImageObject (not served by any
 * registry): only the members the app calls.
 */
package com.sina.weibo.sdk.api;

public class ImageObject {
    public String imagePath;
}
