/*
 * Serializable holder describing a promotion span by start and end positions, plus a type code,
 * display text and an id, each exposed through plain getters and setters.
 */
package cn.fenvonix.timechoice;

import com.meituan.robust.ChangeQuickRedirect;

import java.io.Serializable;

public class WeekPromotion implements Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Positions are stored exactly as given; nothing here keeps start at or before end, or within
     * any range.
     */
    private int startPosition;
    private int endPosition;
    private int promotionType;
    private String promotionStr;
    private String promotionId;
    public int getEndPosition() {
        return endPosition;
    }

    public String getPromotionId() {
        return promotionId;
    }

    public String getPromotionStr() {
        return promotionStr;
    }

    public int getPromotionType() {
        return promotionType;
    }

    public int getStartPosition() {
        return startPosition;
    }

    public void setEndPosition(int endPosition) {
        this.endPosition = endPosition;
    }

    public void setPromotionId(String promotionId) {
        this.promotionId = promotionId;
    }

    public void setPromotionStr(String promotionStr) {
        this.promotionStr = promotionStr;
    }

    public void setPromotionType(int promotionType) {
        this.promotionType = promotionType;
    }

    public void setStartPosition(int startPosition) {
        this.startPosition = startPosition;
    }

}
