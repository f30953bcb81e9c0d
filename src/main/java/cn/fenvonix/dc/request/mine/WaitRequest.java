/*
 * Posts no fields of its own and parses the counts as a WaitBean; only the address and the result
 * type are set here.
 */
package cn.fenvonix.dc.request.mine;

import cn.fenvonix.dc.bean.mine.WaitBean;
import cn.fenvonix.dc.request.base.BaseRequest;

/**
 * The waiting counts shown as badges on the Mine menu.
 */
public class WaitRequest extends BaseRequest<WaitBean> {

    @Override
    public Class<WaitBean> getClazz() {
        return WaitBean.class;
    }

    @Override
    public String getServer() {
        return "https://rm.retail.example/my/wait";
    }
}
