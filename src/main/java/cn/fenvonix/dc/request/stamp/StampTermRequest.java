/*
 * Fetches the list of stamp conditions for card coupons through the proxy endpoint and parses the
 * reply into MiniStampTermBean. The only parameter is apiPath, added by addParams.
 */
package cn.fenvonix.dc.request.stamp;

import cn.fenvonix.dc.bean.mini.MiniStampTermBean;
import cn.fenvonix.dc.request.base.BaseRequest;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 描述：获取卡券的盖章条件
 */
public class StampTermRequest extends BaseRequest<MiniStampTermBean>{
    public static ChangeQuickRedirect changeQuickRedirect;
    public void addParams(){
        // With no arguments, Robust receives empty arrays; a supported redirect leaves apiPath
        // unset.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1373, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        addPostParams("apiPath","/scrm/v1/inner/member/mini-card/stamp-item/list");
    }
    @Override
    public Class<MiniStampTermBean> getClazz() {
        return MiniStampTermBean.class;
    }

    @Override
    public String getServer() {
        return "https://rm.retail.example/inner/api/proxy";
    }
}
