/*
 * Abstract section model for the return and settlement block of an order. It holds two time
 * strings, the cash pledge, rent, refunded pledge and depreciation amounts, an unable-to-return
 * description, a list of deduction description lines and an integer order status. Everything but
 * the margins is set in the constructor. The margins start at 0 and are set afterwards by the only
 * two setters that return this; every other setter returns void.
 */
package cn.fenvonix.dc.ui.renting.wrap;

import cn.fenvonix.dc.bean.base.ISection;

import com.meituan.robust.ChangeQuickRedirect;

import java.util.List;

public abstract class ReturnInfoWrap implements ISection {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * getTime and gentTime are two separate time strings, and the getter for the first one is
     * named getGetTime.
     */
    private String getTime;
    private String gentTime;
    private String cashPledge; // 押金
    private String rent;// 租金
    private String cashPledgeReturn; // 退货金额
    private String depreciationAmount; // 损耗金额
    private String unableReturnDesc;
    /**
     * Stored as the caller's list without copying, and null whenever null was passed, so code
     * reading it needs a null check before iterating.
     */
    private List<String> depreciationAmountDescList;//扣款信息
    private int topMargin;
    private int bottomMargin;
    /**
     * Plain int stored as given, with no range checks here.
     */
    private int orderStatus;//订单状态

    /**
     * Argument order differs from the field order above. orderStatus is the seventh argument,
     * followed by unableReturnDesc and then the deduction list. The six leading strings must come
     * in the order getTime, gentTime, cashPledge, rent, cashPledgeReturn, depreciationAmount, and
     * since they are all strings a swap compiles silently.
     */
    public ReturnInfoWrap(String getTime, String gentTime, String cashPledge,
                          String rent, String cashPledgeReturn, String depreciationAmount,int orderStatus,String unableReturnDesc,List<String> depreciationAmountDescList) {
        this.getTime = getTime;
        this.gentTime = gentTime;
        this.cashPledge = cashPledge;
        this.rent = rent;
        this.cashPledgeReturn = cashPledgeReturn;
        this.depreciationAmount = depreciationAmount;
        this.orderStatus = orderStatus;
        this.depreciationAmountDescList = depreciationAmountDescList;
        this.unableReturnDesc = unableReturnDesc;
    }

    public int getBottomMargin() {
        return bottomMargin;
    }

    public String getCashPledge() {
        return cashPledge;
    }

    public String getCashPledgeReturn() {
        return cashPledgeReturn;
    }

    public String getDepreciationAmount() {
        return depreciationAmount;
    }

    public List<String> getDepreciationAmountDescList() {
        return depreciationAmountDescList;
    }

    public String getGentTime() {
        return gentTime;
    }

    public String getGetTime() {
        return getTime;
    }

    public int getOrderStatus() {
        return orderStatus;
    }

    public String getRent() {
        return rent;
    }

    public int getTopMargin() {
        return topMargin;
    }

    public String getUnableReturnDesc() {
        return unableReturnDesc;
    }

    /**
     * Only the two margin setters return this, so a chain like setTopMargin(8).setBottomMargin(8)
     * works, but a chain cannot continue past a void setter such as setRent.
     */
    public ReturnInfoWrap setBottomMargin(int bottomMargin) {
        this.bottomMargin = bottomMargin;
        return this;
    }

    public void setCashPledge(String cashPledge) {
        this.cashPledge = cashPledge;
    }

    public void setCashPledgeReturn(String cashPledgeReturn) {
        this.cashPledgeReturn = cashPledgeReturn;
    }

    public void setDepreciationAmount(String depreciationAmount) {
        this.depreciationAmount = depreciationAmount;
    }

    public void setDepreciationAmountDescList(List<String> depreciationAmountDescList) {
        this.depreciationAmountDescList = depreciationAmountDescList;
    }

    public void setGentTime(String gentTime) {
        this.gentTime = gentTime;
    }

    public void setGetTime(String getTime) {
        this.getTime = getTime;
    }

    public void setOrderStatus(int orderStatus) {
        this.orderStatus = orderStatus;
    }

    public void setRent(String rent) {
        this.rent = rent;
    }

    public ReturnInfoWrap setTopMargin(int topMargin) {
        this.topMargin = topMargin;
        return this;
    }

    public void setUnableReturnDesc(String unableReturnDesc) {
        this.unableReturnDesc = unableReturnDesc;
    }
}
