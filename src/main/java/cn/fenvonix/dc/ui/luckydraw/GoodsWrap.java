/*
 * Holds the image URL and goods name for one goods row. It is abstract so each instance supplies
 * its own ISection list item type, as the activity does with TYPE_GOODS.
 */
package cn.fenvonix.dc.ui.luckydraw;

import cn.fenvonix.dc.bean.base.ISection;

public abstract class GoodsWrap implements ISection {
    private String imgUrl;
    private String goodsName;

    public GoodsWrap(String imgUrl, String goodsName) {
        this.imgUrl = imgUrl;
        this.goodsName = goodsName;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }
}
