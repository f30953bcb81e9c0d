/*
 * Drives the goods screens in Robolectric. Each test builds an activity from an Intent and waits
 * through StubBackend.await until its list data, which loads after setup(), is non-empty. It then
 * clicks views or calls callbacks directly, and checks list order, started intents, dialogs,
 * toasts, the clipboard and saved files. The rule wraps every test and the @Before method signs in
 * inside it, so every screen is built after the sign-in. Helpers measure and lay out RecyclerViews
 * and pagers at fixed sizes, because these create their rows and pages only during layout, and
 * then read texts from the bound rows.
 */
package cn.fenvonix.dc.ui.goods;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import cn.fenvonix.dc.R;
import cn.fenvonix.dc.StubBackend;
import cn.fenvonix.dc.bean.base.ISection;
import cn.fenvonix.dc.bean.goods.GoodsBean;
import cn.fenvonix.dc.bean.goods.GoodsConfigBean;
import cn.fenvonix.dc.bean.goods.GoodsLinkBean;
import cn.fenvonix.dc.bean.goods.GoodsListBean;
import cn.fenvonix.dc.bean.goods.GoodsSkuBean;
import cn.fenvonix.dc.ui.goods.fragment.GoodsDetailFragment;
import cn.fenvonix.dc.ui.goods.viewholder.GoodsConfigViewHolder;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The shop tab's goods screens against the stub backend, signed in as the counter user lisi of
 * merchant M002 with twelve goods, and the share menu from a goods
 * card and from the goods detail, its poster and copy link.
 */
@RunWith(RobolectricTestRunner.class)
public class GoodsScreensTest {

    @Rule
    public StubBackend backend = new StubBackend();

    @Before
    public void signIn() throws Exception {
        // Runs before each test body, so every screen below is built after the sign-in.
        StubBackend.login("lisi");
    }

    /**
     * Keeps the list order, so a check on toString() tests order as well as membership; goods 1003
     * then 1004 give "[1003, 1004]".
     */
    private static List<String> ids(List<GoodsListBean.Goods> goods) {
        List<String> ids = new ArrayList<>();
        for (GoodsListBean.Goods g : goods) {
            ids.add(g.getProduct_id());
        }
        return ids;
    }

