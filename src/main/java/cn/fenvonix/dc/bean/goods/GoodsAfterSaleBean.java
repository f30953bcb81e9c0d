/*
 * Holds one string payload that a merge step reads and writes through IMergeData, tagged with
 * merge type 4 so it can be told apart from other merged results such as the config list (type 3).
 */
package cn.fenvonix.dc.bean.goods;

import cn.fenvonix.dc.bean.base.BaseBean;
import cn.fenvonix.dc.bridge.core.concurrency.IMergeData;

import com.meituan.robust.ChangeQuickRedirect;

/**
 * @Package： cn.fenvonix.dc.bean.goods
 * @ClassName: GoodsAfterSaleBean
 */
public class GoodsAfterSaleBean extends BaseBean implements IMergeData {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final int MERGE_TYPE_GOODS_AFTERSALE = 4;

    private String data;

    public String getData() {
        return data;
    }

    @Override
    public String getMergeData() {
        return data;
    }

    @Override
    public int getType() {
        return MERGE_TYPE_GOODS_AFTERSALE;
    }

    public void setData(String data) {
        this.data = data;
    }

    @Override
    public void setMergeData(Object data) {
        // The cast throws ClassCastException for a non-String argument; null is stored as is.
        this.data = (String) data;
    }
}
