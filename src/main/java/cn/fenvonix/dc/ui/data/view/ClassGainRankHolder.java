/*
 * Holds the views of one row in a category gross-profit ranking and fills it from a ClassData. The
 * name is set directly, this period's and the comparison period's amounts go through ViewFormatter
 * into value and unit view pairs, and the change rate goes into its placeholder, value and unit
 * views. Views are found once in the constructor, so a reused row only needs another updateView
 * call.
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
 * 利润排行 布局
 */
public class ClassGainRankHolder {

    /**
     * Passed to PatchProxy.proxy by updateView; when the proxy reports the call as supported, the
     * row is not filled here.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private Context context;
    private View itemView;

    private TextView groupNameTv;//分组名称
    private TextView thisPeriodProfitTv;//本期毛利金额
    private TextView samePeriodProfitTv;//同期毛利
    private TextView compareProfitTv;//与同期相比的 百分比
    private TextView compareProfitUnitTv;//与同期相比的 百分比  单位
    private TextView samePeriodProfitUnitTv;//同期毛利金额  单位
    private TextView thisPeriodProfitUnitTv;//本期毛利金额   单位

    private TextView tokenTv;//占位置
    private TextView samePeriodProfitLabelTv;

    public ClassGainRankHolder(Context context, View itemView){
    	this.context = context;
    	this.itemView = itemView;
    	groupNameTv = (TextView)itemView.findViewById(R.id.dc_data_group_name_tv);
    	thisPeriodProfitTv = (TextView)itemView.findViewById(R.id.dc_data_this_period_profit_tv);
    	samePeriodProfitTv = (TextView)itemView.findViewById(R.id.dc_data_same_period_profit_tv);
    	compareProfitTv = (TextView)itemView.findViewById(R.id.dc_data_compare_profit_tv);
    	samePeriodProfitUnitTv = (TextView)itemView.findViewById(R.id.dc_data_same_period_profit_tv_unit);
    	thisPeriodProfitUnitTv = (TextView)itemView.findViewById(R.id.dc_data_this_period_profit_tv_unit);
    	compareProfitUnitTv = (TextView)itemView.findViewById(R.id.dc_data_compare_profit_tv_unit);
    	tokenTv = (TextView)itemView.findViewById(R.id.tv_token);
    	samePeriodProfitLabelTv = (TextView)itemView.findViewById(R.id.dc_data_same_period_profit);
    }
    /**
     * Layout resource that callers inflate for each row before creating this holder.
     */
    public static int getContentView(){
    	return R.layout.dc_data_item_class_gain_rank;
    }
	public Context getContext() {
		return context;
	}


	public View getItemView() {
		return itemView;
	}


	public void updateView(DataClassRankBean.ClassData data, boolean compareLastYear) {
		if (PatchProxy.proxy(new Object[]{data, new Byte(compareLastYear ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 2409, new Class[]{DataClassRankBean.ClassData.class, boolean.class}, Void.TYPE).isSupported){
			return;
		}
		// data must not be null, because every getter is called without a check.
		groupNameTv.setText(data.getClass_name());
		// The amount and its unit are written to separate views, so each pair must exist in the
		// layout under these ids.
		ViewFormatter.setUIFormateForCurrency(thisPeriodProfitTv, thisPeriodProfitUnitTv , data.getSelf());
		ViewFormatter.setUIFormateForCurrency(samePeriodProfitTv, samePeriodProfitUnitTv , data.getComp());

        ViewFormatter.setUIFormateForPercent(tokenTv, compareProfitTv,compareProfitUnitTv,data.getRate(), false );
        // The label changes only when the flag is true and is never restored when it is false, so
        // a recycled row can keep the text set for an earlier row.
        if (compareLastYear){//对比上年的日月季年
        	samePeriodProfitLabelTv.setText(context.getString(R.string.dc_data_contrast_period_profit));
        }
	}


}
