package cn.fenvonix.dc.bean.kpi;

/**
 * kpi排名
 */

public class KpiRankBean extends KpiBean {
}
