/*
 * Stand-in for cn.finalteam.galleryfinal.widget.zoonview.PhotoViewAttacher (GalleryFinal's
 * photo-view attacher, not served): only the tap listener interface OnPhotoTapListener.
 */
package cn.finalteam.galleryfinal.widget.zoonview;

import android.view.View;

public class PhotoViewAttacher {

    /** Tap on the photo, with the tap position as fractions of the drawable's width and height. */
    public interface OnPhotoTapListener {
        void onPhotoTap(View view, float x, float y);
    }
}
