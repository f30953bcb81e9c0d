/*
 * Wraps a single MaotaiDetailItem.ProdInfoResItem as the data of a BaseBean. It holds no list, and
 * getData returns null until setData is called.
 */
package cn.fenvonix.dc.bean.presale;

import cn.fenvonix.dc.bean.base.BaseBean;

import com.meituan.robust.ChangeQuickRedirect;

public class MaotaiLogisticsBean extends BaseBean {
    public static ChangeQuickRedirect changeQuickRedirect;
    private MaotaiDetailItem.ProdInfoResItem data;

    public MaotaiDetailItem.ProdInfoResItem getData() {
        return this.data;
    }

    public void setData(MaotaiDetailItem.ProdInfoResItem prodInfoResItem) {
        this.data = prodInfoResItem;
    }
}
