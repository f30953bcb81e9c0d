/*
 * Stand-in for the old Weibo SDK's com.sina.weibo.sdk.share.WbShareCallback (not served by any
 * registry): only the members the app calls.
 */
package com.sina.weibo.sdk.share;

public interface WbShareCallback {

    void onWbShareSuccess();

    void onWbShareCancel();

    void onWbShareFail();
}
