/*
 * Posts no form fields of its own and parses the answer as GrantBean; only the address and the
 * result type are set here.
 */
package cn.fenvonix.dc.request.mine;

import cn.fenvonix.dc.bean.mine.GrantBean;
import cn.fenvonix.dc.request.base.BaseRequest;

/**
 * 授权: the routes of the logged-in user.
 */
public class GrantRequest extends BaseRequest<GrantBean> {

    @Override
    public Class<GrantBean> getClazz() {
        return GrantBean.class;
    }

    @Override
    public String getServer() {
        return "https://rm.retail.example/grant";
    }
}
