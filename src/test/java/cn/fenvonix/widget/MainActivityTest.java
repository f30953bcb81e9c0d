/*
 * Robolectric tests of the widget library's sample MainActivity, and of ToastHelper, LoadingDialog
 * and PickerDialog used directly on it. Each test builds a fresh activity. The picker tests open a
 * dialog, turn its LoopView wheels and press finish or cancel, then read the sample's text view or
 * the text drawn by the wheel. ShadowDialog, ShadowToast and ShadowCanvas supply the latest
 * dialog, the latest toast and the recorded drawText calls.
 */
package cn.fenvonix.widget;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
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

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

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
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        TextView display = (TextView) activity.findViewById(R.id.textView);
        ScrollBanner banner = (ScrollBanner) activity.findViewById(R.id.scrollBanner);
        // The banner's title image already has a drawable once setup returns.
        assertNotNull(banner.getIv_title().getDrawable());

        // month picker: the wheel starts on the second month
        activity.findViewById(R.id.widget_demo_data).performClick();
        // The latest shown dialog is the one the click just opened.
        Dialog data = ShadowDialog.getLatestDialog();
        assertTrue(data.isShowing());
        // Finish both closes the dialog and writes the picked month to the text view.
        data.findViewById(R.id.tx_finish).performClick();
        assertFalse(data.isShowing());
        assertEquals("2月", display.getText().toString());

        // time picker: 12:30 unless turned
        activity.findViewById(R.id.widget_demo_time).performClick();
        // Turning the hour wheel to item 9 gives 9 while the minute stays at 30, so hour items
        // start at 0 and have no leading zero.
        Dialog time = ShadowDialog.getLatestDialog();
        ((LoopView) time.findViewById(R.id.loop_hour)).setCurrentItem(9);
        time.findViewById(R.id.tx_finish).performClick();
        assertEquals("9:30", display.getText().toString());

        // date picker: starts on 1990-01-01, offers years up to this one; cancel leaves the text
        activity.findViewById(R.id.widget_demo_date).performClick();
        Dialog date = ShadowDialog.getLatestDialog();
        // Pressing finish without turning any wheel takes the start date.
        date.findViewById(R.id.tx_finish).performClick();
        assertEquals("1990-01-01", display.getText().toString());
        activity.findViewById(R.id.widget_demo_date).performClick();
        // An index far past the end of the year wheel is set before cancelling. The last assert
        // expects the wheel then to read the current year, its last item, while cancel leaves the
        // text as it was.
        date = ShadowDialog.getLatestDialog();
        ((LoopView) date.findViewById(R.id.loop_year)).setCurrentItem(100000);
        date.findViewById(R.id.tv_cancel).performClick();
        assertFalse(date.isShowing());
        assertEquals("1990-01-01", display.getText().toString());
        // This reads the wheel of the dismissed dialog, whose state outlives the dismiss.
        assertEquals(Calendar.getInstance().get(Calendar.YEAR),
                Integer.parseInt(((LoopView) date.findViewById(R.id.loop_year)).getCurrentItemValue()));
    }

    @Test
    public void toastShowsTheMessageWithTheIconOfItsKind() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        ToastHelper.showToast(activity, "提交失败", ToastHelper.WRONG);
        // Runs the main looper, so the toast's show is processed before the shadow is asked for
        // the toast.
        ShadowLooper.idleMainLooper();
        Toast toast = ShadowToast.getLatestToast();
        assertEquals("提交失败", ((TextView) toast.getView().findViewById(R.id.message)).getText().toString());
        ImageView icon = (ImageView) toast.getView().findViewById(R.id.imageView);
        // The icon is checked by the resource id its drawable was made from, one id per kind:
        // WRONG here and DETERMINE below.
        assertEquals(R.drawable.icon_toast_wrong, Shadows.shadowOf(icon.getDrawable()).getCreatedFromResId());

        ToastHelper.showToast(activity, "已保存", ToastHelper.DETERMINE);
        ShadowLooper.idleMainLooper();
        Toast second = ShadowToast.getLatestToast();
        icon = (ImageView) second.getView().findViewById(R.id.imageView);
        assertEquals(R.drawable.icon_toast_determine, Shadows.shadowOf(icon.getDrawable()).getCreatedFromResId());
        // Showing the second toast cancels the first rather than queueing behind it.
        assertTrue(Shadows.shadowOf(toast).isCancelled());
    }

    @Test
    public void loadingDialogShowsItsMessage() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        LoadingDialog dialog = new LoadingDialog(activity);
        dialog.setMessage("加载中…");
        dialog.show();
        // This is an identity check: the dialog the shadow saw last must be this very object.
        assertTrue(ShadowDialog.getLatestDialog() == dialog && dialog.isShowing());
        dialog.dismiss();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void dataPickerShowsItsTitleAndTheUnitOfTheCurrentItem() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        // With items 1, 2 and 3 and selection 1, the middle line holds "2".
        PickerDialog dialog = new PickerDialog.Builder(activity).setData(Arrays.asList("1", "2", "3"))
                .setSelection(1).setTitle("选择月份").setUnit("月").create();
        dialog.show();
        ShadowLooper.idleMainLooper();
        assertEquals("选择月份", ((TextView) dialog.findViewById(R.id.tv_title)).getText().toString());
        LoopView wheel = (LoopView) dialog.findViewById(R.id.loop_data);
        // Bitmap.createBitmap throws on a zero width or height, so this step needs the wheel to
        // have been laid out by show and the looper run.
        Canvas canvas = new Canvas(Bitmap.createBitmap(wheel.getWidth(), wheel.getHeight(), Bitmap.Config.ARGB_8888));
        wheel.draw(canvas);
        // the unit follows the item on the middle line only
        List<String> drawn = new ArrayList<>();
        // ShadowCanvas keeps each drawText in call order. For three visible items that order is
        // top, middle, bottom, and only the middle item gets the unit, so "2" is drawn as "2月".
        for (int i = 0; i < Shadows.shadowOf(canvas).getTextHistoryCount(); i++) {
            drawn.add(Shadows.shadowOf(canvas).getDrawnTextEvent(i).text);
        }
        assertEquals(Arrays.asList("1", "2月", "3"), drawn);
    }
}
