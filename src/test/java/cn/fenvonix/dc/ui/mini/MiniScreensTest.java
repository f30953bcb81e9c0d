/*
 * Robolectric tests drive the mini-program card screens and check what they show, what they start
 * next and what they write to the backend records. Each test builds one activity from an Intent
 * that carries the MiniData from card(). It then clicks views and checks the next started Intent,
 * the screen's list data, or the card's record read back through Data.find. Replies arrive
 * asynchronously, so checks that need one are polled with await. Dialog fragments are found by tag
 * after the main looper is idled, which runs their pending work. The StubBackend rule and the
 * login in login() must both be in place before any activity is built.
 */
package cn.fenvonix.dc.ui.mini;

import static cn.fenvonix.dc.StubBackend.await;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import cn.fenvonix.dc.R;
import cn.fenvonix.dc.StubBackend;
import cn.fenvonix.dc.bean.mini.MiniData;
import cn.fenvonix.dc.bean.mini.MiniStampDetailData;
import cn.fenvonix.dc.ui.mini.stamp.detail.MiniStampDetailActivity;
import cn.fenvonix.dc.ui.mini.stamp.record.MiniStampRecordActivity;
import cn.fenvonix.dc.ui.mini.stamp.verification.MiniStampVerificationActivity;
import cn.fenvonix.dc.ui.mini.verification.MiniCardDetailActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.Data;

/**
 * Mini-program cards against data/scan.json: card MC880001 (write-off token
 * WOT-880001, 3 stamps, one record SR-1) and the stamp terms ST-2026-12 (type 3, with a number)
 * and ST-2026-Q4.
 */
@RunWith(RobolectricTestRunner.class)
public class MiniScreensTest {

    /**
     * The rule wraps every test, and Data.find reads the same records the screens change, so an
     * assertion on Data sees what a click wrote.
     */
    @Rule
    public StubBackend backend = new StubBackend();

    /**
     * The application context is the Intent source here because every activity is built directly
     * rather than launched from another screen.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void login() throws Exception {
        // Every test runs signed in as the same user, so the screens are opened as a logged-in
        // session.
        StubBackend.login("zhangsan");
    }

    /** The card as /scan/grant hands it to the scan screen. */
    private static MiniData card() {
        // Each call returns a new object, so no test sees values another test set on its copy;
        // done is false, so the card still counts as open.
        MiniData data = new MiniData();
        data.setDone(false);
        // The write-off token is what ties this object to card MC880001 in the scan data, whose
        // record the tests later read.
        data.setWriteOffToken("WOT-880001");
        // Only one item row is given; the write-off test reads it back as row 0 and expects three
        // rows after confirming, so the extra rows come from the reply.
        List<MiniData.ItemList> items = new ArrayList<MiniData.ItemList>();
        MiniData.ItemList name = new MiniData.ItemList();
        name.setKey("卡券名称");
        name.setValue("会员生日礼券");
        items.add(name);
        data.setItemList(items);
        return data;
    }

