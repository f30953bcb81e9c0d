/*
 * Stand-in for cn.finalteam.galleryfinal.GalleryFinal (the GalleryFinal photo picker, not served by
 * any registry): only the members the app calls. openGallerySingle opens PhotoSelectActivity, which
 * asks Android for one image (ACTION_GET_CONTENT) and hands back its file path.
 */
package cn.finalteam.galleryfinal;

import android.content.Context;
import android.content.Intent;

import java.util.List;

import cn.finalteam.galleryfinal.model.PhotoInfo;

public class GalleryFinal {

    public interface OnHanlderResultCallback {
        void onHanlderSuccess(int requestCode, List<PhotoInfo> resultList);

        void onHanlderFailure(int requestCode, String errorMsg);
    }

    private static Context context;
    private static int requestCode;
    private static OnHanlderResultCallback callback;

    public static void init(Context appContext) {
        // Takes a Context in this stub; GalleryFinal's own init takes a CoreConfig that carries
        // the image loader and theme.
        context = appContext.getApplicationContext();
    }

    /** Picks one photo; the result goes to the callback. Does nothing before init. */
    public static void openGallerySingle(int code, OnHanlderResultCallback resultCallback) {
        if (context == null) {
            if (resultCallback != null) {
                resultCallback.onHanlderFailure(code, "GalleryFinal not initialised");
            }
            return;
        }
        requestCode = code;
        callback = resultCallback;
        Intent intent = new Intent(context, PhotoSelectActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    static void deliver(PhotoInfo photo, String error) {
        OnHanlderResultCallback cb = callback;
        callback = null;
        if (cb == null) {
            return;
        }
        if (photo != null) {
            java.util.ArrayList<PhotoInfo> list = new java.util.ArrayList<>();
            list.add(photo);
            cb.onHanlderSuccess(requestCode, list);
        } else {
            cb.onHanlderFailure(requestCode, error);
        }
    }
}
