/*
 * Holds the full detail of one product as parsed data: identity and names, descriptions, images,
 * price and points ranges, its SKUs, attributes, config entries, store and transport info, and
 * three lists of promotions. Alongside this it keeps two pairs of SKU selection state (selected
 * and selecting), each a SkuBean plus a tag string, and a transient map keyed by string. As an
 * ISection it reports mType as its list item type. Accessors read or replace fields directly, with
 * no copying or checks.
 */
package cn.fenvonix.dc.bean.goods;

import cn.fenvonix.dc.bean.base.ISection;

import com.meituan.robust.ChangeQuickRedirect;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/**
 * @Package： cn.fenvonix.dc.bean.goods
 * @ClassName: GoodsBean
 */
public class GoodsBean implements ISection, Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;

    private String product_id;
    private String product_name;
    private String qrcode_share_content;
    private String merchant_type;
    private List<String> images;
    private List<SkuBean> skus;
    private String afterSaleDesc;
    private String long_desc;
    private String short_desc;
    private String short_name;
    /**
     * Kept as text like discount and the ranges; nothing in this class parses it, so callers must
     * handle null or non-numeric strings.
     */
    private String product_qty;
    private String shoppePfCode;
    private String discount;
    private String range_price; // 价格区间
    private String range_integral; // 积分区间
    private String sku_value;
    private String sku_value_selected;
    /**
     * Transient, so Java serialization drops it: after a round trip through ObjectOutputStream it
     * comes back null and must be set again.
     */
    private transient String skuTagSelected;
    private transient String skuTagSelecting;
    /**
     * Unlike the tag strings, the SkuBean selections are not transient and are written with the
     * bean, so after a round trip a bean can hold a selectedSku whose skuTagSelected is null.
     */
    private SkuBean selectedSku;
    private SkuBean selectingSku;
    private int mType;
    /**
     * Transient like the tag strings, so it is also null after deserialization.
     */
    private transient Map<String, GoodsSkuHelpBean> skuMap;
    private List<GoodsAttrBean> attributes;
    private List<GoodsConfigBean.DataBean> configInfos;
    private StoreInfoBean store_info;
    private GoodsTransportInfoBean transportInfo;
    /**
     * Promotions are held in three separate lists; any of them is null if never set.
     */
    private List<PromotionBean> order_prom;
    private List<PromotionBean> product_price_prom;
    private List<PromotionBean> product_prom;

    public String getAfterSaleDesc() {
        return afterSaleDesc;
    }

    /**
     * Returns the stored list itself, not a copy, so a caller that edits it changes this bean; the
     * same holds for every list and map getter here.
     */
    public List<GoodsAttrBean> getAttributes() {
        return attributes;
    }

    public List<GoodsConfigBean.DataBean> getConfigInfos() {
        return configInfos;
    }

    public String getDiscount() {
        return discount;
    }

    public List<String> getImages() {
        return images;
    }

    /**
     * Nothing in this class assigns mType, so a new bean reports 0, which GoodsDetailBaseBean
     * defines as GOODS_LIST_TYPE_GALLERY.
     */
    @Override
    public int getListItemType() {
        return mType;
    }

    public String getLong_desc() {
        return long_desc;
    }

    public String getMerchant_type() {
        return merchant_type;
    }

    public List<PromotionBean> getOrder_prom() {
        return order_prom;
    }

    public String getProduct_id() {
        return product_id;
    }

    public String getProduct_name() {
        return product_name;
    }

    public List<PromotionBean> getProduct_price_prom() {
        return product_price_prom;
    }

    public List<PromotionBean> getProduct_prom() {
        return product_prom;
    }

    public String getProduct_qty() {
        return product_qty;
    }

    public String getQrcode_share_content() {
        return qrcode_share_content;
    }

    public String getRange_integral() {
        return range_integral;
    }

    public String getRange_price() {
        return range_price;
    }

    public SkuBean getSelectedSku() {
        return selectedSku;
    }

    public SkuBean getSelectingSku() {
        return selectingSku;
    }

    public String getShoppePfCode() {
        return shoppePfCode;
    }

    public String getShort_desc() {
        return short_desc;
    }

    public String getShort_name() {
        return short_name;
    }

    /**
     * Null after deserialization even if it was filled before the bean was written.
     */
    public Map<String, GoodsSkuHelpBean> getSkuMap() {
        return skuMap;
    }

    public String getSkuTagSelected() {
        return skuTagSelected;
    }

    public String getSkuTagSelecting() {
        return skuTagSelecting;
    }

    public String getSku_value() {
        return sku_value;
    }

    public String getSku_value_selected() {
        return sku_value_selected;
    }

    public List<SkuBean> getSkus() {
        return skus;
    }

    public StoreInfoBean getStore_info() {
        return store_info;
    }

    public GoodsTransportInfoBean getTransportInfo() {
        return transportInfo;
    }

    public void setAfterSaleDesc(String afterSaleDesc) {
        this.afterSaleDesc = afterSaleDesc;
    }

    public void setAttributes(List<GoodsAttrBean> attributes) {
        this.attributes = attributes;
    }

    public void setConfigInfos(List<GoodsConfigBean.DataBean> configInfos) {
        this.configInfos = configInfos;
    }

    public void setDiscount(String discount) {
        this.discount = discount;
    }

    public void setImages(List<String> images) {
        this.images = images;
    }

    public void setLong_desc(String long_desc) {
        this.long_desc = long_desc;
    }

    public void setMerchant_type(String merchant_type) {
        this.merchant_type = merchant_type;
    }

    public void setOrder_prom(List<PromotionBean> order_prom) {
        this.order_prom = order_prom;
    }

    public void setProduct_id(String product_id) {
        this.product_id = product_id;
    }

    public void setProduct_name(String product_name) {
        this.product_name = product_name;
    }

    public void setProduct_price_prom(List<PromotionBean> product_price_prom) {
        this.product_price_prom = product_price_prom;
    }

    public void setProduct_prom(List<PromotionBean> product_prom) {
        this.product_prom = product_prom;
    }

    public void setProduct_qty(String product_qty) {
        this.product_qty = product_qty;
    }

    public void setQrcode_share_content(String qrcode_share_content) {
        this.qrcode_share_content = qrcode_share_content;
    }

    public void setRange_integral(String range_integral) {
        this.range_integral = range_integral;
    }

    public void setRange_price(String range_price) {
        this.range_price = range_price;
    }

    /**
     * Replaces only the SkuBean; skuTagSelected is a separate field and is not updated, so callers
     * must set both to keep them matching.
     */
    public void setSelectedSku(SkuBean selectedSku) {
        this.selectedSku = selectedSku;
    }

    /**
     * Like setSelectedSku, leaves skuTagSelecting as it was.
     */
    public void setSelectingSku(SkuBean selectingSku) {
        this.selectingSku = selectingSku;
    }

    public void setShoppePfCode(String shoppePfCode) {
        this.shoppePfCode = shoppePfCode;
    }

    public void setShort_desc(String short_desc) {
        this.short_desc = short_desc;
    }

    public void setShort_name(String short_name) {
        this.short_name = short_name;
    }

    public void setSkuMap(Map<String, GoodsSkuHelpBean> skuMap) {
        this.skuMap = skuMap;
    }

    public void setSkuTagSelected(String skuTagSelected) {
        this.skuTagSelected = skuTagSelected;
    }

    public void setSkuTagSelecting(String skuTagSelecting) {
        this.skuTagSelecting = skuTagSelecting;
    }

    public void setSku_value(String sku_value) {
        this.sku_value = sku_value;
    }

    public void setSku_value_selected(String sku_value_selected) {
        this.sku_value_selected = sku_value_selected;
    }

    public void setSkus(List<SkuBean> skus) {
        this.skus = skus;
    }

    public void setStore_info(StoreInfoBean store_info) {
        this.store_info = store_info;
    }

    public void setTransportInfo(GoodsTransportInfoBean transportInfo) {
        this.transportInfo = transportInfo;
    }
}
