/*
 * Posts one id and a status and parses the outcome as a MsgUpdateBean.
 */
package cn.fenvonix.dc.request.mine.message;

import cn.fenvonix.dc.bean.mine.msg.MsgUpdateBean;
import cn.fenvonix.dc.request.base.BaseRequest;

/**
 * 更新消息状态: a message ("" for all of them) becomes read (1) or deleted (2).
 */
public class MsgUpdateRequest extends BaseRequest<MsgUpdateBean> {

    /**
     * An empty id is still posted, which is how every message changes at once; the status goes as
     * a decimal string.
     */
    public void addParams(String id, int status) {
        addPostParams("id", id);
        addPostParams("status", String.valueOf(status));
    }

    @Override
    public Class<MsgUpdateBean> getClazz() {
        return MsgUpdateBean.class;
    }

    @Override
    public String getServer() {
        return "https://rm.retail.example/mess/update";
    }
}
