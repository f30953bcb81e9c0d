/*
 * Renders the price row as a tag layout whose adapter reads promList, a list this holder creates
 * in initView and then changes in place. update copies the goods bean's price promotions into
 * promList when a new list object arrives, rewrites the first one or two titles with the current
 * sale and market prices, and notifies the adapter. An absent or empty promotion list clears
 * promList instead.
 */
package cn.fenvonix.dc.ui.goods.viewholder;

import android.text.TextUtils;
import android.view.View;

import cn.fenvonix.base.app.BaseActivity;
import cn.fenvonix.dc.R;
import cn.fenvonix.dc.bean.goods.GoodsBean;
import cn.fenvonix.dc.bean.goods.GoodsPriceBean;
import cn.fenvonix.dc.bean.goods.PromotionBean;
import cn.fenvonix.dc.bean.goods.SkuBean;
import cn.fenvonix.dc.ui.goods.adapter.PromotionMultiTypeAdapter;
import cn.fenvonix.widget.tagLayout.TagLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 产品价格行Holder
 */

public class GoodsPriceViewHolder extends GoodsItemViewHolder<GoodsPriceBean> {

    private PromotionMultiTypeAdapter priceAdapter;
    private TagLayout priceTagLayout;
    private List<PromotionBean> promList;
    /**
     * Holds a reference to the source list last copied; a null value forces the next non-empty
     * update to copy.
     */
    private List<PromotionBean> lastPromList;
    private GoodsBean goodsBean;

    public GoodsPriceViewHolder(BaseActivity activity, View root) {
        super(activity, root);
    }

    public GoodsPriceViewHolder(BaseActivity activity, View view, boolean b) {
        super(activity, view, b);
    }

    @Override
    public void initView() {
        priceTagLayout = (TagLayout) findViewById(R.id.goods_item_price);
        promList = new ArrayList<>();
        priceAdapter = new PromotionMultiTypeAdapter(getContext(), promList);
        priceTagLayout.setAdapter(priceAdapter);
    }

    @Override
    public void initData() {

    }

    @Override
    public void initListener() {

    }

    @Override
    public void update(GoodsPriceBean data) {
        if (data != null) {
            // Kept even when there are no promotions, because updatePromTitles reads this field.
            goodsBean = data.getGoodsBean();
        }
        if (data == null || data.getGoodsBean() == null || data.getGoodsBean().getProduct_price_prom() == null
                || data.getGoodsBean().getProduct_price_prom().size() <= 0) {
            clearPromList();
        } else {
            // Refills only when the incoming list is a different object from lastPromList; the
            // titles are still rewritten on every non-empty update.
            if (promList != null && (lastPromList != data.getGoodsBean().getProduct_price_prom()
                    || (lastPromList != null && lastPromList.size() != data.getGoodsBean().getProduct_price_prom().size()))) {
                promList.clear();
                promList.addAll(data.getGoodsBean().getProduct_price_prom());
            }
            updatePromTitles();
            lastPromList = data.getGoodsBean().getProduct_price_prom();
        }
        if (priceAdapter != null) {
            priceAdapter.notifyDataSetChanged();
        }
    }

    private void updatePromTitles() {
        if (promList == null || promList.size() <= 0 || goodsBean == null) {
            return;
        }
        String rangePrice = goodsBean.getRange_price();
        // A selected SKU with a non-empty price overrides the range price: a range of "10-20" with
        // a selected SKU at "15" yields the currency token followed by "15".
        if (goodsBean.getSelectedSku() != null && !TextUtils.isEmpty(goodsBean.getSelectedSku().getPrice())) {
            rangePrice = goodsBean.getSelectedSku().getPrice();
        }
        String yuanToken = getContext().getString(R.string.dc_token_yuan);
        // The currency token is prepended only when it is missing, so repeated updates on the same
        // entries never stack prefixes.
        if (!TextUtils.isEmpty(rangePrice) && !rangePrice.contains(yuanToken)) {
            rangePrice = yuanToken + rangePrice;
        }
        promList.get(0).setProm_title(rangePrice);
        if(promList.size() > 1){
            String marketPrice = "";
            // Market price comes from the only SKU when exactly one exists, is overridden by a
            // selected SKU's non-empty market price, and otherwise stays empty.
            if(goodsBean.getSkus() != null && goodsBean.getSkus().size() == 1){
                marketPrice = ((SkuBean) goodsBean.getSkus().get(0)).getMarket_price();
            }
            if (goodsBean.getSelectedSku() != null && !TextUtils.isEmpty(goodsBean.getSelectedSku().getMarket_price())) {
                marketPrice = goodsBean.getSelectedSku().getMarket_price();
            }
            if (!TextUtils.isEmpty(marketPrice) && !marketPrice.contains(yuanToken)) {
                marketPrice = yuanToken + marketPrice;
            }
            promList.get(1).setProm_title(marketPrice);
        }
    }

    private void clearPromList() {
        lastPromList = null;
        if(promList!=null) {
            promList.clear();
        }
    }

    @Override
    public int getContent() {
        return getContentLayout(0);
    }

    public static int getContentLayout(int index) {
        return R.layout.dc_goods_item_price;
    }

}
