/*
 * Copies the string stored under "copy_url" in the share params to the system clipboard as plain
 * text with no label. If a clipboard service is returned it reports success; otherwise it reports
 * an error using the share_copy_error string. The work is synchronous, and onDestroy has nothing
 * to release.
 */
package cn.fenvonix.share.core.dispatch.clipboard;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import cn.fenvonix.share.ShareResources;
import cn.fenvonix.share.core.api.ShareCallback;
import cn.fenvonix.share.core.api.Sharer;
import cn.fenvonix.share.core.shareparam.BaseShareParam;

public class ClipboardSharer implements Sharer {
    private Context context;

    public ClipboardSharer(Context context) {
        this.context = context;
    }

    @Override
    public void onDestroy() {
        //nothing
    }

    @Override
    public void share(ShareCallback callback, BaseShareParam param) {
        // Bundle.getString returns null when the key is absent, and that null is then passed as
        // the clip text.
        String shareUrl = param.getParams().getString("copy_url");
        ClipboardManager clipboardManager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (null != clipboardManager) {
            clipboardManager.setPrimaryClip(ClipData.newPlainText(null, shareUrl));
            // The callback is called directly here, so it must not be null.
            callback.shareSuccess();
        } else {
            callback.shareError(context.getString(ShareResources.ShareStrings.share_copy_error));
        }
    }
}
