/*
 * Pins the answer type to BaseBean, so subclasses such as ModifyPasswordRequest only supply their
 * address and form fields.
 */
package cn.fenvonix.dc.request.mine;

import cn.fenvonix.dc.bean.base.BaseBean;
import cn.fenvonix.dc.request.base.BaseRequest;

/**
 * An operation whose answer is only a code and a message (BaseOperationContract).
 */
public abstract class BaseOperationRequest extends BaseRequest<BaseBean> {

    @Override
    public Class<BaseBean> getClazz() {
        return BaseBean.class;
    }
}
