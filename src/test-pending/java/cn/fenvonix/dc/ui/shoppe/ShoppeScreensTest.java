package cn.fenvonix.dc.ui.shoppe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import cn.fenvonix.dc.DCApplication;
import cn.fenvonix.dc.R;
import cn.fenvonix.dc.ui.shoppe.fragment.ShoppeIndexFragment;
import cn.fenvonix.dc.ui.shoppe.fragment.ShoppeOrderCloseFragment;
import cn.fenvonix.dc.ui.shoppe.fragment.ShoppeOrderPayFragment;
import cn.fenvonix.dc.ui.shoppe.fragment.ShoppeRankingFragment;
import cn.fenvonix.dc.ui.shoppe.fragment.ShoppeRealSaleFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/**
 * The shoppe screens as their callers open them: the layout-only hosts, the ranking gate, the
 * pickup-order centre and its search.
 */
@RunWith(RobolectricTestRunner.class)
public class ShoppeScreensTest {

    private static String titleOf(android.app.Activity activity) {
        return ((TextView) activity.findViewById(R.id.dc_title_bar).findViewById(R.id.dc_title_tv)).getText().toString();
    }

    /** Jobs 5.2, 5.3, 5.4 and 5.12: each layout-only screen hosts its fragment, which sets the title. */
    @Test
    public void layoutOnlyScreensHostTheirFragments() {
        ShoppeRealSaleActivity realSale = Robolectric.setupActivity(ShoppeRealSaleActivity.class);
        assertTrue(realSale.getSupportFragmentManager().findFragmentById(R.id.frag_shoppe_real_sale) instanceof ShoppeRealSaleFragment);

        ShoppeOrderCloseActivity close = Robolectric.setupActivity(ShoppeOrderCloseActivity.class);
        assertTrue(close.getSupportFragmentManager().findFragmentById(R.id.frag_shoppe_order_close) instanceof ShoppeOrderCloseFragment);
        assertEquals("成交订单统计", titleOf(close));

        ShoppeOrderPayActivity pay = Robolectric.setupActivity(ShoppeOrderPayActivity.class);
        assertTrue(pay.getSupportFragmentManager().findFragmentById(R.id.frag_shoppe_order_pay) instanceof ShoppeOrderPayFragment);
        assertEquals("付款订单统计", titleOf(pay));

        ShoppeIndexActivity index = Robolectric.setupActivity(ShoppeIndexActivity.class);
        assertTrue(index.getSupportFragmentManager().findFragmentById(R.id.frag_shoppe_index) instanceof ShoppeIndexFragment);
    }

    /** Job 5.5: the ranking opens only with the dc.shopped.rank route, as one ranking page. */
    @Test
    public void rankingNeedsItsRoute() {
        ShoppeActivity host = Robolectric.setupActivity(ShoppeActivity.class);
        shadowOf(host).getNextStartedActivity();
        DCApplication.getInstance().setRoutes(new String[]{"dc.shopped.index"});
        ShoppeRankingActivity.start(host, ShoppeRankingActivity.TYPE_CATEG);
        assertNull(shadowOf(host).getNextStartedActivity());

        DCApplication.getInstance().setRoutes(new String[]{"dc.shopped.rank"});
        ShoppeRankingActivity.start(host, ShoppeRankingActivity.TYPE_CATEG);
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertEquals(ShoppeRankingActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("categ", intent.getStringExtra("dataType"));

        ShoppeRankingActivity ranking = Robolectric.buildActivity(ShoppeRankingActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper();
        ViewPager pager = ranking.findViewById(R.id.vp_content);
        assertEquals(1, pager.getAdapter().getCount());
        assertTrue(pager.getAdapter() instanceof cn.fenvonix.dc.ui.kpi.adapter.KpiPagerAdapter);
        assertTrue(((cn.fenvonix.dc.ui.kpi.adapter.KpiPagerAdapter) pager.getAdapter()).getItem(0) instanceof ShoppeRankingFragment);
    }

    /** Jobs 5.7 and 5.8: the order centre shows its title and its right icon opens the order search, whose cancel closes it. */
    @Test
    public void orderCentreOpensSearch() {
        ShoppeActivity activity = Robolectric.setupActivity(ShoppeActivity.class);
        assertEquals("订单管理", titleOf(activity));
        View right = activity.findViewById(R.id.dc_right_iv);
        assertEquals(View.VISIBLE, right.getVisibility());
        right.performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ShoppeOrderSearchActivity.class.getName(), next.getComponent().getClassName());

        ShoppeOrderSearchActivity search = Robolectric.buildActivity(ShoppeOrderSearchActivity.class, next).setup().get();
        search.findViewById(R.id.dc_search_cancel_tv).performClick();
        assertTrue(search.isFinishing());
    }

    /** Jobs 5.9 and 5.10: order detail and logistics open for an order number with their titles. */
    @Test
    public void orderDetailAndLogisticsOpenForAnOrder() {
        ShoppeActivity host = Robolectric.setupActivity(ShoppeActivity.class);
        shadowOf(host).getNextStartedActivity();
        ShoppeOrderDetaileActivity.start(host, "SO1001");
        Intent detail = shadowOf(host).getNextStartedActivity();
        assertEquals("SO1001", detail.getStringExtra("orderSubNo"));
        assertEquals("订单详情", titleOf(Robolectric.buildActivity(ShoppeOrderDetaileActivity.class, detail).setup().get()));

        LogisticsInfoActivity.start(host, "SO1001");
        Intent logistics = shadowOf(host).getNextStartedActivity();
        assertEquals("物流信息", titleOf(Robolectric.buildActivity(LogisticsInfoActivity.class, logistics).setup().get()));
    }
}
