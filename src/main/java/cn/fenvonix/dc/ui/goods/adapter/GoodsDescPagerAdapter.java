/*
 * Supplies the pages of a ViewPager, one per GoodsLinkBean. A bean of type 3 becomes a
 * configuration list bound by GoodsConfigViewHolder, and any other type becomes a WebView page
 * that loads the bean's URL. instantiateItem inflates and binds each page afresh and adds it to
 * the container, and destroyItem removes it. The page View is itself the key object, which
 * isViewFromObject compares by identity. getItemPosition always answers POSITION_NONE, so after
 * notifyDataSetChanged the pager drops and recreates every page instead of keeping it.
 */
package cn.fenvonix.dc.ui.goods.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import cn.fenvonix.base.app.BaseActivity;
import cn.fenvonix.dc.R;
import cn.fenvonix.dc.bean.goods.GoodsLinkBean;
import cn.fenvonix.dc.ui.goods.viewholder.GoodsConfigViewHolder;
import cn.fenvonix.dc.ui.goods.viewholder.GoodsWebViewHolder;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;

/**
 * 商品详情页描述ViewPager
 */
public class GoodsDescPagerAdapter extends PagerAdapter {
	public static ChangeQuickRedirect changeQuickRedirect;
	/**
	 * The caller's list is stored as given and read by index each time a page is created, so the
	 * count and contents follow that list.
	 */
	private List<GoodsLinkBean> items;
	private LayoutInflater inflater;
	private List<View> views;
	private BaseActivity activity;

	public GoodsDescPagerAdapter(BaseActivity activity, List<GoodsLinkBean> items) {
		this.activity = activity;
		this.items = items;
		inflater = LayoutInflater.from(activity);
		views = new ArrayList<>();
	}

	public void clear() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2531, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		// Empties only the views list; pages already added to the pager are left in place.
		if (this.views != null) {
			this.views.clear();
		}
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		if (PatchProxy.proxy(new Object[]{container, new Integer(position), object}, this, changeQuickRedirect, false, 2530, new Class[]{ViewGroup.class, Integer.TYPE, Object.class}, Void.TYPE).isSupported) {
			return;
		}
		// Only View keys are removed, matching the object that instantiateItem returns.
		if (object instanceof View) {
			container.removeView((View) object);
		}
	}

	@Override
	public int getCount() {
		PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2528, new Class[0], Integer.TYPE);
		if (patchProxyResult.isSupported) return (Integer) patchProxyResult.result;
		return items != null ? items.size() : 0;
	}

	@Override
	public int getItemPosition(Object object) {
		return PagerAdapter.POSITION_NONE;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{container, new Integer(position)}, this, changeQuickRedirect, false, 2529, new Class[]{ViewGroup.class, Integer.TYPE}, Object.class);
		if (patchProxyResult.isSupported) return patchProxyResult.result;
		View view = null;
		GoodsConfigViewHolder configViewHolder = null;
		WebDescViewHolder webViewHolder = null;
		// type 3 shows the config list, any other type a web page
		if (items.get(position).getType() == 3) {
			view = inflater.inflate(R.layout.dc_goods_item_config_list, container, false);
			configViewHolder = new GoodsConfigViewHolder(activity, view);
			// The holder is stored as the view's tag so it can be reached from the page view.
			view.setTag(configViewHolder);
		} else {
			view = inflater.inflate(R.layout.dc_goods_item_web_webview, container, false);
			WebView webView = (WebView) view.findViewById(R.id.wv_web);
			ViewGroup viewGroup = (ViewGroup) view.findViewById(R.id.goods_item_desc_web);
			webViewHolder = new WebDescViewHolder(activity, webView, viewGroup);
			view.setTag(webViewHolder);
		}
		if (view != null) {
			if (items.get(position).getType() == 3) {
				if (configViewHolder != null) {
					configViewHolder.update(items.get(position));
				}
			} else {
				if (webViewHolder != null) {
					if (webViewHolder.getViewGroup() != null) {
						// The wrapper view is tagged with the page position so code holding that
						// view can tell which page it belongs to.
						webViewHolder.getViewGroup().setTag(position);
					}
					webViewHolder.update(items.get(position).getUrl(), false);
				}
			}
			container.addView(view);
		}
		return view;
	}

	/**
	 * Web holder that also keeps the ViewGroup wrapping the WebView, so the adapter can tag it
	 * with the page position.
	 */
	static class WebDescViewHolder extends GoodsWebViewHolder {
		public static ChangeQuickRedirect changeQuickRedirect;
		ViewGroup viewGroup;

		public WebDescViewHolder(BaseActivity activity, WebView webView, ViewGroup viewGroup) {
			super(activity, webView);
			this.viewGroup = viewGroup;
		}

		public ViewGroup getViewGroup() {
			return viewGroup;
		}
	}
}
