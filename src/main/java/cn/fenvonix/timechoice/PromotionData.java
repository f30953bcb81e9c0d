/*
 * Plain mutable holder of a promotion that checks none of its fields. The promotion picker skips
 * entries whose start is null, treats a null end as a one-day promotion, and reports the id and
 * name with each pick.
 */
package cn.fenvonix.timechoice;

import java.util.Date;

/**
 * 促销活动: id, name and the days it runs (start and end inclusive). The pickers read it only
 * through the getters, which subclasses such as the app's calendar bean override.
 */
public class PromotionData {
    private String promotionId;
    private String promotionName;
    /**
     * The pickers compare it at day precision, so the time of day is ignored.
     */
    private Date startDate;
    private Date endDate;

    public String getPromotionId() {
        return promotionId;
    }

    public void setPromotionId(String promotionId) {
        this.promotionId = promotionId;
    }

    public String getPromotionName() {
        return promotionName;
    }

    public void setPromotionName(String promotionName) {
        this.promotionName = promotionName;
    }

    public Date getStartDate() {
        return startDate;
    }

    public void setStartDate(Date startDate) {
        this.startDate = startDate;
    }

    public Date getEndDate() {
        return endDate;
    }

    public void setEndDate(Date endDate) {
        this.endDate = endDate;
    }
}
