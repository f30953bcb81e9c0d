/*
 * Builds and fills the header view for a prints order-details list. attach inflates a new header
 * and adds it to the ListView, taking the adapter off and back on before API 19, then rebinds the
 * view fields to it. updateView writes the verification time, print count, gift difference,
 * account and store name into those fields. detach removes the stored header.
 */
package cn.fenvonix.dc.ui.order.detail;

import android.content.Context;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.fenvonix.dc.R;
import cn.fenvonix.dc.bean.order.OrderPrintsDetaileBean;
import cn.fenvonix.dc.ui.utils.format.NumberFormatter;

public class PrintsDetailsHeader {
    protected Context mContext;
    /**
     * Replaced on each attach; detach removes whichever view is stored here.
     */
    private View headerView;

    public static int getContentView() {
        return R.layout.dc_order_item_prints_details_head;
    }

    private TextView checkTimeText; // 核销时间
    private RelativeLayout checkLayout; //核销时间
    private TextView printsNoText;
    private TextView giftDifferenceText; // 礼面差额
    private TextView accountText; // 会员账号
    private TextView redeemCodeText; // 兑换码
    private TextView storeText; // 商家
    private ImageView storeImage;
    private LinearLayout stateLayout; // 状态布局
    private TextView stateText; // 状态

    /**
     * The view fields stay null until attach binds them, so updateView must not run before attach.
     */
    public PrintsDetailsHeader(Context context) {
        mContext = context;
    }

    public PrintsDetailsHeader(Context context, View view) {
        mContext = context;
        headerView = view;
        bindViews(view);
    }

    /**
     * Both the two-argument constructor and attach call this, so the fields always refer to the
     * current header.
     */
    private void bindViews(View view) {
        checkTimeText = view.findViewById(R.id.dc_order_chack_time_tv);
        printsNoText = view.findViewById(R.id.dc_order_prints_no_tv);
        giftDifferenceText = view.findViewById(R.id.dc_order_gift_difference_tv);
        redeemCodeText = view.findViewById(R.id.dc_order_redeem_code_tv);
        accountText = view.findViewById(R.id.dc_order_account_tv);
        checkLayout = view.findViewById(R.id.dc_order_chack_rl);
        storeText = view.findViewById(R.id.dc_order_manage_store_tv);
        storeImage = view.findViewById(R.id.dc_order_manage_store_iv);
        stateLayout = view.findViewById(R.id.dc_order_details_state_ll);
        stateText = view.findViewById(R.id.dc_order_details_state_tv);
    }

    public void attach(ListView listView) {
        if (listView != null) {
            // 去除header的分割线
            listView.setHeaderDividersEnabled(false);
            listView.setSelectionAfterHeaderView();
            // Removes the header from an earlier attach so that repeated calls do not add
            // duplicates.
            if (headerView != null && listView.getHeaderViewsCount() > 0) {
                listView.removeHeaderView(headerView);
            }
            headerView = LayoutInflater.from(mContext).inflate(getContentView(), null, true);
            // Before API 19 a header could only be added while no adapter was set, so the adapter
            // is removed and restored around addHeaderView.
            if (Build.VERSION.SDK_INT >= 19) {
                listView.addHeaderView(headerView);
                listView.setHeaderDividersEnabled(false);
            } else if (listView instanceof ExpandableListView) {
                // 4.4以下需先移除adapter再添加header
                ExpandableListView exlv = (ExpandableListView) listView;
                ExpandableListAdapter adapter = exlv.getExpandableListAdapter();
                exlv.setAdapter((ExpandableListAdapter) null);
                listView.addHeaderView(headerView);
                listView.setHeaderDividersEnabled(false);
                exlv.setAdapter(adapter);
            } else {
                ListAdapter l = listView.getAdapter();
                listView.setAdapter(null);
                listView.addHeaderView(headerView);
                listView.setHeaderDividersEnabled(false);
                listView.setAdapter(l);
            }

            // Without rebinding, the fields would refer to the old header and updateView would not
            // change what the list shows.
            bindViews(headerView);
        }
    }

    public void detach(ListView listView) {
        if (headerView != null && listView != null) {
            if (listView.getHeaderViewsCount() > 0) {
                listView.removeHeaderView(headerView);
            }
        }
    }

    public void updateView(OrderPrintsDetaileBean.PrintsDetaileData data) {
        if (data != null) {
            // Only an is_verify value of 1 shows the check-time and state rows; any other value
            // hides both.
            if (data.getIs_verify() == 1) {
                checkLayout.setVisibility(View.VISIBLE);
                checkTimeText.setText(data.getCheck_time());
                stateLayout.setVisibility(View.VISIBLE);
            } else {
                checkLayout.setVisibility(View.GONE);
                stateLayout.setVisibility(View.GONE);
            }
            // need_printing is passed as the single argument of the dc_prints_no format string.
            printsNoText.setText(String.format(mContext.getString(R.string.dc_prints_no), data.getNeed_printing()));
            giftDifferenceText.setText(NumberFormatter.getSubStr(mContext.getString(R.string.dc_token_yuan), data.getMoreover(), false));
            accountText.setText(data.getPhone());
            storeText.setText(data.getStore_name());

        }
    }
}
