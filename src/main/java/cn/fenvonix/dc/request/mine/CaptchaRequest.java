/*
 * Posts one slider attempt and parses a CaptchaBean; the vtoken ties the attempt to the picture it
 * was made on.
 */
package cn.fenvonix.dc.request.mine;

import cn.fenvonix.dc.bean.mine.CaptchaBean;
import cn.fenvonix.dc.request.base.BaseRequest;

/**
 * 滑块验证: the slide as a fraction of the picture width ("0" asks for a new picture) and the
 * vtoken of the picture.
 */
public class CaptchaRequest extends BaseRequest<CaptchaBean> {

    /**
     * Both values are posted as given, so the fraction must already be a string.
     */
    public void addParams(String captcha, String vtoken) {
        addPostParams("captcha", captcha);
        addPostParams("vtoken", vtoken);
    }

    @Override
    public Class<CaptchaBean> getClazz() {
        return CaptchaBean.class;
    }

    @Override
    public String getServer() {
        return "https://api.shop.example/api/v1/verify-code/jigsaw/check";
    }
}
