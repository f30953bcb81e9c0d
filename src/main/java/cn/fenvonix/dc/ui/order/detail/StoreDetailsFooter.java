/*
 * Adds a totals footer under a store order-details list and fills it from a store order bean.
 * attach inflates a new footer, adds it to the list and rebinds the text fields to it; updateView
 * then writes the freight and the total paid.
 */
package cn.fenvonix.dc.ui.order.detail;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import cn.fenvonix.dc.R;
import cn.fenvonix.dc.bean.order.OrderStoreDetaileBean;

public class StoreDetailsFooter {
    protected Context mContext;
    /**
     * The footer added by the last attach, or the view given to the constructor; detach removes
     * this view.
     */
    private View footerView;

    public static int getContentView() {
        return R.layout.dc_order_item_store_details_foot;
    }

    // 底部布局
    private TextView freightText; // 物流费用
    private TextView goodsTotalText1; // 商品总额
    private TextView goodsTotalText2; // 商品总额
    private TextView goodsTotalText3; // 商品总额

    public StoreDetailsFooter(Context context) {
        mContext = context;
    }

    public StoreDetailsFooter(Context context, View view) {
        mContext = context;
        footerView = view;
        bindViews(view);
    }

    private void bindViews(View view) {
        freightText = view.findViewById(R.id.dc_order_details_order_freight_tv);
        goodsTotalText1 = view.findViewById(R.id.dc_order_manage_goods_total_tv1);
        goodsTotalText2 = view.findViewById(R.id.dc_order_manage_goods_total_tv2);
        goodsTotalText3 = view.findViewById(R.id.dc_order_manage_goods_total_tv3);
    }

    public void attach(ListView listView) {
        if (listView != null) {
            // 去除footer的分割线
            listView.setFooterDividersEnabled(false);

            // The old footer is removed if the list holds it, whether or not it is laid out.
            if (footerView != null) {
                listView.removeFooterView(footerView);
            }
            // A new footer is inflated on each call and the fields are rebound to it, so
            // updateView writes into the view now in the list.
            footerView = LayoutInflater.from(mContext).inflate(getContentView(), null, true);
            listView.addFooterView(footerView);
            bindViews(footerView);
        }
    }

    public void detach(ListView listView) {
        if (footerView != null && listView != null) {
            if (listView.getFooterViewsCount() > 0) {
                listView.removeFooterView(footerView);
            }
        }
    }

    /**
     * Expects the fields to be bound and bean.getData() to be non-null. Freight is shown as the
     * currency symbol followed by the raw value, and only the second total field is written.
     */
    public void updateView(OrderStoreDetaileBean bean) {
        freightText.setText(mContext.getString(R.string.dc_rmb_symbol) + bean.getData().getFreight());
        goodsTotalText2.setText(bean.getData().getTotal_pay_amount() + "");

    }
}
