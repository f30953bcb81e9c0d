/*
 * Gets a share's image as a local file through the configured ImageDownloader, and builds
 * thumbnails through ThumbnailUtils using fixed size limits. downLoadImage derives a cache path
 * from the url, starts the download, and maps the downloader's start, success and failure onto
 * onProgress, onSuccess and onImageDownloadFailed of ImageDownloadCallback.
 */
package cn.fenvonix.share.image;

import android.app.Activity;
import android.text.TextUtils;

import cn.fenvonix.share.core.ShareConfiguration;

import java.io.File;

/**
 * Fetches the image of a share to a local file through the configured ImageDownloader, and builds
 * the thumbnail bytes a share message carries.
 */
public class ImageHelper {

    /**
     * WeChat refuses thumbnails over 32 KB.
     */
    private static final int THUMB_MAX_SIZE = 32 * 1024;
    /**
     * Width and height given to ThumbnailUtils by both thumbnail builders.
     */
    private static final int THUMB_SIZE = 150;

    private Activity activity;
    private ShareConfiguration configuration;

    public ImageHelper(Activity activity, ShareConfiguration configuration) {
        this.activity = activity;
        this.configuration = configuration;
    }

    public byte[] buildThumbData(String path) {
        return ThumbnailUtils.buildThumbData(path, THUMB_MAX_SIZE, THUMB_SIZE, THUMB_SIZE, false);
    }

    public byte[] buildThumbResources(int resId) {
        return ThumbnailUtils.buildThumbResources(activity, resId, THUMB_MAX_SIZE, THUMB_SIZE, THUMB_SIZE, false);
    }

    /**
     * An empty url, or no downloader configured, fails at once.
     */
    public void downLoadImage(String imgUrl, final ImageDownloadCallback callback) {
        // A null configuration counts as having no downloader. A null activity also fails at once,
        // because the cache directory comes from it.
        ImageDownloader downloader = configuration != null ? configuration.getImageDownloader() : null;
        if (TextUtils.isEmpty(imgUrl) || downloader == null || activity == null) {
            callback.onImageDownloadFailed();
            return;
        }
        File dir = new File(activity.getCacheDir(), "share");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        // The file name is the url's hash code in hex, so the same url always maps to the same
        // path. For example, hash 255 gives ff.img, and a negative hash is printed unsigned, so -1
        // gives ffffffff.img.
        String savePath = new File(dir, Integer.toHexString(imgUrl.hashCode()) + ".img").getAbsolutePath();
        // Each downloader event is forwarded one to one; the failure message is dropped.
        downloader.downLoadImage(imgUrl, savePath, new DownloadListener.Callback() {
            @Override
            public void onStart() {
                callback.onProgress();
            }

            @Override
            public void onSuccess(String path) {
                callback.onSuccess(path);
            }

            @Override
            public void onFailed(String msg) {
                callback.onImageDownloadFailed();
            }
        });
    }

    public static abstract class ImageDownloadCallback {

        public abstract void onProgress();

        public abstract void onSuccess(String path);

        public abstract void onImageDownloadFailed();
    }
}
