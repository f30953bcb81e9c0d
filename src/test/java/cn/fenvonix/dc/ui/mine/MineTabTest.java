package cn.fenvonix.dc.ui.mine;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cn.fenvonix.dc.R;
import cn.fenvonix.dc.StubBackend;
import cn.fenvonix.dc.ui.main.fragment.MineFragment;

/** Job 2.7 (issue 4): the Mine tab's header from /my and the menu badges from /my/wait; each cell opens its screen. */
@RunWith(RobolectricTestRunner.class)
public class MineTabTest {

    @Rule
    public StubBackend backend = new StubBackend();

    @Test
    public void headerAndWaitingCountsFromTheBackendAndEachCellOpensItsScreen() throws Exception {
        StubBackend.login("zhangsan");
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new MineFragment()).commitNow();
        View root = host.findViewById(android.R.id.content);

        StubBackend.await(() -> root.findViewById(R.id.dc_count_tv1) != null
                && root.findViewById(R.id.dc_count_tv1).getVisibility() == View.VISIBLE);
        assertEquals("张三", ((TextView) root.findViewById(R.id.dc_my_name_tv)).getText().toString());
        assertEquals("朝阳门店", ((TextView) root.findViewById(R.id.dc_my_shop_tv)).getText().toString());
        // zhangsan's open tasks (data/mine.json): two after-sale tickets, one message
        assertEquals("售后查询", ((TextView) root.findViewById(R.id.dc_menu_tv1)).getText().toString());
        assertEquals("2", ((TextView) root.findViewById(R.id.dc_count_tv1)).getText().toString());
        assertEquals("消息", ((TextView) root.findViewById(R.id.dc_menu_tv2)).getText().toString());
        assertEquals("1", ((TextView) root.findViewById(R.id.dc_count_tv2)).getText().toString());

        // each cell opens its screen
        String[][] cells = {
                {"售后查询", cn.fenvonix.dc.ui.aftersales.AftersaleOrderListActivity.class.getName()},
                {"消息", cn.fenvonix.dc.ui.mine.msg.MsgListActivity.class.getName()},
                {"授权码", cn.fenvonix.dc.ui.permissionCode.PermissionCodeActivity.class.getName()},
                {"设置", SettingActivity.class.getName()},
        };
        for (String[] cell : cells) {
            ((View) texts(root, cell[0]).get(0).getParent()).performClick();
            assertEquals(cell[1], shadowOf(host).getNextStartedActivity().getComponent().getClassName());
        }
    }

    private static java.util.List<TextView> texts(View v, String text) {
        java.util.List<TextView> found = new java.util.ArrayList<>();
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
            found.add((TextView) v);
        } else if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                found.addAll(texts(((android.view.ViewGroup) v).getChildAt(i), text));
            }
        }
        return found;
    }
}
