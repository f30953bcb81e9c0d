/*
 * Category screen reached in two ways: start passes a category list and marks the launch as a
 * jump, while startForResult opens it bare so it can answer the calling activity with a result.
 * All init hooks are empty, so the layout supplies the content.
 */
package cn.fenvonix.dc.ui.kpi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import cn.fenvonix.dc.R;
import cn.fenvonix.dc.bean.kpi.nodes.CategBean;
import cn.fenvonix.dc.bridge.app.DCBaseActivity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;

public class CategoryActivity extends DCBaseActivity {
	public static final String DATA_CATEGORY = "data_category";
	public static final String INTENT_IS_JUMP = "is_jump";
	public static final String INTENT_RESULT_CATE_MODE = "CATE_MODE";
	
	public static void start(Context context, ArrayList<CategBean> category) {
		if (PatchProxy.proxy(new Object[]{context, category},
				null, changeQuickRedirect, true, 2901,
				new Class[]{Context.class, ArrayList.class},
				Void.TYPE).isSupported) {
			return;
		}
		Intent intent = new Intent(context, CategoryActivity.class);
		// The list travels as a parcelable array list, so CategBean must implement Parcelable for
		// this to compile.
		intent.putParcelableArrayListExtra(DATA_CATEGORY, category);
		intent.putExtra(INTENT_IS_JUMP, true);
		context.startActivity(intent);
	}
	
	public static void startForResult(Activity activity, int requestCode) {
		if (PatchProxy.proxy(new Object[]{activity, requestCode},
				null, changeQuickRedirect, true, 2900,
				new Class[]{Activity.class, int.class},
				Void.TYPE).isSupported) {
			return;
		}
		// No extras are set here, so neither the category list nor is_jump is present on this
		// launch.
		Intent intent = new Intent(activity, CategoryActivity.class);
		activity.startActivityForResult(intent, requestCode);
	}


	public static ChangeQuickRedirect changeQuickRedirect;

	@Override
	public int getContent() {
		return R.layout.dc_activity_category;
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
