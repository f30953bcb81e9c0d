/*
 * Opens the prize-order detail screen for order CJ880001 with the verify flag set, signed in
 * through the stub backend. It checks that the loaded order fills in the winner's masked account,
 * the verification code and the prize name.
 */
package cn.fenvonix.dc.ui.luckydraw;

import static cn.fenvonix.dc.StubBackend.await;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import cn.fenvonix.dc.R;
import cn.fenvonix.dc.StubBackend;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The prize order of a scanned code: CJ880001 of data/scan.json. */
@RunWith(RobolectricTestRunner.class)
public class LuckyDrawOrderDetailActivityTest {

    /**
     * JUnit applies this rule around the test, and the StubBackend calls below rely on it being in
     * place.
     */
    @Rule
    public StubBackend backend = new StubBackend();

    @Test
    public void showsTheWinnerAndThePrize() throws Exception {
        StubBackend.login("zhangsan");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LuckyDrawOrderDetailActivity.class)
                .putExtra("ORDER_NO", "CJ880001").putExtra("ORDER_CAN_VERIFY", true);
        LuckyDrawOrderDetailActivity activity = Robolectric.buildActivity(LuckyDrawOrderDetailActivity.class, intent).setup().get();
        // The screen fills its fields only after the order arrives, so the test waits until the
        // account field exists and has text before it reads any field.
        await(() -> activity.findViewById(R.id.tv_customer_account) != null
                && ((TextView) activity.findViewById(R.id.tv_customer_account)).length() > 0);
        assertEquals("138****0303", ((TextView) activity.findViewById(R.id.tv_customer_account)).getText().toString());
        assertEquals("CJ880001", ((TextView) activity.findViewById(R.id.tv_charge_off_code)).getText().toString());
        // The prize name is read only once its view is present.
        await(() -> activity.findViewById(R.id.tv_goods_name) != null);
        assertEquals("年终抽奖 三等奖 保温杯", ((TextView) activity.findViewById(R.id.tv_goods_name)).getText().toString());
    }
}
