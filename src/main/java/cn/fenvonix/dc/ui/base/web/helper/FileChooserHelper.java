/*
 * Holds at most one pending WebView file callback, of either the single-Uri or the Uri-array kind.
 * Each open call first answers any older callback with null, then stores the new one and starts
 * the system picker. The activity must pass its onActivityResult through, where the picked file
 * goes to the stored callback and the slot is cleared.
 */
package cn.fenvonix.dc.ui.base.web.helper;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.webkit.ValueCallback;

import cn.fenvonix.base.app.BaseActivity;

/**
 * Answers a page's file input: asks Android for a file and hands the picked one back to the
 * WebView (null when the user cancels, so the page can ask again).
 */
public class FileChooserHelper {

    /**
     * Lets onActivityResult ignore results of other requests from the same activity.
     */
    public static final int REQUEST_FILE = 0x2f1;

    private final BaseActivity activity;
    private ValueCallback<Uri> uploadMessage;
    private ValueCallback<Uri[]> uploadMessages;

    public FileChooserHelper(BaseActivity activity) {
        this.activity = activity;
    }

    /** Before Android 5: the page wants one Uri. */
    public void openFileChooserImpl(ValueCallback valueCallback) {
        // The earlier callback is answered with null before it is replaced, so none is dropped
        // without an answer.
        cancelPending();
        uploadMessage = valueCallback;
        startChooser();
    }

    /** Android 5 and later: the page wants an array of Uris. */
    public void openFileChooserImplForAndroid5(ValueCallback<Uri[]> filePathCallback) {
        cancelPending();
        uploadMessages = filePathCallback;
        startChooser();
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_FILE) {
            return;
        }
        // A cancel, a result other than OK, or an intent without data all give null.
        Uri result = (resultCode == Activity.RESULT_OK && data != null) ? data.getData() : null;
        if (uploadMessages != null) {
            // The array kind gets a one-element array, or null rather than an empty array when
            // nothing was picked.
            uploadMessages.onReceiveValue(result == null ? null : new Uri[]{result});
            uploadMessages = null;
        }
        if (uploadMessage != null) {
            uploadMessage.onReceiveValue(result);
            uploadMessage = null;
        }
    }

    private void startChooser() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("*/*");
        // Any openable type is offered, and the chooser has no title.
        activity.startActivityForResult(Intent.createChooser(intent, null), REQUEST_FILE);
    }

    private void cancelPending() {
        if (uploadMessages != null) {
            uploadMessages.onReceiveValue(null);
            uploadMessages = null;
        }
        if (uploadMessage != null) {
            uploadMessage.onReceiveValue(null);
            uploadMessage = null;
        }
    }
}
