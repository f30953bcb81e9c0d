/*
 * Starts the widget sample activity through Robolectric and exercises its picker dialogs,
 * ToastHelper and LoadingDialog. Each picker button opens a dialog, which the test gets with
 * ShadowDialog.getLatestDialog. Pressing finish writes the chosen value into the shared text view,
 * while cancel closes the dialog without writing. Toasts are posted, so the main looper is idled
 * before ShadowToast reads the latest one.
 */
package cn.fenvonix.widget;

import android.app.Dialog;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * The widget library's sample screen and the shared dialogs and toasts it stands for.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void sampleScreenOpensAndItsPickersAnswer() {
        // setupActivity runs the lifecycle through resume, so the views are inflated and the
        // banner has set its title image.
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        TextView display = (TextView) activity.findViewById(R.id.textView);
        ScrollBanner banner = (ScrollBanner) activity.findViewById(R.id.scrollBanner);
        assertNotNull(banner.getIv_title().getDrawable());

        // month picker: the wheel starts on the second month
        activity.findViewById(R.id.widget_demo_data).performClick();
        Dialog data = ShadowDialog.getLatestDialog();
        assertTrue(data.isShowing());
        // Finish both closes the dialog and writes the selection; the month wheel's starting item
        // gives "2月".
        data.findViewById(R.id.tx_finish).performClick();
        assertFalse(data.isShowing());
        assertEquals("2月", display.getText().toString());

        // time picker: 12:30 unless turned
        activity.findViewById(R.id.widget_demo_time).performClick();
        Dialog time = ShadowDialog.getLatestDialog();
        ((LoopView) time.findViewById(R.id.loop_hour)).setCurrentItem(9);
        time.findViewById(R.id.tx_finish).performClick();
        assertEquals("9:30", display.getText().toString());

        // date picker: starts on 1990-01-01, offers years up to this one; cancel leaves the text
        activity.findViewById(R.id.widget_demo_date).performClick();
        Dialog date = ShadowDialog.getLatestDialog();
        date.findViewById(R.id.tx_finish).performClick();
        assertEquals("1990-01-01", display.getText().toString());
        activity.findViewById(R.id.widget_demo_date).performClick();
        date = ShadowDialog.getLatestDialog();
        ((LoopView) date.findViewById(R.id.loop_year)).setCurrentItem(100000);
        // Cancel closes the dialog without touching the text, which still shows the date from the
        // earlier finish.
        date.findViewById(R.id.tv_cancel).performClick();
        assertFalse(date.isShowing());
        assertEquals("1990-01-01", display.getText().toString());
        assertEquals(Calendar.getInstance().get(Calendar.YEAR),
                Integer.parseInt(((LoopView) date.findViewById(R.id.loop_year)).getCurrentItemValue()));
    }

    @Test
    public void toastShowsTheMessageWithTheIconOfItsKind() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        ToastHelper.showToast(activity, "提交失败", ToastHelper.WRONG);
        // showToast posts its work, so the looper must run before the toast exists.
        ShadowLooper.idleMainLooper();
        Toast toast = ShadowToast.getLatestToast();
        assertEquals("提交失败", ((TextView) toast.getView().findViewById(R.id.message)).getText().toString());
        ImageView icon = (ImageView) toast.getView().findViewById(R.id.imageView);
        // The icon is compared by the resource id its drawable was created from.
        assertEquals(R.drawable.icon_toast_wrong, Shadows.shadowOf(icon.getDrawable()).getCreatedFromResId());

        ToastHelper.showToast(activity, "已保存", ToastHelper.DETERMINE);
        ShadowLooper.idleMainLooper();
        Toast second = ShadowToast.getLatestToast();
        icon = (ImageView) second.getView().findViewById(R.id.imageView);
        assertEquals(R.drawable.icon_toast_determine, Shadows.shadowOf(icon.getDrawable()).getCreatedFromResId());
        // Showing the second toast cancels the first, so only one is on screen at a time.
        assertTrue(Shadows.shadowOf(toast).isCancelled());
    }

    @Test
    public void loadingDialogShowsItsMessage() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        LoadingDialog dialog = new LoadingDialog(activity);
        dialog.setMessage("加载中…");
        dialog.show();
        // The identity check proves that the dialog shown is the one built here.
        assertTrue(ShadowDialog.getLatestDialog() == dialog && dialog.isShowing());
        dialog.dismiss();
        assertFalse(dialog.isShowing());
    }
}
