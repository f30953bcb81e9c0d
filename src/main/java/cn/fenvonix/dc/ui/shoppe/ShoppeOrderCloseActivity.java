/*
 * Order after-sales request screen. It is opened through start with no extras, and it only
 * inflates its layout because its setup hooks do nothing.
 */
package cn.fenvonix.dc.ui.shoppe;

import android.content.Context;
import android.content.Intent;

import cn.fenvonix.dc.R;
import cn.fenvonix.dc.bridge.app.DCBaseActivity;

/**
 * 订单售后申请
 */

public class ShoppeOrderCloseActivity extends DCBaseActivity {
    public static void start(Context context) {
        context.startActivity(new Intent(context, ShoppeOrderCloseActivity.class));
    }
    @Override
    public int getContent() {
        return R.layout.dc_activity_shoppe_order_close;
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
}
