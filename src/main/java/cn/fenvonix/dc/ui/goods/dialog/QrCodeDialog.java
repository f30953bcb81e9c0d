/*
 * Shows a goods item's name, image and a 200x200 QR code built from its share content, and lets
 * the user save the header and QR area as a picture. The layout is inflated in onCreate, and the
 * child views are looked up and filled in show only after super.show has run. Saving turns a view
 * into a bitmap, writes it as a JPEG under the external Pictures folder and asks the media scanner
 * to index it. The user then sees a success or failure toast. show and dismiss do nothing while
 * the host activity is finishing.
 */
package cn.fenvonix.dc.ui.goods.dialog;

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
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.fenvonix.common.util.FileUtils;
import cn.fenvonix.dc.R;
import cn.fenvonix.dc.bean.goods.GoodsListBean;
import cn.fenvonix.widget.BaseImageView;
import cn.fenvonix.widget.ToastHelper;

import com.bumptech.glide.Glide;
import com.tallalix.zxing.BitmapBarcodes;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.File;
import java.io.FileOutputStream;

public class QrCodeDialog extends AlertDialog {

    public static ChangeQuickRedirect changeQuickRedirect; // 修改快速重定向标志
    /**
     * Cast from the constructor's context. It is used for inflation, Glide, media scanning,
     * broadcasts, toasts and the isFinishing checks.
     */
    private Activity activity;
    /**
     * Set in onCreate, so it is null until the dialog has been shown once.
     */
    private View dialogView;
    private GoodsListBean.Goods goods;

    private BaseImageView goodsImage;
    private LinearLayout keepPhoneLayout;
    private RelativeLayout headAndQrLayout, goodsLayout;
    private ImageView deleteButton; // 删除键
    private TextView goodsNameView, hintView;
    private ImageView qrCodeView;
    private String shareText;

    /**
     * 将图片保存到Pictures目录中
     */
    public boolean SavePNG(Bitmap bitmap, String shareName) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{bitmap, shareName}, this, changeQuickRedirect, false, 2559, new Class[]{Bitmap.class, String.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        boolean state = false;
        try {
            // When storage is not mounted, the thrown exception is caught below and state stays
            // false.
            boolean sdCardExist = Environment.getExternalStorageState().equals(
                    Environment.MEDIA_MOUNTED); // 判断sd卡是否存在
            File path = new File(Environment.getExternalStorageDirectory() + "/Pictures/");
            if (sdCardExist) {
                if (!path.exists()) {
                    // mkdir creates only the last folder, and its result is not checked; a failure
                    // shows up as an exception when the stream is opened.
                    path.mkdir();
                }
                // An existing file with the same name is overwritten, because the stream is opened
                // without append.
                File file = new File(path, shareName + ".jpg"); // 图片名称
                FileOutputStream outStream = new FileOutputStream(file);
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outStream); // 压缩质量 quality = 100，范围0-100
                // 图片已写出，后续扫描或关闭流失败时仍视为保存成功
                state = true;
                // Asks the media scanner to index the new file so gallery apps can list it; the
                // completion callback does nothing.
                MediaScannerConnection.scanFile(activity, new String[]{
                                file.toString()}, null,
                        new MediaScannerConnection.OnScanCompletedListener() {
                            public void onScanCompleted(String path, Uri uri) {
                            }
                        });
                outStream.flush();
                outStream.close();
            } else {
                throw new Exception("创建文件失败!");
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The return inside finally means every exception ends in a return of the current
            // state, false before the write and true after it.
            return state;
        }
    }

