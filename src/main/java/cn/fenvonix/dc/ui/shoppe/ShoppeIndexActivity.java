/*
 * Shows the shoppe index layout, and none of its setup hooks add views, data or listeners.
 */
package cn.fenvonix.dc.ui.shoppe;

import cn.fenvonix.dc.R;
import cn.fenvonix.dc.bridge.app.DCBaseActivity;

public class ShoppeIndexActivity extends DCBaseActivity {
    @Override
    public int getContent() {
        return R.layout.dc_activity_shoppe_index;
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
