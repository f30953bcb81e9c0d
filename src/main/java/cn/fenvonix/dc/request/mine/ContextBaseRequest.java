/*
 * Gives the same BaseBean answer as the other plain-result bases here; UpdateAvatarRequest builds
 * on it with its address and two fields.
 */
package cn.fenvonix.dc.request.mine;

import cn.fenvonix.dc.bean.base.BaseBean;
import cn.fenvonix.dc.request.base.BaseRequest;

/**
 * A request whose answer is only a code and a message (ContextBaseContract).
 */
public abstract class ContextBaseRequest extends BaseRequest<BaseBean> {

    @Override
    public Class<BaseBean> getClazz() {
        return BaseBean.class;
    }
}
