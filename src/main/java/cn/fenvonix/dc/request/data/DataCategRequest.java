/*
 * POST request for DataCategBean at a fixed endpoint. All four values are set once, in the
 * constructor.
 */
package cn.fenvonix.dc.request.data;

import cn.fenvonix.dc.bean.data.DataCategBean;
import cn.fenvonix.dc.request.base.BaseRequest;

import com.meituan.robust.ChangeQuickRedirect;

public class DataCategRequest extends BaseRequest<DataCategBean> {

    public static ChangeQuickRedirect changeQuickRedirect;

    private final String START_DATE_KEY = "start_date";
    private final String END_DATE_KEY = "end_date";
    private final String CATEG_CODE_KEY = "categ_code";
    private final String IS_HOUR_KEY = "is_hour";

    private String startDate;
    private String endDate;
    private String categCode;
    private String isHour;

    /**
     * Each argument becomes a post parameter exactly as given, with no empty check. They sit
     * alongside the login token added by BaseRequest's constructor, which runs first.
     */
    public DataCategRequest(String start_date, String end_date, String category_code, String is_hour) {
        addPostParams(START_DATE_KEY, start_date);
        addPostParams(END_DATE_KEY, end_date);
        addPostParams(CATEG_CODE_KEY, category_code);
        addPostParams(IS_HOUR_KEY, is_hour);
    }

    @Override
    public Class<DataCategBean> getClazz() {
        return DataCategBean.class;
    }

    @Override
    public String getServer() {
        return "https://api.retail.example/data/categdata";
    }

    /**
     * Returns the same value, 1, as BaseRequest.
     */
    @Override
    public int getMethod() {
        return 1;
    }

}
