/*
 * Hands the context to GalleryFinal.init; this is the only place in these files where the picker
 * library is set up.
 */
package cn.fenvonix.dc.ui.utils.gallery;

import android.content.Context;

import cn.finalteam.galleryfinal.GalleryFinal;

/**
 * Sets up the photo picker once the user has agreed to the privacy terms.
 */
public class GalleryInitializer {

    public static void init(Context context) {
        GalleryFinal.init(context);
    }
}
