/*
 * Binds one row of the group paid-amount ranking to a DataGroupRankBean.GroupData. The constructor
 * caches the row's views. updateView writes the group name and id, this period's and the compared
 * period's collections as currency, and the rate between them as a percentage. In contrast mode
 * the compared-period label is replaced by its contrast wording.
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
 * 门店数据-集团实收排名
 */
public class GroupPaidRankHolder {
    public static ChangeQuickRedirect changeQuickRedirect;
    private Context context;

    private View rootView;

    private TextView groupNameText;
    private TextView groupCodeText;
    private TextView thisPeriodCollectionsText;
    private TextView samePeriodCollectionsText;
    private TextView compareCollectionsText;
    private TextView thisPeriodCollectionsTokenText;
    private TextView samePeriodCollectionsTokenText;
    private TextView compareCollectionsUnitText;
    private TextView tokenText;
    private TextView samePeriodReceivedLabel;

    /**
     * Caches each child view by id; rootView must come from getContentView's layout.
     */
    public GroupPaidRankHolder(Context context, View rootView) {
        this.context = context;
        this.rootView = rootView;
        groupNameText = (TextView) rootView.findViewById(R.id.dc_data_group_name_tv);
        groupCodeText = (TextView) rootView.findViewById(R.id.dc_data_group_code_tv);
        thisPeriodCollectionsText = (TextView) rootView.findViewById(R.id.dc_data_this_period_collections_tv);
        samePeriodCollectionsText = (TextView) rootView.findViewById(R.id.dc_data_same_period_collections_tv);
        compareCollectionsText = (TextView) rootView.findViewById(R.id.dc_data_compare_collections_tv);
        thisPeriodCollectionsTokenText = (TextView) rootView.findViewById(R.id.dc_data_this_period_collections_tv_token);
        samePeriodCollectionsTokenText = (TextView) rootView.findViewById(R.id.dc_data_same_period_collections_tv_token);
        compareCollectionsUnitText = (TextView) rootView.findViewById(R.id.dc_data_compare_collections_tv_unit);
        tokenText = rootView.findViewById(R.id.tv_token);
        samePeriodReceivedLabel = (TextView) rootView.findViewById(R.id.dc_data_same_period_received);

    }


    public static int getContentView() {
        return R.layout.dc_data_item_group_paid_rank;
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
        if (PatchProxy.proxy(new Object[]{groupData, new Byte(isModeContrast ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 2421, new Class[]{DataGroupRankBean.GroupData.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        groupNameText.setText(groupData.getShopped_snam());
        groupCodeText.setText(groupData.getShopped_id());
        // The second view is the amount's unit view (万), shown by ViewFormatter only for amounts of
        // 10000 or more.
        ViewFormatter.setUIFormateForCurrency(thisPeriodCollectionsText, thisPeriodCollectionsTokenText, groupData.getSelf());

        ViewFormatter.setUIFormateForCurrency(samePeriodCollectionsText, samePeriodCollectionsTokenText, groupData.getComp());

        // The same self, comp and rate fields as the income ranking are used here, with views from
        // the paid-amount layout.
        ViewFormatter.setUIFormateForPercent(tokenText, compareCollectionsText, compareCollectionsUnitText, groupData.getRate(), false);
        // The contrast label reuses the profit-row string resource, and it is only set when
        // contrast mode is on.
        if (isModeContrast) {
            samePeriodReceivedLabel.setText(context.getString(R.string.dc_data_contrast_period_profit));
        }
    }
}
