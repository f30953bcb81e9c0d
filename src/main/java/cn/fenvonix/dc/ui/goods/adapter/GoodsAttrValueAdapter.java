/*
 * Binds the values of one attribute, GoodsAttrBean.AttrValue items, to GoodsSkuTagViewHolder tags
 * through SimpleListAdapter, with the adapter acting as its own ViewCreator. Unlike the
 * attribute-row adapter, it gives each holder itself as the click listener and relays every tag
 * click in onClick to the listener stored by setOnClickListener. On each bind the holder receives
 * the product bean from setGoodsBean together with the value. Each override first offers the call
 * to PatchProxy and returns a result marked supported in place of its own body.
 */
package cn.fenvonix.dc.ui.goods.adapter;

import android.content.Context;
import android.view.View;

import cn.fenvonix.base.adapter.SimpleListAdapter;
import cn.fenvonix.base.adapter.ViewCreator;
import cn.fenvonix.base.app.BaseActivity;
import cn.fenvonix.dc.bean.goods.GoodsAttrBean;
import cn.fenvonix.dc.bean.goods.GoodsBean;
import cn.fenvonix.dc.ui.goods.viewholder.GoodsSkuTagViewHolder;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.List;

public class GoodsAttrValueAdapter extends SimpleListAdapter<GoodsAttrBean.AttrValue, GoodsSkuTagViewHolder> implements View.OnClickListener, ViewCreator<GoodsAttrBean.AttrValue, GoodsSkuTagViewHolder> {
	/**
	 * Static redirect passed to every PatchProxy.proxy call in this class.
	 */
	public static ChangeQuickRedirect changeQuickRedirect;

	private GoodsBean goodsBean;
	private View.OnClickListener onClickListener;
	private GoodsAttrBean.AttrValue attrValue;

	public GoodsAttrValueAdapter(Context context, List<GoodsAttrBean.AttrValue> list) {
		super(context, list);
		setViewCreator(this);
	}

	@Override
	public int getContentView(int position) {
		PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 2538, new Class[]{Integer.TYPE}, Integer.TYPE);
		if (patchProxyResult.isSupported) return (Integer) patchProxyResult.result;
		// The holder class picks the tag layout from the position.
		return GoodsSkuTagViewHolder.getContentLayout(position);
	}

	@Override
	public GoodsSkuTagViewHolder getViewHolder(View view, int position) {
		PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{view, new Integer(position)}, this, changeQuickRedirect, false, 2540, new Class[]{View.class, Integer.TYPE}, GoodsSkuTagViewHolder.class);
		if (patchProxyResult.isSupported) return (GoodsSkuTagViewHolder) patchProxyResult.result;
		// Requires the adapter's context to be a BaseActivity; any other Context throws
		// ClassCastException on the cast.
		return new GoodsSkuTagViewHolder((BaseActivity) getContext(), view);
	}

	@Override
	public void updateViewAndData(int position, GoodsAttrBean.AttrValue attrValue, GoodsSkuTagViewHolder holder) {
		if (PatchProxy.proxy(new Object[]{new Integer(position), attrValue, holder}, this, changeQuickRedirect, false, 2539, new Class[]{Integer.TYPE, GoodsAttrBean.AttrValue.class, GoodsSkuTagViewHolder.class}, Void.TYPE).isSupported) {
			return;
		}
		if (holder != null) {
			// The adapter itself, not the stored listener, is set on the holder, so every tag
			// click passes through onClick below.
			holder.setOnClickListener(this);
			holder.update(goodsBean, attrValue);
		}
	}

	@Override
	public void onClick(View view) {
		if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 2541, new Class[]{View.class}, Void.TYPE).isSupported) {
			return;
		}
		// Forwards the clicked view unchanged, so the outer listener must be set through
		// setOnClickListener before any tag can be clicked.
		onClickListener.onClick(view);
	}

	public void setGoodsBean(GoodsBean goodsBean) {
		this.goodsBean = goodsBean;
	}

	public void setOnClickListener(View.OnClickListener onClickListener) {
		this.onClickListener = onClickListener;
	}
}
