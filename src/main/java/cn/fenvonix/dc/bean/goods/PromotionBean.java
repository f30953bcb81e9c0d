/*
 * Holds one promotion line with an int type and four text fields; the type decides how the line is
 * read, and nothing here checks it.
 */
package cn.fenvonix.dc.bean.goods;

import java.io.Serializable;

/**
 * One promotion line. In the price section type 0 is the range price, 1 the market price, and the
 * product promotions follow.
 */
public class PromotionBean implements Serializable {

    /**
     * Reads 0 when never set, the same value as the range-price line.
     */
    private int type;
    private String prom_id;
    private String prom_title;
    /**
     * prom_tag and promo_tag are separate fields with separate accessors; setting one leaves the
     * other unchanged.
     */
    private String prom_tag;
    private String promo_tag;

    public String getProm_id() {
        return prom_id;
    }

    public String getProm_tag() {
        return prom_tag;
    }

    public String getProm_title() {
        return prom_title;
    }

    public String getPromo_tag() {
        return promo_tag;
    }

    public int getType() {
        return type;
    }

    public void setProm_id(String prom_id) {
        this.prom_id = prom_id;
    }

    public void setProm_tag(String prom_tag) {
        this.prom_tag = prom_tag;
    }

    public void setProm_title(String prom_title) {
        this.prom_title = prom_title;
    }

    public void setPromo_tag(String promo_tag) {
        this.promo_tag = promo_tag;
    }

    public void setType(int type) {
        this.type = type;
    }
}
