/*
 * Stand-in for cn.finalteam.galleryfinal.widget.zoonview.k (GalleryFinal's photo-view attacher, not
 * served; the app imports it under this short name): only the tap listener interface d.
 */
package cn.finalteam.galleryfinal.widget.zoonview;

import android.view.View;

public class k {

    /** Tap on the photo, with the tap position as fractions of the drawable's width and height. */
    public interface d {
        void onPhotoTap(View view, float x, float y);
    }
}
