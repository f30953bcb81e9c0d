/*
 * Has no addParams method, so it only supplies the common showdesc address, method code 1 and
 * AftersaleOrderShowDescBean as the result class.
 */
package cn.fenvonix.dc.request.aftersale;

import cn.fenvonix.dc.bean.aftersale.AftersaleOrderShowDescBean;
import cn.fenvonix.dc.request.base.BaseRequest;

public class AftersaleOrderShowDescRequest extends BaseRequest<AftersaleOrderShowDescBean> {


    @Override
    public String getServer() {
        return "https://api.store.example/common/showdesc";
    }

    @Override
    public int getMethod() {
        return 1;
    }

    @Override
    public Class<AftersaleOrderShowDescBean> getClazz() {
        return AftersaleOrderShowDescBean.class;
    }
}
