package cn.fenvonix.dc.bean.order;

import cn.fenvonix.dc.bean.base.BaseBean;

/**
 * 小票打印次数上报的应答：只有 code 与 message。
 */
public class OrderPrintCountBean extends BaseBean {
}
