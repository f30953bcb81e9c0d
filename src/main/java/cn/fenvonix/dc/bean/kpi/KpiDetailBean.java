/*
 * Reuses KpiBean unchanged and only adds the static constant KPI_TARGET_ERROR.
 */
package cn.fenvonix.dc.bean.kpi;

public class KpiDetailBean extends KpiBean {
    /***
     *未设置具体多少销售额
     */
    public static final int KPI_TARGET_ERROR = 10006;

}
