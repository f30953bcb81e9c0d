/*
 * Lists delivery options, GoodsTransportInfoBean.DeliverBean items, in GoodsTransportViewHolder
 * rows through SimpleListAdapter, with the adapter as its own ViewCreator so the base class gets
 * the layout, holder and binding from the three overrides. No state is held beyond the base list,
 * and each bind passes only the row's bean to the holder. Every override first hands the call to
 * PatchProxy and returns a result marked supported instead of running its body.
 */
package cn.fenvonix.dc.ui.goods.adapter;

import android.content.Context;
import android.view.View;

import cn.fenvonix.base.adapter.SimpleListAdapter;
import cn.fenvonix.base.adapter.ViewCreator;
import cn.fenvonix.base.app.BaseActivity;
import cn.fenvonix.dc.bean.goods.GoodsTransportInfoBean;
import cn.fenvonix.dc.ui.goods.viewholder.GoodsTransportViewHolder;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.List;

public class GoodsTransportInfoAdapter extends SimpleListAdapter<GoodsTransportInfoBean.DeliverBean, GoodsTransportViewHolder> implements ViewCreator<GoodsTransportInfoBean.DeliverBean, GoodsTransportViewHolder> {
	public static ChangeQuickRedirect changeQuickRedirect;

	public GoodsTransportInfoAdapter(Context context, List<GoodsTransportInfoBean.DeliverBean> list) {
		super(context, list);
		// Registers this adapter as its own ViewCreator so the overrides below are the ones used
		// to build rows.
		setViewCreator(this);
	}

	@Override
	public int getContentView(int position) {
		PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 2525, new Class[]{Integer.TYPE}, Integer.TYPE);
		if (patchProxyResult.isSupported) return (Integer) patchProxyResult.result;
		// The holder class picks the row layout from the position.
		return GoodsTransportViewHolder.getContentLayout(position);
	}

	@Override
	public GoodsTransportViewHolder getViewHolder(View view, int position) {
		PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{view, new Integer(position)}, this, changeQuickRedirect, false, 2527, new Class[]{View.class, Integer.TYPE}, GoodsTransportViewHolder.class);
		if (patchProxyResult.isSupported) return (GoodsTransportViewHolder) patchProxyResult.result;
		// The context passed to the constructor must be a BaseActivity, or this cast throws
		// ClassCastException.
		return new GoodsTransportViewHolder((BaseActivity) getContext(), view);
	}

	@Override
	public void updateViewAndData(int position, GoodsTransportInfoBean.DeliverBean deliverBean, GoodsTransportViewHolder holder) {
		if (PatchProxy.proxy(new Object[]{new Integer(position), deliverBean, holder}, this, changeQuickRedirect, false, 2526, new Class[]{Integer.TYPE, GoodsTransportInfoBean.DeliverBean.class, GoodsTransportViewHolder.class}, Void.TYPE).isSupported) {
			return;
		}
		// A null holder is skipped; otherwise only the delivery bean is bound, with no listener
		// involved.
		if (holder != null) {
			holder.update(deliverBean);
		}
	}


}
