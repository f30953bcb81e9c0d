/*
 * Builds the paged after-sale list query. addParams writes page number, page size, status, data
 * type and the keyworld filter under fixed keys, then one extra pair whose key the caller picks,
 * and the overrides name the servicelist address, method code 1 and AftersaleOrderListBean as the
 * result class.
 */
package cn.fenvonix.dc.request.aftersale;

import cn.fenvonix.dc.bean.aftersale.AftersaleOrderListBean;
import cn.fenvonix.dc.request.base.BaseRequest;

/**
 * Purpose of this Class / Api
 * api: 售后单列表
 * 传入需要返回页数、每页条数和条件，返回售后单列表
 */
public class AftersaleOrderListRequest extends BaseRequest<AftersaleOrderListBean> {

    private static final String PAGE_NUM = "page_num";
    private static final String PAGE_SIZE = "page_size";
    private static final String STATUS = "status";
    private static final String DATA_TYPE = "data_type";
    private static final String KEYWORLD = "keyworld";
    private static final String RETURN_TYPE = "return_type";
    private static final String SPEEDY = "speedy";

    /**
     * All seven arguments are strings, so paging values such as "1" and "20" are formatted by the
     * caller, and the five fixed keys are always added before the caller's own pair.
     */
    public void addParams(String pageNum, String pageSize, String status, String dataType, String keyworld, String key, String value) {
        addPostParams(PAGE_NUM, pageNum);
        addPostParams(PAGE_SIZE, pageSize);
        addPostParams(STATUS, status);
        addPostParams(DATA_TYPE, dataType);
        addPostParams(KEYWORLD, keyworld);
        // extra parameter whose name is chosen by the caller
        addPostParams(key, value);
    }


    @Override
    public String getServer() {
        return "https://api.store.example/onlineticket/servicelist";
    }

    @Override
    public int getMethod() {
        return 1;
    }

    @Override
    public Class<AftersaleOrderListBean> getClazz() {
        return AftersaleOrderListBean.class;
    }
}
