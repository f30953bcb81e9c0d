/*
 * Holds the sales-promotion call. addParams posts four values, and getServer returns one fixed
 * endpoint, so nothing depends on call order. getMethod returns 1, and getClazz names
 * DataSalePromotionBean as the reply type.
 */
package cn.fenvonix.dc.request.data;

import cn.fenvonix.dc.bean.data.DataSalePromotionBean;
import cn.fenvonix.dc.request.base.BaseRequest;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 销售促销
 */

public class SalePromotionRequest extends BaseRequest<DataSalePromotionBean> {


    private static final String promIdKey = "prom_id";
    private static final String startDateKey = "start_date";
    private static final String endDateKey = "end_date";
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String dataTypeKey = "data_type";

    /**
     * All four values are posted as given; the last one goes out under data_type.
     */
    public void addParams(String prom_id, String start, String end, String dateType) {
        if (PatchProxy.proxy(new Object[]{prom_id, start, end, dateType}, this, changeQuickRedirect, false, 1336, new Class[]{String.class, String.class, String.class, String.class}, void.class).isSupported) {
            return;
        }
        addPostParams(promIdKey, prom_id);
        addPostParams(startDateKey, start);
        addPostParams(endDateKey, end);
        addPostParams(dataTypeKey, dateType);
    }

    @Override
    public String getServer() {
        return "https://rm.retail-data.example/data/prom";
    }


    @Override
    public Class<DataSalePromotionBean> getClazz() {
        return DataSalePromotionBean.class;
    }

    @Override
    public int getMethod() {
        return 1; // Get --> 0 Post --> 1
    }
}
