/*
 * Gathers one store's string-valued KPI figures together with nested lists of category ranks,
 * compared stores, KPI lines and hourly rows, as a Serializable TitledItem. Every string and list
 * field is null until set, and curTime is 0. Two chart objects ride along on the bean but are
 * marked with fastjson's JSONField(serialize = false), so JSON written from a StoreBean leaves
 * them out while curTime and the lists stay in. The title flag starts true and is read and written
 * directly by the TitledItem methods.
 */
package cn.fenvonix.dc.bean.kpi.nodes;

import cn.fenvonix.dc.bean.kpi.adapter.TitledItem;
import cn.fenvonix.widget.chart.data.axis.AxisLineValueList;
import cn.fenvonix.widget.chart.data.line.LineValueList;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.List;

public class StoreBean implements TitledItem, Serializable {

    /**
     * Starts true, unlike HourBean, whose isHasTitle always answers false.
     */
    private boolean isHasTitle = true;
    private String score, complete_rate, pamt_target, gamt_target, pamt, gamt, sale_rank, pamt_perc,
            rank, perc, hour_pamt, store_name, store_code, kpi_emsg;

    private List<CategRankBean> categ_rank;
    private List<CompStoreBean> comp_store;
    private List<KpiListBean> kpi_list;
    /**
     * Holds HourBean rows, each of which can nest further rows through its own everyday list.
     */
    private List<HourBean> everyhour;

    /**
     * Excluded from fastjson output only; the field is not transient, so Java serialization of the
     * bean still reaches it.
     */
    @JSONField(serialize = false)
    private LineValueList mLineChart;
    @JSONField(serialize = false)
    private AxisLineValueList mAxisChart;
    /**
     * A plain long with a public getter and no JSONField annotation, so fastjson writes it out
     * with the other properties.
     */
    private long curTime;

    public String getKpi_emsg() {
        return kpi_emsg;
    }

    public void setKpi_emsg(String kpi_emsg) {
        this.kpi_emsg = kpi_emsg;
    }

    public String getStore_code() {
        return store_code;
    }

    public void setStore_code(String store_code) {
        this.store_code = store_code;
    }

    public String getStore_name() {
        return store_name;
    }

    public void setStore_name(String store_name) {
        this.store_name = store_name;
    }

    public long getCurTime() {
        return curTime;
    }

    public void setCurTime(long curTime) {
        this.curTime = curTime;
    }

    public List<CategRankBean> getCateg_rank() {
        return categ_rank;
    }

    public void setCateg_rank(List<CategRankBean> categ_rank) {
        this.categ_rank = categ_rank;
    }

    public List<CompStoreBean> getComp_store() {
        return comp_store;
    }

    public void setComp_store(List<CompStoreBean> comp_store) {
        this.comp_store = comp_store;
    }

    public String getComplete_rate() {
        return complete_rate;
    }

    public void setComplete_rate(String complete_rate) {
        this.complete_rate = complete_rate;
    }

    public List<HourBean> getEveryhour() {
        return everyhour;
    }

    public void setEveryhour(List<HourBean> everyhour) {
        this.everyhour = everyhour;
    }

    public String getGamt() {
        return gamt;
    }

    public void setGamt(String gamt) {
        this.gamt = gamt;
    }

    public String getGamt_target() {
        return gamt_target;
    }

    public void setGamt_target(String gamt_target) {
        this.gamt_target = gamt_target;
    }

    public String getHour_pamt() {
        return hour_pamt;
    }

    public void setHour_pamt(String hour_pamt) {
        this.hour_pamt = hour_pamt;
    }

    public List<KpiListBean> getKpi_list() {
        return kpi_list;
    }

    public void setKpi_list(List<KpiListBean> kpi_list) {
        this.kpi_list = kpi_list;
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

    public String getPerc() {
        return perc;
    }

    public void setPerc(String perc) {
        this.perc = perc;
    }

    public String getRank() {
        return rank;
    }

    public void setRank(String rank) {
        this.rank = rank;
    }

    public String getSale_rank() {
        return sale_rank;
    }

    public void setSale_rank(String sale_rank) {
        this.sale_rank = sale_rank;
    }

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }

    /**
     * The property name derived from these accessors is axisChart, which does not match the field
     * name mAxisChart, so the accessors carry the annotation themselves.
     */
    @JSONField(serialize = false)
    public AxisLineValueList getAxisChart() {
        return mAxisChart;
    }

    @JSONField(serialize = false)
    public void setAxisChart(AxisLineValueList axisChart) {
        this.mAxisChart = axisChart;
    }

    /**
     * Same arrangement as the axis chart accessors, applied to the lineChart property and the
     * mLineChart field.
     */
    @JSONField(serialize = false)
    public LineValueList getLineChart() {
        return mLineChart;
    }

    @JSONField(serialize = false)
    public void setLineChart(LineValueList lineChart) {
        this.mLineChart = lineChart;
    }

    @Override
    public boolean isHasTitle() {
        return isHasTitle;
    }

    @Override
    public void setHasTitle(boolean hasTitle) {
        isHasTitle = hasTitle;
    }

    /**
     * Prints the nested lists through their own toString, so kpi_list entries appear in
     * KpiListBean form. rank, perc, hour_pamt, store_name, store_code, kpi_emsg, everyhour,
     * curTime and the charts are left out.
     */
    @Override
    public String toString() {
        return "StoreBean{" +
                "score='" + score + '\'' +
                ", complete_rate='" + complete_rate + '\'' +
                ", pamt_target='" + pamt_target + '\'' +
                ", gamt_target='" + gamt_target + '\'' +
                ", pamt='" + pamt + '\'' +
                ", gamt='" + gamt + '\'' +
                ", sale_rank='" + sale_rank + '\'' +
                ", pamt_perc='" + pamt_perc + '\'' +
                ", categRank=" + categ_rank +
                ", comp_store=" + comp_store +
                ", kpi_list=" + kpi_list +
                ", isHasTitle=" + isHasTitle +
                '}';
    }
}
