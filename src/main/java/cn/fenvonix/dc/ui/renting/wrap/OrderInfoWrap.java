/*
 * Abstract section model for the order details block. The order number, return time, pay time and
 * pay type arrive as strings through the constructor. The top and bottom margins default to 0 and
 * are set afterwards by setters that return this for chaining.
 */
package cn.fenvonix.dc.ui.renting.wrap;

import cn.fenvonix.dc.bean.base.ISection;

import com.meituan.robust.ChangeQuickRedirect;

public abstract class OrderInfoWrap implements ISection {
    public static ChangeQuickRedirect changeQuickRedirect;
    private int topMargin;

    private int bottomMargin;

    private String orderNo; // 订单编号
    private String returnTime; // 归还时间
    private String payTime; // 支付时间
    private String payType; // 支付方式


    /**
     * Only the four order strings are taken here. Any spacing must be applied with setTopMargin or
     * setBottomMargin after construction.
     */
    public OrderInfoWrap(String orderNo, String returnTime, String payTime, String payType) {
        this.orderNo = orderNo;
        this.returnTime = returnTime;
        this.payTime = payTime;
        this.payType = payType;
    }

    public int getBottomMargin() {
        return bottomMargin;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public String getPayTime() {
        return payTime;
    }

    public String getPayType() {
        return payType;
    }

    public String getReturnTime() {
        return returnTime;
    }

    public int getTopMargin() {
        return topMargin;
    }

    /**
     * Unlike the string setters, returns this so margin calls can be chained onto the new instance
     * in one expression.
     */
    public OrderInfoWrap setBottomMargin(int bottomMargin) {
        this.bottomMargin = bottomMargin;
        return this;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public void setPayTime(String payTime) {
        this.payTime = payTime;
    }

    public void setPayType(String payType) {
        this.payType = payType;
    }

    public void setReturnTime(String returnTime) {
        this.returnTime = returnTime;
    }

    public OrderInfoWrap setTopMargin(int topMargin) {
        this.topMargin = topMargin;
        return this;
    }
}
