/*
 * Image downloader given to the share configuration. downLoadImage fetches the url through Glide
 * as encoded bytes, and saveImage writes them to the requested path. The callback hears onStart
 * first, then onSuccess with the path or onFailed with a message, and a null callback is skipped
 * at every step. Glide is started with the application context, so the request is not tied to any
 * activity.
 */
package cn.fenvonix.dc.ui.share;

import android.graphics.drawable.Drawable;

import cn.fenvonix.dc.DCApplication;
import cn.fenvonix.share.image.DownloadListener;
import cn.fenvonix.share.image.ImageDownloader;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.FileOutputStream;
import java.io.IOException;

public class ShareImageDownloader
  extends ImageDownloader
{
  public static ChangeQuickRedirect changeQuickRedirect;
  
  private void saveImage(String path, byte[] bytes, DownloadListener.Callback callback)
  {
    if (PatchProxy.proxy(new Object[] { path, bytes, callback }, this, changeQuickRedirect, false, 4820, new Class[] { String.class, byte[].class, DownloadListener.Callback.class }, Void.TYPE).isSupported) {
      return;
    }
    FileOutputStream outputStream = null;
    // Writes the whole array to path, replacing any existing file. An IOException while opening or
    // writing reports a save-failure message, and the stream is closed in finally whichever way
    // the write ends.
    try
    {
      outputStream = new FileOutputStream(path);
      outputStream.write(bytes);
      if (callback != null) {
        callback.onSuccess(path);
      }
    }
    catch (IOException e)
    {
      if (callback != null) {
        callback.onFailed("分享图片保存失败");
      }
    }
    finally
    {
      if (outputStream != null) {
        try
        {
          outputStream.close();
        }
        catch (IOException e)
        {
          if (callback != null) {
            callback.onFailed("分享图片保存失败");
          }
        }
      }
    }
  }
  
  @Override
  public void downLoadImage(String url, final String savePath, final DownloadListener.Callback callback)
  {
    if (PatchProxy.proxy(new Object[] { url, savePath, callback }, this, changeQuickRedirect, false, 4819, new Class[] { String.class, String.class, DownloadListener.Callback.class }, Void.TYPE).isSupported) {
      return;
    }
    if (callback != null) {
      // onStart is reported before the Glide request is made.
      callback.onStart();
    }
    // asBitmap().toBytes() has Glide decode the image and transcode the bitmap into a byte array,
    // which is delivered later to the target below.
    Glide.with(DCApplication.getInstance().getApplicationContext()).load(url).asBitmap().toBytes().into(new SimpleTarget<byte[]>()
    {
      public ChangeQuickRedirect changeQuickRedirect;
      
      @Override
      public void onLoadFailed(Exception exception, Drawable errorDrawable)
      {
        if (PatchProxy.proxy(new Object[] { exception, errorDrawable }, this, changeQuickRedirect, false, 4822, new Class[] { Exception.class, Drawable.class }, Void.TYPE).isSupported) {
          return;
        }
        super.onLoadFailed(exception, errorDrawable);
        // A failed load reports onFailed with an empty message, unlike the fixed messages used
        // elsewhere.
        if (callback != null) {
          callback.onFailed("");
        }
      }
      
      @Override
      public void onResourceReady(byte[] resource, GlideAnimation<? super byte[]> glideAnimation)
      {
        if (PatchProxy.proxy(new Object[] { resource, glideAnimation }, this, changeQuickRedirect, false, 4821, new Class[] { byte[].class, GlideAnimation.class }, Void.TYPE).isSupported) {
          return;
        }
        // Only a non-empty byte array is saved, and a null or empty result is reported as a
        // download failure.
        if ((resource != null) && (resource.length > 0))
        {
          ShareImageDownloader.this.saveImage(savePath, resource, callback);
          return;
        }
        if (callback != null)
        {
          callback.onFailed("分享图片下载失败");
          return;
        }
      }
    });
  }
}
