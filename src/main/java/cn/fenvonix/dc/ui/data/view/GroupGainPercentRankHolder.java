/*
 * Binds one row of the group income-rate ranking to a DataGroupRankBean.GroupData. The constructor
 * caches the row's views. updateView writes the group name and id, this period's and the compared
 * period's rates as percentage strings, and the change between them through ViewFormatter. In
 * contrast mode the compared-period label is swapped for its contrast wording.
 */
package cn.fenvonix.dc.ui.data.view;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import cn.fenvonix.dc.R;
import cn.fenvonix.dc.bean.data.DataGroupRankBean;
import cn.fenvonix.dc.ui.utils.format.NumberFormatter;
import cn.fenvonix.dc.ui.utils.format.ViewFormatter;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * @类描述：门店数据-集团收入率排名
 */
public class GroupGainPercentRankHolder {
    public static ChangeQuickRedirect changeQuickRedirect;
    private Context context;

    private View rootView;

    private TextView groupNameText;
    private TextView groupCodeText;
    private TextView thisPeriodProfitRateText;
    private TextView samePeriodProfitRateText;
    private TextView rateCompareProfitText;
    private TextView rateCompareProfitUnitText;
    private TextView tokenCompPeriText;
    private TextView samePeriodProfitRateLabel;

    /**
     * Finds each child view by id in the row; rootView must come from getContentView's layout.
     */
    public GroupGainPercentRankHolder(Context context, View rootView) {
        this.context = context;
        this.rootView = rootView;
        groupNameText = (TextView) rootView.findViewById(R.id.dc_data_group_name_tv);
        groupCodeText = (TextView) rootView.findViewById(R.id.dc_data_group_code_tv);
        thisPeriodProfitRateText = (TextView) rootView.findViewById(R.id.dc_data_this_period_profit_rate_tv);
        samePeriodProfitRateText = (TextView) rootView.findViewById(R.id.dc_data_same_period_profit_rate_tv);
        rateCompareProfitText = (TextView) rootView.findViewById(R.id.dc_data_rate_compare_profit_tv);
        rateCompareProfitUnitText = (TextView) rootView.findViewById(R.id.dc_data_rate_compare_profit_tv_unit);
        tokenCompPeriText = rootView.findViewById(R.id.tv_token_comp_peri);
        samePeriodProfitRateLabel = (TextView) rootView.findViewById(R.id.dc_data_same_period_profit_rate);

    }


    public static int getContentView() {
        return R.layout.dc_data_item_group_gainperc_rank;
    }

    public Context getContext() {
        return context;
    }

    public View getItemView() {
        return rootView;
    }

    /**
     * groupData must not be null, since its getters are called with no check.
     */
    public void updateView(DataGroupRankBean.GroupData groupData, boolean isModeContrast) {
        if (PatchProxy.proxy(new Object[]{groupData, new Byte(isModeContrast ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 2420, new Class[]{DataGroupRankBean.GroupData.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        groupNameText.setText(groupData.getShopped_snam());
        groupCodeText.setText(groupData.getShopped_id());

        // Both rates go through NumberFormatter as percentage text, while only the rate difference
        // below gets the token and unit views.
        thisPeriodProfitRateText.setText(NumberFormatter.getPercentageStr(groupData.getSelf()));
        samePeriodProfitRateText.setText(NumberFormatter.getPercentageStr(groupData.getComp()));
        ViewFormatter.setUIFormateForPercent(tokenCompPeriText, rateCompareProfitText, rateCompareProfitUnitText, groupData.getRate(), false);
        // The label is only written when contrast mode is on, so outside that mode it keeps
        // whatever text it already has.
        if (isModeContrast) {
            samePeriodProfitRateLabel.setText(context.getString(R.string.dc_data_contrast_period_profit_rate));
        }
    }
}
