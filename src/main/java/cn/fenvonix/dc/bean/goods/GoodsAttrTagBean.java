/*
 * Pairs one attribute value with its tag string through plain accessors; neither field is derived
 * from or checked against the other, so a caller sets both.
 */
package cn.fenvonix.dc.bean.goods;

/**
 * Tag of one attribute-value chip: the value and its "name:value" token.
 */
public class GoodsAttrTagBean {

    private GoodsAttrBean.AttrValue attr;
    private String tag;

    public GoodsAttrBean.AttrValue getAttr() {
        return attr;
    }

    public String getTag() {
        return tag;
    }

    public void setAttr(GoodsAttrBean.AttrValue attr) {
        this.attr = attr;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }
}
