/*
 * Drives MineFragment inside a bare FragmentActivity with the StubBackend rule, and checks what a
 * logged-in account sees. It covers the header's name and shop, the badge counts, and which menu
 * cells appear, in what order, and which activity each one starts. Both tests log in first and
 * build the host through mine(). They read the menu through cells(), which binds every list row
 * itself instead of relying on laid-out children. opens() compares the labels in order before it
 * clicks anything, so a missing or extra cell fails on the label list, not on a click.
 */
package cn.fenvonix.dc.ui.mine;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import cn.fenvonix.dc.R;
import cn.fenvonix.dc.StubBackend;
import cn.fenvonix.dc.ui.main.fragment.MineFragment;

/**
 * The Mine tab's header from /my and the menu badges from /my/wait; each cell a
 * user's grant shows opens its screen.
 */
@RunWith(RobolectricTestRunner.class)
public class MineTabTest {

    @Rule
    public StubBackend backend = new StubBackend();

    @Test
    public void headerAndWaitingCountsFromTheBackendAndEachCellOpensItsScreen() throws Exception {
        // The test logs in before the screen is built; every assertion below is about this
        // account's data.
        StubBackend.login("zhangsan");
        FragmentActivity host = mine();
        View root = host.findViewById(android.R.id.content);

        // The badge and the name arrive asynchronously from separate requests, so the wait needs
        // one result of each before anything is asserted. Index 1 is the second shown cell, which
        // is the after-sale cell in the expected list below.
        StubBackend.await(() -> badge(cells(host).get(1)).getVisibility() == View.VISIBLE
                && "张三".equals(((TextView) root.findViewById(R.id.dc_my_name_tv)).getText().toString()));
        // The shop text is asserted without its own wait, on the assumption that it is bound
        // together with the name the wait already saw.
        assertEquals("朝阳门店", ((TextView) root.findViewById(R.id.dc_my_shop_tv)).getText().toString());
        // zhangsan's open tasks (data/mine.json): two after-sale tickets, one message
        assertEquals("2", badge(cells(host).get(1)).getText().toString());
        // Index 5 is the sixth shown cell, which is the message cell in the expected list below.
        assertEquals("1", badge(cells(host).get(5)).getText().toString());

        // store staff: orders, after-sale, scanning and what it opens, invoices
        opens(host, new String[][]{
                {"订单管理", cn.fenvonix.dc.ui.order.OrderManageActivity.class.getName()},
                {"售后查询", cn.fenvonix.dc.ui.aftersales.AftersaleOrderListActivity.class.getName()},
                {"扫一扫", cn.fenvonix.dc.ui.scan.ScanActivity.class.getName()},
                {"团购券", cn.fenvonix.dc.ui.groupon.SearchGrouponActivity.class.getName()},
                {"发票管理", cn.fenvonix.dc.ui.invoice.InvoiceOrderSearchActivity.class.getName()},
                {"消息", cn.fenvonix.dc.ui.mine.msg.MsgListActivity.class.getName()},
                {"授权码", cn.fenvonix.dc.ui.permissionCode.PermissionCodeActivity.class.getName()},
                {"拼团购管理", cn.fenvonix.dc.ui.mine.pintuan.ListActivity.class.getName()},
                {"茅台订单", cn.fenvonix.dc.ui.presale.MaotaiOrderListActivity.class.getName()},
                {"设置", SettingActivity.class.getName()},
        });
    }

    /**
     * This account's layout has two labels that lead to the same activity, and the after-sale and
     * scan cells are absent. opens() catches any missing or extra cell through its exact, ordered
     * label comparison.
     */
    @Test
    public void counterStaffSeesItsOrderCentreAndPickupCabinetAndNoAftersaleQuery() throws Exception {
        StubBackend.login("lisi");
        // The orders cell and the pickup-cabinet cell are both expected to open this one activity.
        String shoppe = cn.fenvonix.dc.ui.shoppe.ShoppeActivity.class.getName();
        opens(mine(), new String[][]{
                {"订单管理", shoppe},
                {"自提柜", shoppe},
                {"消息", cn.fenvonix.dc.ui.mine.msg.MsgListActivity.class.getName()},
                {"授权码", cn.fenvonix.dc.ui.permissionCode.PermissionCodeActivity.class.getName()},
                {"设置", SettingActivity.class.getName()},
        });
    }

    /**
     * Hosts MineFragment in android.R.id.content of a plain FragmentActivity. commitNow runs the
     * transaction synchronously, so the fragment's views exist when this returns.
     */
    private static FragmentActivity mine() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new MineFragment()).commitNow();
        return host;
    }

    /** The shown cells in order (the name views), each row bound as the list binds it. */
    private static List<TextView> cells(FragmentActivity host) {
        // The list belongs to a nested MineListFragment found by its container id. It exists only
        // once MineFragment's views are inflated.
        ListView list = ((MineListFragment) host.getSupportFragmentManager().findFragmentById(R.id.frag_mine_list)).getListView();
        List<TextView> cells = new ArrayList<>();
        // Headers and footers are skipped by index. For example, with one header, no footer and an
        // adapter count of 5, i walks positions 1 to 4. Each row holds up to three cells.
        for (int i = list.getHeaderViewsCount(); i < list.getAdapter().getCount() - list.getFooterViewsCount(); i++) {
            // getView with a null convertView inflates and binds a fresh row, so the cells can be
            // read without the ListView laying anything out.
            View row = list.getAdapter().getView(i, null, list);
            for (int id : new int[]{R.id.dc_menu_tv1, R.id.dc_menu_tv2, R.id.dc_menu_tv3}) {
                TextView name = row.findViewById(id);
                // A cell counts as shown only when its name's parent container is VISIBLE; slots
                // that are INVISIBLE or GONE are skipped.
                if (((View) name.getParent()).getVisibility() == View.VISIBLE) {
                    cells.add(name);
                }
            }
        }
        return cells;
    }

    private static TextView badge(TextView cell) {
        // The badge is the third child of the same container that the visibility check and the
        // click use. Reordering that layout's children breaks this cast or reads the wrong view.
        return (TextView) ((ViewGroup) cell.getParent()).getChildAt(2);
    }

    /** The shown cells are these, in order, and each opens its screen. */
    private static void opens(FragmentActivity host, String[][] expected) {
        List<TextView> cells = cells(host);
        List<String> names = new ArrayList<>();
        List<String> wanted = new ArrayList<>();
        for (TextView cell : cells) {
            names.add(cell.getText().toString());
        }
        for (String[] cell : expected) {
            wanted.add(cell[0]);
        }
        // Comparing the whole lists first reports wrong order, missing cells and extra cells in
        // one failure, before any click happens.
        assertEquals(wanted, names);
        for (int i = 0; i < expected.length; i++) {
            ((View) cells.get(i).getParent()).performClick();
            // getNextStartedActivity consumes the intent it returns, so each iteration sees only
            // the intent started by its own click.
            assertEquals(expected[i][1], shadowOf(host).getNextStartedActivity().getComponent().getClassName());
        }
    }
}