    @Override // 关闭对话框
    public void dismiss() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2557, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Skips dismissing when the activity is finishing or the dialog is not showing.
        if (activity.isFinishing() || !isShowing()) {
            return;
        }
        super.dismiss();
    }

    /**
     * context must be an Activity, or the cast throws ClassCastException. goods may be null, in
     * which case show leaves the name, image and QR code unset.
     */
    public QrCodeDialog(Context context, int theme, GoodsListBean.Goods goods) {
        super(context, theme); // 创建对话框
        activity = (Activity) context;
        this.goods = goods;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 2554, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        // Inflated with no parent and kept in a field so that show can find its children.
        dialogView = activity.getLayoutInflater().inflate(R.layout.dc_goods_qr_code_dialog, null);
        setContentView(dialogView);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        if (PatchProxy.proxy(new Object[]{new Byte(hasFocus ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 2555, new Class[]{boolean.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onWindowFocusChanged(hasFocus);
        // The window is stretched to fill the screen in both directions each time it gains focus.
        if (hasFocus) {
            Window window = getWindow();
            int width = LinearLayout.LayoutParams.MATCH_PARENT;
            int height = LinearLayout.LayoutParams.MATCH_PARENT;
            window.setLayout(width, height);
        }
    }

    @Override
    public void show() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2556, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // A repeated show while already visible, or a show on a finishing activity, is ignored, so
        // the views and listeners are not set up twice.
        if (activity.isFinishing() || isShowing()) {
            return;
        }
        // On the first call super.show runs onCreate, which inflates dialogView, so the lookups
        // below must come after it.
        super.show();
        goodsImage = (BaseImageView) dialogView.findViewById(R.id.dc_goods_iv);
        keepPhoneLayout = (LinearLayout) dialogView.findViewById(R.id.dc_keep_phone_ll);
        headAndQrLayout = (RelativeLayout) dialogView.findViewById(R.id.head_and_qr_code_rl);
        goodsLayout = (RelativeLayout) dialogView.findViewById(R.id.dc_goods_rl);
        deleteButton = (ImageView) dialogView.findViewById(R.id.dc_my_delete_iv);
        goodsNameView = (TextView) dialogView.findViewById(R.id.dc_goods_tv);
        hintView = (TextView) dialogView.findViewById(R.id.dc_hint_tv);
        qrCodeView = (ImageView) dialogView.findViewById(R.id.qr_code_iv);

        if (goods != null) {
            goodsNameView.setText(goods.getProduct_name());
            Glide.with(activity).load(goods.getProduct_img_url()).error(
                    R.mipmap.dc_ptr_shop_xiaotian2).into(goodsImage);
        }

        keepPhoneLayout.setOnClickListener(new View.OnClickListener() { // 图片保存到相册

            @Override
            public void onClick(View view) {
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 2560, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // The save runs on the UI thread and blocks it; the layout is disabled for that
                // time and enabled again when the save returns.
                keepPhoneLayout.setEnabled(false);
                // Only the header and QR area is saved, named after the product id; for example,
                // id 123 gives Pictures/123.jpg.
                viewSaveToImage(headAndQrLayout, goods.getProduct_id());
                keepPhoneLayout.setEnabled(true);
            }
        });

        deleteButton.setOnClickListener(new View.OnClickListener() { // 关闭键

            @Override
            public void onClick(View view) {
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 2561, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                dismiss();
            }
        });
        // When goods is null or the generator returns null, the QR view keeps whatever the layout
        // gave it.
        Bitmap bitmap = goods != null ? BitmapBarcodes.generateBitmap(goods.getQrcode_share_content(), 200, 200) : null;
        if (bitmap != null) {
            qrCodeView.setImageBitmap(bitmap);
        }
    }

    /**
     * 将任何View保存为图片文件
     */
    public void viewSaveToImage(View view, String fileName) {
        if (PatchProxy.proxy(new Object[]{view, fileName}, this, changeQuickRedirect, false, 2558, new Class[]{View.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // The bitmap comes from FileUtils.loadBitmapFromView and goes straight to SavePNG, whose
        // boolean result decides which toast is shown.
        if (SavePNG(FileUtils.loadBitmapFromView(view), fileName)) {
            // Sends a media scanner broadcast for the whole Pictures folder in addition to the
            // per-file scan in SavePNG.
            Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://"
                    + Environment.getExternalStorageDirectory() + "/Pictures/"));
            activity.sendBroadcast(intent);
            ToastHelper.showToast(activity, "保存成功！", ToastHelper.DETERMINE);
        } else {
            ToastHelper.showToast(activity, "保存失败！", ToastHelper.WRONG);
        }
        // The view's drawing cache is released whether or not the save succeeded.
        view.destroyDrawingCache();
    }
}
