/*
 * Lists PromotionBean items in OrderPromotionViewHolder rows through SimpleListAdapter, with the
 * adapter as its own ViewCreator supplying the layout, holder and binding. Unlike the multi-type
 * promotion adapter, it reports no view type of its own, and it holds no state beyond the base
 * list. Each override first offers the call to PatchProxy and returns a result marked supported in
 * place of its body.
 */
package cn.fenvonix.dc.ui.goods.adapter;

import android.content.Context;
import android.view.View;

import cn.fenvonix.base.adapter.SimpleListAdapter;
import cn.fenvonix.base.adapter.ViewCreator;
import cn.fenvonix.base.app.BaseActivity;
import cn.fenvonix.dc.bean.goods.PromotionBean;
import cn.fenvonix.dc.ui.goods.viewholder.OrderPromotionViewHolder;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.List;

public class PromotionAdapter extends SimpleListAdapter<PromotionBean, OrderPromotionViewHolder> implements ViewCreator<PromotionBean, OrderPromotionViewHolder> {
	public static ChangeQuickRedirect changeQuickRedirect;

	public PromotionAdapter(Context context, List<PromotionBean> list) {
		super(context, list);
		// Self-registration routes the base adapter's row creation through the overrides below.
		setViewCreator(this);
	}

	@Override
	public int getContentView(int position) {
		PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 2532, new Class[]{Integer.TYPE}, Integer.TYPE);
		if (patchProxyResult.isSupported) return (Integer) patchProxyResult.result;
		// The holder class picks the layout from the position.
		return OrderPromotionViewHolder.getContentLayout(position);
	}

	@Override
	public OrderPromotionViewHolder getViewHolder(View view, int position) {
		PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{view, new Integer(position)}, this, changeQuickRedirect, false, 2534, new Class[]{View.class, Integer.TYPE}, OrderPromotionViewHolder.class);
		if (patchProxyResult.isSupported) return (OrderPromotionViewHolder) patchProxyResult.result;
		// Requires a BaseActivity context; any other Context fails the cast with
		// ClassCastException.
		return new OrderPromotionViewHolder((BaseActivity) getContext(), view);
	}

	@Override
	public void updateViewAndData(int position, PromotionBean promotionBean, OrderPromotionViewHolder holder) {
		if (PatchProxy.proxy(new Object[]{new Integer(position), promotionBean, holder}, this, changeQuickRedirect, false, 2533, new Class[]{Integer.TYPE, PromotionBean.class, OrderPromotionViewHolder.class}, Void.TYPE).isSupported) {
			return;
		}
		// Null holders are skipped; each bind passes only the promotion bean.
		if (holder != null) {
			holder.update(promotionBean);
		}
	}
}
