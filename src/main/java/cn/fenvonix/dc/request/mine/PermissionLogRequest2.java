/*
 * Posts only the page number, as the caller's string, and parses the uses on that page as a
 * PermissionLogBean.
 */
package cn.fenvonix.dc.request.mine;

import cn.fenvonix.dc.bean.mine.PermissionLogBean;
import cn.fenvonix.dc.request.base.BaseRequest;

/**
 * 口令日志: one page (from 1) of the uses of the user's codes.
 */
public class PermissionLogRequest2 extends BaseRequest<PermissionLogBean> {

    public void addParams(String pageNumber) {
        addPostParams("page_number", pageNumber);
    }

    @Override
    public Class<PermissionLogBean> getClazz() {
        return PermissionLogBean.class;
    }

    @Override
    public String getServer() {
        return "https://rm.retail.example/authcode/log";
    }
}
