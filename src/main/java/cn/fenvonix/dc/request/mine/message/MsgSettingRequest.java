/*
 * Posts the push flag as a decimal string and parses the resulting setting as a MsgSettingBean.
 */
package cn.fenvonix.dc.request.mine.message;

import cn.fenvonix.dc.bean.mine.msg.MsgSettingBean;
import cn.fenvonix.dc.request.base.BaseRequest;

/**
 * 推送设置: push on (1) or off (0) for the user.
 */
public class MsgSettingRequest extends BaseRequest<MsgSettingBean> {

    /**
     * Values other than 0 and 1 are passed through without a check.
     */
    public void addParams(int push) {
        addPostParams("push", String.valueOf(push));
    }

    @Override
    public Class<MsgSettingBean> getClazz() {
        return MsgSettingBean.class;
    }

    @Override
    public String getServer() {
        return "https://rm.retail.example/mess/set";
    }
}
