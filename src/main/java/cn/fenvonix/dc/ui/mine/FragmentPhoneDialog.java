/*
 * Offers three actions for the avatar: pick from the album, delete, or cancel. The album action
 * opens the gallery through GalleryPicker and decodes the first picked photo in two passes. The
 * first pass reads only the bounds to choose a power-of-two sample size; the second decodes at
 * that size, and the result is scaled to exactly photoWidth by photoHeight. Delete reports null
 * through the same callback. Callers set the callback, size and delete visibility before the view
 * is created, since onCreateView reads them then.
 */
package cn.fenvonix.dc.ui.mine;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

import cn.fenvonix.dc.R;
import cn.fenvonix.dc.ui.utils.gallery.GalleryPicker;
import cn.finalteam.galleryfinal.GalleryFinal;
import cn.finalteam.galleryfinal.model.PhotoInfo;

/**
 * Avatar picker: choose a photo from the album; the picked photo comes back scaled to the set size.
 */
public class FragmentPhoneDialog extends DialogFragment {

    public interface SuccessCallback {
        void success(Bitmap bitmap);
    }

    /**
     * This request code is handed to the picker along with the result callback.
     */
    private static final int REQUEST_PICK = 2;

    private SuccessCallback successCallback;
    /**
     * The target size is 300 by 300 until setPhoneSize changes it.
     */
    private int photoWidth = 300;
    private int photoHeight = 300;
    /**
     * Read only in onCreateView, so changing it after the view exists has no effect.
     */
    private boolean showDel = true;

    public void setResultSuccess(SuccessCallback callback) {
        this.successCallback = callback;
    }

    public void setPhoneSize(int width, int height) {
        this.photoWidth = width;
        this.photoHeight = height;
    }

    public void isShowDel(boolean show) {
        this.showDel = show;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dc_dialog_phone, container, false);
        TextView album = (TextView) view.findViewById(R.id.dc_phone_album_tv);
        TextView delete = (TextView) view.findViewById(R.id.dc_phone_del_tv);
        TextView cancel = (TextView) view.findViewById(R.id.dc_phone_cancel_tv);
        delete.setVisibility(showDel ? View.VISIBLE : View.GONE);
        album.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GalleryPicker.pick(REQUEST_PICK, new GalleryFinal.OnHanlderResultCallback() {
                    @Override
                    public void onHanlderSuccess(int requestCode, List<PhotoInfo> resultList) {
                        // The bitmap stays null when nothing was picked or the file fails to
                        // decode. In that case the callback receives null, just as it does for
                        // delete.
                        Bitmap bitmap = null;
                        if (resultList != null && !resultList.isEmpty()) {
                            String path = resultList.get(0).getPhotoPath();
                            BitmapFactory.Options options = new BitmapFactory.Options();
                            // A bounds-only decode fills outWidth and outHeight without loading
                            // any pixels.
                            options.inJustDecodeBounds = true;
                            BitmapFactory.decodeFile(path, options);
                            int sample = 1;
                            // Doubles the sample while halving again still leaves both sides at or
                            // above the target. For example, 1200×900 with a 300×300 target: at 1,
                            // 600×450 fits, so the sample becomes 2; at 2, 300×225 fails on
                            // height, so the file is decoded at 600×450.
                            while (options.outWidth / (sample * 2) >= photoWidth && options.outHeight / (sample * 2) >= photoHeight) {
                                sample *= 2;
                            }
                            options.inJustDecodeBounds = false;
                            options.inSampleSize = sample;
                            Bitmap picked = BitmapFactory.decodeFile(path, options);
                            if (picked != null) {
                                // The decoded image is stretched to the exact target size,
                                // whatever its aspect ratio.
                                bitmap = Bitmap.createScaledBitmap(picked, photoWidth, photoHeight, true);
                            }
                        }
                        // A successful pick does not dismiss the dialog here.
                        if (successCallback != null) {
                            successCallback.success(bitmap);
                        }
                    }

                    @Override
                    public void onHanlderFailure(int requestCode, String errorMsg) {
                        // A failed pick closes the dialog without calling the callback.
                        dismissAllowingStateLoss();
                    }
                });
            }
        });
        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (successCallback != null) {
                    // A null bitmap is how delete is reported to the caller.
                    successCallback.success(null);
                }
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        return view;
    }
}
