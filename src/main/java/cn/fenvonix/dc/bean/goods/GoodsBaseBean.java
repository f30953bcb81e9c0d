/*
 * Abstract base for goods-detail list sections: each subclass supplies its item type through
 * ISection. All subclasses share a reference to a GoodsBean and a hasLine flag that defaults to
 * true.
 */
package cn.fenvonix.dc.bean.goods;

import cn.fenvonix.dc.bean.base.ISection;

import com.meituan.robust.ChangeQuickRedirect;

import java.io.Serializable;

/**
 * @Package： cn.fenvonix.dc.bean.goods
 * @ClassName: GoodsBaseBean
 */
public abstract class GoodsBaseBean implements ISection, Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;
    private GoodsBean goodsBean;

    public GoodsBean getGoodsBean() {
        return goodsBean;
    }

    private boolean hasLine = true;


    public boolean isHasLine() {
        return hasLine;
    }

    public void setGoodsBean(GoodsBean goodsBean) {
        this.goodsBean = goodsBean;
    }

    public void setHasLine(boolean hasLine) {
        this.hasLine = hasLine;
    }
}
