/*
 * Stand-in for the picker screen of cn.finalteam.galleryfinal (not served by any registry): asks
 * Android for one image with ACTION_GET_CONTENT, copies it to the cache folder and reports the file
 * to GalleryFinal's callback. Declared in the app manifest.
 */
package cn.finalteam.galleryfinal;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import cn.finalteam.galleryfinal.model.PhotoInfo;

public class PhotoSelectActivity extends Activity {

    private static final int PICK = 1001;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            Intent pick = new Intent(Intent.ACTION_GET_CONTENT);
            pick.setType("image/*");
            pick.addCategory(Intent.CATEGORY_OPENABLE);
            // Leaves the choice to whatever app answers ACTION_GET_CONTENT, where GalleryFinal
            // shows its own grid of the device's photos.
            startActivityForResult(pick, PICK);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != PICK) {
            return;
        }
        Uri uri = data == null ? null : data.getData();
        if (resultCode != RESULT_OK || uri == null) {
            GalleryFinal.deliver(null, "已取消");
            finish();
            return;
        }
        try {
            File out = new File(getCacheDir(), "gallery_" + System.currentTimeMillis() + ".jpg");
            try (InputStream in = getContentResolver().openInputStream(uri);
                 OutputStream os = new FileOutputStream(out)) {
                byte[] buf = new byte[8192];
                int n;
                while ((n = in.read(buf)) > 0) {
                    os.write(buf, 0, n);
                }
            }
            PhotoInfo photo = new PhotoInfo();
            photo.setPhotoPath(out.getAbsolutePath());
            GalleryFinal.deliver(photo, null);
        } catch (Exception e) {
            GalleryFinal.deliver(null, String.valueOf(e.getMessage()));
        }
        finish();
    }
}
