/*
 * Shows a dialog with a CODE_128 barcode image and the code as text, for a string set through
 * setCode. The first super.show triggers onCreate, which inflates the layout into contentView.
 * show then looks up the views, draws the barcode and wires the close button. The static helpers
 * encode the bitmap with ZXing, can render the code text as a second bitmap through an off-screen
 * TextView, and can combine both on one canvas. The dialog keeps the Activity it was built from
 * and skips show and dismiss while that Activity is finishing.
 */
package cn.fenvonix.dc.ui.order.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PointF;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.fenvonix.dc.R;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class OneDimensionalCodeDialog extends AlertDialog {
    public static ChangeQuickRedirect changeQuickRedirect;
    private View contentView;
    private ImageView closeIv;
    private ImageView codeIv;
    private TextView codeTv;

    private Activity activity;
    private String code;
    /**
     * The context is cast to Activity, so passing any other kind of Context throws
     * ClassCastException here.
     */
    public OneDimensionalCodeDialog(Context context) {
        super(context);
        this.activity=(Activity)context;
    }

    public OneDimensionalCodeDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.activity=(Activity)context;

    }


    @Override
    public void dismiss() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4283, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Dismisses only while the Activity is not finishing and the dialog is visible; in any
        // other case the call does nothing.
        if (!this.activity.isFinishing() && this.isShowing()) {
            super.dismiss();
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 4280, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        // contentView must exist before show looks up its children, and that holds because this
        // runs during the first show.
        contentView = this.activity.getLayoutInflater().inflate(R.layout.dc_one_dimensional_dialog, null);
        this.setContentView(contentView);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        if (PatchProxy.proxy(new Object[]{new Byte(hasFocus ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 4281, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            Rect rect = new Rect();
            this.getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
            int width = rect.right;
            // The dialog takes seven eighths of the visible frame's right edge, and its height
            // wraps the content; for example, 1080 px gives 1080 * 7 / 8 = 945 px.
            width = width * 7 / 8;
            this.getWindow().setLayout(width, WindowManager.LayoutParams.WRAP_CONTENT);
        }
    }

    public void setCode(String code) {
        this.code = code;
    }

    @Override
    public void show() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4282, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // A second show while the dialog is already visible does nothing, so the barcode and the
        // listener are set up once for each time it is shown.
        if (!this.activity.isFinishing() && !this.isShowing()) {
            super.show();

            // Views are looked up only after super.show, because contentView is inflated by
            // onCreate during that call.
            closeIv = contentView.findViewById(R.id.dc_close_iv);
            codeIv = contentView.findViewById(R.id.dc_one_dimensional_code_iv);
            codeTv = contentView.findViewById(R.id.dc_one_dimensional_code_tv);

            // A null or empty code leaves the image and text unchanged, so setCode must be called
            // before show. The barcode is requested at 600 by 120 px without the text strip.
            if (!TextUtils.isEmpty(this.code)) {
                codeTv.setText(code);
                codeIv.setImageBitmap(creatBarcode(this.activity, code, 600, 120, false));
            }
            closeIv.setOnClickListener(new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View view) {
                    if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 4288, new Class[]{View.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    // Calls the overridden dismiss, so its finishing and visibility checks apply.
                    dismiss();
                }
            });
        }

    }

    /**
     * 生成条形码
     *
     * @param content     要生成的内容
     * @param desiredWidth  图片的宽度
     * @param desiredHeight 图片的高度
     * @param displayCode   图片中是否显示内容
     */
    public static Bitmap creatBarcode(Context context, String content,
                                      int desiredWidth, int desiredHeight, boolean displayCode) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context, content, new Integer(desiredWidth), new Integer(desiredHeight), new Byte(displayCode ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 4284, new Class[]{Context.class, String.class, Integer.TYPE, Integer.TYPE, Boolean.TYPE}, Bitmap.class);
        if (proxyResult.isSupported) {
            return (Bitmap) proxyResult.result;
        }

        Bitmap temp = null;
        Bitmap bitmap;
        BarcodeFormat barcodeFormat = BarcodeFormat.CODE_128;
        // With displayCode, the text bitmap is placed at y = desiredHeight, directly below the
        // bars; a 600 by 120 request puts it at y 120.
        if (displayCode) {
            Bitmap bitmapCode;
            bitmap = encodeAsBitmap(content, barcodeFormat,
                    desiredWidth, desiredHeight);
            bitmapCode = creatCodeBitmap(content,
                    desiredWidth + 0, desiredHeight, context);
            temp = mixtureBitmap(bitmap, bitmapCode, new PointF(
                    0, desiredHeight));
        } else {
            // Returns null when encoding fails, so callers must accept a null bitmap.
            temp = encodeAsBitmap(content, barcodeFormat, desiredWidth,
                    desiredHeight);
        }

        return temp;
    }

    /**
     * 生成条形码
     */
    public static Bitmap encodeAsBitmap(String contents,
                                        BarcodeFormat format, int desiredWidth, int desiredHeight) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{contents, format, new Integer(desiredWidth), new Integer(desiredHeight)}, null, changeQuickRedirect, true, 4285, new Class[]{String.class, BarcodeFormat.class, Integer.TYPE, Integer.TYPE}, Bitmap.class);
        if (proxyResult.isSupported) {
            return (Bitmap) proxyResult.result;
        }

        BitMatrix result = null;
        try {
            MultiFormatWriter writer = new MultiFormatWriter();
            // Null hints leave ZXing on its defaults. A WriterException is caught and turned into
            // a null result, and the matrix's own size is used afterwards because it can differ
            // from the requested one.
            result = writer.encode(contents, format, desiredWidth,
                    desiredHeight, null);
        } catch (WriterException e) {
            e.printStackTrace();
            return null;
        }

        int width = result.getWidth();
        int height = result.getHeight();
        int[] pixels = new int[width * height];
        // Pixels are filled row by row, with (x, y) stored at y * width + x; in a 600-wide matrix,
        // x 5, y 2 lands at index 1205. Set modules become black and all others white.
        for (int y = 0; y < height; y++) {
            int offset = y * width;
            for (int x = 0; x < width; x++) {
                pixels[offset + x] = result.get(x, y) ? Color.BLACK
                        : Color.WHITE;
            }
        }

        Bitmap bitmap = Bitmap.createBitmap(width, height,
                Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        return bitmap;
    }

    /**
    *生成条形码下面的文字
    */
    public static Bitmap creatCodeBitmap(String contents, int desiredWidth,
                                         int desiredHeight, Context mContext) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{contents, new Integer(desiredWidth), new Integer(desiredHeight), mContext}, null, changeQuickRedirect, true, 4286, new Class[]{String.class, Integer.TYPE, Integer.TYPE, Context.class}, Bitmap.class);
        if (proxyResult.isSupported) {
            return (Bitmap) proxyResult.result;
        }

        // Renders the text by laying out an off-screen TextView. setWidth and setHeight fix its
        // pixel size, so the unspecified measure below still yields desiredWidth by desiredHeight.
        TextView tv = new TextView(mContext);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        tv.setLayoutParams(layoutParams);
        tv.setText(contents);
        tv.setHeight(desiredHeight);
        tv.setGravity(Gravity.CENTER_HORIZONTAL);
        tv.setWidth(desiredWidth);
        tv.setDrawingCacheEnabled(true);
        tv.setTextColor(Color.BLACK);
        tv.measure(View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED), View.MeasureSpec
                .makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));

        tv.layout(0, 0, tv.getMeasuredWidth(), tv.getMeasuredHeight());

        tv.buildDrawingCache();
        // The bitmap handed back is the drawing cache built just above.
        Bitmap bitmapCode = tv.getDrawingCache();
        return bitmapCode;
    }

    /**
    *两个Bitmap组合成为一个Bitmap
    */
    public static Bitmap mixtureBitmap(Bitmap bitmap, Bitmap bitmapCode,
                                       PointF pointF) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{bitmap, bitmapCode, pointF}, null, changeQuickRedirect, true, 4287, new Class[]{Bitmap.class, Bitmap.class, PointF.class}, Bitmap.class);
        if (proxyResult.isSupported) {
            return (Bitmap) proxyResult.result;
        }

        // Any null input returns null, which creatBarcode passes on to its own caller.
        if (bitmap == null || bitmapCode == null) {
            return null;

        }
        if (pointF == null) {
            return null;

        }
        // The canvas is 20 px wider than both bitmaps side by side and as tall as both stacked; a
        // 600 by 120 barcode plus a 600 by 120 text bitmap gives 1220 by 240.
        int width = bitmap.getWidth() + bitmapCode.getWidth() + 20;
        int height = bitmap.getHeight() + bitmapCode.getHeight();
        Bitmap tempBitmap = Bitmap.createBitmap(width, height,
                Bitmap.Config.ARGB_4444);
        Canvas canvas = new Canvas(tempBitmap);
        // The bars are shifted 20 px to the right, while the text goes wherever pointF says;
        // creatBarcode passes x 0, so the text starts at the left edge.
        canvas.drawBitmap(bitmap, 20, 0, null);
        canvas.drawBitmap(bitmapCode, pointF.x, pointF.y, null);
        canvas.save();
        canvas.restore();
        return tempBitmap;

    }
}
