/*
 * Abstract section model for rental terms. It holds cash pledge, free time, timeout rent and phone
 * as strings, plus top and bottom margin values that start at 0 and are set by chainable setters.
 */
package cn.fenvonix.dc.ui.renting.wrap;

import cn.fenvonix.dc.bean.base.ISection;

import com.meituan.robust.ChangeQuickRedirect;

public abstract class RentingInfoWrap implements ISection {
    public static ChangeQuickRedirect changeQuickRedirect;
    private String cashPledge;
    private String freeTime;
    private String timeoutRent;
    private String phone;
    private int topMargin;
    private int bottomMargin;

    /**
     * Parameter order is cashPledge, freeTime, timeoutRent, phone. All four are strings, so
     * swapped arguments still compile and are stored in the wrong fields without any error.
     */
    public RentingInfoWrap(String cashPledge, String freeTime, String timeoutRent, String phone) {
        this.cashPledge = cashPledge;
        this.freeTime = freeTime;
        this.timeoutRent = timeoutRent;
        this.phone = phone;
    }

    public int getBottomMargin() {
        return bottomMargin;
    }

    public String getCashPledge() {
        return cashPledge;
    }

    public String getFreeTime() {
        return freeTime;
    }

    public String getPhone() {
        return phone;
    }

    public String getTimeoutRent() {
        return timeoutRent;
    }

    public int getTopMargin() {
        return topMargin;
    }

    /**
     * Margins are not constructor arguments; they stay 0 until set. These two setters return this
     * so both can be chained in one expression.
     */
    public RentingInfoWrap setBottomMargin(int bottomMargin) {
        this.bottomMargin = bottomMargin;
        return this;
    }

    public void setCashPledge(String cashPledge) {
        this.cashPledge = cashPledge;
    }

    public void setFreeTime(String freeTime) {
        this.freeTime = freeTime;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setTimeoutRent(String timeoutRent) {
        this.timeoutRent = timeoutRent;
    }

    public RentingInfoWrap setTopMargin(int topMargin) {
        this.topMargin = topMargin;
        return this;
    }
}
