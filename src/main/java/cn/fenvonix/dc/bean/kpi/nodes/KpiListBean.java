/*
 * Carries one named KPI line made of string values a_val and b_val, a completion figure and rate,
 * and a unit. All of these are null until set. A title flag is read and written directly by the
 * TitledItem methods.
 */
package cn.fenvonix.dc.bean.kpi.nodes;

import cn.fenvonix.dc.bean.kpi.adapter.TitledItem;

import java.io.Serializable;

public class KpiListBean implements TitledItem, Serializable {
    /**
     * Starts true, so a fresh bean reports a title until setHasTitle(false) is called.
     */
    private boolean isHasTitle = true;

    private String name, a_val, b_val, complete, complete_rate, unit;

    public String getA_val() {
        return a_val;
    }

    public void setA_val(String a_val) {
        this.a_val = a_val;
    }

    public String getB_val() {
        return b_val;
    }

    public void setB_val(String b_val) {
        this.b_val = b_val;
    }

    public String getComplete() {
        return complete;
    }

    public void setComplete(String complete) {
        this.complete = complete;
    }

    public String getComplete_rate() {
        return complete_rate;
    }

    public void setComplete_rate(String complete_rate) {
        this.complete_rate = complete_rate;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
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
     * Leaves unit out of the text, so two beans differing only in unit print the same.
     */
    @Override
    public String toString() {
        return "KpiListBean{" +
                "name='" + name + '\'' +
                ", a_val='" + a_val + '\'' +
                ", b_val='" + b_val + '\'' +
                ", complete='" + complete + '\'' +
                ", complete_rate='" + complete_rate + '\'' +
                ", isHasTitle=" + isHasTitle +
                '}';
    }
}
