/*
 * Opens a screen that only inflates the shoppe order pay layout; its data, view and listener hooks
 * do nothing.
 */
package cn.fenvonix.dc.ui.shoppe;

import android.content.Context;
import android.content.Intent;

import cn.fenvonix.dc.R;
import cn.fenvonix.dc.bridge.app.DCBaseActivity;

public class ShoppeOrderPayActivity extends DCBaseActivity {
    public ShoppeOrderPayActivity() {
    }

    @Override
    public int getContent() {
        return R.layout.dc_activity_shoppe_order_pay;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {

    }

    @Override
    public void initListener() {

    }

    /**
     * Starts it with a bare intent carrying no extras.
     */
    public static void start(Context context){
        context.startActivity(new Intent(context,ShoppeOrderPayActivity.class));
    }
}
