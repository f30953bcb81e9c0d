/*
 * Builds one request to a fixed stamp-check endpoint whose response type is the plain BaseBean.
 * Its only parameter, a convertId, goes in as a post parameter through addParams.
 */
package cn.fenvonix.dc.bean.order;

import cn.fenvonix.dc.bean.base.BaseBean;
import cn.fenvonix.dc.request.base.BaseRequest;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class StampCheckRequest extends BaseRequest<BaseBean> {
    private static final String CONVERT_ID = "convertId";
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public Class<BaseBean> getClazz() {
        // Matches the type argument given to BaseRequest, so the response is read as a BaseBean
        // with no payload class of its own.
        return BaseBean.class;
    }

    @Override
    public int getMethod() {
        return 1;
    }

    @Override
    public String getServer() {
        return "https://api.example/stamp/check";
    }

    /**
     * If a Robust patch handles the call, nothing is added here. Otherwise the value goes to
     * addPostParams under the key convertId exactly as given, with no null check.
     */
    public void addParams(String convertId) {
        // Robust hot patch may take over this call
        if (!PatchProxy.proxy(new Object[]{convertId}, this, changeQuickRedirect, false, 800, new Class[]{String.class}, Void.TYPE).isSupported) {
            addPostParams("convertId", convertId);
        }
    }
}
