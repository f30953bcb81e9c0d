/*
 * Pages through a coupon's stamp records via the shared proxy endpoint. The coupon is identified
 * by its QR code content, and the reply is parsed into MiniStampRecordBean.
 */
package cn.fenvonix.dc.request.stamp;

import cn.fenvonix.dc.bean.mini.MiniStampRecordBean;
import cn.fenvonix.dc.request.base.BaseRequest;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 描述：获取卡券的盖章记录
 */
public class StampRecordRequest extends BaseRequest<MiniStampRecordBean>{
    public static ChangeQuickRedirect changeQuickRedirect;

    public void addParams(String qrCode,int pageNum){
        if (PatchProxy.proxy(new Object[]{qrCode, new Integer(pageNum)}, this, changeQuickRedirect, false, 1372, new Class[]{String.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // apiPath names the inner API; all four stamp requests post to the same proxy address and
        // differ in this value and their other keys.
        addPostParams("apiPath","/scrm/v1/inner/member/mini-card/stamp-record/page");
        addPostParams("qrCodeContent",qrCode);
        addPostParams("pageNum",pageNum+"");
        // Page size is fixed at 15, so pageNum 2 covers records 16 through 30 when pages count
        // from 1.
        addPostParams("pageSize","15");
    }
    @Override
    public Class<MiniStampRecordBean> getClazz() {
        return MiniStampRecordBean.class;
    }

    @Override
    public String getServer() {
        return "https://rm.retail.example/inner/api/proxy";
    }
}
