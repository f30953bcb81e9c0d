/*
 * Builds and edits SKU selections held as token strings. toSkuMultiKeyHashMap indexes every SKU
 * under every combination of its attribute tokens, so any partial selection can be looked up
 * whatever its token order. The other methods test or rewrite a selection string, matching tokens
 * by the name before ":" so each attribute keeps one value. Every method parses with the same
 * split that drops empty pieces, so doubled or trailing separators never yield empty tokens.
 */
package cn.fenvonix.dc.ui.goods.utils;

import android.text.TextUtils;

import cn.fenvonix.dc.bean.goods.GoodsAttrBean;
import cn.fenvonix.dc.bean.goods.GoodsBean;
import cn.fenvonix.dc.bean.goods.GoodsSkuHelpBean;
import cn.fenvonix.dc.bean.goods.SkuBean;

import java.util.ArrayList;
import java.util.List;

/**
 * SKU selection over tag strings: a selection is "name:value" tokens joined with ";", at most one
 * token per attribute name.
 */
public class GoodsSkuUtils {

    /**
     * Null or empty input gives an empty list; for example "a:1;;b:2;" gives [a:1, b:2].
     */
    private static List<String> tokens(String selected) {
        List<String> list = new ArrayList<>();
        if (!TextUtils.isEmpty(selected)) {
            for (String token : selected.split(MultiKeyHashMap.SEPARATOR)) {
                if (!TextUtils.isEmpty(token)) {
                    list.add(token);
                }
            }
        }
        return list;
    }

    /**
     * Splits at the first colon only, so "size:1:2" gives "size" and a token without a colon is
     * its own name.
     */
    private static String nameOf(String token) {
        int index = token.indexOf(':');
        return index < 0 ? token : token.substring(0, index);
    }

    /**
     * Every combination of a SKU's values (each non-empty subset) mapped to the SKUs that carry it
     * and their summed stock, so a partial selection finds how many are left.
     */
    public static MultiKeyHashMap<GoodsSkuHelpBean> toSkuMultiKeyHashMap(GoodsBean goodsBean) {
        MultiKeyHashMap<GoodsSkuHelpBean> map = new MultiKeyHashMap<>();
        if (goodsBean == null || goodsBean.getSkus() == null) {
            return map;
        }
        for (SkuBean sku : goodsBean.getSkus()) {
            if (sku == null || sku.getAttrs() == null || sku.getAttrs().isEmpty()) {
                continue;
            }
            List<String> skuTokens = new ArrayList<>();
            for (GoodsAttrBean attr : sku.getAttrs()) {
                skuTokens.add(attr.getAttr_name() + ":" + attr.getAttr_val());
            }
            int count = skuTokens.size();
            // Each bit of mask picks one token. With tokens [color:red, size:L], mask 1 gives
            // "color:red", 2 gives "size:L" and 3 gives "color:red;size:L". A SKU with n
            // attributes therefore adds itself under 2^n − 1 keys.
            for (int mask = 1; mask < (1 << count); mask++) {
                List<String> subset = new ArrayList<>();
                for (int i = 0; i < count; i++) {
                    if ((mask & (1 << i)) != 0) {
                        subset.add(skuTokens.get(i));
                    }
                }
                String key = TextUtils.join(MultiKeyHashMap.SEPARATOR, subset);
                // get and put sort the key's tokens, so a subset joined in this SKU's attribute
                // order meets the entry another SKU built in a different order.
                GoodsSkuHelpBean help = map.get(key);
                if (help == null) {
                    help = new GoodsSkuHelpBean();
                    map.put(key, help);
                }
                // Several SKUs sharing a combination collect in the same help bean, which is how a
                // partial key ends up covering every matching SKU.
                help.add(sku);
            }
        }
        return map;
    }

    /**
     * True when the selection holds a value for every attribute.
     */
    public static boolean isTokenAllIn(String selected, List<GoodsAttrBean> attributes) {
        // An empty selection, or no attributes to check, always gives false.
        if (TextUtils.isEmpty(selected) || attributes == null || attributes.isEmpty()) {
            return false;
        }
        List<String> names = new ArrayList<>();
        for (String token : tokens(selected)) {
            names.add(nameOf(token));
        }
        for (GoodsAttrBean attr : attributes) {
            // Only names are compared, so any value counts. Extra tokens whose names are not among
            // the attributes never make the result false.
            if (!names.contains(attr.getAttr_name())) {
                return false;
            }
        }
        return true;
    }

    /**
     * True when the selection holds this "name:value" token.
     */
    public static boolean hasAttrValue(String selected, String token) {
        // The whole token, value included, must match exactly. An empty token always gives false.
        return !TextUtils.isEmpty(token) && tokens(selected).contains(token);
    }

    /**
     * The selection with this token chosen: it replaces the token of the same attribute, or is
     * added at the end.
     */
    public static String toSelectedValue(String selected, String token) {
        List<String> list = tokens(selected);
        // With no token to add, the selection comes back with only its empty pieces dropped.
        if (TextUtils.isEmpty(token)) {
            return TextUtils.join(MultiKeyHashMap.SEPARATOR, list);
        }
        String name = nameOf(token);
        // For example, "color:red;size:M" with "size:L" gives "color:red;size:L", while
        // "weight:1kg" is appended to give "color:red;size:M;weight:1kg".
        for (int i = 0; i < list.size(); i++) {
            if (nameOf(list.get(i)).equals(name)) {
                list.set(i, token);
                return TextUtils.join(MultiKeyHashMap.SEPARATOR, list);
            }
        }
        list.add(token);
        return TextUtils.join(MultiKeyHashMap.SEPARATOR, list);
    }

    /**
     * The selection without the value of this attribute.
     */
    public static String removeAttrValue(String selected, String attrName) {
        List<String> list = tokens(selected);
        List<String> kept = new ArrayList<>();
        for (String token : list) {
            // Every token with that name is dropped. A null name equals no token name, so
            // everything is kept.
            if (!nameOf(token).equals(attrName)) {
                kept.add(token);
            }
        }
        return TextUtils.join(MultiKeyHashMap.SEPARATOR, kept);
    }

    /**
     * The other attributes' values of the selection (all of them for an empty name), to combine
     * with one candidate value of this attribute.
     */
    public static String getFilterSelectedValue(String selected, String attrName) {
        // For example, "color:red;size:M" with "size" gives "color:red". A candidate such as
        // "size:L" can then be added and looked up in the map.
        return removeAttrValue(selected, attrName);
    }
}
