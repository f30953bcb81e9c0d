package cn.fenvonix.dc.ui.order;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.ExpandableListAdapter;

import cn.fenvonix.dc.StubBackend;
import cn.fenvonix.dc.bean.order.OrderStoreListBean;

import java.time.LocalDate;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Job 5.6: the settlement list of one day shows the counter's closed orders of that day. */
@RunWith(RobolectricTestRunner.class)
public class OrderSettlementTest {

    @Rule
    public StubBackend backend = new StubBackend();

    @Test
    public void showsTheClosedOrdersOfTheDay() throws Exception {
        StubBackend.login("lisi");
        // data/shoppe.json: SO1004 of counter C0101 closed two days ago
        String day = LocalDate.now().minusDays(2).toString();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderSettlementActivity.class)
                .putExtra("startDate", day).putExtra("endDate", day);
        OrderSettlementActivity activity = Robolectric.buildActivity(OrderSettlementActivity.class, intent).setup().get();
        StubBackend.await(() -> activity.getListView().getExpandableListAdapter().getGroupCount() > 0);
        ExpandableListAdapter adapter = activity.getListView().getExpandableListAdapter();
        assertEquals(1, adapter.getGroupCount());
        assertEquals("SO1004", ((OrderStoreListBean.OrderList) adapter.getGroup(0)).getOrder_sub_no());
    }
}
