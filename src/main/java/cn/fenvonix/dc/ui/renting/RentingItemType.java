package cn.fenvonix.dc.ui.renting;

/**
 * 界面条目类型
 */
public interface RentingItemType {
    // 商品
    public static final int TYPE_GOODS = 0;
    // 租用信息
    public static final int TYPE_RENTING_INFO = 1;
    // 归还信息
    public static final int TYPE_RETURN_INFO = 2;
    // 地址选择信息
    public static final int TYPE_ADDRESS_SELECT = 3;
    // 订单信息
    public static final int TYPE_ORDER_INFO = 4;
}
