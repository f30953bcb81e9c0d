/*
 * A title bar with three tabs in the center stub. getContent asks for dc_title_data_group, and
 * initLayoutView finds three tab labels and three indicator views in it. initListener makes this
 * class the click handler for each label. currentTab records the selected tab: onClick and setPos
 * both update it, show only the matching indicator and report its TYPE_ constant to the
 * OnTabClickListener. setTitle, setData and initData are empty.
 */
package cn.fenvonix.dc.ui.titlebar.variant;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import cn.fenvonix.dc.R;
import cn.fenvonix.dc.ui.titlebar.BaseTitleBar;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.List;

/**
 * 标题栏包含一个tab页,显示三个标签
 */
public class TabTitleBar extends BaseTitleBar<List<String>> implements View.OnClickListener {

	public static com.meituan.robust.ChangeQuickRedirect changeQuickRedirect;
	/**
	 * These six views are assigned while the super constructor runs. They must keep no field
	 * initializer, which would run afterwards and reset them to null.
	 */
	private TextView tabText1;
	private TextView tabText2;
	private TextView tabText3;
	private View tabView1;
	private View tabView2;
	private View tabView3;

	/**
	 * Tab types reported to the listener. They start at 1, while setPos takes an index starting at
	 * 0.
	 */
	public static final int TYPE_ONE = 1;
	public static final int TYPE_TWO = 2;
	public static final int TYPE_THREE = 3;


	public interface OnTabClickListener {
		public void onTitleClick(int type);
	}

	private OnTabClickListener listener;

	public void setOnClickListener(OnTabClickListener listener) {
		this.listener = listener;
	}

	/**
	 * This initializer runs after the super constructor, so currentTab starts as the first tab.
	 * Indicator visibility is left to the layout until a tab changes.
	 */
	private int currentTab = TYPE_ONE;

	public TabTitleBar(Activity activity, View view) {
		super(activity, view);
	}

	@Override
	public void setTitle(String str) {
	}

	@Override
	public int getContent(int pos) {
		if (pos == POS_CENTER)
			return R.layout.dc_title_data_group;
		else
			return 0;
	}

	@Override
	public void setData(List<String> strings) {
	}

	@Override
	public void initData() {
	}

	@Override
	public void initLayoutView(int pos, View inflater) {
		if(PatchProxy.proxy(new Object[]{new Integer(pos),inflater},this,changeQuickRedirect,false,5135,new Class[]{int.class,View.class},Void.TYPE).isSupported){
			return;
		}
		// Only the center inflation carries the tabs. Other positions, or a null view, leave these
		// fields unset.
		if (pos == POS_CENTER && inflater != null) {
			tabText1 = (TextView) inflater.findViewById(R.id.dc_tab_tv1);
			tabText2 = (TextView) inflater.findViewById(R.id.dc_tab_tv2);
			tabText3 = (TextView) inflater.findViewById(R.id.dc_tab_tv3);

			tabView1 = inflater.findViewById(R.id.dc_tab_view1);
			tabView2 = inflater.findViewById(R.id.dc_tab_view2);
			tabView3 = inflater.findViewById(R.id.dc_tab_view3);
		}
	}

	@Override
	public void initListener() {
		if(PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,5134,new Class[0],Void.TYPE).isSupported){
			return;
		}
		super.initListener();
		// The labels exist by now, because initLayoutView for the center ran earlier in the base
		// constructor.
		tabText1.setOnClickListener(this);
		tabText2.setOnClickListener(this);
		tabText3.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if(PatchProxy.proxy(new Object[]{v},this,changeQuickRedirect,false,5136,new Class[]{View.class},Void.TYPE).isSupported){
			return;
		}
		// Tapping the tab that is already selected does nothing, so the listener hears only real
		// changes. For example, with currentTab 1, a tap on dc_tab_tv2 sets currentTab to 2, shows
		// tabView2, hides the others and reports TYPE_TWO.
		switch (v.getId()) {
			case R.id.dc_tab_tv1:
				if(currentTab!=TYPE_ONE){
					currentTab = TYPE_ONE;
					tabView1.setVisibility(View.VISIBLE);
					tabView2.setVisibility(View.INVISIBLE);
					tabView3.setVisibility(View.INVISIBLE);
					listener.onTitleClick(TYPE_ONE);
				}

				break;
			case R.id.dc_tab_tv2:
				if(currentTab!=TYPE_TWO){
					currentTab = TYPE_TWO;
					tabView1.setVisibility(View.INVISIBLE);
					tabView2.setVisibility(View.VISIBLE);
					tabView3.setVisibility(View.INVISIBLE);
					listener.onTitleClick(TYPE_TWO);

				}
				break;
			case R.id.dc_tab_tv3:
				if(currentTab!=TYPE_THREE){
					currentTab = TYPE_THREE;
					tabView1.setVisibility(View.INVISIBLE);
					tabView2.setVisibility(View.INVISIBLE);
					tabView3.setVisibility(View.VISIBLE);
					listener.onTitleClick(TYPE_THREE);
				}
				break;
		}
	}

	/**
	 * Selects a tab by an index starting at 0: 0, 1 and 2 map to TYPE_ONE, TYPE_TWO and
	 * TYPE_THREE. For example, setPos(2) shows tabView3 and reports 3. Unlike onClick, it notifies
	 * even when that tab is already current, and any other index is ignored.
	 */
	public void setPos(int pos){
		if(PatchProxy.proxy(new Object[]{new Integer(pos)},this,changeQuickRedirect,false,5137,new Class[]{int.class},Void.TYPE).isSupported){
			return;
		}
		switch (pos){
			case 0:
				currentTab = TYPE_ONE;
				tabView1.setVisibility(View.VISIBLE);
				tabView2.setVisibility(View.INVISIBLE);
				tabView3.setVisibility(View.INVISIBLE);
				listener.onTitleClick(TYPE_ONE);
				break;
			case 1:
				currentTab = TYPE_TWO;
				tabView1.setVisibility(View.INVISIBLE);
				tabView2.setVisibility(View.VISIBLE);
				tabView3.setVisibility(View.INVISIBLE);
				listener.onTitleClick(TYPE_TWO);
				break;
			case 2:
				currentTab = TYPE_THREE;
				tabView1.setVisibility(View.INVISIBLE);
				tabView2.setVisibility(View.INVISIBLE);
				tabView3.setVisibility(View.VISIBLE);
				listener.onTitleClick(TYPE_THREE);

				break;
		}
	}

}
