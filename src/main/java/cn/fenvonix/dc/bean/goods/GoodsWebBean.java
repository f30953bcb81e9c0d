/*
 * Goods-detail row holding the description pages in dataList; getListItemType returns the web row
 * constant.
 */
package cn.fenvonix.dc.bean.goods;

import java.util.List;

/**
 * 图文详情：图文介绍、规格参数、售后保障
 */
public class GoodsWebBean extends GoodsBaseBean {

    private List<GoodsLinkBean> dataList;

    public List<GoodsLinkBean> getDataList() {
        return dataList;
    }

    @Override
    public int getListItemType() {
        return GoodsDetailBaseBean.GOODS_LIST_TYPE_WEB;
    }

    public void setDataList(List<GoodsLinkBean> dataList) {
        this.dataList = dataList;
    }
}
