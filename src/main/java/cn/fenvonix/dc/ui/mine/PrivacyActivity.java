/*
 * Privacy settings screen with two entries: one opens PrivacyRightsActivity, the other opens the
 * privacy policy page in WebViewActivity. The activity itself is the click listener for both
 * entries and tells them apart in onClick by view reference. The back button finishes the screen.
 */
package cn.fenvonix.dc.ui.mine;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.fenvonix.dc.R;
import cn.fenvonix.dc.bridge.app.DCBaseActivity;
import cn.fenvonix.dc.ui.base.WebViewActivity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class PrivacyActivity extends DCBaseActivity implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    private ViewGroup authorizationTipsItem;
    private ViewGroup privacyClauseItem;
    private TextView titleTv;

    @Override
    public int getContent() {
        return R.layout.dc_activity_privacy;
    }

    /**
     * Nothing is loaded here; all content comes from the layout and initView.
     */
    @Override
    public void initData() {

    }

    @Override
    public void initListener() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3767, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Both entries share this activity as listener, and onClick routes by comparing the
        // clicked view with the stored fields.
        authorizationTipsItem.setOnClickListener(this);
        privacyClauseItem.setOnClickListener(this);
        privacyClauseItem.setOnClickListener(this);
    }

    @Override
    public void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3766, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        authorizationTipsItem = (ViewGroup) findViewById(R.id.authorization_tips_item);
        privacyClauseItem = (ViewGroup) findViewById(R.id.privacy_clause_item);
        titleTv = (TextView) findViewById(R.id.dc_title_tv);
        // The title is set in code, not from a string resource.
        titleTv.setText("隐私设置");
        //返回按钮
        findViewById(R.id.dc_back_iv).setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 3769, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                finish();
            }
        });
    }


    public static void start(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 3765, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        Intent intent = new Intent(context, PrivacyActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 3768, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // Reference comparison against the two stored items; a click from any other view does
        // nothing.
        if (authorizationTipsItem == v) {
            PrivacyRightsActivity.start(this);
        } else if (privacyClauseItem == v) {
            String privacyUrl = "https://uat-static-h5.example/terms/privacy.html";

            // Passes the policy title along with the page address when opening the web view.
            WebViewActivity.start(this, privacyUrl, "《隐私政策》");
        }
    }

}
