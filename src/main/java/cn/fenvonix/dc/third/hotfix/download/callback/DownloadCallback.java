/*
 * Subclasses choose the file name and how to react; FileDownloader calls getFile and then either
 * onResponse or onFailure.
 */
package cn.fenvonix.dc.third.hotfix.download.callback;

import android.content.Context;

import java.io.File;

/**
 * 下载回调: where the file goes (files/patch/&lt;fileName&gt;) and what became of it.
 */
public abstract class DownloadCallback {

    private final Context context;
    private final String fileName;

    public DownloadCallback(Context context, String fileName) {
        this.context = context;
        this.fileName = fileName;
    }

    /** The file the download is written to. */
    public File getFile() {
        // A new File is built on each call under the app's private files folder; for example, name
        // "a.jar" gives <files>/patch/a.jar.
        return new File(new File(context.getFilesDir(), "patch"), fileName);
    }

    public abstract void onFailure(int statusCode, String message);

    public abstract void onResponse(File response);
}
