/*
 * Passes the request code and the result callback straight to GalleryFinal.openGallerySingle.
 */
package cn.fenvonix.dc.ui.utils.gallery;

import cn.finalteam.galleryfinal.GalleryFinal;

/**
 * Opens the photo picker for a single photo.
 */
public class GalleryPicker {

    public static void pick(int requestCode, GalleryFinal.OnHanlderResultCallback callback) {
        GalleryFinal.openGallerySingle(requestCode, callback);
    }
}
