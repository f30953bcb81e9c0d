/*
 * Sends a web-page link to WeChat through the WeChat open SDK. The constructor registers the app
 * id from the shared ShareConfiguration and creates an ImageHelper; share checks that WeChat is
 * installed, downloads the bundle's image URL, and builds a WXMediaMessage whose thumbnail comes
 * from the downloaded file or, on failure, from the configured default image. The request is
 * posted to the main thread through a Handler that onDestroy clears, so share must be called
 * before onDestroy.
 */
package cn.fenvonix.share.core.wechat;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import cn.fenvonix.share.R;
import cn.fenvonix.share.image.ImageHelper;
import cn.fenvonix.share.core.ShareConfiguration;
import cn.fenvonix.share.core.ShareManager;
import cn.fenvonix.share.core.api.ShareCallback;
import cn.fenvonix.share.core.api.Sharer;
import cn.fenvonix.share.core.shareparam.BaseShareParam;
import cn.fenvonix.share.core.shareparam.WeChatParam;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WeChatShareHandler implements Sharer {

    private ShareConfiguration shareConfig;
    private Activity activity;
    protected ImageHelper mImageHelper;

    private IWXAPI wxApi;
    /**
     * Bound to the main looper so sendReq runs on the UI thread regardless of which thread calls
     * the download callbacks; onDestroy sets it to null.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());

    public WeChatShareHandler(Activity activity) {
        this.activity = activity;
        this.shareConfig = ShareManager.getInstance().getConfiguration();

        // The configured app id both creates and registers the API; the third argument asks the
        // SDK to check the app signature.
        wxApi = WXAPIFactory.createWXAPI(activity, shareConfig.getWeChatId(), true);
        wxApi.registerApp(shareConfig.getWeChatId());

        mImageHelper = new ImageHelper(activity, shareConfig);
    }

    /**
     * Appends the current millisecond clock to the type to tag the request, giving "webpage"
     * followed by the millis digits; a null type yields the digits alone.
     */
    private String buildTransaction(final String type) {
        return type == null ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    /**
     * After onDestroy the handler is null and the runnable is dropped, so a download that finishes
     * late sends nothing.
     */
    public void doOnMainThread(Runnable r) {
        if (mainHandler != null) {
            mainHandler.post(r);
        }
    }

    /**
     * Drops the activity reference and cancels every pending post, including requests not yet
     * handed to WeChat.
     */
    @Override
    public void onDestroy() {
        activity = null;
        if (mainHandler != null) {
            mainHandler.removeCallbacksAndMessages(null);
            mainHandler = null;
        }
    }

    @Override
    public void share(final ShareCallback callback, final BaseShareParam param) {
        //1. make sure wechat is installed
        if (!wxApi.isWXAppInstalled()) {
            // Reports a localized message and returns without downloading; this reads activity, so
            // it relies on onDestroy not having run yet.
            callback.shareError(activity.getString(R.string.share_wx_uninstall));
            return;
        }
        // Only the bundle and type of param are used; the kind under KEY_WX_TYPE is not checked,
        // so every share goes out as a web page.
        final Bundle params = param.getParams();
        String imgUrl = params.getString(WeChatParam.KEY_WX_IMG_URL);

        // Both outcomes build the same web-page message and differ only in where the thumbnail
        // bytes come from.
        mImageHelper.downLoadImage(imgUrl, new ImageHelper.ImageDownloadCallback() {
            @Override
            public void onProgress() {

            }

            @Override
            public void onImageDownloadFailed() {
                //send with default image;
                WXWebpageObject webPage = new WXWebpageObject();
                webPage.webpageUrl = params.getString(WeChatParam.KEY_WX_WEB_URL);
                final WXMediaMessage msg = new WXMediaMessage(webPage);
                msg.title = params.getString(WeChatParam.KEY_WX_TITLE);
                msg.description = params.getString(WeChatParam.KEY_WX_SUMMARY);

                // Falls back to the configured default share image so the message still carries a
                // thumbnail.
                msg.thumbData = mImageHelper.buildThumbResources(shareConfig.getDefaultShareImage());

                final SendMessageToWX.Req req = new SendMessageToWX.Req();
                req.transaction = buildTransaction("webpage");
                req.message = msg;
                // The scene set by the WeChatParam factory, such as WXSceneTimeline for a
                // friend-circle share.
                req.scene = param.getType();

                doOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        wxApi.sendReq(req);
                    }
                });
            }

            @Override
            public void onSuccess(String path) {
                WXWebpageObject webPage = new WXWebpageObject();
                webPage.webpageUrl = params.getString(WeChatParam.KEY_WX_WEB_URL);
                final WXMediaMessage msg = new WXMediaMessage(webPage);
                msg.title = params.getString(WeChatParam.KEY_WX_TITLE);
                msg.description = params.getString(WeChatParam.KEY_WX_SUMMARY);
                // Thumbnail bytes are built from the local path of the downloaded image.
                msg.thumbData = mImageHelper.buildThumbData(path);

                final SendMessageToWX.Req req = new SendMessageToWX.Req();
                req.transaction = buildTransaction("webpage");
                req.message = msg;
                req.scene = param.getType();

                // Posted rather than sent directly so sendReq runs on the main looper, and is
                // skipped once onDestroy has cleared the handler.
                doOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        wxApi.sendReq(req);
                    }
                });
            }
        });
    }

}
