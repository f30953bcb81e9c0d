/*
 * Plain unit tests of the SKU logic in GoodsSkuUtils, MultiKeyHashMap and GoodsBean, run on a
 * hand-built lipstick. Selections are "attribute:value" pairs joined by ";". The helpers build
 * attribute and SKU beans. The fixture covers an offered value with no SKU and a combination with
 * zero stock, so both cases show up in the lookups.
 */
package cn.fenvonix.dc.ui.goods.utils;

import cn.fenvonix.dc.bean.goods.GoodsAttrBean;
import cn.fenvonix.dc.bean.goods.GoodsBean;
import cn.fenvonix.dc.bean.goods.GoodsDetailBean;
import cn.fenvonix.dc.bean.goods.GoodsSkuHelpBean;
import cn.fenvonix.dc.bean.goods.SkuBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/**
 * The SKU selection rules the goods detail and the SKU dialog rest on: combinations and their
 * stock, choosing and dropping values, a complete choice, and a single SKU chosen up front.
 */
@RunWith(RobolectricTestRunner.class)
public class GoodsSkuRulesTest {

    /**
     * Copies the values into an ArrayList, so the list is mutable and not backed by the varargs
     * array.
     */
    private static GoodsAttrBean attr(String name, String... values) {
        GoodsAttrBean attr = new GoodsAttrBean();
        attr.setAttr_name(name);
        attr.setAttr_vals(new ArrayList<>(Arrays.asList(values)));
        return attr;
    }

    /**
     * nameValues alternates attribute name and value. An odd count throws
     * ArrayIndexOutOfBoundsException at nameValues[i + 1].
     */
    private static SkuBean sku(String name, int qty, String... nameValues) {
        SkuBean sku = new SkuBean();
        sku.setSku_name(name);
        sku.setQty(qty);
        List<GoodsAttrBean> attrs = new ArrayList<>();
        for (int i = 0; i < nameValues.length; i += 2) {
            GoodsAttrBean a = new GoodsAttrBean();
            a.setAttr_name(nameValues[i]);
            a.setAttr_val(nameValues[i + 1]);
            attrs.add(a);
        }
        sku.setAttrs(attrs);
        return sku;
    }

    /** A lipstick in three colours and two sizes, with no orange made and red mini sold out. */
    private static GoodsBean lipstick() {
        GoodsBean goods = new GoodsBean();
        goods.setAttributes(new ArrayList<>(Arrays.asList(attr("颜色", "正红", "豆沙", "橘色"), attr("规格", "标准装", "迷你装"))));
        goods.setSkus(new ArrayList<>(Arrays.asList(
                sku("正红 标准装", 5, "颜色", "正红", "规格", "标准装"),
                sku("正红 迷你装", 0, "颜色", "正红", "规格", "迷你装"),
                sku("豆沙 标准装", 3, "颜色", "豆沙", "规格", "标准装"),
                sku("豆沙 迷你装", 7, "颜色", "豆沙", "规格", "迷你装"))));
        return goods;
    }

    @Test
    public void everyCombinationKnowsItsSkusAndStockInAnyOrder() {
        GoodsBean goods = lipstick();
        // 规格:迷你装 covers 正红 迷你装 (stock 0) and 豆沙 迷你装 (stock 7), so it lists 2 SKUs with a total of
        // 7. 颜色:正红 totals 5 + 0 = 5.
        java.util.Map<String, GoodsSkuHelpBean> map = GoodsSkuUtils.toSkuMultiKeyHashMap(goods);
        assertEquals(5, map.get("颜色:正红").getTotalCount());
        assertEquals(2, map.get("规格:迷你装").getList().size());
        assertEquals(7, map.get("规格:迷你装").getTotalCount());
        GoodsSkuHelpBean exact = map.get("规格:迷你装;颜色:豆沙");
        assertEquals(1, exact.getList().size());
        assertEquals("豆沙 迷你装", exact.getList().get(0).getSku_name());
        // Both orders of the same pairs lead to one shared entry.
        assertSame(exact, map.get("颜色:豆沙;规格:迷你装"));
        // A sold-out combination keeps its entry with a total of 0, while 橘色, which has no SKU,
        // gets no entry at all.
        assertEquals(0, map.get("颜色:正红;规格:迷你装").getTotalCount());
        assertNull(map.get("颜色:橘色"));
    }

    @Test
    public void choosingReplacesTheSameAttributeAndDroppingKeepsTheOthers() {
        // Starting from an empty selection. Choosing a value of an attribute already present
        // replaces it in place, so 颜色 stays first.
        String chosen = GoodsSkuUtils.toSelectedValue("", "颜色:正红");
        chosen = GoodsSkuUtils.toSelectedValue(chosen, "规格:迷你装");
        assertEquals("颜色:正红;规格:迷你装", chosen);
        chosen = GoodsSkuUtils.toSelectedValue(chosen, "颜色:豆沙");
        assertEquals("颜色:豆沙;规格:迷你装", chosen);
        assertTrue(GoodsSkuUtils.hasAttrValue(chosen, "颜色:豆沙"));
        assertFalse(GoodsSkuUtils.hasAttrValue(chosen, "颜色:正红"));
        assertEquals("规格:迷你装", GoodsSkuUtils.removeAttrValue(chosen, "颜色"));
        // An empty filter returns the selection unchanged.
        assertEquals(chosen, GoodsSkuUtils.getFilterSelectedValue(chosen, ""));
    }

    @Test
    public void onlyAValueForEveryAttributeIsACompleteChoice() {
        List<GoodsAttrBean> attributes = lipstick().getAttributes();
        // A selection is complete only when every attribute has a value. genNewKey reorders the
        // pairs into the attributes' order.
        assertFalse(GoodsSkuUtils.isTokenAllIn("", attributes));
        assertFalse(GoodsSkuUtils.isTokenAllIn("颜色:豆沙", attributes));
        assertTrue(GoodsSkuUtils.isTokenAllIn("规格:迷你装;颜色:豆沙", attributes));
        assertEquals("颜色:豆沙;规格:迷你装", MultiKeyHashMap.genNewKey("规格:迷你装;颜色:豆沙", attributes));
    }

    @Test
    public void aSingleSkuIsChosenUpFront() {
        GoodsBean goods = new GoodsBean();
        goods.setAttributes(new ArrayList<>(Arrays.asList(attr("规格", "50ml"))));
        goods.setSkus(new ArrayList<>(Arrays.asList(sku("面霜 50ml", 12, "规格", "50ml"))));
        goods.setRange_integral("");
        // The assertions run after the goods are handed to GoodsDetailBean.setData. With one
        // attribute and one SKU, the tag selection, the selected SKU and the SKU map are then in
        // place without any click.
        GoodsDetailBean detail = new GoodsDetailBean();
        detail.setData(goods);
        assertEquals("规格:50ml", goods.getSkuTagSelected());
        assertEquals("规格:50ml", goods.getSku_value_selected());
        assertSame(goods.getSkus().get(0), goods.getSelectedSku());
        assertEquals(12, goods.getSkuMap().get("规格:50ml").getTotalCount());
    }
}
