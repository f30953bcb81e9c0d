/*
 * Opens a screen whose content is entirely the dc_activity_setting layout. initData, initView and
 * initListener are all empty, so no view is bound or listened to in code.
 */
package cn.fenvonix.dc.ui.mine;

import android.content.Context;
import android.content.Intent;

import cn.fenvonix.dc.R;
import cn.fenvonix.dc.bridge.app.DCBaseActivity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 设置
 */
public class SettingActivity extends DCBaseActivity {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Starts the screen from the given context with a plain explicit intent and no extras.
     */
    public static void start(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 3779, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        Intent intent = new Intent(context, SettingActivity.class);
        context.startActivity(intent);

    }

    @Override
    public int getContent() {
        return R.layout.dc_activity_setting;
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
