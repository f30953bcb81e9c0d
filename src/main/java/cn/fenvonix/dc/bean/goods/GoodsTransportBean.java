/*
 * Wraps the delivery info response so it can be merged as type 2: the merge accessors read and
 * write the same data field as getData and setData.
 */
package cn.fenvonix.dc.bean.goods;

import cn.fenvonix.dc.bean.base.BaseBean;
import cn.fenvonix.dc.bridge.core.concurrency.IMergeData;

/**
 * 配送信息应答（合并类型 2）
 */
public class GoodsTransportBean extends BaseBean implements IMergeData {

    public static final int MERGE_TYPE_GOODS_TRANSPORT = 2;

    private GoodsTransportInfoBean data;

    public GoodsTransportInfoBean getData() {
        return data;
    }

    @Override
    public GoodsTransportInfoBean getMergeData() {
        return data;
    }

    @Override
    public int getType() {
        return MERGE_TYPE_GOODS_TRANSPORT;
    }

    public void setData(GoodsTransportInfoBean data) {
        this.data = data;
    }

    @Override
    public void setMergeData(Object data) {
        // Unchecked cast: any other type throws ClassCastException, while null passes and clears
        // data.
        this.data = (GoodsTransportInfoBean) data;
    }
}
