/*
 * Shows a full-screen card with a user's store, counter, name, preference code, round avatar and a
 * QR code built from the user's QR text, and can save the avatar-and-QR area as a JPEG. onCreate
 * inflates the layout, and show then looks up and fills the views, so the views exist only after
 * the first show. The save button runs viewSaveToImage, which captures the view as a bitmap, hands
 * it to SavePNG to write, then requests a media scan and toasts the outcome. Each method first
 * offers the call to PatchProxy and returns early when it reports isSupported.
 */
package cn.fenvonix.dc.ui.mine;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.fenvonix.common.util.FileUtils;
import cn.fenvonix.dc.R;
import cn.fenvonix.dc.bean.mine.my.MyBean;
import cn.fenvonix.dc.ui.utils.format.CircleCropTransformation;
import cn.fenvonix.widget.ToastHelper;

import com.bumptech.glide.Glide;
import com.tallalix.zxing.BitmapBarcodes;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.File;
import java.io.FileOutputStream;

public class QrCodeDialog extends AlertDialog {
    public static ChangeQuickRedirect changeQuickRedirect;
    private LinearLayout keepPhoneLayout;
    /**
     * Both constructors cast the context, so it must be an Activity; it supplies the inflater,
     * strings, broadcasts and the isFinishing check.
     */
    private Activity activity;
    private View dialogView;
    private RelativeLayout headAndQrLayout;
    private TextView nameText;
    private TextView storeText;
    private TextView groupText;
    private TextView preferentialCodeText;
    private ImageView headView;
    private ImageView deleteView;
    private ImageView qrCodeView;
    private MyBean.MyInfo myInfo;

    public QrCodeDialog(Context context) {
        super(context);
        this.activity = (Activity) context;
    }

    public QrCodeDialog(Context context, int theme, MyBean.MyInfo myInfo) {
        super(context, theme);
        this.activity = (Activity) context;
        this.myInfo = myInfo;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 3736, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        // Inflated with a null parent, so the window size comes from onWindowFocusChanged rather
        // than from the root's layout params.
        dialogView = activity.getLayoutInflater().inflate(R.layout.dc_my_qr_code_dialog, null);
        setContentView(dialogView);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        if (PatchProxy.proxy(new Object[]{new Byte(hasFocus ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 3737, new Class[]{boolean.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onWindowFocusChanged(hasFocus);

        // Only on gaining focus, so every time the dialog regains focus its window is reset to
        // fill the screen in both directions.
        if (hasFocus) {
            getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        }
    }

    @Override
    public void show() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3738, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Skipped when the activity is finishing or the dialog is already up, so lookups and
        // listeners run once per visible showing.
        if (activity.isFinishing() || isShowing()) {
            return;
        }
        // Must come before the lookups: on first show it triggers onCreate, which assigns
        // dialogView; before that dialogView is null.
        super.show();
        keepPhoneLayout = (LinearLayout) dialogView.findViewById(R.id.dc_keep_phone_ll);
        headAndQrLayout = (RelativeLayout) dialogView.findViewById(R.id.head_and_qr_code_rl);
        deleteView = (ImageView) dialogView.findViewById(R.id.dc_my_delete_iv);
        headView = (ImageView) dialogView.findViewById(R.id.dc_my_head_iv);
        storeText = (TextView) dialogView.findViewById(R.id.dc_store_tv);
        groupText = (TextView) dialogView.findViewById(R.id.dc_group_tv);
        nameText = (TextView) dialogView.findViewById(R.id.dc_name_tv);
        qrCodeView = (ImageView) dialogView.findViewById(R.id.qr_code_iv);
        preferentialCodeText = (TextView) dialogView.findViewById(R.id.preferential_code_tv);

        if (myInfo != null) {
            storeText.setText(myInfo.getStore_name());
            groupText.setText(myInfo.getShoppe_name());
            nameText.setText(myInfo.getRealname());
            // The code is appended straight after the label with no separator, so a label "Code:"
            // and code 123 display as "Code:123".
            preferentialCodeText.setText(activity.getString(R.string.dc_preferential_code) + myInfo.getPreferenceCode());

            Glide.with(activity)
                    .load(myInfo.getAvatar())
                    .transform(new CircleCropTransformation(activity))
                    .error(R.mipmap.dc_image_user_head_login)
                    .into(headView);

            // The QR text is encoded into a 200 by 200 pixel bitmap; a null result leaves the
            // image view as laid out.
            Bitmap bitmap = BitmapBarcodes.generateBitmap(myInfo.getShopped_qrcode(), 200, 200);
            if (bitmap != null) {
                qrCodeView.setImageBitmap(bitmap);
            }
        }

        keepPhoneLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 3742, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // The save runs synchronously on the UI thread between these two calls, with the
                // button disabled while it runs.
                keepPhoneLayout.setEnabled(false);
                viewSaveToImage(headAndQrLayout);
                keepPhoneLayout.setEnabled(true);
            }
        });

        deleteView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 3743, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                QrCodeDialog.this.dismiss();
            }
        });
    }

    @Override
    public void dismiss() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3739, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Mirrors show: a finishing activity or an already hidden dialog makes this a no-op.
        if (activity.isFinishing() || !isShowing()) {
            return;
        }
        super.dismiss();
    }

    /**
     * The drawing cache is destroyed whether or not the save succeeded, and the scan broadcast and
     * success toast follow only a true result from SavePNG.
     */
    public void viewSaveToImage(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 3740, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // Fixed file name, so each save overwrites the previous myQr.jpg.
        boolean saved = SavePNG(FileUtils.loadBitmapFromView(v), "myQr");
        if (saved) {
            Intent i = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", Uri.parse("file://" + Environment.getExternalStorageDirectory() + "/Pictures/"));
            activity.sendBroadcast(i);
            ToastHelper.showToast(activity, "保存成功！", ToastHelper.DETERMINE);
        } else {
            ToastHelper.showToast(activity, "保存失败！", ToastHelper.WRONG);
        }
        v.destroyDrawingCache();
    }

    /**
     * bitmap转化成文件保存
     */
    public boolean SavePNG(Bitmap bitmap, String strFileName) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{bitmap, strFileName}, this, changeQuickRedirect, false, 3741, new Class[]{Bitmap.class, String.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // flag is set right after compress, before the scan request, flush and close, so an
        // exception in those later steps is caught yet true is still returned.
        boolean flag = false;
        FileOutputStream stream = null;
        try {
            boolean sdCardExist = Environment.getExternalStorageState().equals(
                    Environment.MEDIA_MOUNTED);   //判断sd卡是否存在
            // When storage is not mounted the exception below lands in the catch and the method
            // returns false.
            File file = new File(Environment.getExternalStorageDirectory() + "/Pictures/");
            if (sdCardExist) {
                if (!file.exists()) {//不存在就创建
                    // mkdir creates only the last level and its result is unchecked; if it fails,
                    // the FileOutputStream constructor throws and false is returned.
                    file.mkdir();
                }
            } else {
                throw new Exception("创建文件失败!");
            }
            file = new File(file, strFileName + ".jpg");
            stream = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);
            flag = true;
            // Asks the scanner to index this exact file; the completion callback does nothing.
            MediaScannerConnection.scanFile(activity, new String[]{file.toString()}, null, new MediaScannerConnection.OnScanCompletedListener() {
                @Override
                public void onScanCompleted(String path, Uri uri) {

                }
            });
            stream.flush();
            stream.close();
        } catch (Exception e) {
            e.printStackTrace();
        } catch (Throwable t) {
            // other throwables are swallowed silently; the result reflects whether the image was written
        }
        return flag;
    }
}
