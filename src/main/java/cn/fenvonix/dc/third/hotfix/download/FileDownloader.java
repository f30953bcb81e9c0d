/*
 * Fetches one URL over HttpURLConnection and streams the body into the file the DownloadCallback
 * names, then reports through onResponse or onFailure. The connection is disconnected on every
 * path.
 */
package cn.fenvonix.dc.third.hotfix.download;

import cn.fenvonix.dc.third.hotfix.download.callback.DownloadCallback;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 文件下载
 */
public class FileDownloader {

    /**
     * Used for both connecting and reading, so each stalled wait fails after 25 seconds at most.
     */
    private static final int TIMEOUT_MS = 25000;

    /**
     * Downloads url on the calling thread (the patch executor's own thread) into the callback's
     * file; the callback hears of it before this returns.
     */
    public static void downloadFileWithSelfThread(String url, DownloadCallback callback) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(TIMEOUT_MS);
            connection.setReadTimeout(TIMEOUT_MS);
            int status = connection.getResponseCode();
            // Any status other than 200 is reported with its code and message, and nothing is
            // written.
            if (status != HttpURLConnection.HTTP_OK) {
                callback.onFailure(status, connection.getResponseMessage());
                return;
            }
            File file = callback.getFile();
            // Missing parent folders are made first; the stream then creates the file or
            // overwrites it.
            file.getParentFile().mkdirs();
            InputStream in = connection.getInputStream();
            try {
                OutputStream out = new FileOutputStream(file);
                try {
                    byte[] buffer = new byte[4096];
                    int len;
                    // Copies up to 4096 bytes at a time until read gives no more bytes.
                    while ((len = in.read(buffer)) > 0) {
                        out.write(buffer, 0, len);
                    }
                } finally {
                    out.close();
                }
            } finally {
                in.close();
            }
            callback.onResponse(file);
        } catch (IOException e) {
            // Network errors and file errors both arrive here with code -1, which no HTTP status
            // uses.
            callback.onFailure(-1, e.getMessage());
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