    private static SearchGoodsActivity list(String type, String categoryId, String name) {
        Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), SearchGoodsActivity.class)
                .putExtra("type", type).putExtra("categoryId", categoryId).putExtra("categoryName", name);
        // setup() runs create, start and resume in one call.
        final SearchGoodsActivity activity = Robolectric.buildActivity(SearchGoodsActivity.class, intent).setup().get();
        // The rows arrive only after setup() returns, so without this wait callers would see an
        // empty list.
        StubBackend.await(() -> !activity.getListData().isEmpty());
        return activity;
    }

    /**
     * Builds the Intent with the goods id extra, the same extra a card click is checked to carry
     * further down.
     */
    private static GoodsDetailFragment detail(String goodsId) {
        return detail(new Intent(org.robolectric.RuntimeEnvironment.getApplication(), GoodsDetailActivity.class)
                .putExtra(GoodsDetailActivity.INTENT_GOODS_ID, goodsId));
    }

    /**
     * Takes a ready Intent so a test can replay the one a card click started; the fragment is
     * looked up by the frag_goods_detail id and returned once its section list is non-empty.
     */
    private static GoodsDetailFragment detail(Intent intent) {
        GoodsDetailActivity activity = Robolectric.buildActivity(GoodsDetailActivity.class, intent).setup().get();
        final GoodsDetailFragment fragment = (GoodsDetailFragment) activity.getSupportFragmentManager()
                .findFragmentById(R.id.frag_goods_detail);
        StubBackend.await(() -> !fragment.getListData().isEmpty());
        return fragment;
    }

    /** The first section of this type, bound to a fresh row of the detail list. */
    private static View section(GoodsDetailFragment fragment, int type) {
        // The list is measured 20000 px tall so every section of a detail gets laid out at once;
        // with a short height only the top rows would be bound, and a lower section would not be
        // found.
        android.support.v7.widget.RecyclerView list = fragment.getListView();
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
        // Only attached children are searched; getChildAdapterPosition can return -1 for a child
        // without a position, hence the range check before indexing the list data.
        for (int i = 0; i < list.getChildCount(); i++) {
            View child = list.getChildAt(i);
            int position = list.getChildAdapterPosition(child);
            if (position >= 0 && position < fragment.getListData().size()
                    && fragment.getListData().get(position).getListItemType() == type) {
                return child;
            }
        }
        // Reached when no bound row has that type, so a missing section fails the test with its
        // type number.
        throw new AssertionError("no section of type " + type);
    }

    /**
     * A fixed 1080 x 4000 px layout; RecyclerView and ViewPager create their children only when
     * laid out.
     */
    private static void layOut(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 4000);
    }

    /** The laid-out grid of the goods list; its first card shows the first goods. */
    private static View firstCard(SearchGoodsActivity activity) {
        android.support.v7.widget.RecyclerView grid = activity.getListView();
        // findViewById returns the first card in depth-first order; the name check confirms that
        // this card shows the first goods of the list data.
        layOut(grid);
        View card = grid.findViewById(R.id.dc_goods_ll);
        assertEquals(activity.getListData().get(0).getProduct_name(),
                ((TextView) card.findViewById(R.id.dc_goods_name_tv)).getText().toString());
        return card;
    }

    /** The text of the latest toast (ToastHelper shows its text in a view of its own). */
    private static String toastText() {
        android.widget.Toast toast = ShadowToast.getLatestToast();
        // Null when no toast has been shown; otherwise the text comes from the message TextView
        // inside the toast's view.
        return toast == null ? null : ((TextView) toast.getView().findViewById(R.id.message)).getText().toString();
    }

    /** Clicks the chip with this text in the SKU dialog's attribute rows. */
    private static void chip(DialogFragment dialog, String text) {
        ListView rows = (ListView) dialog.getView().findViewById(R.id.lv_sku);
        ListAdapter adapter = rows.getAdapter();
        // Each row is built fresh from the adapter with a null convertView, so its chips reflect
        // the adapter's current state rather than what the ListView last drew.
        for (int i = 0; i < adapter.getCount(); i++) {
            View row = adapter.getView(i, null, rows);
            ViewGroup tags = (ViewGroup) row.findViewById(R.id.tl_value);
            for (int j = 0; j < tags.getChildCount(); j++) {
                TextView tag = (TextView) tags.getChildAt(j).findViewById(R.id.tv_sku_tag);
                if (tag != null && text.contentEquals(tag.getText())) {
                    // A disabled chip fails here instead of having its click ignored; only the
                    // first chip with this text is clicked.
                    assertTrue(text + " can be chosen", tag.isEnabled());
                    tag.performClick();
                    return;
                }
            }
        }
        // No row holds a chip with exactly this text.
        throw new AssertionError("no chip " + text);
    }

    @Test
    public void categoriesOpenTheGoodsOfACategory() {
        // Categories of merchant M002.
        Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), GoodsClassifyActivity.class)
                .putExtra("merchantId", "M002");
        GoodsClassifyActivity activity = Robolectric.buildActivity(GoodsClassifyActivity.class, intent).setup().get();
        final android.support.v7.widget.RecyclerView sections = (android.support.v7.widget.RecyclerView) activity.findViewById(R.id.recycler_view);
        // Waits for the adapter to be set and non-empty, because the sections arrive after
        // setup().
        StubBackend.await(() -> sections.getAdapter() != null && sections.getAdapter().getItemCount() > 0);
        // 护肤 with 面霜, 精华 and 面膜, 彩妆 with 口红: two headers and four categories
        assertEquals(6, sections.getAdapter().getItemCount());
        // Calls the click callback directly with category id 21; the started Intent must carry the
        // class type and the id as the string "21".
        activity.onItemClick(21, "口红");
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(SearchGoodsActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(SearchGoodsActivity.TYPE_CLASS, started.getStringExtra("type"));
        assertEquals("21", started.getStringExtra("categoryId"));
    }

    @Test
    public void goodsOfACategorySortByPrice() {
        // Category 20 holds two goods, and the first query lists 1003 before 1004.
        final SearchGoodsActivity activity = list(SearchGoodsActivity.TYPE_CLASS, "20", "彩妆");
        assertEquals("[1003, 1004]", ids(activity.getListData()).toString());
        // price: first high to low, then low to high
        activity.findViewById(R.id.dc_up_down_ll2).performClick();
        // The first price tap sorts high to low, which keeps 1003 first; the size wait covers the
        // reload.
        StubBackend.await(() -> activity.getListData().size() == 2);
        assertEquals("[1003, 1004]", ids(activity.getListData()).toString());
        // The second tap reverses the order; the wait holds until 1004 is first, and its price
        // shows as ¥89.00.
        activity.findViewById(R.id.dc_up_down_ll2).performClick();
        StubBackend.await(() -> activity.getListData().size() == 2 && "1004".equals(activity.getListData().get(0).getProduct_id()));
        assertEquals("¥89.00", activity.getListData().get(0).getPrice());
    }

    @Test
    public void allGoodsLoadPageByPage() {
        final SearchGoodsActivity activity = list(SearchGoodsActivity.TYPE_ALL, "", "");
        // The first page holds ten of the twelve goods, and loading more is still enabled.
        assertEquals(10, activity.getListData().size());
        assertTrue(activity.getPullView().isLoadEnable());
        // Asks for the next page the way a pull does; the two remaining goods are appended after
        // the first ten, making 12 with 1012 last.
        activity.onLoad(activity.getPullView());
        StubBackend.await(() -> activity.getListData().size() == 12);
        assertEquals("1012", activity.getListData().get(11).getProduct_id());
        // With all 12 loaded there is no further page, so loading is switched off.
        assertTrue(!activity.getPullView().isLoadEnable());
    }

    @Test
    public void keywordSearchShowsTheMatchingGoods() {
        final SearchGoodsActivity activity = Robolectric.buildActivity(SearchGoodsActivity.class,
                new Intent(org.robolectric.RuntimeEnvironment.getApplication(), SearchGoodsActivity.class)
                        .putExtra("type", SearchGoodsActivity.TYPE_SEARCH)).setup().get();
        // Search mode starts without a category; the keyword field drives the query.
        android.widget.EditText keyword = (android.widget.EditText) activity.findViewById(R.id.dc_search_et);
        keyword.performClick();
        // Robolectric reports the focused view only when told
        shadowOf(activity).setCurrentFocus(keyword);
        keyword.setText("面膜");
        // Enter on the focused field submits the keyword; seven goods match 面膜, and every name
        // must contain it.
        keyword.dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_ENTER));
        StubBackend.await(() -> activity.getListData().size() == 7);
        for (GoodsListBean.Goods goods : activity.getListData()) {
            assertTrue(goods.getProduct_name(), goods.getProduct_name().contains("面膜"));
        }
    }

    @Test
    public void goodsCardOpensTheDetailWithItsSections() {
        // Category 21 (口红), whose first goods is 1003.
        SearchGoodsActivity list = list(SearchGoodsActivity.TYPE_CLASS, "21", "口红");
        // Clicking the first card must start the detail screen with that goods id.
        firstCard(list).performClick();
        Intent started = shadowOf(list).getNextStartedActivity();
        assertEquals("1003", started.getStringExtra(GoodsDetailActivity.INTENT_GOODS_ID));
        // The started Intent is replayed to build the detail screen.
        GoodsDetailFragment fragment = detail(started);
        List<Integer> types = new ArrayList<>();
        for (ISection section : fragment.getListData()) {
            types.add(section.getListItemType());
        }
        // gallery, tag, name, price, desc, line, promotion, sku, delivery, freight, score, line
        assertEquals("[0, 1, 2, 3, 4, 5, 7, 6, 8, 9, 10, 5]", types.toString());
        // The SKU section (type 6, at index 7) holds the GoodsBean that the other sections read;
        // the delivery choice below changes this same object, which is why the freight wait at the
        // end can poll it.
        GoodsBean goods = ((GoodsSkuBean) fragment.getListData().get(7)).getGoodsBean();
        assertEquals("¥150.00-280.00", goods.getRange_price());
        assertTrue(texts(section(fragment, 3)), texts(section(fragment, 3)).contains("150.00-280.00"));
        assertTrue(texts(section(fragment, 7)), texts(section(fragment, 7)).contains("满300减50"));
        // texts() ends every TextView with "|", so "|30-60积分|" matches one whole TextView and not
        // part of a longer text.
        assertTrue(texts(section(fragment, 10)), texts(section(fragment, 10)).contains("|30-60积分|"));
        assertEquals("免运费", goods.getTransportInfo().getTransport_fee());
        assertEquals(3, goods.getConfigInfos().size());
        assertTrue(goods.getAfterSaleDesc().contains("当前库存：15件"));
        assertEquals(View.VISIBLE, fragment.getView().findViewById(R.id.bt_share).getVisibility());
        // the web description: text, spec parameters, after-sale
        android.support.v4.view.ViewPager pages = (android.support.v4.view.ViewPager) fragment.getView().findViewById(R.id.vp_pager);
        // The pager is laid out so its first pages exist as children; the adapter reports three
        // pages in all, and page 0 holds a WebView whose HTML went through loadDataWithBaseURL.
        layOut(pages);
        assertEquals(3, pages.getAdapter().getCount());
        android.webkit.WebView web = (android.webkit.WebView) pages.getChildAt(0).findViewById(R.id.wv_web);
        assertEquals("<p>丝绒口红，三种颜色两种规格。</p>", shadowOf(web).getLastLoadDataWithBaseURL().data);
        // another delivery area: its freight
        section(fragment, 8).findViewById(R.id.goods_item_delivery).performClick();
        // The delivery row opens an AlertDialog; its province ListView is found by walking the
        // decor view and fills after a query, with three provinces.
        final android.app.AlertDialog areas = (android.app.AlertDialog) ShadowDialog.getLatestDialog();
        final ListView provinces = findList(areas.getWindow().getDecorView());
        StubBackend.await(() -> provinces.getAdapter().getCount() == 3);
        // Picking position 1 asks for that area's freight; the fee on the shared GoodsBean becomes
        // 运费¥12.00 and the address becomes 上海市.
        provinces.performItemClick(null, 1, 1);
        StubBackend.await(() -> "运费¥12.00".equals(goods.getTransportInfo().getTransport_fee()));
        assertEquals("上海市", goods.getTransportInfo().getAddress());
    }

    /** Every text shown under this view, joined. */
    private static String texts(View view) {
        // Each TextView adds its text and a "|", in depth-first order, hidden views included;
        // views that are neither TextViews nor groups add nothing. A row with "产地" and "法国" gives
        // "产地|法国|".
        if (view instanceof TextView) {
            return ((TextView) view).getText() + "|";
        }
        StringBuilder all = new StringBuilder();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                all.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return all.toString();
    }

    /**
     * Returns the first ListView in depth-first order, or null when the tree holds none.
     */
    private static ListView findList(View view) {
        if (view instanceof ListView) {
            return (ListView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ListView found = findList(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void skuDialogTakesOnlyACompleteChoiceWithStock() {
        GoodsDetailFragment fragment = detail("1003");
        // Tapping the SKU row starts a dialog fragment transaction; idling the main looper lets it
        // commit, so the "goods_sku" tag can be found.
        section(fragment, 6).findViewById(R.id.vg_sku).performClick();
        ShadowLooper.idleMainLooper();
        DialogFragment dialog = (DialogFragment) fragment.getActivity().getSupportFragmentManager().findFragmentByTag("goods_sku");
        assertNotNull(dialog);
        // Choosing both attributes completes the SKU, so the stock line shows that SKU's 7 pieces.
        chip(dialog, "豆沙");
        chip(dialog, "迷你装");
        TextView stock = (TextView) dialog.getView().findViewById(R.id.tv_stock);
        assertEquals("库存7件", stock.getText().toString());
        // Confirm hands the choice back; the idle lets posted work run before the sections are
        // read.
        dialog.getView().findViewById(R.id.bt_confirm).performClick();
        ShadowLooper.idleMainLooper();
        GoodsBean goods = ((GoodsSkuBean) fragment.getListData().get(7)).getGoodsBean();
        // The chosen SKU lands on the shared GoodsBean, and a freshly bound SKU row shows it as
        // name:value pairs joined by ";".
        assertEquals("丝绒口红 豆沙 迷你装", goods.getSelectedSku().getSku_name());
        TextView chosen = (TextView) section(fragment, 6).findViewById(R.id.tv_sku);
        assertEquals("颜色:豆沙;规格:迷你装", chosen.getText().toString());
    }

    @Test
    public void specPageShowsTheRowsOfANewSpecList() {
        GoodsDetailFragment fragment = detail("1003");
        android.support.v4.view.ViewPager pages = (android.support.v4.view.ViewPager) fragment.getView().findViewById(R.id.vp_pager);
        layOut(pages);
        // The spec page is the pager child tagged with a GoodsConfigViewHolder; if several match,
        // the last one wins.
        View page = null;
        for (int i = 0; i < pages.getChildCount(); i++) {
            if (pages.getChildAt(i).getTag() instanceof GoodsConfigViewHolder) {
                page = pages.getChildAt(i);
            }
        }
        ListView rows = (ListView) page.findViewById(R.id.lv_list);
        // Three name and value rows come from the stub's spec list.
        assertEquals("产地|法国|保质期|3年|适用肤质|所有肤质|", texts(rows));
        GoodsConfigBean.DataBean origin = new GoodsConfigBean.DataBean();
        origin.setName("产地");
        origin.setValue("意大利");
        // A one-row spec list of type 3; the ArrayList copy gives update() a mutable list, where
        // List.of would be immutable.
        GoodsLinkBean spec = new GoodsLinkBean();
        spec.setType(3);
        spec.setDataList(new ArrayList<>(List.of(origin)));
        ((GoodsConfigViewHolder) page.getTag()).update(spec);
        // Laying out again makes the ListView rebuild its children from the new data, which
        // texts() then reads.
        layOut(pages);
        assertEquals("产地|意大利|", texts(rows));
    }

    @Test
    public void freightRowOpensTheDeliveryOptions() {
        GoodsDetailFragment fragment = detail("1003");
        // The freight row opens a dialog fragment tagged "goods_freight" once the looper idles;
        // its list reuses the lv_sku id and holds two options.
        section(fragment, 9).findViewById(R.id.vg_item_freight).performClick();
        ShadowLooper.idleMainLooper();
        DialogFragment dialog = (DialogFragment) fragment.getActivity().getSupportFragmentManager().findFragmentByTag("goods_freight");
        ListView options = (ListView) dialog.getView().findViewById(R.id.lv_sku);
        assertEquals(2, options.getAdapter().getCount());
    }

    @Test
    public void galleryOpensFullScreen() {
        GoodsDetailFragment fragment = detail("1001");
        // The gallery is section type 0 of goods 1001. Its holder's click callback is called
        // directly for picture 0 instead of tapping the banner.
        View gallery = section(fragment, 0);
        ((cn.fenvonix.dc.ui.goods.viewholder.GalleryViewHolder) fragment.getListView().getChildViewHolder(gallery))
                .onItemClick(gallery.findViewById(R.id.goods_item_gallery), 0);
        Intent started = shadowOf(fragment.getActivity()).getNextStartedActivity();
        assertEquals(GoodsImageGalleryActivity.class.getName(), started.getComponent().getClassName());
        // The started Intent must build a full-screen gallery that shows the banner view again.
        GoodsImageGalleryActivity screen = Robolectric.buildActivity(GoodsImageGalleryActivity.class, started).setup().get();
        assertNotNull(screen.findViewById(R.id.goods_item_gallery));
    }

    @Test
    public void galleryTapOnALoopedPageOpensThatPicture() {
        GoodsDetailFragment fragment = detail("1001");
        View gallery = section(fragment, 0);
        android.support.v4.view.ViewPager pager = ((cn.fenvonix.widget.banner.BannerLayout) gallery.findViewById(R.id.goods_item_gallery)).getViewPager();
        // two pictures: the endless pager's page 2 shows the first one again, between pages 1 and 3
        pager.setCurrentItem(2, false);
        // A TreeSet sorts the positions and merges duplicates, so pages showing the same picture
        // count once; -1 marks an Intent without the position extra, and a click that starts
        // nothing gives a null Intent and throws.
        java.util.Set<Integer> opened = new java.util.TreeSet<>();
        for (int i = 0; i < pager.getChildCount(); i++) {
            pager.getChildAt(i).performClick();
            opened.add(shadowOf(fragment.getActivity()).getNextStartedActivity().getIntExtra("GOODS_GALLERY_POS", -1));
        }
        assertEquals("[0, 1]", opened.toString());
    }

    @Test
    public void posterIsSavedToPictures() {
        // Marks external storage as mounted before the poster is saved there.
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
        SearchGoodsActivity activity = list(SearchGoodsActivity.TYPE_ALL, "", "");
        String id = activity.getListData().get(0).getProduct_id();
        // The card's QR icon opens the poster dialog.
        firstCard(activity).findViewById(R.id.dc_qrcode_iv).performClick();
        android.app.Dialog poster = ShadowDialog.getLatestDialog();
        assertTrue(poster.isShowing());
        // Runs what the dialog posted to the main looper before the save is tapped.
        ShadowLooper.idleMainLooper();
        poster.findViewById(R.id.dc_keep_phone_ll).performClick();
        assertEquals("保存成功！", toastText());
        // The poster is written as Pictures/<product id>.jpg under external storage and must not
        // be empty.
        assertTrue(new java.io.File(android.os.Environment.getExternalStorageDirectory(), "Pictures/" + id + ".jpg").length() > 0);
        List<Intent> sent = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getBroadcastIntents();
        // The last broadcast asks the media scanner to scan the saved file.
        assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, sent.get(sent.size() - 1).getAction());
    }

    @Test
    public void shareMenuCopiesTheGoodsLink() {
        SearchGoodsActivity activity = list(SearchGoodsActivity.TYPE_ALL, "", "");
        GoodsListBean.Goods goods = activity.getListData().get(0);
        firstCard(activity).findViewById(R.id.dc_share_iv).performClick();
        android.app.Dialog menu = ShadowDialog.getLatestDialog();
        assertTrue(menu.isShowing());
        GridView grid = (GridView) menu.findViewById(R.id.share_grid);
        // Six share targets, in the order the comment below lists them.
        assertEquals(6, grid.getAdapter().getCount());
        // 微信, 朋友圈, QQ, 微博, 海报, 复制链接
        grid.performItemClick(null, 5, R.id.copy);
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        // The clipboard holds the goods' QR share content, and a toast confirms the copy.
        assertEquals(goods.getQrcode_share_content(), clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("链接已复制", toastText());
    }

    @Test
    public void detailShareMenuOpensThePoster() {
        GoodsDetailFragment fragment = detail("1001");
        fragment.getView().findViewById(R.id.bt_share).performClick();
        android.app.Dialog menu = ShadowDialog.getLatestDialog();
        assertTrue(menu.isShowing());
        ((GridView) menu.findViewById(R.id.share_grid)).performItemClick(null, 4, R.id.poster);
        // Position 4 is 海报; the poster becomes the latest dialog and names goods 1001.
        android.app.Dialog poster = ShadowDialog.getLatestDialog();
        assertTrue(poster.isShowing());
        assertEquals("水润保湿面霜", ((TextView) poster.findViewById(R.id.dc_goods_tv)).getText().toString());
    }
}
