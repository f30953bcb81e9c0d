/*
 * Renders search-history rows by implementing HeaderAdapter's onCreate and onBind hooks for String
 * data. When onBind receives position 0 it draws a heading row whose delete icon calls
 * OnDelRecord. Any other position shows its string, and a tap reports that position through
 * OnSearchRecord. SearchRecordListBean holds a history as a LinkedList. A listener must be set
 * with setOnSearchListener before rows are tapped, because the click handlers call it without a
 * null check.
 */
package cn.fenvonix.dc.ui.aftersales.adaper;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.fenvonix.dc.R;
import cn.fenvonix.dc.bean.base.BaseBean;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.LinkedList;

/**
 * 搜索记录adapter 包括一个删除按钮和两个textview
 */

public class SearchRecordAdaper extends
	HeaderAdapter<String> {
	public static ChangeQuickRedirect changeQuickRedirect;
	private Context context;
	private OnSearchListener onSearchListener;

	public SearchRecordAdaper(Context context) {
		this.context = context;
	}

	public OnSearchListener getOnSearchListener() {
		return onSearchListener;
	}

	@Override
	public void onBind(RecyclerView.ViewHolder holder, final int position, String data) {
		if (PatchProxy.proxy(new Object[]{holder, position, data}, this, changeQuickRedirect, false, 1696, new Class[]{RecyclerView.ViewHolder.class, Integer.TYPE, String.class},
			Void.TYPE).isSupported) {
			return;
		}
		//设置记录
		if (holder instanceof SearchRecordViewHolder) {
			// Recycled holders can move between the heading row and ordinary rows, so each branch
			// sets all three visibilities.
			if (position == 0) {
				((SearchRecordViewHolder) holder).text1.setVisibility(View.VISIBLE);
				((SearchRecordViewHolder) holder).text2.setVisibility(View.GONE);
				((SearchRecordViewHolder) holder).deleteIcon.setVisibility(View.VISIBLE);
				((SearchRecordViewHolder) holder).deleteIcon.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 1697, new Class[]{View.class},
							Void.TYPE).isSupported) {
							return;
						}
						// Throws if no listener has been set.
						onSearchListener.OnDelRecord();
					}
				});
			} else {
				((SearchRecordViewHolder) holder).text1.setVisibility(View.GONE);
				((SearchRecordViewHolder) holder).text2.setVisibility(View.VISIBLE);
				((SearchRecordViewHolder) holder).deleteIcon.setVisibility(View.GONE);
				((SearchRecordViewHolder) holder).text2.setText(data);
				((SearchRecordViewHolder) holder).text2.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 1698, new Class[]{View.class},
							Void.TYPE).isSupported) {
							return;
						}
						// Reports the position captured at bind time, so it matches the data only
						// until the rows are rebound.
						onSearchListener.OnSearchRecord(position);
					}
				});
			}
		}
	}

	@Override
	public RecyclerView.ViewHolder onCreate(ViewGroup parent, int type) {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{parent, type}, this, changeQuickRedirect, false, 1695, new Class[]{ViewGroup.class, Integer.TYPE}, RecyclerView.ViewHolder.class);
		if (result.isSupported) {
			return (RecyclerView.ViewHolder) result.result;
		}
		View view;
		// Inflated with the parent but not attached, so the row's XML layout params apply.
		view = LayoutInflater.from(parent.getContext()).inflate(R.layout.dc_aftersale_item_search_record, parent, false);
		return new SearchRecordViewHolder(view);
	}

	/**
	 * 搜索历史记录集合
	 */
	public static class SearchRecordListBean extends BaseBean {
		public static ChangeQuickRedirect changeQuickRedirect;
		/**
		 * Starts as an empty list, but the setter can replace it with any list, null included.
		 */
		private LinkedList<String> searchRecord = new LinkedList<>();

		public LinkedList<String> getSearchRecord() {
			return searchRecord;
		}

		public void setSearchRecord(LinkedList<String> searchRecord) {
			this.searchRecord = searchRecord;
		}

	}

	/**
	 * An inner class of HeaderAdapter<String>.HeaderViewHolder, so each instance is tied to an
	 * adapter instance.
	 */
	class SearchRecordViewHolder extends HeaderAdapter<String>.HeaderViewHolder {
		TextView text1;
		TextView text2;
		ImageView deleteIcon;

		public SearchRecordViewHolder(View itemView) {
			super(itemView);
			text1 = (TextView) itemView.findViewById(R.id.dc_search_record_tv1);
			text2 = (TextView) itemView.findViewById(R.id.dc_search_record_tv2);
			deleteIcon = (ImageView) itemView.findViewById(R.id.dc_del_search_record_iv);
		}
	}

	public void setOnSearchListener(OnSearchListener onSearchListener) {
		this.onSearchListener = onSearchListener;
	}

	/**
	 * Row actions the host implements: clearing the history and searching the record at a
	 * position.
	 */
	public interface OnSearchListener {

		void OnDelRecord();

		void OnSearchRecord(int position);
	}
}
