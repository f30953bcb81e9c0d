/*
 * Stand-in for cn.finalteam.galleryfinal.widget.zoonview.PhotoView (GalleryFinal, not served): an
 * ImageView that reports a tap with its position as fractions of the view's size. No zooming.
 */
package cn.finalteam.galleryfinal.widget.zoonview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

public class PhotoView extends ImageView {

    private PhotoViewAttacher.OnPhotoTapListener photoTapListener;
    private float lastX;
    private float lastY;

    public PhotoView(Context context) {
        this(context, null);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, android.view.MotionEvent event) {
                lastX = event.getX();
                lastY = event.getY();
                return false;
            }
        });
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (photoTapListener != null) {
                    float w = Math.max(1, getWidth());
                    float h = Math.max(1, getHeight());
                    // These are fractions of the whole view, not of the displayed image as in
                    // PhotoView, and they are sent for any tap, even one outside the image.
                    photoTapListener.onPhotoTap(v, lastX / w, lastY / h);
                }
            }
        });
    }

    public void setOnPhotoTapListener(PhotoViewAttacher.OnPhotoTapListener listener) {
        this.photoTapListener = listener;
    }
}
