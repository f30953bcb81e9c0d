/*
 * Holds one row of string-valued sales metrics for a time slot and is passed around as a
 * Serializable TitledItem through plain getters and setters. Most metric fields start as "0", and
 * hour, is_hour and date start as "", so unset values read back as those defaults. The target and
 * flow fields, ramt, week, pflow and the everyday list start as null. copyValue overwrites this
 * bean from another one through the getters, so the fallback in getHour shapes what gets copied.
 * Every instance reports no title, whatever is set.
 */
package cn.fenvonix.dc.bean.kpi.nodes;

import android.text.TextUtils;

import cn.fenvonix.dc.bean.kpi.adapter.TitledItem;

import java.io.Serializable;
import java.util.List;

public class HourBean implements TitledItem, Serializable {
    /**
     * These are the two values for the mode field; the class only stores the chosen one and never
     * branches on it.
     */
    public static final int MODE_PAMT = 1, MODE_GAMT = 2;
    private boolean isHasTitle = true;
    /**
     * A default of "0" means a metric never set reads as zero rather than null; the last six names
     * in this list have no initializer and stay null until set.
     */
    private String hour = "",
            pamt = "0",
            pamt_perc = "0",
            comp_pamt = "0",
            gamt = "0",
            comp_gamt = "0",
            gamt_perc = "0",
            is_hour = "",
            date = "",
            coupon_use_amt_t = "0",
            coupon_use_num = "0",
            use_perc = "0",
            person_count = "0",
            odc = "0",
            odc_count = "0",
            odc_price = "0",
            gamt_target, odc_target, perc_pamt, perc_gamt, pflow_target, vip_flow;

    private int status;

    private String pamt_target;
    private String ramt;
    private String week;
    private String pflow;
    /**
     * Nested rows of the same type; copyValue never touches it, so a bean keeps its own list after
     * copying.
     */
    private List<HourBean> everyday;

    /**
     * Starts at MODE_PAMT and is not carried over by copyValue.
     */
    private int mode = MODE_PAMT;

    /**
     * Copies field by field from hourBean and does nothing when hourBean is null. Because hour is
     * read through getHour, a source whose hour and date are both empty leaves this bean's hour as
     * "0", not "". mode and everyday keep this bean's own values, and the setHasTitle call changes
     * nothing because that setter discards its argument.
     */
    public void copyValue(HourBean hourBean) {
        if (hourBean != null) {
            setComp_pamt(hourBean.getComp_pamt());
            setPamt(hourBean.getPamt());
            setRamt(hourBean.getRamt());
            setDate(hourBean.getDate());
            setComp_gamt(hourBean.getComp_gamt());
            setCoupon_use_amt_t(hourBean.getCoupon_use_amt_t());
            setCoupon_use_num(hourBean.getCoupon_use_num());
            setGamt(hourBean.getGamt());
            setGamt_perc(hourBean.getGamt_perc());
            setHasTitle(hourBean.isHasTitle());
            setHour(hourBean.getHour());
            setIs_hour(hourBean.getIs_hour());
            setNum(hourBean.getNum());
            setUse_perc(hourBean.getUse_perc());
            setOdc(hourBean.getOdc());
            setOdc_price(hourBean.getOdc_price());
            setStatus(hourBean.getStatus());
            setPamt_perc(hourBean.getPamt_perc());
            setPerson_count(hourBean.getPerson_count());
            setPamt_target(hourBean.getPamt_target());
            setGamt_target(hourBean.getGamt_target());
            setOdc_target(hourBean.getOdc_target());
            setPerc_pamt(hourBean.getPerc_pamt());
            setPerc_gamt(hourBean.getPerc_gamt());
            setPflow_target(hourBean.getPflow_target());
            setVip_flow(hourBean.getVip_flow());
            setWeek(hourBean.getWeek());
            setFakeData(hourBean.isFakeData());
            setOdc_count(hourBean.getOdc_count());
            setPflow(hourBean.getPflow());
        }
    }

    public boolean isFakeData() {
        return isFakeData;
    }

    public void setFakeData(boolean fakeData) {
        isFakeData = fakeData;
    }

    /**
     * Field initializers run before any constructor body, so num is "0" on every new instance even
     * though it is declared after the methods that use it.
     */
    private String num = "0";

    /**
     * False by default and carried over by copyValue; nothing else in the class reads it.
     */
    private boolean isFakeData = false;

    public String getComp_gamt() {
        return comp_gamt;
    }

    public void setComp_gamt(String comp_gamt) {
        this.comp_gamt = comp_gamt;
    }

    public String getComp_pamt() {
        return comp_pamt;
    }

    public void setComp_pamt(String comp_pamt) {
        this.comp_pamt = comp_pamt;
    }

    public String getCoupon_use_amt_t() {
        return coupon_use_amt_t;
    }

    public void setCoupon_use_amt_t(String coupon_use_amt_t) {
        this.coupon_use_amt_t = coupon_use_amt_t;
    }

