/*
 * Binds one row of the coupon ranking list to a DataCouponDataBean.Rank. The constructor caches
 * every child view of the given row view. updateView then shows a crown image for the top three
 * ranks and plain rank text for the rest, followed by the store name and its coupon figures.
 */
package cn.fenvonix.dc.ui.data.view;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.fenvonix.dc.R;
import cn.fenvonix.dc.bean.data.DataCouponDataBean;
import cn.fenvonix.dc.ui.utils.format.ViewFormatter;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;


public class CouponRankItemHolder {
    public static ChangeQuickRedirect changeQuickRedirect;
    private Context context;

    private View rootView;

    private ImageView rankIcon;
    private TextView rankText;
    private TextView shopNameText;
    private TextView couponNoText;
    private TextView couponSaleText;
    private TextView orderNoText;
    private TextView couponNoUnitText;
    private TextView couponSaleUnitText;
    private TextView orderNoUnitText;
    private TextView couponPercentUnitText;
    private TextView tokenText;

    private TextView couponPercentText;

    /**
     * Caches the views once so that updateView does no id lookups; rootView must be inflated from
     * getContentView's layout.
     */
    public CouponRankItemHolder(Context context, View rootView) {
        this.context = context;
        this.rootView = rootView;
        rankIcon = (ImageView) rootView.findViewById(R.id.iv_rank);
        rankText = (TextView) rootView.findViewById(R.id.tv_rank);
        shopNameText = (TextView) rootView.findViewById(R.id.tv_shop_name);
        tokenText = rootView.findViewById(R.id.tv_token);
        couponNoText = (TextView) rootView.findViewById(R.id.dc_user_coupon_no_tv);
        couponNoUnitText = (TextView) rootView.findViewById(R.id.dc_user_coupon_no_tv_unit);
        couponPercentText = (TextView) rootView.findViewById(R.id.dc_user_coupon_percent_tv);
        couponPercentUnitText = (TextView) rootView.findViewById(R.id.dc_user_coupon_percent_tv_unit);
        couponSaleText = (TextView) rootView.findViewById(R.id.dc_coupon_sale_tv);
        couponSaleUnitText = (TextView) rootView.findViewById(R.id.dc_coupon_sale_tv_unit);
        orderNoText = (TextView) rootView.findViewById(R.id.dc_order_no_tv);
        orderNoUnitText = (TextView) rootView.findViewById(R.id.dc_order_no_tv_unit);
    }

    /**
     * Row layout that callers inflate before passing the result to the constructor.
     */
    public static int getContentView() {
        return R.layout.dc_data_item_coupon_data;
    }

    public Context getContext() {
        return context;
    }

    public View getItemView() {
        return rootView;
    }

    /**
     * A null rank leaves the row as it was; otherwise every bound view is rewritten.
     */
    public void updateView(DataCouponDataBean.Rank rank) {
        if (PatchProxy.proxy(new Object[]{rank}, this, changeQuickRedirect, false, 2418, new Class[]{DataCouponDataBean.Rank.class}, Void.TYPE).isSupported) {
            return;
        }
        if (rank != null) {
            // Ranks 1, 2 and 3 pick the gold, silver and copper crowns; rank 4, for example, falls
            // to the last branch and shows the text "4".
            if (rank.getRank() == 1) {
                rankIcon.setVisibility(View.VISIBLE);
                rankIcon.setImageResource(R.mipmap.dc_icon_crown_gold);
                // INVISIBLE rather than GONE keeps the rank text's space, so the row layout does
                // not shift when a crown is shown.
                rankText.setVisibility(View.INVISIBLE);
            } else if (rank.getRank() == 2) {
                rankIcon.setVisibility(View.VISIBLE);
                rankIcon.setImageResource(R.mipmap.dc_icon_crown_silver);
                rankText.setVisibility(View.INVISIBLE);
            } else if (rank.getRank() == 3) {
                rankIcon.setVisibility(View.VISIBLE);
                rankIcon.setImageResource(R.mipmap.dc_icon_crown_copper);
                rankText.setVisibility(View.INVISIBLE);
            } else {
                rankText.setVisibility(View.VISIBLE);
                // Concatenation turns the int into a String, so setText does not read it as a
                // resource id.
                rankText.setText(rank.getRank() + "");
                // Rows are reused, so the icon is hidden here to clear any crown left from an
                // earlier top-three rank.
                rankIcon.setVisibility(View.GONE);

            }
            shopNameText.setText(rank.getStore_name());
            // The count is handed over as it arrives; the formatter parses and groups it.
            ViewFormatter.setUIFormateForCurrency(couponNoText, couponNoUnitText, rank.getCoupon_use_num());
            // Percentage, amount and order count are turned into strings before formatting, unlike
            // the coupon count above.
            ViewFormatter.setUIFormateForPercent(tokenText, couponPercentText, couponPercentUnitText, rank.getUse_perc() + "");
            ViewFormatter.setUIFormateForCurrency(couponSaleText, couponSaleUnitText, rank.getCoupon_use_amt_t() + "");
            ViewFormatter.setUIFormateForCurrency(orderNoText, orderNoUnitText, rank.getOdc() + "");

        }
    }
}
