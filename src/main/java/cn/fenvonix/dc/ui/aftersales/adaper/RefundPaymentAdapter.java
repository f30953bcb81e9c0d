/*
 * Lists refund payments, one row each with the payment name and the amount prefixed by the
 * currency-symbol string resource. setData copies items into an internal list, creating the list
 * on the first call, and then refreshes. getItemCount reports 0 until that happens.
 * onCreateViewHolder inflates the row against its parent, and onBindViewHolder fills two of the
 * four text views the holder looks up.
 */
package cn.fenvonix.dc.ui.aftersales.adaper;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.fenvonix.dc.R;
import cn.fenvonix.dc.bean.aftersale.AftersaleOrderDetailBean;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;

public class RefundPaymentAdapter extends RecyclerView.Adapter<RefundPaymentAdapter.RefundViewHolder> {
	public static ChangeQuickRedirect changeQuickRedirect;
	private Context context;
	/**
	 * Null until setData is first called.
	 */
	private List<AftersaleOrderDetailBean.RefundPayment> refundPayments;

	public RefundPaymentAdapter(Context context) {
		this.context = context;
	}

	@Override
	public int getItemCount() {
		PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1658, new Class[0], Integer.TYPE);
		if (result.isSupported) {
			return (Integer) result.result;
		}
		// The null check gives zero rows before any data arrives.
		return refundPayments == null ? 0 : refundPayments.size();
	}

	@Override
	public void onBindViewHolder(RefundViewHolder holder, int position) {
		if (PatchProxy.proxy(new Object[]{holder, position}, this, changeQuickRedirect, false, 1657, new Class[]{RefundViewHolder.class, Integer.TYPE},
			Void.TYPE).isSupported) {
			return;
		}
		// Only reached for positions below getItemCount, so the list exists here.
		AftersaleOrderDetailBean.RefundPayment refundPayment = refundPayments.get(position);
		holder.nameView.setText(refundPayment.getPay_name());
		// Whatever getRefund_amount returns is turned into a string and appended. If the symbol
		// resource were ¥ and the amount 12.5, the row would read ¥12.5.
		holder.amountView.setText(context.getString(R.string.dc_rmb_symbol) + refundPayment.getRefund_amount());
	}

	@Override
	public RefundViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{parent, viewType}, this, changeQuickRedirect, false, 1656, new Class[]{ViewGroup.class, Integer.TYPE},
			RefundViewHolder.class);
		if (result.isSupported) {
			return (RefundViewHolder) result.result;
		}
		// Inflating with the parent but not attaching applies the row's XML layout params, and
		// RecyclerView attaches the view itself.
		return new RefundViewHolder(LayoutInflater.from(context).inflate(R.layout.dc_aftersale_order_return_item_dialog, parent, false));
	}

	public void setData(List<AftersaleOrderDetailBean.RefundPayment> data) {
		if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 1655, new Class[]{List.class},
			Void.TYPE).isSupported) {
			return;
		}
		//刷新列表
		if (refundPayments == null) {
			refundPayments = new ArrayList<>();
		}
		refundPayments.clear();
		// Copies the entries, so the caller's list is not kept. Null data throws.
		refundPayments.addAll(data);
		notifyDataSetChanged();
	}

	class RefundViewHolder extends RecyclerView.ViewHolder {
		TextView nameView;
		TextView amountView;
		TextView referView;
		TextView referInfoView;

		/**
		 * All four ids must exist in the row layout as TextViews.
		 */
		public RefundViewHolder(View itemView) {
			super(itemView);
			nameView = (TextView) itemView.findViewById(R.id.dc_discount_name_tv);
			amountView = (TextView) itemView.findViewById(R.id.dc_discount_amount__tv);
			referView = (TextView) itemView.findViewById(R.id.dc_discount_refer__tv);
			referInfoView = (TextView) itemView.findViewById(R.id.dc_discount_refer_info__tv);
		}
	}
}
