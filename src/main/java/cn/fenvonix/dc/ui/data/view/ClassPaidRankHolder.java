/*
 * Holds the views of one row in a category ranking of amounts received and fills it from a
 * ClassData. The name is set directly, this period's and the comparison period's amounts go
 * through ViewFormatter into value and unit view pairs, and the change rate goes into its
 * placeholder, value and unit views. Every view is found once in the constructor, so reused rows
 * only call updateView again.
 */
package cn.fenvonix.dc.ui.data.view;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import cn.fenvonix.dc.R;
import cn.fenvonix.dc.bean.data.DataClassRankBean;
import cn.fenvonix.dc.ui.utils.format.ViewFormatter;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 实收排行
 */
public class ClassPaidRankHolder {

   /**
    * Passed to PatchProxy.proxy by updateView; when the proxy reports the call as supported, the
    * row is not filled here.
    */
   public static ChangeQuickRedirect changeQuickRedirect;
	private Context context;
	private View itemView;

	private TextView groupNameTv;//分组名称
	private TextView thisPeriodCollectionsTv;//本期实收金额
	private TextView samePeriodCollectionsTv;//同期实收
	private TextView compareCollectionsTv;//与同期相比的 百分比
	private TextView thisPeriodCollectionsTokenTv;//本期实收 金额单位
	private TextView samePeriodCollectionsTokenTv;//同期的 金额单位
	private TextView compareCollectionsUnitTv;//百分比 单位
	
	private TextView tokenTv;//占位符
	private TextView samePeriodReceivedLabelTv;

	public ClassPaidRankHolder(Context context, View itemView){
		this.context = context;
		this.itemView = itemView;
		groupNameTv = (TextView)itemView.findViewById(R.id.dc_data_group_name_tv);
		thisPeriodCollectionsTv = (TextView)itemView.findViewById(R.id.dc_data_this_period_collections_tv);
		samePeriodCollectionsTv = (TextView)itemView.findViewById(R.id.dc_data_same_period_collections_tv);
		compareCollectionsTv = (TextView)itemView.findViewById(R.id.dc_data_compare_collections_tv);
		thisPeriodCollectionsTokenTv = (TextView)itemView.findViewById(R.id.dc_data_this_period_collections_tv_token);
		samePeriodCollectionsTokenTv = (TextView)itemView.findViewById(R.id.dc_data_same_period_collections_tv_token);
		compareCollectionsUnitTv = (TextView)itemView.findViewById(R.id.dc_data_compare_collections_tv_unit);
		tokenTv = (TextView)itemView.findViewById(R.id.tv_token);
		samePeriodReceivedLabelTv = (TextView)itemView.findViewById(R.id.dc_data_same_period_received);
	}
	/**
	 * Layout resource that callers inflate for each row before wrapping it in this holder.
	 */
	public static int getContentView(){
		return R.layout.dc_data_item_class_paid_rank;
	}
	public Context getContext() {
		return context;
	}


	public View getItemView() {
		return itemView;
	}

	public void updateView(DataClassRankBean.ClassData data, boolean compareLastYear) {
		if (PatchProxy.proxy(new Object[]{data, new Byte(compareLastYear ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 2411, new Class[]{DataClassRankBean.ClassData.class, boolean.class}, Void.TYPE).isSupported){
			return;
		}
		// data must not be null, because its getters are called without a check.
		groupNameTv.setText(data.getClass_name());
		ViewFormatter.setUIFormateForCurrency(thisPeriodCollectionsTv,  thisPeriodCollectionsTokenTv , data.getSelf());
		ViewFormatter.setUIFormateForCurrency(samePeriodCollectionsTv, samePeriodCollectionsTokenTv, data.getComp());
		// The change rate shares ViewFormatter's percentage formatting with the other ranking
		// rows, so all three row types display it the same way.
		ViewFormatter.setUIFormateForPercent(tokenTv, compareCollectionsTv, compareCollectionsUnitTv, data.getRate(), false );
		// The label is set only when the flag is true and is never reset when it is false, so a
		// recycled row keeps the earlier text. It uses the same string resource as the profit
		// ranking row.
		if (compareLastYear){//对比上年的日月季年
			samePeriodReceivedLabelTv.setText(context.getString(R.string.dc_data_contrast_period_profit));
		}
	}
}
