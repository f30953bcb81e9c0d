/*
 * Category ranking screen: a static starter puts the category code on the launch intent, and each
 * activity result is handed on to the fragment in the frag_cate_rank slot, while the empty init
 * hooks leave the layout to build the screen.
 */
package cn.fenvonix.dc.ui.kpi;

import android.content.Context;
import android.content.Intent;

import cn.fenvonix.base.app.BaseFragment;
import cn.fenvonix.dc.R;
import cn.fenvonix.dc.bridge.app.DCBaseActivity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class CateRankActivity extends DCBaseActivity {
	/**
	 * Extra key for the category code that start puts on the intent.
	 */
	public static final String CATEG_CODE = "categ_code";
	
	public static void start (Context context, String categCode) {
		// When a hot patch is loaded for this method, PatchProxy runs it and sets isSupported, so
		// the original body is skipped; every guarded method in these files works the same way.
		if (PatchProxy.proxy(new Object[]{context, categCode},
				null, changeQuickRedirect, true, 2898,
				new Class[]{Context.class, String.class},
				Void.TYPE).isSupported) {
			return;
		}
    	Intent intent = new Intent(context, CateRankActivity.class);
    	intent.putExtra(CATEG_CODE, categCode);
    	context.startActivity(intent);
	}
	

	@Override
	public int getContent() {
		return R.layout.dc_activity_cate_rank;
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

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (PatchProxy.proxy(new Object[]{requestCode, resultCode, data},
				this, changeQuickRedirect, false, 2899,
				new Class[]{int.class, int.class, Intent.class},
				Void.TYPE).isSupported) {
			return;
		}
		super.onActivityResult(requestCode, resultCode, data);
		// A null lookup just skips forwarding, but a fragment in that slot that is not a
		// BaseFragment would throw ClassCastException.
		BaseFragment frag = (BaseFragment) this.getSupportFragmentManager().findFragmentById(R.id.frag_cate_rank);
		if (frag != null) {
			frag.onActivityResult(requestCode, resultCode, data);
		}
	}


	public static ChangeQuickRedirect changeQuickRedirect;
}
