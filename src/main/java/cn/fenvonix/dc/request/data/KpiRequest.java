/*
 * Supermarket sales request whose four POST parameters are all fixed when it is built; the answer
 * is parsed as DataSuperMarketBean.
 */
package cn.fenvonix.dc.request.data;

import cn.fenvonix.dc.bean.data.DataSuperMarketBean;
import cn.fenvonix.dc.request.base.BaseRequest;

/**
 * 超市分析：supermarket sales for a month range (yyyy-MM), by day (query_type 1) or by month
 * (query_type 0).
 */
public class KpiRequest extends BaseRequest<DataSuperMarketBean> {

    /**
     * The POST keys the server reads; changing one of these strings changes the field name that is
     * sent.
     */
    private static final String START_DATE_KEY = "start_date";
    private static final String END_DATE_KEY = "end_date";
    private static final String DATE_TYPE_KEY = "date_type";
    private static final String QUERY_TYPE_KEY = "query_type";

    /**
     * All values are passed through as strings unchanged; nothing here checks the month format or
     * that the range runs forwards.
     */
    public KpiRequest(String startDate, String endDate, String dateType, String queryType) {
        addPostParams(START_DATE_KEY, startDate);
        addPostParams(END_DATE_KEY, endDate);
        addPostParams(DATE_TYPE_KEY, dateType);
        addPostParams(QUERY_TYPE_KEY, queryType);
    }

    @Override
    public Class<DataSuperMarketBean> getClazz() {
        return DataSuperMarketBean.class;
    }

    @Override
    public String getServer() {
        return "https://rm.retail-data.example/data/supermk";
    }

    @Override
    public int getMethod() {
        return 1;
    }
}
