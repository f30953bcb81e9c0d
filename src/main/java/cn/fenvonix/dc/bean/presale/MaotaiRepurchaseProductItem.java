/*
 * Describes one bottle that can be picked for repurchase verification, using plain getters and
 * setters with no logic. RepurchaseDialog draws a row from it, writes checked as the user picks a
 * row, fills bottleItemIdentity from itemIdentity when empty, and sends originalItemDetailId to
 * the verify request.
 */
package cn.fenvonix.dc.bean.presale;

import com.meituan.robust.ChangeQuickRedirect;

import java.io.Serializable;

public class MaotaiRepurchaseProductItem implements Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;
    private String bottleCode;
    /**
     * Shown as the logistics code; when it is empty the dialog copies itemIdentity into it on
     * bind, so the item is changed in place.
     */
    private String bottleItemIdentity;
    /**
     * Client-side selection flag; RepurchaseDialog keeps at most one item checked by clearing
     * every flag before setting one.
     */
    private boolean checked;
    private int id;
    private String itemIdentity;
    /**
     * The value the dialog passes to MaotaiRepurchaseProductVerifyRequest; the dialog uses -1 to
     * mean nothing is selected.
     */
    private int originalItemDetailId;
    private String prodBatch;
    private String prodDate;
    private String productImageUrl;
    private String productName;
    private boolean repurchaseUseFlag;
    /**
     * Compared with RepurchaseDialog.HAS_VERIFY (2): an item with that status is drawn dimmed and
     * cannot be selected.
     */
    private int verifyStatus;

    public String getBottleCode() {
        return bottleCode;
    }

    public String getBottleItemIdentity() {
        return bottleItemIdentity;
    }

    public int getId() {
        return id;
    }

    public String getItemIdentity() {
        return itemIdentity;
    }

    public int getOriginalItemDetailId() {
        return originalItemDetailId;
    }

    public String getProdBatch() {
        return prodBatch;
    }

    public String getProdDate() {
        return prodDate;
    }

    public String getProductImageUrl() {
        return productImageUrl;
    }

    public String getProductName() {
        return productName;
    }

    public int getVerifyStatus() {
        return verifyStatus;
    }

    public boolean isChecked() {
        return checked;
    }

    public boolean isRepurchaseUseFlag() {
        return repurchaseUseFlag;
    }

    public void setBottleCode(String bottleCode) {
        this.bottleCode = bottleCode;
    }

    public void setBottleItemIdentity(String bottleItemIdentity) {
        this.bottleItemIdentity = bottleItemIdentity;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setItemIdentity(String itemIdentity) {
        this.itemIdentity = itemIdentity;
    }

    public void setOriginalItemDetailId(int originalItemDetailId) {
        this.originalItemDetailId = originalItemDetailId;
    }

    public void setProdBatch(String prodBatch) {
        this.prodBatch = prodBatch;
    }

    public void setProdDate(String prodDate) {
        this.prodDate = prodDate;
    }

    public void setProductImageUrl(String productImageUrl) {
        this.productImageUrl = productImageUrl;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public void setRepurchaseUseFlag(boolean repurchaseUseFlag) {
        this.repurchaseUseFlag = repurchaseUseFlag;
    }

    public void setVerifyStatus(int verifyStatus) {
        this.verifyStatus = verifyStatus;
    }
}
