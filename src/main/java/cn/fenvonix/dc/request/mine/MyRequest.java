/*
 * Defines a parameterless request whose reply BaseRequest maps to MyBean. It does not override
 * getMethod, so the base class default applies.
 */
package cn.fenvonix.dc.request.mine;

import cn.fenvonix.dc.bean.mine.my.MyBean;
import cn.fenvonix.dc.request.base.BaseRequest;

import com.meituan.robust.ChangeQuickRedirect;

/**
 * 描述：请求获取个人中心各项参数
 */
public class MyRequest extends BaseRequest<MyBean> {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public Class<MyBean> getClazz() {
        return MyBean.class;
    }

    @Override
    public String getServer() {
        return "https://rm.retail.example/my";
    }
}
