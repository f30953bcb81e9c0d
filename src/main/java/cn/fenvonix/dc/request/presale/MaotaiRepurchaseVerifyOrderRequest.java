/*
 * Sends the verification outcome for a repurchase order. The constructor sets the login header and
 * the JSON body, getServer names the endpoint, getClazz tells the base request to parse the reply
 * as BaseBean, and start launches it. RepurchaseItemDetailReq is the element type of the optional
 * detail list in the body.
 */
package cn.fenvonix.dc.request.presale;

import cn.fenvonix.dc.bean.base.BaseBean;
import cn.fenvonix.dc.controller.login.LoginManager;
import cn.fenvonix.dc.request.base.JsonRequest;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 复购单核销接口
 */
public class MaotaiRepurchaseVerifyOrderRequest extends JsonRequest<BaseBean> {
    public static ChangeQuickRedirect changeQuickRedirect;

    public MaotaiRepurchaseVerifyOrderRequest(String orderNo,boolean result,List<RepurchaseItemDetailReq> reqList) {

        // The token is read when the request is built, so the request carries whatever token
        // LoginManager held at that moment.
        addHeader("loginToken", LoginManager.getInstance().getLoginToken());
        Map<String, Object> map = new HashMap<>();
        map.put("result", result);
        map.put("orderNo", orderNo);
        // The detail key is left out entirely when the list is null or empty, so the body then
        // holds only result and orderNo.
        if (reqList != null && reqList.size() > 0)
            map.put("repurchaseItemDetailReqs", reqList);
        addJsonParam(map);
    }

    @Override
    public Class <BaseBean> getClazz() {
        return BaseBean.class;
    }

    @Override
    public String getServer() {
        return "https://api-butler.shop.example/daojia-order-ms-app/server/orderButler/verify/repurchase/order";
    }

    @Override
    public boolean start() {
        // When a patch is installed for this method, its result is returned and the base start is
        // skipped.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1391, new Class[0], Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        return super.start(true);
    }
    /**
     * One detail entry: an id plus its list of proof image strings, serialized as an element of
     * repurchaseItemDetailReqs.
     */
    public static class RepurchaseItemDetailReq implements Serializable{
        public static ChangeQuickRedirect changeQuickRedirect;
        private int id;
        private List<String> proveImageList;

        public int getId() {
            return id;
        }

        public List<String> getProveImageList() {
            return proveImageList;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setProveImageList(List<String> proveImageList) {
            this.proveImageList = proveImageList;
        }
    }
}
