/*
 * Describes the shop ranking request. The response maps to ShoppeRankingBean, and addParams sends
 * a date range, paging values and a data type.
 */
package cn.fenvonix.dc.request.shoppe;

import cn.fenvonix.dc.bean.shoppe.ShoppeRankingBean;
import cn.fenvonix.dc.request.base.BaseRequest;

/**
 * 商家排行请求
 */
public class ShoppeRankingRequest extends BaseRequest<ShoppeRankingBean> {

    private static final String START_DATE_KEY = "startDate";
    private static final String END_DATE_KEY = "endDate";
    private static final String PAGE_NUM_KEY = "pageNum";
    private static final String PAGE_SIZE_KEY = "pageSize";
    private static final String DATA_TYPE_KEY = "dataType";

    @Override
    public Class<ShoppeRankingBean> getClazz() {
        return ShoppeRankingBean.class;
    }

    @Override
    public String getServer() {
        return "https://reports.shop.example/shopped/rank";
    }

    @Override
    public int getMethod() {
        return 1;
    }

    /**
     * All five values are strings and are added as given under camel-case keys, so callers format
     * the paging numbers themselves. Unlike ShoppeOrderStatRequest, this method does not skip null
     * or empty values.
     */
    public void addParams(String start_date, String end_date, String page_num, String page_size, String data_type) {
        addPostParams(START_DATE_KEY, start_date);
        addPostParams(END_DATE_KEY, end_date);
        addPostParams(PAGE_NUM_KEY, page_num);
        addPostParams(PAGE_SIZE_KEY, page_size);
        addPostParams(DATA_TYPE_KEY, data_type);
    }
}
