/*
 * Lists PromotionBean items in PromotionViewHolder rows and, unlike the single-type promotion
 * adapter, reports each row's view type from the promotion itself, so rows of different kinds are
 * reused only with rows of the same kind. getItemViewType and getViewTypeCount must agree: the
 * count is fixed at 3, so under Android's adapter contract every type returned has to lie in 0 to
 * 2. Binding goes through the ViewCreator overrides as in the other list adapters, each first
 * offered to PatchProxy.
 */
package cn.fenvonix.dc.ui.goods.adapter;

import android.content.Context;
import android.view.View;

import cn.fenvonix.base.adapter.SimpleListAdapter;
import cn.fenvonix.base.adapter.ViewCreator;
import cn.fenvonix.base.app.BaseActivity;
import cn.fenvonix.dc.bean.goods.PromotionBean;
import cn.fenvonix.dc.ui.goods.viewholder.PromotionViewHolder;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.List;

/**
 * 促销
 */

public class PromotionMultiTypeAdapter extends SimpleListAdapter<PromotionBean, PromotionViewHolder> implements ViewCreator<PromotionBean, PromotionViewHolder> {
	public static ChangeQuickRedirect changeQuickRedirect;

	public PromotionMultiTypeAdapter(Context context, List<PromotionBean> list) {
		super(context, list);
		// Registers this adapter as its own ViewCreator for layout, holder and binding.
		setViewCreator(this);
	}

	@Override
	public int getContentView(int position) {
		PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 2542, new Class[]{Integer.TYPE}, Integer.TYPE);
		if (patchProxyResult.isSupported) return (Integer) patchProxyResult.result;
		// The holder class picks the layout from the position.
		return PromotionViewHolder.getContentLayout(position);
	}

	@Override
	public PromotionViewHolder getViewHolder(View view, int position) {
		PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{view, new Integer(position)}, this, changeQuickRedirect, false, 2544, new Class[]{View.class, Integer.TYPE}, PromotionViewHolder.class);
		if (patchProxyResult.isSupported) return (PromotionViewHolder) patchProxyResult.result;
		// The context must be a BaseActivity for this cast to succeed.
		return new PromotionViewHolder((BaseActivity) getContext(), view);
	}

	@Override
	public void updateViewAndData(int position, PromotionBean promotionBean, PromotionViewHolder holder) {
		if (PatchProxy.proxy(new Object[]{new Integer(position), promotionBean, holder}, this, changeQuickRedirect, false, 2543, new Class[]{Integer.TYPE, PromotionBean.class, PromotionViewHolder.class}, Void.TYPE).isSupported) {
			return;
		}
		// Null holders are skipped; otherwise the promotion bean is bound.
		if (holder != null) {
			holder.update(promotionBean);
		}
	}

	/**
	 * 使用促销自身的类型，没有数据时为类型2
	 */
	@Override
	public int getItemViewType(int position) {
		PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 2545, new Class[]{Integer.TYPE}, Integer.TYPE);
		if (patchProxyResult.isSupported) return (Integer) patchProxyResult.result;

		// getItem returns an untyped value here, so the result is cast to PromotionBean.
		PromotionBean item = (PromotionBean) getItem(position);
		if (item != null) {
			return ((PromotionBean) item).getType();
		} else {
			// For example, a null entry at position 4 gets type 2, while a bean whose getType
			// returns 0 keeps type 0.
			return 2;
		}
	}

	@Override
	public int getViewTypeCount() {
		// Allows types 0, 1 and 2, and the fallback of 2 above falls within that range.
		return 3;
	}
}
