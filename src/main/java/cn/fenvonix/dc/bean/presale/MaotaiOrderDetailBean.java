/*
 * Wraps one MaotaiDetailItem as the data of a BaseBean. getData returns the stored instance
 * itself, or null until setData has been called.
 */
package cn.fenvonix.dc.bean.presale;

import cn.fenvonix.dc.bean.base.BaseBean;

import com.meituan.robust.ChangeQuickRedirect;

public class MaotaiOrderDetailBean extends BaseBean {
    public static ChangeQuickRedirect changeQuickRedirect;
    private MaotaiDetailItem data;

    public MaotaiDetailItem getData() {
        return this.data;
    }

    public void setData(MaotaiDetailItem maotaiDetailItem) {
        this.data = maotaiDetailItem;
    }
}
