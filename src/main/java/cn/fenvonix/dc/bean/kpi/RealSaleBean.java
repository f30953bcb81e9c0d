package cn.fenvonix.dc.bean.kpi;

/**
 * kpi实时
 */

public class RealSaleBean extends KpiBean {
}
