/*
 * Abstract section model carrying three display strings for a goods item: an image URL, the goods
 * name and the store name. All three are set in the constructor and can be replaced through plain
 * setters.
 */
package cn.fenvonix.dc.ui.renting.wrap;

import cn.fenvonix.dc.bean.base.ISection;

import com.meituan.robust.ChangeQuickRedirect;

public abstract class GoodsWrap implements ISection{
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * 商品头像
     */
    private String imgUrl;
    /**
     * 商品名称
     */
    private String goodsName;
    /**
     * 店铺名
     */
    private String storeName;

    /**
     * Stores the arguments as given with no checks, so a null passed here comes back unchanged
     * from the matching getter.
     */
    public GoodsWrap(String imgUrl, String goodsName, String storeName) {
        this.imgUrl = imgUrl;
        this.goodsName = goodsName;
        this.storeName = storeName;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getStoreName() {
        return storeName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public void setStoreName(String storeName) {
        this.storeName = storeName;
    }
}
