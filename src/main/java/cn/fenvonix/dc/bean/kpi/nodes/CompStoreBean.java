/*
 * Holds a store code, store name and a pamt string for one list row. Its TitledItem flag starts as
 * true, and toString is guarded by a Robust patch check under id 706.
 */
package cn.fenvonix.dc.bean.kpi.nodes;

import cn.fenvonix.dc.bean.kpi.adapter.TitledItem;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.Serializable;

public class CompStoreBean implements TitledItem, Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;

    private String store_code;
    private String store_name;
    private String pamt;
    /**
     * True by default, so a new bean reports a title until setHasTitle(false) is called.
     */
    private boolean isHasTitle = true;

    public String getPamt() {
        return pamt;
    }

    public String getStore_code() {
        return store_code;
    }

    public String getStore_name() {
        return store_name;
    }

    @Override
    public boolean isHasTitle() {
        return isHasTitle;
    }

    @Override
    public void setHasTitle(boolean hasTitle) {
        isHasTitle = hasTitle;
    }

    public void setPamt(String pamt) {
        this.pamt = pamt;
    }

    public void setStore_code(String store_code) {
        this.store_code = store_code;
    }

    public void setStore_name(String store_name) {
        this.store_name = store_name;
    }

    @Override
    public String toString() {
        if (!PatchProxy.isSupport(new Object[0], this, changeQuickRedirect,false,706, new Class[0], String.class)) {
            // Unlike the two other fields, pamt is printed without quotes, giving pamt=12 rather
            // than pamt='12', and pamt=null when unset.
            return "CompStoreBean{" +
                    "store_code='" + store_code + '\'' +
                    ", store_name='" + store_name + '\'' +
                    ", pamt=" + pamt +
                    '}';
        } else {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 706, new Class[0], String.class);
        }
    }
}
