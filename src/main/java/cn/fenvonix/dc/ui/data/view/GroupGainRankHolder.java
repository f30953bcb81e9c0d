/*
 * Binds one row of the group income ranking to a DataGroupRankBean.GroupData. The constructor
 * caches the row's views. updateView shows the group name and id, formats this period's and the
 * compared period's income as currency with unit views, and formats the rate between them as a
 * percentage. In contrast mode the compared-period label changes to its contrast wording.
 */
package cn.fenvonix.dc.ui.data.view;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import cn.fenvonix.dc.R;
import cn.fenvonix.dc.bean.data.DataGroupRankBean;
import cn.fenvonix.dc.ui.utils.format.ViewFormatter;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * @类描述：门店数据-集团收入排名
 */
public class GroupGainRankHolder {
    public static ChangeQuickRedirect changeQuickRedirect;
    private Context context;

    private View rootView;

    private TextView groupNameText;
    private TextView groupCodeText;
    private TextView thisPeriodProfitText;
    private TextView samePeriodProfitText;
    private TextView compareProfitText;
    private TextView thisPeriodProfitUnitText;
    private TextView samePeriodProfitUnitText;
    private TextView compareProfitUnitText;
    private TextView tokenText;
    private TextView samePeriodProfitLabel;

    /**
     * Looks up each child view once by id; rootView must be inflated from getContentView's layout.
     */
    public GroupGainRankHolder(Context context, View rootView) {
        this.context = context;
        this.rootView = rootView;
        groupNameText = (TextView) rootView.findViewById(R.id.dc_data_group_name_tv);
        groupCodeText = (TextView) rootView.findViewById(R.id.dc_data_group_code_tv);
        thisPeriodProfitText = (TextView) rootView.findViewById(R.id.dc_data_this_period_profit_tv);
        samePeriodProfitText = (TextView) rootView.findViewById(R.id.dc_data_same_period_profit_tv);
        compareProfitText = (TextView) rootView.findViewById(R.id.dc_data_compare_profit_tv);
        thisPeriodProfitUnitText = (TextView) rootView.findViewById(R.id.dc_data_this_period_profit_tv_unit);
        samePeriodProfitUnitText = (TextView) rootView.findViewById(R.id.dc_data_same_period_profit_tv_unit);
        compareProfitUnitText = (TextView) rootView.findViewById(R.id.dc_data_compare_profit_tv_unit);
        tokenText = rootView.findViewById(R.id.tv_token);
        samePeriodProfitLabel = (TextView) rootView.findViewById(R.id.dc_data_same_period_profit);

    }


    public static int getContentView() {
        return R.layout.dc_data_item_group_gain_rank;
    }

    public Context getContext() {
        return context;
    }

    public View getItemView() {
        return rootView;
    }

    /**
     * groupData must not be null, since every getter is called without a check.
     */
    public void updateView(DataGroupRankBean.GroupData groupData, boolean isModeContrast) {
        if (PatchProxy.proxy(new Object[]{groupData, new Byte(isModeContrast ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 2419, new Class[]{DataGroupRankBean.GroupData.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        groupNameText.setText(groupData.getShopped_snam());
        groupCodeText.setText(groupData.getShopped_id());
        // The self and comp values share one currency formatting, each with its own unit view, so
        // the two figures line up in the same style.
        ViewFormatter.setUIFormateForCurrency(thisPeriodProfitText, thisPeriodProfitUnitText, groupData.getSelf());

        ViewFormatter.setUIFormateForCurrency(samePeriodProfitText, samePeriodProfitUnitText, groupData.getComp());

        ViewFormatter.setUIFormateForPercent(tokenText, compareProfitText, compareProfitUnitText, groupData.getRate(), false);
        // The label changes only in contrast mode and is not set back otherwise, so a reused row
        // keeps the contrast wording.
        if (isModeContrast) {
            samePeriodProfitLabel.setText(context.getString(R.string.dc_data_contrast_period_profit));
        }
    }
}
