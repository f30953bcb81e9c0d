/*
 * Builds a JSON request whose body is a RequestParams object: a verification code plus one entry
 * per SKU, each with its product info list. The reply is parsed into the generic BaseBean. The
 * caller fills in RequestParams through its setters before calling the constructor, which adds the
 * login token header and the body. start() lets a Robust hot patch answer first.
 */
package cn.fenvonix.dc.request.presale;

import cn.fenvonix.dc.bean.base.BaseBean;
import cn.fenvonix.dc.bean.presale.MaotaiDetailItem;
import cn.fenvonix.dc.controller.login.LoginManager;
import cn.fenvonix.dc.request.base.JsonRequest;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.Serializable;
import java.util.List;

public class MaotaiVerifyRequest extends JsonRequest<BaseBean> {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * One element of the body list. It pairs a skuId with the MaotaiDetailItem.ProdInfoResItem
     * entries given for that SKU. It is Serializable so that it can be passed or stored together
     * with RequestParams.
     */
    public static class OrderButlerItemIdentityReqList implements Serializable {
        public static ChangeQuickRedirect changeQuickRedirect;
        private List<MaotaiDetailItem.ProdInfoResItem> prodInfoList;
        private String skuId;

        public List<MaotaiDetailItem.ProdInfoResItem> getProdInfoList() {
            return this.prodInfoList;
        }

        public String getSkuId() {
            return this.skuId;
        }

        public void setProdInfoList(List<MaotaiDetailItem.ProdInfoResItem> list) {
            this.prodInfoList = list;
        }

        public void setSkuId(String skuId) {
            this.skuId = skuId;
        }
    }

    @Override
    public boolean start() {
        // If a patch in changeQuickRedirect reports isSupported, its boolean is returned without
        // calling super.start(true).
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1388, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        return super.start(true);
    }

    public MaotaiVerifyRequest(RequestParams requestParams) {
        addHeader("loginToken", LoginManager.getInstance().getLoginToken());
        // The whole RequestParams object is handed over as the body, where the sibling requests
        // pass a HashMap. Any setters called on it after this line depend on whether addJsonParam
        // keeps the reference or copies the values.
        addJsonParam(requestParams);
    }

    @Override
    public Class<BaseBean> getClazz() {
        return BaseBean.class;
    }

    @Override
    public String getServer() {
        return "https://api.example/daojia-order-ms-app/server/orderButler/finishButlerVerification";
    }

    /**
     * Top-level body, made of the verification code and the list of per-SKU entries. Its nested
     * list uses the OrderButlerItemIdentityReqList type declared above.
     */
    public static class RequestParams implements Serializable {
        public static ChangeQuickRedirect changeQuickRedirect;
        private List<OrderButlerItemIdentityReqList> orderButlerItemIdentityReqList;
        private String verifyCode;

        public List<OrderButlerItemIdentityReqList> getOrderButlerItemIdentityReqList() {
            return this.orderButlerItemIdentityReqList;
        }

        public String getVerifyCode() {
            return this.verifyCode;
        }

        public void setOrderButlerItemIdentityReqList(List<OrderButlerItemIdentityReqList> list) {
            this.orderButlerItemIdentityReqList = list;
        }

        public void setVerifyCode(String verifyCode) {
            this.verifyCode = verifyCode;
        }
    }
}
