/*
 * Describes the express lookup call. addParams puts a single value under the key num, and the
 * overrides return the searchexpress address, method code 1 and AftersaleOrderExpressBean as the
 * result class.
 */
package cn.fenvonix.dc.request.aftersale;

import cn.fenvonix.dc.bean.aftersale.AftersaleOrderExpressBean;
import cn.fenvonix.dc.request.base.BaseRequest;

/**
 * Purpose of this Class / Api
 * api: 查询物流
 */
public class AftersaleOrderExpressRequest extends BaseRequest<AftersaleOrderExpressBean> {

    private static final String NUM = "num";

    public void addParams(String num) {
        addPostParams(NUM, num);
    }


    @Override
    public String getServer() {
        return "https://api.store.example/onlineticket/searchexpress";
    }

    @Override
    public int getMethod() {
        return 1;
    }

    @Override
    public Class<AftersaleOrderExpressBean> getClazz() {
        return AftersaleOrderExpressBean.class;
    }
}
