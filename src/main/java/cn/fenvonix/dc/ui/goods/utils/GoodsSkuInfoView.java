/*
 * Opens the SKU dialog when the spec row is clicked, in the same way as the freight popup. One
 * SkuDialog is created on first use and reused. Each show pushes the latest goods and
 * SkuInfoListener into it, then shows it if it is not already added. A goods item or listener set
 * while the dialog is open reaches it only on the next show.
 */
package cn.fenvonix.dc.ui.goods.utils;

import android.view.View;

import cn.fenvonix.base.app.BaseActivity;
import cn.fenvonix.dc.bean.goods.GoodsBean;
import cn.fenvonix.dc.ui.goods.dialog.SkuDialog;

/**
 * 商品sku弹窗：点击规格行时弹出 SkuDialog，确定的规格经 SkuInfoListener 返回
 */
public class GoodsSkuInfoView implements View.OnClickListener {

    private static final String TAG = "goods_sku";

    private BaseActivity activity;
    private SkuDialog skuDialog;
    private GoodsBean goods;
    private SkuDialog.SkuInfoListener skuInfoListener;

    public GoodsSkuInfoView(BaseActivity activity) {
        this.activity = activity;
    }

    public void setData(GoodsBean goods) {
        this.goods = goods;
    }

    public void setOnSkuInfoListener(SkuDialog.SkuInfoListener skuInfoListener) {
        this.skuInfoListener = skuInfoListener;
    }

    @Override
    public void onClick(View v) {
        show();
    }

    public void show() {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        if (skuDialog == null) {
            skuDialog = new SkuDialog();
        }
        skuDialog.setData(goods);
        // The listener is set again on every show, so a listener changed between shows replaces
        // the old one in the reused dialog.
        skuDialog.setOnSkuInfoListener(skuInfoListener);
        if (!skuDialog.isAdded()) {
            skuDialog.show(activity.getSupportFragmentManager(), TAG);
        }
    }

    public void hide() {
        if (skuDialog != null && skuDialog.isAdded()) {
            // Allowing state loss lets hide be called even after the activity has saved its state.
            skuDialog.dismissAllowingStateLoss();
        }
    }
}
