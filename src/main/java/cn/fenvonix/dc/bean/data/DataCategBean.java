/*
 * Category data response built on KpiBean: each accessor overrides the KpiBean one, so code
 * working through a KpiBean reference reads and writes the fields declared here. Every metric,
 * including the targets and percentages, is stored as a String exactly as received. The two rank
 * lists hold CategRankBean entries, and no accessor converts, copies or checks a value.
 */
package cn.fenvonix.dc.bean.data;

import cn.fenvonix.dc.bean.kpi.KpiBean;
import cn.fenvonix.dc.bean.kpi.nodes.CategRankBean;

import com.meituan.robust.ChangeQuickRedirect;

import java.util.List;

/**
 * 品类数据 bean  继承kpi bean
 */
public class DataCategBean extends KpiBean {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Stored and returned by reference; the getter hands out the same list, so edits by a caller
     * change this bean.
     */
    private List<CategRankBean> brand_rank;
    private String comp_gamt;
    private String comp_pamt;
    /**
     * Kept as text; numeric work on gamt, pamt and their perc and target partners needs parsing by
     * the caller, which must allow for null when a value was never set.
     */
    private String gamt;
    private String gamt_perc;
    private String gamt_target;
    private String odc;
    private String odc_price;
    private String pamt;
    private String pamt_perc;
    private String pamt_target;
    /**
     * Second rank list with the same element type as brand_rank, likewise returned without
     * copying.
     */
    private List<CategRankBean> scateg_rank;

    @Override
    public List<CategRankBean> getBrand_rank() {
        return brand_rank;
    }

    @Override
    public String getComp_gamt() {
        return comp_gamt;
    }

    @Override
    public String getComp_pamt() {
        return comp_pamt;
    }

    @Override
    public String getGamt() {
        return gamt;
    }

    @Override
    public String getGamt_perc() {
        return gamt_perc;
    }

    @Override
    public String getGamt_target() {
        return gamt_target;
    }

    @Override
    public String getOdc() {
        return odc;
    }

    @Override
    public String getOdc_price() {
        return odc_price;
    }

    @Override
    public String getPamt() {
        return pamt;
    }

    @Override
    public String getPamt_perc() {
        return pamt_perc;
    }

    @Override
    public String getPamt_target() {
        return pamt_target;
    }

    @Override
    public List<CategRankBean> getScateg_rank() {
        return scateg_rank;
    }

    @Override
    public void setBrand_rank(List<CategRankBean> brand_rank) {
        this.brand_rank = brand_rank;
    }

    @Override
    public void setComp_gamt(String comp_gamt) {
        this.comp_gamt = comp_gamt;
    }

    @Override
    public void setComp_pamt(String comp_pamt) {
        this.comp_pamt = comp_pamt;
    }

    @Override
    public void setGamt(String gamt) {
        this.gamt = gamt;
    }

    @Override
    public void setGamt_perc(String gamt_perc) {
        this.gamt_perc = gamt_perc;
    }

    @Override
    public void setGamt_target(String gamt_target) {
        this.gamt_target = gamt_target;
    }

    @Override
    public void setOdc(String odc) {
        this.odc = odc;
    }

    @Override
    public void setOdc_price(String odc_price) {
        this.odc_price = odc_price;
    }

    @Override
    public void setPamt(String pamt) {
        this.pamt = pamt;
    }

    @Override
    public void setPamt_perc(String pamt_perc) {
        this.pamt_perc = pamt_perc;
    }

    @Override
    public void setPamt_target(String pamt_target) {
        this.pamt_target = pamt_target;
    }

    @Override
    public void setScateg_rank(List<CategRankBean> scateg_rank) {
        this.scateg_rank = scateg_rank;
    }

}
