/*
 * Holds a voucher query result as a list of GrouponDetailBean.DataBean, so list rows and the
 * detail share one type.
 */
package cn.fenvonix.dc.bean.groupon;

import cn.fenvonix.dc.bean.base.BaseBean;

import java.util.List;

/**
 * 团购提货券查询结果
 */
public class GrouponListBean extends BaseBean {

    private List<GrouponDetailBean.DataBean> data;

    public List<GrouponDetailBean.DataBean> getData() {
        return data;
    }

    public void setData(List<GrouponDetailBean.DataBean> data) {
        this.data = data;
    }
}
