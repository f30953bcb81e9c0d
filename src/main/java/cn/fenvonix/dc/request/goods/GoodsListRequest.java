/*
 * Goods list request answered as GoodsListBean, with every filter set through addParams.
 */
package cn.fenvonix.dc.request.goods;

import cn.fenvonix.dc.bean.goods.GoodsListBean;
import cn.fenvonix.dc.request.base.BaseRequest;

/**
 * 商品列表：全部、分类、促销或关键字，排序并分页
 */
public class GoodsListRequest extends BaseRequest<GoodsListBean> {

    /**
     * Each argument is posted as a string under its own key, in this order; paging runs on
     * page_index and page_size, so each page is fetched by passing its index here.
     */
    public void addParams(String merchantId, String categoryId, String promId, String keyword,
                          String sortType, String pageIndex, String pageSize) {
        addPostParams("merchant_id", merchantId);
        addPostParams("category_id", categoryId);
        addPostParams("prom_id", promId);
        addPostParams("keyword", keyword);
        addPostParams("sort_type", sortType);
        addPostParams("page_index", pageIndex);
        addPostParams("page_size", pageSize);
    }

    @Override
    public Class<GoodsListBean> getClazz() {
        return GoodsListBean.class;
    }

    @Override
    public String getServer() {
        return "https://api.example/goods/list";
    }
}
