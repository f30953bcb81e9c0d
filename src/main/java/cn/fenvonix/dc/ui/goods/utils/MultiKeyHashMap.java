/*
 * Normalizes keys on get, containsKey and put through toKey, so the same tokens in any order reach
 * one entry. Methods not overridden here, such as remove, use the key exactly as given. genNewKey
 * is separate: it orders a selection by the goods' attributes for display, not for lookup.
 */
package cn.fenvonix.dc.ui.goods.utils;

import android.text.TextUtils;

import cn.fenvonix.dc.bean.goods.GoodsAttrBean;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * A map whose keys are sets of SKU tokens ("name:value" joined with ";"). The order of the tokens
 * in a key does not matter: "颜色:红;尺码:L" and "尺码:L;颜色:红" find the same entry.
 */
public class MultiKeyHashMap<V> extends java.util.HashMap<String, V> {

    public static final String SEPARATOR = ";";

    /**
     * The same tokens in one fixed (sorted) order; empty tokens are dropped.
     */
    public static String toKey(String key) {
        // Null or empty input maps to the empty key.
        if (TextUtils.isEmpty(key)) {
            return "";
        }
        List<String> tokens = new ArrayList<>();
        for (String token : key.split(SEPARATOR)) {
            if (!TextUtils.isEmpty(token)) {
                tokens.add(token);
            }
        }
        // The sort is plain String order, so "size:L;color:red" becomes "color:red;size:L".
        // Duplicate tokens are kept.
        Collections.sort(tokens);
        return TextUtils.join(SEPARATOR, tokens);
    }

    /**
     * The selected tokens in the order of the goods' attributes, for showing the selection; tokens
     * of names not among the attributes follow in their own order.
     */
    public static String genNewKey(String selected, List<GoodsAttrBean> attributes) {
        if (TextUtils.isEmpty(selected)) {
            return "";
        }
        List<String> rest = new ArrayList<>(Arrays.asList(selected.split(SEPARATOR)));
        rest.remove("");
        List<String> ordered = new ArrayList<>();
        if (attributes != null) {
            for (GoodsAttrBean attr : attributes) {
                // For each attribute, the first remaining token for it moves to ordered. Breaking
                // right after the removal ends the loop over rest before it can advance on a
                // changed list.
                for (String token : rest) {
                    // Matching on the name plus ":" keeps an attribute "size" from taking a token
                    // such as "sizes:L".
                    if (token.startsWith(attr.getAttr_name() + ":")) {
                        ordered.add(token);
                        rest.remove(token);
                        break;
                    }
                }
            }
        }
        ordered.addAll(rest);
        return TextUtils.join(SEPARATOR, ordered);
    }

    @Override
    public V get(Object key) {
        // Non-String keys are looked up unchanged.
        return super.get(key instanceof String ? toKey((String) key) : key);
    }

    @Override
    public boolean containsKey(Object key) {
        return super.containsKey(key instanceof String ? toKey((String) key) : key);
    }

    @Override
    public V put(String key, V value) {
        return super.put(toKey(key), value);
    }
}
