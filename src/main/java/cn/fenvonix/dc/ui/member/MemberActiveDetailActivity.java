/*
 * Opens the member activity detail screen. start launches it with a plain intent. initView builds
 * the title bar that initData then titles, so initView must run before initData. Each method with
 * logic first lets the Robust PatchProxy take the call and returns early when a patch handles it.
 */
package cn.fenvonix.dc.ui.member;

import android.content.Context;
import android.content.Intent;

import cn.fenvonix.dc.R;
import cn.fenvonix.dc.bridge.app.DCBaseActivity;
import cn.fenvonix.dc.ui.titlebar.TextTitleBar;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 会员活跃度详情
 */
public class MemberActiveDetailActivity extends DCBaseActivity {
    /**
     * Patch redirect that every PatchProxy.proxy call in this class checks before the method body
     * runs.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private TextTitleBar titleBar = null;
    public static void start(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 3344,
                new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        context.startActivity(new Intent(context, MemberActiveDetailActivity.class));
    }
    @Override
    public int getContent() {
        return R.layout.dc_activity_member_active_detail;
    }
    @Override
    public void initData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3345,
                new Class[0], Void.TYPE).isSupported) {
            return;
        }
        titleBar.setTitle(getString(R.string.dc_mall_active_member));
    }
    @Override
    public void initListener() {
    }
    @Override
    public void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3346,
                new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Wraps the layout's title bar view; initData relies on this object existing.
        titleBar = new TextTitleBar(this, findViewById(R.id.dc_title_bar));

    }
}
