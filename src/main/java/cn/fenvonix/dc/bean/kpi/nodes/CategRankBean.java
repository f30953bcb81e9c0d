/*
 * Carries one row of a ranking list as plain strings, keeping every value exactly as received with
 * no parsing or checks. It implements TitledItem through a stored boolean that starts as true and
 * is changed only by setHasTitle. toString builds a short summary, but only when Robust's
 * PatchProxy reports no installed patch for it. Otherwise the call is handed to the patch.
 */
package cn.fenvonix.dc.bean.kpi.nodes;

import cn.fenvonix.dc.bean.kpi.adapter.TitledItem;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.Serializable;

public class CategRankBean implements TitledItem, Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;

    private String rank;
    private String pamt;
    private String odc;
    private String odc_price;
    private String categ_code;
    private String categ_name;
    private String od_price;
    private String od_count;
    private String perc;
    private String brand_name;
    private String pamt_perc;
    private String store_name;
    /**
     * Defaults to true, so every new row reports a title until setHasTitle(false) is called. Being
     * a plain field, it is also written by Java serialization.
     */
    private boolean isHasTitle = true;

    public String getBrand_name() {
        return brand_name;
    }

    public String getCateg_code() {
        return categ_code;
    }

    public String getCateg_name() {
        return categ_name;
    }

    public String getOd_count() {
        return od_count;
    }

    public String getOd_price() {
        return od_price;
    }

    public String getStore_name() {
        return store_name;
    }

    public String getOdc_price() {
        return odc_price;
    }


    public String getOdc() {
        return odc;
    }

    public String getPamt() {
        return pamt;
    }

    public String getPamt_perc() {
        return pamt_perc;
    }

    public String getPerc() {
        return perc;
    }

    public String getRank() {
        return rank;
    }


    /**
     * Returns the stored flag, whose value comes only from the field default or from setHasTitle.
     */
    @Override
    public boolean isHasTitle() {
        return isHasTitle;
    }

    public void setBrand_name(String brand_name) {
        this.brand_name = brand_name;
    }

    public void setCateg_code(String categ_code) {
        this.categ_code = categ_code;
    }

    public void setCateg_name(String categ_name) {
        this.categ_name = categ_name;
    }

    @Override
    public void setHasTitle(boolean hasTitle) {
        isHasTitle = hasTitle;
    }


    public void setOd_count(String od_count) {
        this.od_count = od_count;
    }

    public void setOd_price(String od_price) {
        this.od_price = od_price;
    }

    public void setOdc(String odc) {
        this.odc = odc;
    }

    public void setOdc_price(String odc_price) {
        this.odc_price = odc_price;
    }

    public void setPamt(String pamt) {
        this.pamt = pamt;
    }

    public void setPamt_perc(String pamt_perc) {
        this.pamt_perc = pamt_perc;
    }

    public void setPerc(String perc) {
        this.perc = perc;
    }

    public void setRank(String rank) {
        this.rank = rank;
    }

    public void setStore_name(String store_name) {
        this.store_name = store_name;
    }

    @Override
    public String toString() {
        // With no patch installed, the summary is built locally. Otherwise the call is dispatched
        // under id 705 with a String result.
        if (!PatchProxy.isSupport(new Object[0], this, changeQuickRedirect,false,705, new Class[0], String.class)) {
            // Prints only six fields and shows categ_name under the label name. Brand, store,
            // count and od_price values therefore never appear in this text. Each value is wrapped
            // in single quotes, so a null field prints inside them, e.g. rank='1', name='null'.
            return "CategRankBean{" +
                    "rank='" + rank + '\'' +
                    ", name='" + categ_name + '\'' +
                    ", pamt='" + pamt + '\'' +
                    ", pamt_perc='" + pamt_perc + '\'' +
                    ", odc='" + odc + '\'' +
                    ", odc_price='" + odc_price + '\'' +
                    '}';
        } else {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 705, new Class[0], String.class);
        }
    }
}
