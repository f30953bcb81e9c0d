/*
 * Tests the scan screen on two paths: by camera, where the rationale is accepted, the preview
 * surface is created by hand and a synthetic frame is fed to the shadow camera, and by hand, where
 * a code is typed into the input view. A code is either handed back as the activity result when
 * SCAN_FOR_RESULT is set, or sent to the stub backend, whose answer picks the next screen, a
 * toast, or nothing. The helpers find text in view trees, read the latest toast, and pump the main
 * looper with idleUntil so that results posted back to it are delivered.
 */
package cn.fenvonix.dc.ui.scan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import cn.fenvonix.dc.R;
import cn.fenvonix.dc.StubBackend;
import cn.fenvonix.dc.ui.base.WebViewActivity;
import cn.fenvonix.dc.ui.groupon.GrouponDetailActivity;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The scan screen: camera rationale, permission, a camera frame decoded by zxing, and the code
 * either handed back to the caller or sent to /scan/grant.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ScanActivityTest {

    @Rule
    public StubBackend backend = new StubBackend();

    /** An NV21 preview frame whose luminance plane shows the QR code of text in its middle. */
    private static byte[] frameWithCode(String text, int width, int height) throws Exception {
        // An NV21 frame is a full-size luminance plane followed by a half-size interleaved chroma
        // plane, so 640 by 480 takes 640*480*3/2 = 460800 bytes.
        byte[] frame = new byte[width * height * 3 / 2];
        // Every byte, chroma included, starts at the background value; only luminance bytes are
        // darkened below.
        java.util.Arrays.fill(frame, (byte) 0xEB);
        // The code's side is a third of the shorter edge, e.g. 160 for 640 by 480, centred at left
        // 240 and top 160.
        int side = Math.min(width, height) / 3;
        BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, side, side);
        int left = (width - side) / 2;
        int top = (height - side) / 2;
        for (int y = 0; y < side; y++) {
            for (int x = 0; x < side; x++) {
                if (matrix.get(x, y)) {
                    // Indexing is row by row within the luminance plane: row top+y starts at
                    // (top+y)*width, then left+x steps into it.
                    frame[(top + y) * width + left + x] = 0x10;
                }
            }
        }
        return frame;
    }

    /**
     * Depth-first search for the first TextView whose text equals text; returns null when no view
     * matches.
     */
    private static View findText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Agrees to the camera rationale, creates the preview surface and shows the camera a code. */
    private static void scan(ScanActivity activity, String code) throws Exception {
        // The rationale must be showing here, otherwise findText returns null and the click
        // throws.
        Dialog rationale = ShadowDialog.getLatestDialog();
        findText(rationale.getWindow().getDecorView(), "同意").performClick();
        shadowOf(Looper.getMainLooper()).idle();
        SurfaceView preview = activity.findViewById(R.id.capture_preview);
        // Every callback registered on the fake holder is called with surfaceCreated by hand,
        // which is how the screen learns that the preview surface is ready.
        for (SurfaceHolder.Callback callback : shadowOf(preview).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceCreated(preview.getHolder());
        }
        Camera camera = activity.getCameraManager().getCamera();
        // The frame is sized from the camera's preview size so its byte layout matches what the
        // screen's decoder reads.
        Camera.Size size = camera.getParameters().getPreviewSize();
        shadowOf(camera).invokePreviewCallback(frameWithCode(code, size.width, size.height));
    }

    /** The text of the latest toast (ToastHelper shows it in a view of its own). */
    private static String toastText() {
        android.widget.Toast toast = ShadowToast.getLatestToast();
        // Returns null when no toast has been shown; the toast's text is taken from its view
        // because the text sits in a custom layout.
        return toast == null ? null : firstText(toast.getView());
    }

    /**
     * Depth-first, returning the text of the first TextView met whatever it says, or null if the
     * tree has none.
     */
    private static String firstText(View view) {
        if (view instanceof TextView) {
            return ((TextView) view).getText().toString();
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                String text = firstText(((ViewGroup) view).getChildAt(i));
                if (text != null) {
                    return text;
                }
            }
        }
        return null;
    }

    /**
     * Up to 500 rounds of a 10 ms sleep and a main looper idle, about 5 s; on timeout it returns
     * silently, so callers assert afterwards.
     */
    private static void idleUntil(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void scanForResultHandsTheCodeBack() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        Intent intent = new Intent(app, ScanActivity.class).putExtra("SCAN_FOR_RESULT", true);
        ActivityController<ScanActivity> controller = Robolectric.buildActivity(ScanActivity.class, intent).setup();
        ScanActivity activity = controller.get();

        scan(activity, "DJ2024061800001");
        // Finishing with RESULT_OK and the code under SCAN_RESULT is what the detail screens'
        // receiveResult calls imitate.
        idleUntil(activity::isFinishing);

        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("DJ2024061800001", shadowOf(activity).getResultIntent().getStringExtra(ScanActivity.SCAN_RESULT));
    }

    @Test
    public void unknownCodeIsNotHandled() throws Exception {
        StubBackend.login("zhangsan");
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        ScanActivity activity = Robolectric.buildActivity(ScanActivity.class).setup().get();

        scan(activity, "UNKNOWN-0000");
        String noAuth = activity.getString(R.string.dc_scan_no_auth);
        // The expected text comes from the string resource, so the check follows any change to the
        // resource.
        idleUntil(() -> noAuth.equals(toastText()));

        assertEquals(noAuth, toastText());
        // After the toast the screen stays open for another scan.
        assertTrue(!activity.isFinishing());
    }

    /** Agrees to the camera rationale, opens the manual input and sends code. */
    private static ScanActivity typeCode(String code) throws Exception {
        StubBackend.login("zhangsan");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        ScanActivity activity = Robolectric.buildActivity(ScanActivity.class).setup().get();
        // the camera rationale shows only on the first start
        Dialog rationale = ShadowDialog.getLatestDialog();
        if (rationale != null && rationale.isShowing()) {
            findText(rationale.getWindow().getDecorView(), "同意").performClick();
            shadowOf(Looper.getMainLooper()).idle();
        }
        activity.findViewById(R.id.iv_input).performClick();
        // Two seconds of idle let the input view appear before its field is filled.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
        ((EditText) activity.findViewById(R.id.et_order_code)).setText(code);
        activity.findViewById(R.id.bt_confirm).performClick();
        return activity;
    }

    @Test
    public void typedVoucherCodeOpensTheVoucher() throws Exception {
        ScanActivity activity = typeCode("880000000001");
        // peekNextStartedActivity leaves the intent queued, so getNextStartedActivity can still
        // take it.
        StubBackend.await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(GrouponDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("TG202612150001", next.getStringExtra("ORDER_NO"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void eachViewOfTheAnswerOpensItsScreen() throws Exception {
        // Each code is paired with the screen it must open; the code is used as the assertion
        // message so a failure names the case.
        String[][] cases = {{"PT880001", "cn.fenvonix.dc.ui.mine.pintuan.DetailsActivity"},
                {"MT880001", "cn.fenvonix.dc.ui.presale.MaotaiOrderDetailActivity"},
                {"ZL202612150001", "cn.fenvonix.dc.ui.renting.RentingOrderDetailActivity"},
                {"CJ880001", "cn.fenvonix.dc.ui.luckydraw.LuckyDrawOrderDetailActivity"},
                {"MC880001", "cn.fenvonix.dc.ui.mini.MiniWriteOffSelectActivity"},
                {"836152", "cn.fenvonix.dc.ui.order.OrderPhoneDetaileActivity"}};
        for (String[] c : cases) {
            // A new activity per case; the rationale check in typeCode copes with the dialog
            // showing only the first time.
            ScanActivity activity = typeCode(c[0]);
            StubBackend.await(() -> shadowOf(activity).peekNextStartedActivity() != null);
            assertEquals(c[0], c[1], shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void voucherBeingHandledAsksToScanAgain() throws Exception {
        ScanActivity activity = typeCode("880000000004");
        // A voucher still being processed only gives a toast; the checks below show nothing is
        // started and the screen stays open.
        StubBackend.await(() -> "该券正在处理中，请稍后重试".equals(toastText()));
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
        assertTrue(!activity.isFinishing());
    }

    @Test
    public void helpOpensTheScanHelpPage() throws Exception {
        ScanActivity activity = Robolectric.buildActivity(ScanActivity.class).setup().get();
        // dc_right_tv in the title bar is the help button, and it starts WebViewActivity without a
        // login or a camera permission.
        activity.findViewById(R.id.dc_right_tv).performClick();
        assertEquals(WebViewActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
