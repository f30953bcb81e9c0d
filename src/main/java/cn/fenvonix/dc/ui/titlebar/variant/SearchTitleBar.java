/*
 * A title bar with a search icon on the right. getContent asks the base to inflate
 * dc_title_data_group_right into the right stub, and initLayoutView finds the icon in it.
 * initListener routes the icon's taps to onClick, which forwards them to the OnSearchClickListener
 * given by setOnClickListener. setTitle, setData and initData are empty, so the title text is
 * never changed here.
 */
package cn.fenvonix.dc.ui.titlebar.variant;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;

import cn.fenvonix.dc.R;
import cn.fenvonix.dc.ui.titlebar.BaseTitleBar;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.List;

/**
 * 包含搜索图标的TitleBar
 */
public class SearchTitleBar extends BaseTitleBar<List<String>> implements View.OnClickListener {
	public static com.meituan.robust.ChangeQuickRedirect changeQuickRedirect;
	/**
	 * Set while the super constructor runs. Field initializers run after that, so this field must
	 * stay without one or the view found there would be overwritten with null.
	 */
	private ImageView searchView;

	public interface OnSearchClickListener{
		public void onClick();
	}

	private OnSearchClickListener listener;

	/**
	 * Can only be called after construction, so the listener is read at tap time, not when
	 * initListener attaches the click handler.
	 */
	public void setOnClickListener(OnSearchClickListener lister){
		this.listener = lister;
	}

	public SearchTitleBar(Activity activity,View view){
		super(activity,view);

	}

	@Override
	public int getContent(int pos) {
		if(pos==POS_RIGHT){
			return R.layout.dc_title_data_group_right;
		}
		else
			return 0;
	}

	@Override
	public void setData(List<String> strings) {
	}

	@Override
	public void setTitle(String str) {}

	@Override
	public void initData() {
	}

	@Override
	public void initLayoutView(int pos, View inflater) {
		if(PatchProxy.proxy(new Object[]{new Integer(pos),inflater},this,changeQuickRedirect,false,5132,new Class[]{int.class,View.class},Void.TYPE).isSupported){
			return;
		}
		if(pos==POS_RIGHT&&inflater!=null){
			searchView = (ImageView)inflater.findViewById(R.id.dc_search_iv);
		}
	}

	@Override
	public void initListener() {
		if(PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,5131,new Class[0],Void.TYPE).isSupported){
			return;
		}
		super.initListener();
		// searchView is already set here, because the base constructor calls initLayoutView for
		// the right position before initListener.
		searchView.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if(PatchProxy.proxy(new Object[]{v},this,changeQuickRedirect,false,5133,new Class[]{View.class},Void.TYPE).isSupported){
			return;
		}
		// Only the search icon's id is handled.
		switch (v.getId()){
			case R.id.dc_search_iv:
				listener.onClick();
				break;
		}
	}
}
