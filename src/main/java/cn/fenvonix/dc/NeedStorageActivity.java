/*
 * Screen that explains the needed permissions once, before the main screen. It stores
 * "hasShowNeed" as soon as it initializes, so MainActivity.start stops routing here even if the
 * user leaves without choosing. Both buttons end in jumpToMain: skip goes straight there, and
 * confirm first requests the permissions with request code 1.
 */
package cn.fenvonix.dc;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import cn.fenvonix.common.cache.prefs.EncryptedSpStorage;
import cn.fenvonix.dc.bridge.app.DCBaseActivity;
import cn.fenvonix.dc.ui.utils.PermissionUtils;

public class NeedStorageActivity extends DCBaseActivity implements View.OnClickListener {

    private EncryptedSpStorage prefs;

    private TextView jumpView;

    private TextView confirmView;

    public static void start(Context context) {
        context.startActivity(new Intent(context, NeedStorageActivity.class));
    }

    @Override
    public int getContent() {
        return R.layout.dc_activity_permission_prompt;
    }

    @Override
    public void initData() {
        prefs = new EncryptedSpStorage(DCApplication.getInstance());
        // Written when the screen opens, not when a button is pressed, so the prompt appears at
        // most once.
        prefs.setValue("hasShowNeed", true);
    }

    @Override
    public void initListener() {
        jumpView.setOnClickListener(this);
        confirmView.setOnClickListener(this);
    }

    @Override
    public void initView() {
        jumpView = (TextView) findViewById(R.id.dc_jump_tv);
        confirmView = (TextView) findViewById(R.id.dc_confirm_tv);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.dc_jump_tv:
                jumpToMain();
                break;
            case R.id.dc_confirm_tv:
                // Request code 1 is what onPermissionsResult matches to continue.
                requestPermissions(this, PermissionUtils.getNeedAllowPermissions(), 1);
                break;
            default:break;
        }
    }

    private void jumpToMain() {
        // MainActivity.start now sees the flag set in initData and opens MainActivity instead of
        // returning here.
        MainActivity.start(this);
        finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onPermissionsResult(requestCode, permissions, grantResults);
        // Continues to the main screen whatever the grant results were; denied permissions do not
        // block entry.
        if (requestCode == 1) {
            jumpToMain();
        }
    }
}
