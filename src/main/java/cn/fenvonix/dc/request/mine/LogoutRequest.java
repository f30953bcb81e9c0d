/*
 * Posts no fields of its own and reads only the BaseBean code and message to learn whether the
 * session ended.
 */
package cn.fenvonix.dc.request.mine;

import cn.fenvonix.dc.bean.base.BaseBean;
import cn.fenvonix.dc.request.base.BaseRequest;

/**
 * 退出登录: ends the session of the token.
 */
public class LogoutRequest extends BaseRequest<BaseBean> {

    @Override
    public Class<BaseBean> getClazz() {
        return BaseBean.class;
    }

    @Override
    public String getServer() {
        return "https://rm.retail.example/logout";
    }
}
