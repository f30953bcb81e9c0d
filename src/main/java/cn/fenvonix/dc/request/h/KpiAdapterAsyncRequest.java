/*
 * Converts a KPI result into an adapter-ready bean inside the async request framework. A caller
 * first hands over a KpiBean through setKpiBean, then run passes it through KpiAdapterConverter
 * and returns the converted bean.
 */
package cn.fenvonix.dc.request.h;

import cn.fenvonix.dc.bean.kpi.KpiBean;
import cn.fenvonix.dc.bean.kpi.adapter.KpiAdapterBean;
import cn.fenvonix.dc.bean.kpi.adapter.KpiAdapterConverter;
import cn.fenvonix.dc.bridge.core.async.AsyncRequest;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class KpiAdapterAsyncRequest extends AsyncRequest<KpiAdapterBean> {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Input for run; it stays null until setKpiBean is called and holds the caller's object by
     * reference.
     */
    private KpiBean kpiBean ;

    @Override
    public Class<KpiAdapterBean> getClazz() {
        return KpiAdapterBean.class;
    }

    @Override
    public KpiAdapterBean run() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1344, new Class[0], KpiAdapterBean.class);
        if (result.isSupported) {
            return (KpiAdapterBean) result.result;
        }
        KpiAdapterBean bean = null;
        // Without a KpiBean there is nothing to convert, so run returns null instead of calling
        // the converter.
        if(kpiBean ==null){
            return null;
        }
        bean = KpiAdapterConverter.ToKpiAdpaterBean(kpiBean);
        return bean;
    }

    public void setKpiBean(KpiBean kpiBean) {
        this.kpiBean = kpiBean;
    }
}
