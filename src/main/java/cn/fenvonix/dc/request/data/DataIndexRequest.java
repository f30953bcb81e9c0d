/*
 * POST request for DataIndexBean at a fixed endpoint, with no parameters of its own beyond those
 * BaseRequest adds. CalendarRequest extends it and sends it after the calendar list has loaded.
 */
package cn.fenvonix.dc.request.data;

import cn.fenvonix.dc.bean.data.DataIndexBean;
import cn.fenvonix.dc.request.base.BaseRequest;

import com.meituan.robust.ChangeQuickRedirect;

public class DataIndexRequest extends BaseRequest<DataIndexBean> {

    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public Class<DataIndexBean> getClazz() {
        return DataIndexBean.class;
    }

    @Override
    public String getServer() {
        return "https://api.retail.example/data";
    }

    @Override
    public int getMethod() {
        return 1;
    }

}
