/*
 * Handles web view download requests by passing the URL to the system as a view intent, started
 * from whichever activity the application reports as current; the user agent, content disposition,
 * MIME type and length are ignored.
 */
package cn.fenvonix.dc.ui.base.web;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.DownloadListener;

import cn.fenvonix.dc.DCApplication;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class DownloadHandler implements DownloadListener {

    public static ChangeQuickRedirect changeQuickRedirect;

    public DownloadHandler() {
    }

    @Override
    public void onDownloadStart(String url, String userAgent, String contentDisposition,
            String mimetype, long contentLength) {
        // When changeQuickRedirect holds a Robust redirect for this method, PatchProxy runs it and
        // the default body below is skipped.
        if (PatchProxy.proxy(new Object[]{url, userAgent, contentDisposition, mimetype, new Long(contentLength)}, this, changeQuickRedirect, false, 1853, new Class[]{String.class, String.class, String.class, String.class, Long.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (!TextUtils.isEmpty(url)) {
            Uri uri = Uri.parse(url);
            Intent intent = new Intent("android.intent.action.VIEW", uri);
            // With an empty URL or no current activity, the download is dropped without notice.
            if (DCApplication.getInstance().getCurrentActivity() != null) {
                DCApplication.getInstance().getCurrentActivity().startActivity(intent);
            }
        }
    }
}
