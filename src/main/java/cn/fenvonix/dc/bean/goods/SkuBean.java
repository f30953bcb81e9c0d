/*
 * Describes one SKU: its id and name, prices and points as text, stock as an int, and lists of
 * images and of GoodsAttrBean attributes. GoodsSkuHelpBean sums qty, so qty is what stock totals
 * are built from.
 */
package cn.fenvonix.dc.bean.goods;

import java.io.Serializable;
import java.util.List;

/**
 * One SKU of a goods: its attribute values, price, stock and images.
 */
public class SkuBean implements Serializable {

    private String sku_id;
    private String sku_name;
    /**
     * Prices are text as received; compare or add them only after parsing.
     */
    private String price;
    private String market_price;
    private String integral;
    /**
     * Defaults to 0 when unset, which adds nothing to a stock total.
     */
    private int qty;
    private List<String> images;
    /**
     * Null when never set; check before iterating.
     */
    private List<GoodsAttrBean> attrs;

    public List<GoodsAttrBean> getAttrs() {
        return attrs;
    }

    public List<String> getImages() {
        return images;
    }

    public String getIntegral() {
        return integral;
    }

    public String getMarket_price() {
        return market_price;
    }

    public String getPrice() {
        return price;
    }

    public int getQty() {
        return qty;
    }

    public String getSku_id() {
        return sku_id;
    }

    public String getSku_name() {
        return sku_name;
    }

    public void setAttrs(List<GoodsAttrBean> attrs) {
        this.attrs = attrs;
    }

    public void setImages(List<String> images) {
        this.images = images;
    }

    public void setIntegral(String integral) {
        this.integral = integral;
    }

    public void setMarket_price(String market_price) {
        this.market_price = market_price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setQty(int qty) {
        this.qty = qty;
    }

    public void setSku_id(String sku_id) {
        this.sku_id = sku_id;
    }

    public void setSku_name(String sku_name) {
        this.sku_name = sku_name;
    }
}
