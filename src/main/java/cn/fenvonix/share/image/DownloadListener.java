/*
 * Contains only the nested Callback, through which an ImageDownloader reports a start, a saved
 * path or a failure message.
 */
package cn.fenvonix.share.image;

/**
 * Callbacks of one image download.
 */
public interface DownloadListener {

    interface Callback {
        void onStart();

        void onSuccess(String path);

        void onFailed(String msg);
    }
}
