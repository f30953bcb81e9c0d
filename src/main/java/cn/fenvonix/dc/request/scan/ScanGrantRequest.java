/*
 * Builds the scan-grant request. It installs ScanGrantParser so that responses are decoded into
 * ScanGrantBean, and it sends a single URL-encoded post parameter named paramString.
 */
package cn.fenvonix.dc.request.scan;

import cn.fenvonix.dc.bean.scan.ScanGrantBean;
import cn.fenvonix.dc.request.base.BaseRequest;

import java.net.URLEncoder;

/**
 * 文件描述：扫码业务的请求参数
 */
public class ScanGrantRequest extends BaseRequest<ScanGrantBean> {
    private static final String PARAM_STRING_KEY = "paramString";

    public ScanGrantRequest() {
        setParser(new ScanGrantParser());
    }

    @Override
    public Class<ScanGrantBean> getClazz() {
        return ScanGrantBean.class;
    }

    @Override
    public String getServer() {
        return "https://reports.shop.example/scan/grant";
    }

    @Override
    public int getMethod() {
        return 1;
    }

    /**
     * The value is URL-encoded as UTF-8 before it is added. If encoding throws, the exception is
     * only printed and the unencoded string is sent instead.
     */
    public void addParams(String paramString) {
        try {
            paramString = URLEncoder.encode(paramString, "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
        }
        addPostParams(PARAM_STRING_KEY, paramString);
    }
}
