/*
 * Carries one page of messages: a list of MsgDataBean entries together with the Pagination that
 * locates that page, on top of whatever BaseBean holds.
 */
package cn.fenvonix.dc.bean.mine.msg;

import cn.fenvonix.dc.bean.base.BaseBean;
import cn.fenvonix.dc.bean.base.Pagination;

import java.util.List;

public class MsgBean extends BaseBean {

    private List<MsgDataBean> data;
    private Pagination        pagination;

    public List<MsgDataBean> getData() {
        return data;
    }

    public Pagination getPagination() {
        return pagination;
    }

    public void setData(List<MsgDataBean> data) {
        this.data = data;
    }

    public void setPagination(Pagination pagination) {
        this.pagination = pagination;
    }
}
