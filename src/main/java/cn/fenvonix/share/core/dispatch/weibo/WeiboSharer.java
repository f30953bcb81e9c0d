/*
 * Builds a Weibo multi-message from share params, sends it through WbShareHandler and receives the
 * results as a WbShareCallback, which it forwards to the stored ShareCallback. The constructor
 * installs the SDK with the app key, redirect URL and scope, and builds an ImageHelper from the
 * ShareManager configuration. Each share call creates and registers a new handler. It then either
 * sends the text at once, or first downloads the image named by "key_wb_img" and attaches the
 * local path when one is returned. In the download case the send is posted to the main thread
 * whether the download succeeds or fails. onNewIntent uses the handler created by share, so it
 * must come after a share call.
 */
package cn.fenvonix.share.core.dispatch.weibo;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import cn.fenvonix.share.image.ImageHelper;
import cn.fenvonix.share.core.ShareConfiguration;
import cn.fenvonix.share.core.ShareManager;
import cn.fenvonix.share.core.api.ShareCallback;
import cn.fenvonix.share.core.api.Sharer;
import cn.fenvonix.share.core.shareparam.BaseShareParam;

import com.sina.weibo.sdk.WbSdk;
import com.sina.weibo.sdk.api.ImageObject;
import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.share.WbShareCallback;
import com.sina.weibo.sdk.share.WbShareHandler;

/**
 * @description : 新浪微博分享
 */

@SuppressWarnings("all")
public class WeiboSharer implements Sharer, WbShareCallback {

    /**
     * Taken from the ShareManager singleton and passed to ImageHelper for image downloads.
     */
    private ShareConfiguration configuration = null;

    @SuppressWarnings("FieldCanBeLocal")
    private static final String scope = "";
    /**
     * Replaced on every share call; onNewIntent always uses the latest one.
     */
    private WbShareHandler shareHandler;
    private Activity activity;
    private ShareCallback callback;
    protected ImageHelper mImageHelper;

    /**
     * Set to null in onDestroy, so a download that finishes after teardown posts no send.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());


    public WeiboSharer(Activity activity, String appKey, String redirectUrl) {
        this.activity = activity;
        WbSdk.install(activity.getApplicationContext(), new AuthInfo(activity.getApplicationContext(),
                appKey,
                redirectUrl,
                scope));
        configuration = ShareManager.getInstance().getConfiguration();
        mImageHelper = new ImageHelper(activity, configuration);
    }

    /**
     * Only imagePath is set, so the image is referenced by its local file path.
     */
    private ImageObject createImageObject(String imagePathName) {
        ImageObject imageObject = new ImageObject();
        imageObject.imagePath = imagePathName;
        return imageObject;
    }

    /**
     * The message starts with text only; an image is attached later, if at all.
     */
    private WeiboMultiMessage createMessage(BaseShareParam param) {
        WeiboMultiMessage message = new WeiboMultiMessage();
        message.textObject = getTextObj(param);
        return message;
    }

    /**
     * 在main线程中执行任务
     *
     * @param runnable
     */
    public void doOnMainThread(Runnable runnable) {
        if (mainHandler != null) {
            mainHandler.post(runnable);
        }
    }

    public TextObject getTextObj(BaseShareParam param) {
        TextObject textObject = new TextObject();
        // The text is the message text followed directly by the web URL, for example "T" and "U"
        // give "TU"; a missing key adds the literal "null" by Java string concatenation.
        textObject.text = param.getParams().getString("key_wb_text") + param.getParams().getString("key_wb_web_url");
        textObject.actionUrl = param.getParams().getString("key_wb_web_url");
        return textObject;
    }

    @Override
    public void onDestroy() {
        callback = null;
        if (mainHandler != null) {
            mainHandler.removeCallbacksAndMessages(null);
            mainHandler = null;
        }
        activity = null;
    }

    public void onNewIntent(Intent intent) {
        // Hands the returned intent to the handler, which reports back through the onWbShare
        // methods below.
        shareHandler.doResultIntent(intent, this);
    }

    @Override
    public void onWbShareCancel() {
        if (callback != null) {
            callback.shareCancel();
        }
    }

    @Override
    public void onWbShareFail() {
        if (callback != null) {
            // A fixed error text is used because this SDK callback supplies no reason.
            callback.shareError("分享失败");
        }
    }

    @Override
    public void onWbShareSuccess() {
        if (callback != null) {
            callback.shareSuccess();
        }
    }

    @Override
    public void share(ShareCallback callback, BaseShareParam param) {
        this.callback = null;
        this.callback = callback;
        // A new handler is created and registered for each share, before the message is built.
        shareHandler = new WbShareHandler(activity);
        shareHandler.registerApp();
        final WeiboMultiMessage message = createMessage(param);
        if (message == null) {
            return;
        }
        String tmpImage = param.getParams().getString("key_wb_img");
        // When there is no image key, or it is empty, the text message is sent at once on the
        // calling thread.
        if (!TextUtils.isEmpty(tmpImage)) {
            mImageHelper.downLoadImage(tmpImage, new ImageHelper.ImageDownloadCallback() {
                @Override
                public void onProgress() {

                }

                @Override
                public void onSuccess(String pathName) {
                    // An empty path leaves the message as text only, but it is still sent.
                    if (!TextUtils.isEmpty(pathName)) {
                        message.imageObject = createImageObject(pathName);
                    }

                    // The send is posted to the main thread no matter which thread the download
                    // callback runs on.
                    doOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            shareHandler.shareMessage(message, false);

                        }
                    });

                }

                @Override
                public void onImageDownloadFailed() {
                    // A failed download still sends the message, as text only.
                    doOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            shareHandler.shareMessage(message, false);
                        }
                    });

                }
            });
        } else {
            shareHandler.shareMessage(message, false);
        }

    }


}
