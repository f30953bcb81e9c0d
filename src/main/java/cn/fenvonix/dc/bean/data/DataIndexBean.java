/*
 * Holds one index view built on KpiBean: seven DataBean blocks, one per business area, plus a list
 * of CategBean category codes. Each field is read and written only through its plain getter and
 * setter, with no checks. A null passed to a setter is stored and later returned as null. toString
 * first offers the call to a Robust patch through PatchProxy; if no patch handles it, it prints
 * every field followed by the superclass text.
 */
package cn.fenvonix.dc.bean.data;

import cn.fenvonix.dc.bean.kpi.KpiBean;
import cn.fenvonix.dc.bean.kpi.nodes.CategBean;
import cn.fenvonix.dc.bean.kpi.nodes.DataBean;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.List;

public class DataIndexBean extends KpiBean {
    /**
     * This static field is shared by all instances, and no code in this class assigns it. toString
     * passes it to PatchProxy to decide whether a patch replaces that method's body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 促销数据
     */
    private DataBean prom_data;

    /**
     * 大类数据
     */
    private DataBean categ_data;

    /**
     * 超市数据
     */
    private DataBean supermark_data;

    /**
     * 卡券数据
     */
    private DataBean coupon_data;

    /**
     * 彩虹之家与电话订单
     */
    private DataBean rainhowhome_data;

    /**
     * 自助收银
     */
    private DataBean selfcashier_data;

    private DataBean volume_data;

    /**
     * 大类码列表
     */
    private List<CategBean> categ_codes;

    /**
     * This overrides the KpiBean accessor, so code holding a KpiBean reference to this object
     * reads the categ_codes field declared here. The setter below pairs with it and writes the
     * same field.
     */
    @Override
    public List<CategBean> getCateg_codes() {
        return categ_codes;
    }

    public DataBean getCateg_data() {
        return categ_data;
    }

    public DataBean getCoupon_data() {
        return coupon_data;
    }

    public DataBean getProm_data() {
        return prom_data;
    }

    public DataBean getRainhowhome_data() {
        return rainhowhome_data;
    }

    public DataBean getSelfcashier_data() {
        return selfcashier_data;
    }

    public DataBean getSupermark_data() {
        return supermark_data;
    }

    public DataBean getVolume_data() {
        return volume_data;
    }

    @Override
    public void setCateg_codes(List<CategBean> categ_codes) {
        this.categ_codes = categ_codes;
    }

    public void setCateg_data(DataBean categ_data) {
        this.categ_data = categ_data;
    }

    public void setCoupon_data(DataBean coupon_data) {
        this.coupon_data = coupon_data;
    }

    public void setProm_data(DataBean prom_data) {
        this.prom_data = prom_data;
    }

    public void setRainhowhome_data(DataBean rainhowhome_data) {
        this.rainhowhome_data = rainhowhome_data;
    }

    public void setSelfcashier_data(DataBean selfcashier_data) {
        this.selfcashier_data = selfcashier_data;
    }

    public void setSupermark_data(DataBean supermark_data) {
        this.supermark_data = supermark_data;
    }

    public void setVolume_data(DataBean volume_data) {
        this.volume_data = volume_data;
    }

    @Override
    public String toString() {
        // PatchProxy is asked first, with no arguments and a String return type. When it reports
        // isSupported, the patch's result is cast to String and returned in place of the text
        // built below.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 664, new Class[0],
                String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Fields appear in declaration order, separated by ", ", and the superclass's toString
        // follows after "} ". A null field prints as "null" through string concatenation, so
        // printing never fails on unset fields.
        return "DataIndexBean{" +
                "prom_data=" + prom_data +
                ", categ_data=" + categ_data +
                ", supermark_data=" + supermark_data +
                ", coupon_data=" + coupon_data +
                ", rainhowhome_data=" + rainhowhome_data +
                ", selfcashier_data=" + selfcashier_data +
                ", volume_data=" + volume_data +
                ", categ_codes=" + categ_codes +
                "} " + super.toString();
    }
}
