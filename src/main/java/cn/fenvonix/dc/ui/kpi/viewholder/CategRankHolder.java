/*
 * Fills one row of a store ranking: a rank badge or number, the store name, and currency and
 * percent figures formatted by ViewFormatter. A row is either bound from an existing view or,
 * after attach, inflated as a ListView header that shows the logged-in user's own store. The
 * attached flag, set by attach or by updateView(bean), switches the row into that header style,
 * which changes the badge, the divider line and where the name comes from. bindViews must run on a
 * row before updateView, because updateView writes to the fields that bindViews fills.
 */
package cn.fenvonix.dc.ui.kpi.viewholder;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import cn.fenvonix.dc.R;
import cn.fenvonix.dc.bean.kpi.nodes.CategRankBean;
import cn.fenvonix.dc.bean.mine.LoginBean;
import cn.fenvonix.dc.controller.login.LoginManager;
import cn.fenvonix.dc.ui.utils.format.ViewFormatter;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class CategRankHolder {

    public static ChangeQuickRedirect changeQuickRedirect;

    protected Context mContext;
    private View itemView;
    private ImageView rankImage;
    private TextView rankText;
    private TextView cateNameText;
    private TextView pamtText;
    private TextView pamtUnitText;
    private TextView odcPriceText;
    private TextView odcPriceUnitText;
    private TextView odcTotalText;
    private TextView odcTotalUnitText;
    private TextView pamtPercText;
    private TextView pamtPercTokenText;
    private TextView pamtPercPercentText;
    private View lineView;
    /**
     * True once the row is a header, whether from attach or from updateView(bean). Nothing here
     * sets it back to false, so a holder stays in header style from then on.
     */
    private boolean attached = false;

    /**
     * Binds no views, so attach must run before updateView can write to the row.
     */
    public CategRankHolder(Context context) {
        this.mContext = context;
    }

    public CategRankHolder(Context context, View item) {
        this.mContext = context;
        itemView = item;
        bindViews(itemView);
        onViewsBound();
    }

    private void onViewsBound() {
    }

    /**
     * The divider is hidden here for every bound row; attach turns it back on for the header.
     */
    private void bindViews(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 3098, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        rankImage = (ImageView) view.findViewById(R.id.iv_rank);
        rankText = (TextView) view.findViewById(R.id.tv_rank);
        cateNameText = (TextView) view.findViewById(R.id.tv_cate_name);
        pamtText = (TextView) view.findViewById(R.id.tv_pamt);
        pamtUnitText = (TextView) view.findViewById(R.id.tv_pamt_unit);
        pamtPercText = (TextView) view.findViewById(R.id.tv_pamt_perc);
        pamtPercTokenText = (TextView) view.findViewById(R.id.tv_pamt_perc_token);
        odcPriceText = (TextView) view.findViewById(R.id.tv_odc_price);
        odcPriceUnitText = (TextView) view.findViewById(R.id.tv_odc_price_unit);
        odcTotalText = (TextView) view.findViewById(R.id.tv_odc_total);
        odcTotalUnitText = (TextView) view.findViewById(R.id.tv_odc_total_unit);
        pamtPercPercentText = (TextView) view.findViewById(R.id.tv_pamt_perc_percent);
        lineView = view.findViewById(R.id.view_line);
        if (lineView != null)
            lineView.setVisibility(View.GONE);
    }

    public static int getContentView() {
        return R.layout.dc_item_kpi_caterank;
    }

    /**
     * Swaps in a freshly inflated header on each call, removing the earlier one, and rebinds every
     * field to it. A null list changes nothing, not even attached.
     */
    public void attach(ListView listView) {
        if (PatchProxy.proxy(new Object[]{listView}, this, changeQuickRedirect, false, 3094, new Class[]{ListView.class}, Void.TYPE).isSupported) {
            return;
        }
        if (listView == null) {
            return;
        }
        attached = true;

        // Header dividers are turned off both before and after the header is added, so no divider
        // line appears under the header.
        listView.setHeaderDividersEnabled(false);
        listView.setSelectionAfterHeaderView();
        if (itemView != null && listView.getHeaderViewsCount() > 0) {
            listView.removeHeaderView(itemView);
        }
        itemView = LayoutInflater.from(mContext).inflate(getContentView(), null, true);
        // Before KitKat, addHeaderView is only accepted while the list has no adapter, so the
        // existing adapter is removed and restored around the call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            listView.addHeaderView(itemView);
            listView.setHeaderDividersEnabled(false);
        } else {
            if (listView instanceof ExpandableListView) {
                ExpandableListView expandableListView = (ExpandableListView) listView;
                ExpandableListAdapter old = expandableListView.getExpandableListAdapter();
                expandableListView.setAdapter((ExpandableListAdapter) null);
                listView.addHeaderView(itemView);
                listView.setHeaderDividersEnabled(false);
                expandableListView.setAdapter(old);
            } else {
                ListAdapter old = listView.getAdapter();
                listView.setAdapter(null);
                listView.addHeaderView(itemView);
                listView.setHeaderDividersEnabled(false);
                listView.setAdapter(old);
            }
        }
        bindViews(itemView);
        if (lineView != null) {
            lineView.setVisibility(View.VISIBLE);
        }
        onViewsBound();
    }

    public void detach(ListView listView) {
        if (PatchProxy.proxy(new Object[]{listView}, this, changeQuickRedirect, false, 3095, new Class[]{ListView.class}, Void.TYPE).isSupported) {
            return;
        }
        if (itemView != null && listView != null && listView.getHeaderViewsCount() > 0) {
            listView.removeHeaderView(itemView);
        }
    }

    public void updateView(int position, CategRankBean bean, boolean isCrownStyle) {
        if (PatchProxy.proxy(new Object[]{position, bean, isCrownStyle}, this, changeQuickRedirect, false, 3097, new Class[]{int.class, CategRankBean.class, boolean.class}, Void.TYPE).isSupported) {
            return;
        }
        if (bean == null)
            return;

        // Baseline for a recycled row. The branches below then set visibility, image and text
        // style for the case at hand.
        rankText.setVisibility(View.VISIBLE);
        rankImage.setImageResource(R.mipmap.dc_icon2_crown);
        rankText.setTextAppearance(mContext, R.style.THStyle_WhiteText_Small);
        // A header row always shows the plain crown with the rank number on top, whatever its
        // position.
        if (attached) {
            rankText.setTextAppearance(mContext, R.style.THStyle_WhiteText_Normal);
            rankText.setVisibility(View.VISIBLE);
            rankImage.setVisibility(View.VISIBLE);
            rankImage.setImageResource(R.mipmap.dc_icon2_crown);
        } else if (isCrownStyle) {
            if (position == 0) {
                rankImage.setVisibility(View.VISIBLE);
                rankText.setVisibility(View.GONE);
                rankImage.setImageResource(R.mipmap.dc_icon2_crown_gold);
            } else if (position == 1) {
                rankImage.setVisibility(View.VISIBLE);
                rankText.setVisibility(View.GONE);
                rankImage.setImageResource(R.mipmap.dc_icon2_crown_silver);
            } else if (position == 2) {
                rankImage.setVisibility(View.VISIBLE);
                rankText.setVisibility(View.GONE);
                rankImage.setImageResource(R.mipmap.dc_icon2_crown_copper);
            } else {
                rankText.setTextAppearance(mContext, R.style.THStyle_LightBlackText_Big);
                rankText.setVisibility(View.VISIBLE);
                rankImage.setVisibility(View.GONE);
            }
        } else {
            if (position == 0) {
                rankImage.setVisibility(View.VISIBLE);
                rankText.setVisibility(View.GONE);
                rankImage.setImageResource(R.mipmap.dc_icon_last_one);
            } else if (position == 1) {
                rankImage.setVisibility(View.VISIBLE);
                rankText.setVisibility(View.GONE);
                rankImage.setImageResource(R.mipmap.dc_icon_last_two);
            } else if (position == 2) {
                rankImage.setVisibility(View.VISIBLE);
                rankText.setVisibility(View.GONE);
                rankImage.setImageResource(R.mipmap.dc_icon_last_three);
            } else {
                rankText.setTextAppearance(mContext, R.style.THStyle_LightBlackText_Big);
                rankText.setVisibility(View.VISIBLE);
                rankImage.setVisibility(View.GONE);
            }
        }
        String cateInfo[] = new String[]{"", ""};
        // A header shows the logged-in user's store name, empty when there is no login or user,
        // and shows its divider. List rows show the bean's store name and hide the divider.
        if (attached) {
            if (lineView != null) {
                lineView.setVisibility(View.VISIBLE);
            }
            LoginBean loginBean = LoginManager.getInstance().getLoginEntity();
            String userName = "";
            if (loginBean != null && loginBean.getUser() != null) {
                userName = loginBean.getUser().getStore_name();
            }
            cateNameText.setText(userName);
        } else {
            if (lineView != null) {
                lineView.setVisibility(View.GONE);
            }
            cateNameText.setText(bean.getStore_name());
        }
        // The displayed rank number comes from the bean, not from position.
        rankText.setText(bean.getRank());
        ViewFormatter.setUIFormateForCurrency(odcPriceText, odcPriceUnitText, bean.getOd_price());
        ViewFormatter.setUIFormateForCurrency(odcTotalText, odcTotalUnitText, bean.getOd_count());
        ViewFormatter.setUIFormateForCurrency(pamtText, pamtUnitText, bean.getPamt());
        // The percent uses pamt_perc and falls back to perc when pamt_perc is null or empty.
        ViewFormatter.setUIFormateForPercent(pamtPercTokenText, pamtPercText, pamtPercPercentText, !TextUtils.isEmpty(bean.getPamt_perc()) ? bean.getPamt_perc() : bean.getPerc());
    }

    /**
     * Marks the holder as header style for good and renders with a fixed position. Because
     * attached is now true, neither the position nor the crown flag affects the badge.
     */
    public void updateView(CategRankBean bean) {
        if (PatchProxy.proxy(new Object[]{bean}, this, changeQuickRedirect, false, 3096, new Class[]{CategRankBean.class}, Void.TYPE).isSupported) {
            return;
        }
        attached = true;
        updateView(3, bean, false);
    }
}
