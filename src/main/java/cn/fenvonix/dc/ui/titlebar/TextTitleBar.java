/*
 * A text title bar with a right-hand label. getContent returns 0 for every position, so the base
 * constructor inflates no stubs and calls no initLayoutView. Only the title, back and right views
 * found in initView are used. setData and setTitle both set the title text; setRightText fills and
 * shows the label, and setRightTextListener handles its taps.
 */
package cn.fenvonix.dc.ui.titlebar;

import android.app.Activity;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 标题为字符串的TitleBar,右侧可显示文字
 */

public class TextTitleBar extends BaseTitleBar<String> {

	public static com.meituan.robust.ChangeQuickRedirect changeQuickRedirect;

	public TextTitleBar(Activity activity, View view) {
		super(activity,view);
	}

	@Override
	public int getContent(int pos) {
		// Zero means no layout for that position.
		return 0;
	}

	@Override
	public void setData(String s) {
		if(PatchProxy.proxy(new Object[]{s},this,changeQuickRedirect,false,5139,new Class[]{String.class},Void.TYPE).isSupported){
			return;
		}
		if(dc_title_tv!=null){
			dc_title_tv.setText(s);
		}
	}

	@Override
	public void initData() {
	}

	@Override
	public void initLayoutView(int pos, View view) {
	}


	public void setRightText(String text) {
		if(PatchProxy.proxy(new Object[]{text},this,changeQuickRedirect,false,5140,new Class[]{String.class},Void.TYPE).isSupported){
			return;
		}
		// When dc_right_tv is missing, this does nothing. Otherwise the label is made visible
		// every time it gets text.
		if(dc_right_tv!=null){
			dc_right_tv.setText(text);
			dc_right_tv.setVisibility(View.VISIBLE);
		}
	}
	public void setRightTextListener(View.OnClickListener onClickListener) {
		if(PatchProxy.proxy(new Object[]{onClickListener},this,changeQuickRedirect,false,5141,new Class[]{View.OnClickListener.class},Void.TYPE).isSupported){
			return;
		}
		if(dc_right_tv!=null){
			dc_right_tv.setOnClickListener(onClickListener);
		}
	}
}
