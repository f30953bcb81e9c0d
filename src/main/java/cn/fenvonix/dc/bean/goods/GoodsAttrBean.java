/*
 * Describes one product attribute: a name, a single value, a raw list of value strings, and a list
 * of AttrValue entries built from strings. toList turns plain strings into AttrValue entries that
 * each also carry the currently selected value. Each AttrValue has a stock flag that starts true.
 */
package cn.fenvonix.dc.bean.goods;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * @Package： cn.fenvonix.dc.bean.goods
 * @ClassName: GoodsAttrBean
 */
public class GoodsAttrBean implements Serializable {
    /**
     * Patch hook read by PatchProxy in toList.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private String attr_name;
    private String attr_val;
    private List<String> attr_vals;
    private List<AttrValue> val_list;

    public String getAttr_name() {
        return attr_name;
    }

    public String getAttr_val() {
        return attr_val;
    }

    public List<String> getAttr_vals() {
        return attr_vals;
    }

    public List<AttrValue> getVal_list() {
        return val_list;
    }

    public void setAttr_name(String attr_name) {
        this.attr_name = attr_name;
    }

    public void setAttr_val(String attr_val) {
        this.attr_val = attr_val;
    }

    public void setAttr_vals(List<String> attr_vals) {
        this.attr_vals = attr_vals;
    }

    public void setVal_list(List<AttrValue> val_list) {
        this.val_list = val_list;
    }

    /**
     * Rebuilds val_list from the given strings. A null or empty list leaves val_list untouched;
     * otherwise val_list is created if null, cleared, and refilled with one AttrValue per string,
     * in order. Example: selectedVal "L" and list ["S","L"] give two entries with val "S" and "L",
     * both with selectedVal "L". The parameter hides the attr_vals field, which is neither read
     * nor changed.
     */
    public void toList(String selectedVal, List<String> attr_vals) {
        // If an installed patch handles this call, it replaces the body and nothing below runs.
        if (PatchProxy.proxy(new Object[]{selectedVal, attr_vals}, this, changeQuickRedirect, false, 669, new Class[]{String.class, List.class}, Void.TYPE).isSupported) {
            return;
        }
        if (attr_vals != null && attr_vals.size() > 0) {
            if (val_list == null) {
                val_list = new ArrayList<>();
            }
            if (val_list != null) {
                // Clears the same list object in place, so a caller holding it from getVal_list
                // sees it emptied and refilled.
                val_list.clear();
            }
            if (attr_vals != null) {
                for (int j = 0; j < attr_vals.size(); j++) {
                    AttrValue attrValue = new AttrValue();
                    attrValue.setSelectedVal(selectedVal);
                    attrValue.setVal(attr_vals.get(j));
                    val_list.add(attrValue);
                }
            }

        }
    }

    public static class AttrValue implements Serializable {
        public static ChangeQuickRedirect changeQuickRedirect;
        private String val;

        private String selectedVal;
        /**
         * toList never changes this flag, so new entries count as in stock until setStock(false)
         * is called.
         */
        private boolean stock = true;

        public String getSelectedVal() {
            return selectedVal;
        }

        public String getVal() {
            return val;
        }

        public boolean isStock() {
            return stock;
        }

        public void setSelectedVal(String selectedVal) {
            this.selectedVal = selectedVal;
        }

        public void setStock(boolean stock) {
            this.stock = stock;
        }

        public void setVal(String val) {
            this.val = val;
        }


    }
}