    public String getCoupon_use_num() {
        return coupon_use_num;
    }

    public void setCoupon_use_num(String coupon_use_num) {
        this.coupon_use_num = coupon_use_num;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public List<HourBean> getEveryday() {
        return everyday;
    }

    public void setEveryday(List<HourBean> everyday) {
        this.everyday = everyday;
    }

    public String getGamt() {
        return gamt;
    }

    public void setGamt(String gamt) {
        this.gamt = gamt;
    }

    public String getGamt_perc() {
        return gamt_perc;
    }

    public void setGamt_perc(String gamt_perc) {
        this.gamt_perc = gamt_perc;
    }

    public String getGamt_target() {
        return gamt_target;
    }

    public void setGamt_target(String gamt_target) {
        this.gamt_target = gamt_target;
    }

    /**
     * Falls back to the date when no hour is set, and to "0" when both are empty.
     */
    public String getHour() {
        // TextUtils.isEmpty treats null and "" alike. So hour null with date "d" gives "d", and
        // hour "" with date null gives "0".
        String result = !TextUtils.isEmpty(hour) ? hour : date;
        return TextUtils.isEmpty(result) ? "0" : result;
    }

    public void setHour(String hour) {
        this.hour = hour;
    }

    public String getIs_hour() {
        return is_hour;
    }

    public void setIs_hour(String is_hour) {
        this.is_hour = is_hour;
    }

    public int getMode() {
        return mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public String getOdc() {
        return odc;
    }

    public void setOdc(String odc) {
        this.odc = odc;
    }

    public String getOdc_count() {
        return odc_count;
    }

    public void setOdc_count(String odc_count) {
        this.odc_count = odc_count;
    }

    public String getOdc_price() {
        return odc_price;
    }

    public void setOdc_price(String odc_price) {
        this.odc_price = odc_price;
    }

    public String getOdc_target() {
        return odc_target;
    }

    public void setOdc_target(String odc_target) {
        this.odc_target = odc_target;
    }

    public String getPamt() {
        return pamt;
    }

    public void setPamt(String pamt) {
        this.pamt = pamt;
    }

    public String getPamt_perc() {
        return pamt_perc;
    }

    public void setPamt_perc(String pamt_perc) {
        this.pamt_perc = pamt_perc;
    }

    public String getPamt_target() {
        return pamt_target;
    }

    public void setPamt_target(String pamt_target) {
        this.pamt_target = pamt_target;
    }

    public String getPerc_gamt() {
        return perc_gamt;
    }

    public void setPerc_gamt(String perc_gamt) {
        this.perc_gamt = perc_gamt;
    }

    public String getPerc_pamt() {
        return perc_pamt;
    }

    public void setPerc_pamt(String perc_pamt) {
        this.perc_pamt = perc_pamt;
    }

    public String getPerson_count() {
        return person_count;
    }

    public void setPerson_count(String person_count) {
        this.person_count = person_count;
    }

    public String getPflow() {
        return pflow;
    }

    public void setPflow(String pflow) {
        this.pflow = pflow;
    }

    public String getPflow_target() {
        return pflow_target;
    }

    public void setPflow_target(String pflow_target) {
        this.pflow_target = pflow_target;
    }

    public String getRamt() {
        return ramt;
    }

    public void setRamt(String ramt) {
        this.ramt = ramt;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getUse_perc() {
        return use_perc;
    }

    public void setUse_perc(String use_perc) {
        this.use_perc = use_perc;
    }

    public String getVip_flow() {
        return vip_flow;
    }

    public void setVip_flow(String vip_flow) {
        this.vip_flow = vip_flow;
    }

    public String getWeek() {
        return week;
    }

    public void setWeek(String week) {
        this.week = week;
    }


    /**
     * Ignores the isHasTitle field and always answers false, so no HourBean reports a title,
     * whatever setHasTitle or copyValue pass in.
     */
    @Override
    public boolean isHasTitle() {
        return false;
    }

    /**
     * Discards its argument, which keeps isHasTitle's constant false answer consistent.
     */
    @Override
    public void setHasTitle(boolean hasTitle) {
    }

    /**
     * Prints only a subset of fields and uses the raw hour field rather than the getHour fallback,
     * so an empty hour shows as hour=''.
     */
    @Override
    public String toString() {
        return "HourBean{" +
                "hour='" + hour + '\'' +
                ", pamt='" + pamt + '\'' +
                ", pamt_perc='" + pamt_perc + '\'' +
                ", comp_pamt='" + comp_pamt + '\'' +
                ", gamt='" + gamt + '\'' +
                ", comp_gamt='" + comp_gamt + '\'' +
                ", gamt_perc='" + gamt_perc + '\'' +
                ", is_hour='" + is_hour + '\'' +
                ", date='" + date + '\'' +
                ", coupon_use_amt_t='" + coupon_use_amt_t + '\'' +
                ", use_perc='" + use_perc + '\'' +
                '}';
    }
}
