/*
 * Has one abstract method: fetch url, save it at savePath, and report progress through the
 * callback.
 */
package cn.fenvonix.share.image;

/**
 * Downloads an image to a local file; the app supplies the implementation through
 * ShareConfiguration.
 */
public abstract class ImageDownloader {

    public abstract void downLoadImage(String url, String savePath, DownloadListener.Callback callback);
}
