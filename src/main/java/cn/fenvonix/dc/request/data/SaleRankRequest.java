/*
 * Channel ranking request answered as DataSaleRankBean. Unlike KpiRequest, the constructor adds
 * nothing, so addParams must be called before the request starts or none of these four keys is
 * sent.
 */
package cn.fenvonix.dc.request.data;

import cn.fenvonix.dc.bean.data.DataSaleRankBean;
import cn.fenvonix.dc.request.base.BaseRequest;

/**
 * 渠道销售排名：store ranking of one channel (data_type "rainbowcn" or "selfcashier") for one
 * day, month, quarter or year (date_type 4, 3, 2, 1).
 */
public class SaleRankRequest extends BaseRequest<DataSaleRankBean> {

    private static final String START_DATE_KEY = "start_date";
    private static final String END_DATE_KEY = "end_date";
    private static final String DATE_TYPE_KEY = "date_type";
    private static final String DATA_TYPE_KEY = "data_type";

    /**
     * Posts the four values in the order given; date_type and data_type take the codes listed
     * above as plain strings.
     */
    public void addParams(String startDate, String endDate, String dateType, String dataType) {
        addPostParams(START_DATE_KEY, startDate);
        addPostParams(END_DATE_KEY, endDate);
        addPostParams(DATE_TYPE_KEY, dateType);
        addPostParams(DATA_TYPE_KEY, dataType);
    }

    @Override
    public Class<DataSaleRankBean> getClazz() {
        return DataSaleRankBean.class;
    }

    @Override
    public String getServer() {
        return "https://rm.retail-data.example/data/salerank";
    }

    @Override
    public int getMethod() {
        return 1;
    }
}
