/*
 * Robolectric tests of the shop tab of MainActivity, with lisi signed in to the stub backend
 * before each test. shopTab selects the tab labelled 商城, runs the main looper and returns the
 * ShoppeShopFragment. The tests wait on the stub's answers with StubBackend.await and lay the list
 * out at 1080 by 4000 px with layOut. They then check the goods count, the price sort, the intent
 * started by the promotion notice, and the height of the header picture against its ratio.
 */
package cn.fenvonix.dc.ui.shoppe.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import cn.fenvonix.dc.MainActivity;
import cn.fenvonix.dc.R;
import cn.fenvonix.dc.StubBackend;
import cn.fenvonix.dc.bean.goods.GoodsListBean;
import cn.fenvonix.dc.ui.goods.SearchGoodsActivity;
import cn.fenvonix.widget.BaseImageView;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * The shop tab of the main screen against the stub backend, signed in as the counter
 * user lisi of merchant M002 with twelve goods: the shop header, the sort bar, the goods grid and
 * the promotion notice.
 */
@RunWith(RobolectricTestRunner.class)
public class ShopTabTest {

    @Rule
    public StubBackend backend = new StubBackend();

    @Before
    public void signIn() throws Exception {
        StubBackend.login("lisi");
    }

    /**
     * Collects the product ids in list order, so the result can be compared with a string such as
     * "[1001, 1003]".
     */
    private static List<String> ids(List<GoodsListBean.Goods> goods) {
        List<String> ids = new ArrayList<>();
        for (GoodsListBean.Goods g : goods) {
            ids.add(g.getProduct_id());
        }
        return ids;
    }

    /**
     * EXACTLY specs force 1080 by 4000 px whatever the views ask for, so widths and heights are
     * fixed and the ratio checks have real sizes to divide.
     */
    private static void layOut(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 4000);
    }

    /** The main screen with its shop tab selected. */
    private static ShoppeShopFragment shopTab(MainActivity main) {
        android.support.design.widget.TabLayout tabs = (android.support.design.widget.TabLayout) main.findViewById(R.id.tl_tab);
        // There is no break, so every tab named 商城 is selected and the last one stays selected; a
        // tab without a custom view would throw a NullPointerException here.
        for (int i = 0; i < tabs.getTabCount(); i++) {
            if ("商城".contentEquals(((TextView) tabs.getTabAt(i).getCustomView().findViewById(R.id.tv_tabName)).getText())) {
                tabs.getTabAt(i).select();
            }
        }
        // Runs the posted work of the tab change, so the fragment is attached before the fragment
        // list is read.
        ShadowLooper.idleMainLooper();
        ShoppeShopFragment shop = null;
        for (android.support.v4.app.Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof ShoppeShopFragment) {
                shop = (ShoppeShopFragment) f;
            }
        }
        return shop;
    }

    @Test
    public void shopTabShowsTheShopHeaderAndSortsItsGoods() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShoppeShopFragment shop = shopTab(main);
        assertNotNull(shop);
        final ShoppeShopFragment fragment = shop;
        final View root = fragment.getView();
        // Waits until both the first page of 10 rows and the counter's title have arrived.
        StubBackend.await(() -> fragment.getListData().size() == 10
                && "化妆品专柜".contentEquals(((TextView) root.findViewById(R.id.dc_title_tv)).getText()));
        layOut(fragment.getListView());
        // The header counts all 12 goods, while the list holds only the first page of 10.
        assertEquals("全部商品12", ((TextView) root.findViewById(R.id.dc_shop_goods_no_tv)).getText().toString());
        // price, high to low
        root.findViewById(R.id.dc_up_down_ll2).performClick();
        // After the sort click, the first row must become 1002, the dearest item at ¥459.00.
        StubBackend.await(() -> "1002".equals(fragment.getListData().get(0).getProduct_id()));
        assertEquals("¥459.00", fragment.getListData().get(0).getPrice());
        // the promotion notice on show opens the goods of that promotion
        root.findViewById(R.id.tv_banner1).performClick();
        // The notice on show can be either promotion, so the expected ids follow its categoryName:
        // 满300减50 gives 1001 and 1003, and any other name gives 1004.
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(SearchGoodsActivity.TYPE_PROM, started.getStringExtra("type"));
        String expected = "满300减50".equals(started.getStringExtra("categoryName")) ? "[1001, 1003]" : "[1004]";
        // The search screen is built from the very intent the click started, so it gets the same
        // type and categoryName extras.
        final SearchGoodsActivity prom = Robolectric.buildActivity(SearchGoodsActivity.class, started).setup().get();
        StubBackend.await(() -> !prom.getListData().isEmpty());
        assertEquals(expected, ids(prom.getListData()).toString());
    }

    @Test
    public void shopHeaderPictureTakesItsNewHeightWhenTheRatioChanges() {
        final ShoppeShopFragment fragment = shopTab(Robolectric.buildActivity(MainActivity.class).setup().get());
        StubBackend.await(() -> "化妆品专柜".contentEquals(((TextView) fragment.getView().findViewById(R.id.dc_title_tv)).getText()));
        layOut(fragment.getListView());
        BaseImageView picture = (BaseImageView) fragment.getView().findViewById(R.id.dc_shop_bg_iv);
        // The default ratio makes the height a quarter of the width: a 1080 px wide picture is 270
        // px high. After setRatio(0.5) and another measure pass, the height is half the width, 540
        // px.
        assertEquals(picture.getWidth() / 4, picture.getHeight());

        picture.setRatio(0.5);
        layOut(fragment.getListView());
        assertEquals(picture.getWidth() / 2, picture.getHeight());
    }
}
