/*
 * Binds one search-result row for a store group. The constructor looks up every label in the row
 * view once. updateView then writes a group's name, code and three metric blocks into them:
 * collections, profit and profit rate. Each block shows the current period, the comparison period
 * and the change between them. Currency and percent text goes through ViewFormatter, which splits
 * a value between a number view and a companion token or unit view; getContentView gives the
 * layout id a caller inflates before building the holder.
 */
package cn.fenvonix.dc.ui.data.view;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import cn.fenvonix.dc.R;
import cn.fenvonix.dc.bean.data.DataGroupSearchBean;
import cn.fenvonix.dc.ui.utils.format.NumberFormatter;
import cn.fenvonix.dc.ui.utils.format.ViewFormatter;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class GroupSearchItemHolder {
    /**
     * Static hook read by PatchProxy at the top of updateView; when the proxy reports the call as
     * supported, the method returns before touching any view.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private Context context;
    private View itemView;

    private TextView groupNameTv;
    private TextView groupCodeTv;
    private TextView thisCollectionsTv;
    private TextView sameCollectionsTv;
    private TextView compareCollectionsTv;
    private TextView thisProfitTv;
    private TextView sameProfitTv;
    private TextView compareProfitTv;
    private TextView thisProfitRateTv;
    private TextView sameProfitRateTv;
    private TextView compareProfitRateTv;
    private TextView thisTokenTv;
    private TextView sameTokenTv;
    private TextView compareTokenTv;

    private TextView collectionsTokenTv;
    private TextView profitTokenTv;

    private TextView thisCollectionsTokenTv;
    private TextView sameCollectionsTokenTv;
    private TextView thisProfitUnitTv;
    private TextView sameProfitUnitTv;
    private TextView compareCollectionsUnitTv;
    private TextView compareProfitUnitTv;
    private TextView thisProfitRateUnitTv;
    private TextView sameProfitRateUnitTv;
    private TextView compareProfitRateUnitTv;
    private TextView sameReceivedTv;
    private TextView sameProfitLabelTv;
    private TextView sameProfitRateLabelTv;

    /**
     * Every lookup assumes view was inflated from getContentView's layout; an id absent from that
     * layout leaves its field null.
     */
    public GroupSearchItemHolder(Context context, View view) {
        this.context = context;
        this.itemView = view;
        this.groupNameTv = (TextView) view.findViewById(R.id.dc_data_group_name_tv);
        this.groupCodeTv = (TextView) view.findViewById(R.id.dc_data_group_code_tv);
        this.thisCollectionsTv = (TextView) view.findViewById(R.id.dc_data_this_period_collections_tv);
        this.sameCollectionsTv = (TextView) view.findViewById(R.id.dc_data_same_period_collections_tv);
        this.compareCollectionsTv = (TextView) view.findViewById(R.id.dc_data_compare_collections_tv);
        this.thisProfitTv = (TextView) view.findViewById(R.id.dc_data_this_period_profit_tv);
        this.sameProfitTv = (TextView) view.findViewById(R.id.dc_data_same_period_profit_tv);
        this.compareProfitTv = (TextView) view.findViewById(R.id.dc_data_compare_profit_tv);
        this.thisProfitRateTv = (TextView) view.findViewById(R.id.dc_data_this_period_profit_rate_tv);
        this.sameProfitRateTv = (TextView) view.findViewById(R.id.dc_data_same_period_profit_rate_tv);
        this.compareProfitRateTv = (TextView) view.findViewById(R.id.dc_data_rate_compare_profit_tv);
        this.thisTokenTv = (TextView) view.findViewById(R.id.tv_token_this_peri);
        this.sameTokenTv = (TextView) view.findViewById(R.id.tv_token_same_peri);
        this.compareTokenTv = (TextView) view.findViewById(R.id.tv_token_comp_peri);
        this.thisCollectionsTokenTv = (TextView) view.findViewById(R.id.dc_data_this_period_collections_tv_token);
        this.sameCollectionsTokenTv = (TextView) view.findViewById(R.id.dc_data_same_period_collections_tv_token);
        this.thisProfitUnitTv = (TextView) view.findViewById(R.id.dc_data_this_period_profit_tv_unit);
        this.sameProfitUnitTv = (TextView) view.findViewById(R.id.dc_data_same_period_profit_tv_unit);
        this.compareCollectionsUnitTv = (TextView) view.findViewById(R.id.dc_data_compare_collections_tv_unit);
        this.compareProfitUnitTv = (TextView) view.findViewById(R.id.dc_data_compare_profit_tv_unit);

        this.sameProfitRateUnitTv = (TextView) view.findViewById(R.id.dc_data_same_period_profit_rate_tv_unit);
        this.thisProfitRateUnitTv = (TextView) view.findViewById(R.id.dc_data_this_period_profit_rate_tv_unit);
        this.compareProfitRateUnitTv = (TextView) view.findViewById(R.id.dc_data_rate_compare_profit_tv_unit);

        this.sameReceivedTv = (TextView) view.findViewById(R.id.dc_data_same_period_received);
        this.sameProfitLabelTv = (TextView) view.findViewById(R.id.dc_data_same_period_profit);
        this.sameProfitRateLabelTv = (TextView) view.findViewById(R.id.dc_data_same_period_profit_rate);


        // Both containers hold a view with the same id tv_token, so a lookup from the row root
        // would find only the first one; searching inside each container tells them apart. If a
        // container is absent, the matching field stays null and is passed to ViewFormatter as it
        // is.
        if(view.findViewById(R.id.layout_profit) != null){
            this.profitTokenTv = (TextView) view.findViewById(R.id.layout_profit).findViewById(R.id.tv_token);
        }

        if(view.findViewById(R.id.layout_collections) != null){
            this.collectionsTokenTv = (TextView) view.findViewById(R.id.layout_collections).findViewById(R.id.tv_token);
        }

    }

    public static int getContentView() {
        return R.layout.dc_data_item_search_group;
    }

    public Context getContext() {
        return this.context;
    }

    public View getItemView() {
        return this.itemView;
    }

    public void updateView(DataGroupSearchBean.GroupData groupData, boolean isContrast) {
        // The boolean is handed to PatchProxy boxed as a Byte, 1 for true and 0 for false, next to
        // its declared type Boolean.TYPE.
        if (PatchProxy.proxy(new Object[]{groupData, Byte.valueOf(isContrast ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 2464, new Class[]{DataGroupSearchBean.GroupData.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        this.groupNameTv.setText(groupData.getShopped_snam());
        this.groupCodeTv.setText(groupData.getShopped_id());

        // Each currency call gives ViewFormatter the value view, its token or unit view and the
        // raw value, so the pair is filled together. The change for the block goes through the
        // percent formatter instead, with the block's header token view first.
        ViewFormatter.setUIFormateForCurrency(thisCollectionsTv, thisCollectionsTokenTv, groupData.getPaid_self());
        ViewFormatter.setUIFormateForCurrency(sameCollectionsTv, sameCollectionsTokenTv, groupData.getPaid_comp());
        // The trailing false is passed unchanged to all three percent calls in this method.
        ViewFormatter.setUIFormateForPercent(collectionsTokenTv, compareCollectionsTv, compareCollectionsUnitTv, groupData.getPaid_rate(), false);

        ViewFormatter.setUIFormateForCurrency(thisProfitTv, thisProfitUnitTv, groupData.getGain_self());
        ViewFormatter.setUIFormateForCurrency(sameProfitTv, sameProfitUnitTv, groupData.getGain_comp());
        ViewFormatter.setUIFormateForPercent(profitTokenTv, compareProfitTv, compareProfitUnitTv, groupData.getGain_rate(), false);

        // The two period profit rates are written as one percentage string each, with no separate
        // unit view; only the change uses the split formatter, with compareTokenTv as its token
        // view.
        thisProfitRateTv.setText(NumberFormatter.getPercentageStr(groupData.getGainperc_self()));
        sameProfitRateTv.setText(NumberFormatter.getPercentageStr(groupData.getGainperc_comp()));
        ViewFormatter.setUIFormateForPercent(compareTokenTv, compareProfitRateTv, compareProfitRateUnitTv, groupData.getGainperc_rate(),false);

        // Only a contrast search relabels the comparison column; with isContrast false the three
        // labels keep whatever text they already hold, starting from the layout's own.
        if (isContrast){
            sameProfitLabelTv.setText(context.getString(R.string.dc_data_contrast_period_profit));
            sameReceivedTv.setText(context.getString(R.string.dc_data_contrast_period_received));
            sameProfitRateLabelTv.setText(context.getString(R.string.dc_data_contrast_period_profit_rate));
        }
    }
}
