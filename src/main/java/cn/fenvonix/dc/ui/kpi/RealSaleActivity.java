/*
 * Real-time sales screen whose launch intent carries a view type plus an optional store or date
 * range; the four start overloads differ only in which extras they add. The no-argument form opens
 * the today type with no store, the date forms also set only_month to true, and the init hooks are
 * empty, leaving the layout to do the work.
 */
package cn.fenvonix.dc.ui.kpi;

import android.content.Context;
import android.content.Intent;

import cn.fenvonix.dc.R;
import cn.fenvonix.dc.bean.kpi.nodes.CompStoreBean;
import cn.fenvonix.dc.bridge.app.DCBaseActivity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class RealSaleActivity extends DCBaseActivity {
	public static final String INTENT_REAL_SALE = "real_sale_data";
	public static final String INTENT_STORE = "store";
	public static final String INTENT_STORE_CODE = "store_code";
	public static final String INTENT_START_DATE = "start_date";
	public static final String INTENT_END_DATE = "end_date";
	public static final String INTENT_ONLY_MONTH = "only_month";
	
	/**
	 * Values for the INTENT_REAL_SALE extra chosen by the start overloads.
	 */
	public static final int TYPE_TODAY = 1;
	public static final int TYPE_MONTH = 2;
	public static final int TYPE_COMP = 3;
	
	public static void start(Context context) {
		if (PatchProxy.proxy(new Object[]{context},
				null, changeQuickRedirect, true, 2911,
				new Class[]{Context.class},
				Void.TYPE).isSupported) {
			return;
		}
		// Delegates with a null store, so the intent gets type 1 and no store extra.
		start(context, TYPE_TODAY, null);
	}
	
	public static void start(Context context, int type, CompStoreBean store) {
		if (PatchProxy.proxy(new Object[]{context, type, store},
				null, changeQuickRedirect, true, 2910,
				new Class[]{Context.class, int.class, CompStoreBean.class},
				Void.TYPE).isSupported) {
			return;
		}
		Intent intent = new Intent(context, RealSaleActivity.class);
		intent.putExtra(INTENT_REAL_SALE, type);
		// The store extra is left out entirely rather than stored as null.
		if (store != null) {
			intent.putExtra(INTENT_STORE, store);
		}
		
		context.startActivity(intent);
	}

	/**
	 * Date-range launch without a store; only_month is always true here, so a caller cannot turn
	 * it off through this form.
	 */
	public static void start(Context context, int type, String startDate, String endDate) {
		if (PatchProxy.proxy(new Object[]{context, type, startDate, endDate},
				null, changeQuickRedirect, true, 2909,
				new Class[]{Context.class, int.class, String.class, String.class},
				Void.TYPE).isSupported) {
			return;
		}
		Intent intent = new Intent(context, RealSaleActivity.class);
		intent.putExtra(INTENT_REAL_SALE, type);
		intent.putExtra(INTENT_START_DATE, startDate);
		intent.putExtra(INTENT_END_DATE, endDate);
		intent.putExtra(INTENT_ONLY_MONTH, true);
		context.startActivity(intent);
	}
	
	public static void start(Context context, int type, String storeCode, String startDate, String endDate) {
		if (PatchProxy.proxy(new Object[]{context, type, storeCode, startDate, endDate},
				null, changeQuickRedirect, true, 2908,
				new Class[]{Context.class, int.class, String.class, String.class, String.class},
				Void.TYPE).isSupported) {
			return;
		}
		Intent intent = new Intent(context, RealSaleActivity.class);
		intent.putExtra(INTENT_REAL_SALE, type);
		// Same as the date form, but it also names the store by code instead of passing a
		// CompStoreBean under INTENT_STORE.
		intent.putExtra(INTENT_STORE_CODE, storeCode);
		intent.putExtra(INTENT_START_DATE, startDate);
		intent.putExtra(INTENT_END_DATE, endDate);
		intent.putExtra(INTENT_ONLY_MONTH, true);
		context.startActivity(intent);
	}
	

	
	@Override
	public int getContent() {
		return R.layout.dc_activity_real_sale;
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


	public static ChangeQuickRedirect changeQuickRedirect;
}
