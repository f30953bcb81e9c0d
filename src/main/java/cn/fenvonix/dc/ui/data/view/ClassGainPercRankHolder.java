/*
 * Holds the views of one row in a category profit-rate ranking and fills them from a ClassData.
 * The row shows the name, this period's rate and the comparison period's rate as percentage
 * strings, and the change rate through ViewFormatter with its placeholder and unit views. Every
 * view is looked up once in the constructor, so updateView can run again and again on a reused
 * row.
 */
package cn.fenvonix.dc.ui.data.view;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import cn.fenvonix.dc.R;
import cn.fenvonix.dc.bean.data.DataClassRankBean;
import cn.fenvonix.dc.ui.utils.format.NumberFormatter;
import cn.fenvonix.dc.ui.utils.format.ViewFormatter;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 利润率排行
 */
public class ClassGainPercRankHolder {

    /**
     * Passed to PatchProxy.proxy by updateView; when the proxy reports the call as supported, the
     * row is not filled here.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private Context context;
    private View itemView;

    private TextView groupNameTv;//分组名称
    private TextView thisPeriodProfitRateTv;//本期毛利率
    private TextView samePeriodProfitRateTv;//同期毛利率
    private TextView compareProfitRateTv;//与同期相比的 百分比
    private TextView compareProfitRateUnitTv;//与同期相比的 百分比  单位
    private TextView tokenCompPeriTv;//与同期 占位
    private TextView samePeriodProfitRateLabelTv;//同期毛利率 标签


    public ClassGainPercRankHolder(Context context, View itemView){
    	this.context = context;
    	this.itemView = itemView;
    	groupNameTv = (TextView)itemView.findViewById(R.id.dc_data_group_name_tv);
    	thisPeriodProfitRateTv = (TextView)itemView.findViewById(R.id.dc_data_this_period_profit_rate_tv);
    	samePeriodProfitRateTv = (TextView)itemView.findViewById(R.id.dc_data_same_period_profit_rate_tv);
        compareProfitRateTv = (TextView)itemView.findViewById(R.id.dc_data_rate_compare_profit_tv);
        compareProfitRateUnitTv = (TextView)itemView.findViewById(R.id.dc_data_rate_compare_profit_tv_unit);
        tokenCompPeriTv = (TextView)itemView.findViewById(R.id.tv_token_comp_peri);
        samePeriodProfitRateLabelTv = (TextView)itemView.findViewById(R.id.dc_data_same_period_profit_rate);
    }
    /**
     * Layout resource that callers inflate before building this holder around the result.
     */
    public static int getContentView(){
    	return R.layout.dc_data_item_class_gainperc_rank;
    }
	public Context getContext() {
		return context;
	}


	public View getItemView() {
		return itemView;
	}


	public void updateView(DataClassRankBean.ClassData data, boolean compareLastYear) {
		if (PatchProxy.proxy(new Object[]{data, new Byte(compareLastYear ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 2410, new Class[]{DataClassRankBean.ClassData.class, boolean.class}, Void.TYPE).isSupported){
			return;
		}
		// data must not be null, because its getters are called without a check.
		groupNameTv.setText(data.getClass_name());
		// Both rates go through the same percentage formatter, so they read alike side by side.
		thisPeriodProfitRateTv.setText(NumberFormatter.getPercentageStr(data.getSelf()));
		samePeriodProfitRateTv.setText(NumberFormatter.getPercentageStr(data.getComp()));
		ViewFormatter.setUIFormateForPercent(tokenCompPeriTv,compareProfitRateTv,compareProfitRateUnitTv,data.getRate(),false);
        // The label is replaced only when the flag is true and never reset when it is false, so a
        // reused row keeps the label from an earlier call that used true.
        if (compareLastYear){//对比上年的日月季年
        	samePeriodProfitRateLabelTv.setText(context.getString(R.string.dc_data_contrast_period_profit_rate));
        }
	}
}
