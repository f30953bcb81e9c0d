/*
 * Binds a list of GoodsAttrBean rows to GoodsAttrViewHolder items through SimpleListAdapter, with
 * the adapter registered as its own ViewCreator so the base class gets layouts, holders and
 * binding from the three overrides. A product bean and a click listener are held as shared state,
 * set through the two setters, and passed to every holder on each bind, so a bean set later shows
 * only in rows bound after that. Each override first offers the call to PatchProxy and, when the
 * result is marked supported, returns that result instead of running its own body.
 */
package cn.fenvonix.dc.ui.goods.adapter;

import android.content.Context;
import android.view.View;

import cn.fenvonix.base.adapter.SimpleListAdapter;
import cn.fenvonix.base.adapter.ViewCreator;
import cn.fenvonix.base.app.BaseActivity;
import cn.fenvonix.dc.bean.goods.GoodsAttrBean;
import cn.fenvonix.dc.bean.goods.GoodsBean;
import cn.fenvonix.dc.ui.goods.viewholder.GoodsAttrViewHolder;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.List;

public class GoodsAttrAdapter extends SimpleListAdapter<GoodsAttrBean, GoodsAttrViewHolder> implements ViewCreator<GoodsAttrBean, GoodsAttrViewHolder> {
	/**
	 * Static redirect passed to every PatchProxy.proxy call in this class.
	 */
	public static ChangeQuickRedirect changeQuickRedirect;
	
	private GoodsBean goodsBean;
	
	private View.OnClickListener onClickListener;

	public GoodsAttrAdapter(Context context, List<GoodsAttrBean> list) {
		super(context, list);
		// Registers this adapter as its own ViewCreator, so the base list adapter builds and binds
		// rows through the overrides below.
		setViewCreator(this);
	}

	@Override
	public int getContentView(int position) {
		PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 2535, new Class[]{Integer.TYPE}, Integer.TYPE);
		if (patchProxyResult.isSupported) return (Integer) patchProxyResult.result;
		// The holder class picks the layout id from the position, which keeps the layout matched
		// to the holder built for it.
		return GoodsAttrViewHolder.getContentLayout(position);
	}

	@Override
	public GoodsAttrViewHolder getViewHolder(View view, int position) {
		PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{view, new Integer(position)}, this, changeQuickRedirect, false, 2537, new Class[]{View.class, Integer.TYPE}, GoodsAttrViewHolder.class);
		if (patchProxyResult.isSupported) return (GoodsAttrViewHolder) patchProxyResult.result;
		// The adapter's context is cast to BaseActivity, so the adapter must be built with such an
		// activity; any other Context throws ClassCastException here.
		return new GoodsAttrViewHolder((BaseActivity) getContext(), view);
	}

	@Override
	public void updateViewAndData(int position, GoodsAttrBean goodsAttrBean, GoodsAttrViewHolder holder) {
		if (PatchProxy.proxy(new Object[]{new Integer(position), goodsAttrBean, holder}, this, changeQuickRedirect, false, 2536, new Class[]{Integer.TYPE, GoodsAttrBean.class, GoodsAttrViewHolder.class}, Void.TYPE).isSupported) {
			return;
		}
		// A null holder is skipped; otherwise the listener and product bean are applied on every
		// bind, so a reused holder gets the current values for its new row.
		if (holder != null) {
			holder.setOnClickListener(onClickListener);
			holder.update(goodsBean, goodsAttrBean);
		}
	}

	public void setGoodsBean(GoodsBean goodsBean) {
		this.goodsBean = goodsBean;
	}

	public void setOnClickListener(View.OnClickListener onClickListener) {
		this.onClickListener = onClickListener;
	}
}