    @Test
    public void pickerOpensTheCardWriteOffOrTheStamps() {
        // The picker receives the card under the plain "miniData" key, which is the key
        // MiniCardDetailActivity is later read with.
        Intent intent = new Intent(app, MiniWriteOffSelectActivity.class).putExtra("miniData", card());
        MiniWriteOffSelectActivity activity = Robolectric.buildActivity(MiniWriteOffSelectActivity.class, intent).setup().get();
        ListView list = activity.findViewById(R.id.list);
        // There are two choices: position 0 is the card write-off and position 1 is the stamps, as
        // the two clicks below prove.
        assertEquals(2, list.getAdapter().getCount());
        list.performItemClick(null, 0, 0);
        Intent next = shadowOf(activity).getNextStartedActivity();
        // The detail screen must receive the same card, which is checked through its token rather
        // than by identity.
        assertEquals(MiniCardDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("WOT-880001", ((MiniData) next.getSerializableExtra("miniData")).getWriteOffToken());

        // A fresh activity built from the same Intent tests position 1 without depending on the
        // first click.
        MiniWriteOffSelectActivity again = Robolectric.buildActivity(MiniWriteOffSelectActivity.class, intent).setup().get();
        ((ListView) again.findViewById(R.id.list)).performItemClick(null, 1, 1);
        assertEquals(MiniStampVerificationActivity.class.getName(),
                shadowOf(again).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void cardWriteOffShowsTheCardsRowsAndConfirms() {
        Intent intent = new Intent(app, MiniCardDetailActivity.class).putExtra("miniData", card());
        MiniCardDetailActivity activity = Robolectric.buildActivity(MiniCardDetailActivity.class, intent).setup().get();
        // Row 0 of the detail list is the single item row built in card(), so the screen starts
        // with the passed data before any reply.
        assertEquals("会员生日礼券", activity.getListData().get(0).getValue());
        activity.findViewById(R.id.bt_confirm).performClick();
        // This waits until the server record for MC880001 has done set, meaning the confirm
        // reached the backend; only after that does the list grow to three rows.
        await(() -> Data.find("scan", "minicards", "qrCode", "MC880001").getBooleanValue("done"));
        await(() -> activity.getListData().size() == 3);
    }

    @Test
    public void rewardsStampsAndOpensTheRecordDetail() {
        // The stamp screen reads the card under its MINI_DATA constant, not under the "miniData"
        // literal used by the other screens.
        Intent intent = new Intent(app, MiniStampVerificationActivity.class).putExtra(MiniStampVerificationActivity.MINI_DATA, card());
        MiniStampVerificationActivity activity = Robolectric.buildActivity(MiniStampVerificationActivity.class, intent).setup().get();
        // The term list loads before its dialog is shown, so the "Term" fragment is polled for
        // instead of being read right away.
        activity.findViewById(R.id.rl_stamp_select).performClick();
        await(() -> activity.getSupportFragmentManager().findFragmentByTag("Term") != null);
        DialogFragment term = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("Term");
        // Clicking enter without choosing keeps the dialog's default term; idle() then runs the
        // posted work that writes that term's title into the selector row.
        term.getView().findViewById(R.id.tv_enter).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("12月集章活动", ((TextView) activity.findViewById(R.id.tv_stamp_select_value)).getText().toString());

        ((EditText) activity.findViewById(R.id.et_stamp_num)).setText("2");
        activity.findViewById(R.id.ll_confirm).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The confirm button shows a prompt tagged "Prompt" instead of rewarding at once; the
        // reward is sent only when tv_enter in that prompt is clicked.
        DialogFragment prompt = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("Prompt");
        assertEquals("确认奖励 2 枚印章？", ((TextView) prompt.getView().findViewById(R.id.tv_content)).getText().toString());
        prompt.getView().findViewById(R.id.tv_enter).performClick();

        // peekNextStartedActivity leaves the Intent queued, so the getNextStartedActivity call
        // below still returns it.
        await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(MiniStampDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The card already had record SR-1, so the reward creates SR-2, and the detail screen
        // opens on it.
        assertEquals("SR-2", detail.getStringExtra(MiniStampDetailActivity.ACTIVITY_ID));
        // The card held 3 stamps and 2 were rewarded, giving 3 + 2 = 5 on the server record.
        assertEquals(5, Data.find("scan", "minicards", "qrCode", "MC880001").getIntValue("stamps"));

        // title bar: the card's stamp records
        activity.findViewById(R.id.dc_right_tv).performClick();
        // The title bar's right text opens the card's record list, checked by the class started.
        assertEquals(MiniStampRecordActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void recordsListTheCardsStampsAndTheirDetail() {
        Intent intent = new Intent(app, MiniStampRecordActivity.class).putExtra(MiniStampRecordActivity.MINI_DATA, card());
        MiniStampRecordActivity records = Robolectric.buildActivity(MiniStampRecordActivity.class, intent).setup().get();
        // The records load asynchronously; SR-1 is the card's only existing record, so it is row
        // 0.
        await(() -> !records.getListData().isEmpty());
        assertEquals("SR-1", records.getListData().get(0).getActivityId());

        // The detail is opened directly with ITEM_TYPE 3, the type of term ST-2026-12, rather than
        // through a click in the records list.
        Intent open = new Intent(app, MiniStampDetailActivity.class)
                .putExtra(MiniStampDetailActivity.ACTIVITY_ID, "SR-1").putExtra(MiniStampDetailActivity.ITEM_TYPE, 3);
        MiniStampDetailActivity detail = Robolectric.buildActivity(MiniStampDetailActivity.class, open).setup().get();
        await(() -> !detail.getListData().isEmpty());
        List<MiniStampDetailData> rows = detail.getListData();
        assertEquals("奖励成功", rows.get(0).getTitle());
        // The third row holds the record's stamp count, shown with its unit as "3枚".
        assertEquals("3枚", rows.get(2).getData().getValue());
    }
}
