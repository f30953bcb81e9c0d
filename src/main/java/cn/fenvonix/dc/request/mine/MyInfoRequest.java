/*
 * Describes a parameterless request for personal-center info; BaseRequest takes the server address
 * from getServer and parses the reply into MyInfoBean through getClazz.
 */
package cn.fenvonix.dc.request.mine;

import cn.fenvonix.dc.bean.mine.my.MyInfoBean;
import cn.fenvonix.dc.request.base.BaseRequest;

import com.meituan.robust.ChangeQuickRedirect;

/**
 * 描述：获取个人中心信息
 */
public class MyInfoRequest extends BaseRequest<MyInfoBean> {
    public static ChangeQuickRedirect changeQuickRedirect;
    @Override
    public Class<MyInfoBean> getClazz() {
        return MyInfoBean.class;
    }

    @Override
    public String getServer() {
        return "https://rm.retail.example/my/info";
    }
}
