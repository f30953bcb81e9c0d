/*
 * Fetches the KPI summary from the kpi endpoint with no form fields of its own, and parses the
 * reply into KpiBean, the type that KpiAdapterAsyncRequest converts.
 */
package cn.fenvonix.dc.request.h;

import cn.fenvonix.dc.bean.kpi.KpiBean;
import cn.fenvonix.dc.request.base.BaseRequest;

import com.meituan.robust.ChangeQuickRedirect;

public class KpiRequest extends BaseRequest<KpiBean> {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public Class<KpiBean> getClazz() {
        return KpiBean.class;
    }

    @Override
    public int getMethod() {
        return 1;
    }

    @Override
    public String getServer() {
        return "https://rm.retail.example/kpi";
    }
}
