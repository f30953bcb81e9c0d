/*
 * Logs in, hosts MineFragment, waits for the header's QR icon to appear, and opens QrCodeDialog
 * from it. The card's texts are checked first. Its bitmap is then read pixel by pixel and decoded
 * with ZXing, so the encoded content itself is asserted, not just that an image exists. Finally
 * the save row writes the image to external storage and sends a media-scan broadcast, and the
 * close icon dismisses the dialog. NATIVE graphics mode gives the rendered code real pixels.
 */
package cn.fenvonix.dc.ui.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;

import cn.fenvonix.dc.R;
import cn.fenvonix.dc.StubBackend;
import cn.fenvonix.dc.ui.main.fragment.MineFragment;

/** The counter's QR card from the Mine header, and saving it. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class QrCardTest {

    @Rule
    public StubBackend backend = new StubBackend();

    @Test
    public void cardShowsTheCountersCodeAndSavesIt() throws Exception {
        StubBackend.login("lisi");
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new MineFragment()).commitNow();
        // The icon may be missing or hidden until the header data arrives, so each poll checks
        // both that it exists and that it is visible.
        StubBackend.await(() -> host.findViewById(R.id.dc_my_qrcode_iv) != null
                && host.findViewById(R.id.dc_my_qrcode_iv).getVisibility() == View.VISIBLE);
        host.findViewById(R.id.dc_my_qrcode_iv).performClick();
        // Idling lets the dialog show before getLatestDialog looks for it.
        ShadowLooper.idleMainLooper();

        QrCodeDialog card = (QrCodeDialog) ShadowDialog.getLatestDialog();
        assertTrue(card.isShowing());
        assertEquals("李四", ((TextView) card.findViewById(R.id.dc_name_tv)).getText().toString());
        assertEquals("化妆品专柜", ((TextView) card.findViewById(R.id.dc_group_tv)).getText().toString());
        assertEquals("优惠码：YH10002", ((TextView) card.findViewById(R.id.preferential_code_tv)).getText().toString());
        Bitmap qr = ((BitmapDrawable) ((ImageView) card.findViewById(R.id.qr_code_iv)).getDrawable()).getBitmap();
        // getPixels fills one ARGB int per pixel, row by row, with a stride equal to the width. A
        // 200x200 bitmap gives 40000 ints, the layout RGBLuminanceSource reads.
        int[] pixels = new int[qr.getWidth() * qr.getHeight()];
        qr.getPixels(pixels, 0, qr.getWidth(), 0, 0, qr.getWidth(), qr.getHeight());
        // HybridBinarizer thresholds the luminance into black and white before QRCodeReader
        // decodes it. decode throws when no code is found, which fails the test.
        String code = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(qr.getWidth(), qr.getHeight(), pixels)))).getText();
        assertEquals("https://www.northwind.example/shoppe/C0101?guide=10002", code);

        // The save is exercised with external storage reported as mounted.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        card.findViewById(R.id.dc_keep_phone_ll).performClick();
        // A non-zero length shows the file was both created and written at Pictures/myQr.jpg under
        // external storage.
        assertTrue(new File(Environment.getExternalStorageDirectory(), "Pictures/myQr.jpg").length() > 0);
        // get(0) requires the scan broadcast to be the first broadcast the application sent in
        // this test.
        assertEquals("android.intent.action.MEDIA_SCANNER_SCAN_FILE",
                shadowOf(host.getApplication()).getBroadcastIntents().get(0).getAction());
        card.findViewById(R.id.dc_my_delete_iv).performClick();
        // The close icon must dismiss the card, not just hide its contents.
        assertTrue(!card.isShowing());
    }
}
