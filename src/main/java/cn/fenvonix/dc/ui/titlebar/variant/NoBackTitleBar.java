/*
 * A TextTitleBar whose back icon is hidden right after the base class looks up its views during
 * construction.
 */
package cn.fenvonix.dc.ui.titlebar.variant;

import android.app.Activity;
import android.view.View;

import cn.fenvonix.dc.ui.titlebar.TextTitleBar;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 隐藏了返回按钮,标题栏为文字TextTitleBar
 */
public class NoBackTitleBar extends TextTitleBar {
	public static com.meituan.robust.ChangeQuickRedirect changeQuickRedirect;

	public NoBackTitleBar(Activity activity, View view) {
		super(activity, view);
	}

	@Override
	public void initView() {
		if(PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,5138,new Class[0],Void.TYPE).isSupported){
			return;
		}
		super.initView();
		// INVISIBLE keeps the icon's space in the layout. The base click listener is still
		// attached later, but an invisible view receives no taps.
		if (dc_back_iv != null) {
			dc_back_iv.setVisibility(View.INVISIBLE);
		}
	}

}
