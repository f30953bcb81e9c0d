package cn.fenvonix.dc.ui.renting;

/**
 * 订单状态
 */
public interface OrderStatus {
    //订单已经收货
    public static final int STATUS_GETTING = 3;
    //归还中
    public static final int STATUS_RETURNING = 5;
    //归还成功
    public static final int STATUS_RETURNED = 6;
}
