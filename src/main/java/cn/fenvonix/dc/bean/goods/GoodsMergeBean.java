/*
 * Collects the product detail and its transport, config and after-sale results, which can arrive
 * in any order, into one GoodsDetailBean. setMergeData routes each piece by its getType value: 1
 * detail, 2 transport, 3 config, 4 after-sale; other values are ignored. Pieces that arrive before
 * the detail are parked on a placeholder GoodsDetailBean. When the detail arrives it replaces the
 * placeholder and the parked pieces are replayed onto it, so each piece's data ends up copied into
 * the product's GoodsBean.
 */
package cn.fenvonix.dc.bean.goods;

import cn.fenvonix.dc.bean.base.BaseBean;
import cn.fenvonix.dc.bridge.core.concurrency.IMergeData;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class GoodsMergeBean extends BaseBean implements IMergeData {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Either a placeholder that only holds parked pieces or the real detail bean; getMergeData
     * returns it.
     */
    private GoodsDetailBean mDetailBean = null;

    /**
     * Stores the piece on the detail bean and, when that bean already has product data, copies the
     * piece's data into it; on a placeholder nothing is copied until the detail arrives. A null
     * piece only clears the slot.
     */
    private void applyTransportData(IMergeData mergeData) {
        if (PatchProxy.proxy(new Object[]{ mergeData }, this, changeQuickRedirect, false, 691,
                new Class[]{IMergeData.class}, void.class).isSupported) {
            return;
        }
        GoodsTransportBean transportBean = (GoodsTransportBean) mergeData;
        if(mDetailBean == null){
            mDetailBean = new GoodsDetailBean();
        }
        mDetailBean.setTransportBean(transportBean);
        if (mDetailBean.getData() != null && mergeData != null) {
            mDetailBean.getData().setTransportInfo(transportBean.getData());
        }
    }

    /**
     * Same pattern as applyTransportData, copying config data into configInfos.
     */
    private void applyConfigData(IMergeData mergeData) {
        if (PatchProxy.proxy(new Object[]{ mergeData }, this, changeQuickRedirect, false, 692,
                new Class[]{IMergeData.class}, void.class).isSupported) {
            return;
        }
        GoodsConfigBean configBean = (GoodsConfigBean) mergeData;
        if(mDetailBean == null){
            mDetailBean = new GoodsDetailBean();
        }
        mDetailBean.setConfigBean(configBean);
        if (mDetailBean.getData() != null && mergeData != null) {
            mDetailBean.getData().setConfigInfos(configBean.getData());
        }
    }

    /**
     * Same pattern, copying the after-sale data into afterSaleDesc.
     */
    private void applyAfterSaleData(IMergeData mergeData) {
        if (PatchProxy.proxy(new Object[]{ mergeData }, this, changeQuickRedirect, false, 693,
                new Class[]{IMergeData.class}, void.class).isSupported) {
            return;
        }
        GoodsAfterSaleBean afterSaleBean = (GoodsAfterSaleBean) mergeData;
        if(mDetailBean == null){
            mDetailBean = new GoodsDetailBean();
        }
        mDetailBean.setAfterSaleBean(afterSaleBean);
        if (mDetailBean.getData() != null && mergeData != null) {
            mDetailBean.getData().setAfterSaleDesc(afterSaleBean.getData());
        }
    }
    /**
     * Swaps in the incoming detail bean, takes its code and message, and gives it an empty
     * GoodsBean if it has none, so the replay below can copy into it. The previous bean's pieces
     * are then reapplied; if that bean was a placeholder, this delivers the early arrivals.
     */
    private void applyDetailData(IMergeData mergeData) {
        if (PatchProxy.proxy(new Object[]{ mergeData }, this, changeQuickRedirect, false, 694,
                new Class[]{IMergeData.class}, void.class).isSupported) {
            return;
        }
        GoodsDetailBean transeportDetail = mDetailBean;
        mDetailBean = (GoodsDetailBean) mergeData;
        if(mDetailBean != null){
            setCode(mDetailBean.getCode());
            setMessage(mDetailBean.getMessage());
            if(mDetailBean.getData() == null){
              mDetailBean.setData(new GoodsBean());
            }
            if(transeportDetail != null){
                applyTransportData(transeportDetail.getTransportBean());
                applyConfigData(transeportDetail.getConfigBean());
                applyAfterSaleData(transeportDetail.getAfterSaleBean());
            }
        }
    }

    @Override
    public Object getMergeData() {
        return mDetailBean;
    }

    @Override
    public int getType() {
        return 0;
    }

    @Override
    public void setMergeData(Object mergeData) {
        if (PatchProxy.proxy(new Object[]{ mergeData }, this, changeQuickRedirect, false, 690,
                new Class[]{Object.class}, void.class).isSupported) {
            return;
        }
        IMergeData data = (IMergeData) mergeData;
        if(data != null){
            if(data.getType() == 1){
                applyDetailData(data);
            }else if(data.getType() == 2){
                applyTransportData(data);
            }else if(data.getType() == 3){
                applyConfigData(data);
            }else if (data.getType() == 4){
                applyAfterSaleData(data);
            }
        }
    }
}
