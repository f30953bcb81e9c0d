/*
 * Shares the simple name of the generic base request it extends and pins that request to a
 * BaseBean answer; subclasses add only their address and fields.
 */
package cn.fenvonix.dc.request.mine;

import cn.fenvonix.dc.bean.base.BaseBean;

/**
 * A request whose answer is only a code and a message (BaseContract).
 */
public abstract class BaseRequest extends cn.fenvonix.dc.request.base.BaseRequest<BaseBean> {

    @Override
    public Class<BaseBean> getClazz() {
        return BaseBean.class;
    }
}
