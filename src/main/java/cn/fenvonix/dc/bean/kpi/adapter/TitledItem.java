/*
 * Items with a readable and writable hasTitle flag, the element type of KpiItem data.
 */
package cn.fenvonix.dc.bean.kpi.adapter;

public interface TitledItem {
    boolean isHasTitle();

    void setHasTitle(boolean hasTitle);
}
