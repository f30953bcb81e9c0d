/*
 * Opens the freight dialog for one goods item when the freight row is clicked. The owner passes
 * the goods with setData before a click, and show hands them to a single FreightDialog that is
 * created on first use and kept. The dialog is refreshed with the current goods on every show, and
 * it is added through the activity's support fragment manager only when it is not already added.
 */
package cn.fenvonix.dc.ui.goods.utils;

import android.view.View;

import cn.fenvonix.base.app.BaseActivity;
import cn.fenvonix.dc.bean.goods.GoodsBean;
import cn.fenvonix.dc.ui.goods.dialog.FreightDialog;

/**
 * 运费窗口：点击运费行时弹出 FreightDialog，列出商品的配送方式
 */
public class GoodsFreightPopup implements View.OnClickListener {

    private static final String TAG = "goods_freight";

    private BaseActivity activity;
    private FreightDialog freightDialog;
    private GoodsBean goods;

    public GoodsFreightPopup(BaseActivity activity) {
        this.activity = activity;
    }

    public void setData(GoodsBean goods) {
        this.goods = goods;
    }

    @Override
    public void onClick(View v) {
        show();
    }

    public void show() {
        // A missing or finishing activity is left alone, and no dialog is created or shown.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        if (freightDialog == null) {
            freightDialog = new FreightDialog();
        }
        freightDialog.setData(goods);
        // The isAdded check stops a second click, made while the dialog is open, from adding the
        // same fragment twice.
        if (!freightDialog.isAdded()) {
            freightDialog.show(activity.getSupportFragmentManager(), TAG);
        }
    }

    public void hide() {
        if (freightDialog != null && freightDialog.isAdded()) {
            // dismissAllowingStateLoss lets hide run after the activity has saved its state, where
            // a plain dismiss would throw.
            freightDialog.dismissAllowingStateLoss();
        }
    }
}
