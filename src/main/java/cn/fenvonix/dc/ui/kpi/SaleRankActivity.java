/*
 * Sales ranking screen that starts from a bare intent with no extras and leaves its content to the
 * dc_activity_sale_rank layout, since every init hook is empty.
 */
package cn.fenvonix.dc.ui.kpi;

import android.content.Context;
import android.content.Intent;

import cn.fenvonix.dc.R;
import cn.fenvonix.dc.bridge.app.DCBaseActivity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class SaleRankActivity extends DCBaseActivity {
	public static void start(Context context) {
		if (PatchProxy.proxy(new Object[]{context},
				null, changeQuickRedirect, true, 2912,
				new Class[]{Context.class},
				Void.TYPE).isSupported) {
			return;
		}
		context.startActivity(new Intent(context, SaleRankActivity.class));
	}

	/**
	 * Patch hook read by the PatchProxy guard in start.
	 */
	public static ChangeQuickRedirect changeQuickRedirect;
	
	@Override
	public int getContent() {
		return R.layout.dc_activity_sale_rank;
	}

	@Override
	public void initView() {
	}

	@Override
	public void initListener() {
	}

	@Override
	public void initData() {
	}
	
}
