/*
 * Carries the four strings shown in the header row, plus top and bottom margin values. It is
 * abstract so each instance supplies its own ISection list item type, as the activity does with
 * TYPE_HEADER.
 */
package cn.fenvonix.dc.ui.luckydraw;

import cn.fenvonix.dc.bean.base.ISection;

public abstract class HeaderWrap implements ISection {
    private String chargeOffTime;

    private String chargeOffCode;

    private String winningTime;

    private String customerAccount;

    /**
     * The constructor does not set the margins, so both stay 0 until setTopMargin or
     * setBottomMargin is called.
     */
    private int topMargin;

    private int bottomMargin;

    public HeaderWrap(String chargeOffTime, String chargeOffCode, String winningTime, String customerAccount) {
        this.chargeOffTime = chargeOffTime;
        this.chargeOffCode = chargeOffCode;
        this.winningTime = winningTime;
        this.customerAccount = customerAccount;
    }

    public int getBottomMargin() {
        return bottomMargin;
    }

    public String getChargeOffCode() {
        return chargeOffCode;
    }

    public String getChargeOffTime() {
        return chargeOffTime;
    }

    public String getCustomerAccount() {
        return customerAccount;
    }

    public int getTopMargin() {
        return topMargin;
    }

    public String getWinningTime() {
        return winningTime;
    }

    /**
     * Unlike the string setters, the two margin setters return this so calls can be chained, e.g.
     * setTopMargin(8).setBottomMargin(8) on a new instance.
     */
    public HeaderWrap setBottomMargin(int bottomMargin) {
        this.bottomMargin = bottomMargin;
        return this;
    }

    public void setChargeOffCode(String chargeOffCode) {
        this.chargeOffCode = chargeOffCode;
    }

    public void setChargeOffTime(String chargeOffTime) {
        this.chargeOffTime = chargeOffTime;
    }

    public void setCustomerAccount(String customerAccount) {
        this.customerAccount = customerAccount;
    }

    public HeaderWrap setTopMargin(int topMargin) {
        this.topMargin = topMargin;
        return this;
    }

    public void setWinningTime(String winningTime) {
        this.winningTime = winningTime;
    }
}
