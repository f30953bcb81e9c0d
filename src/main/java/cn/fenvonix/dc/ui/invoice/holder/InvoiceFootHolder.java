/*
 * Holds the footer row of the invoice order detail list: it inflates the foot layout, adds it
 * below a ListView's rows and fills the freight and paid-total fields from an
 * InvoiceOrderDetaileBean. The text views are looked up only in bindViews, which runs from attach
 * and from the two-argument constructor, so one of them must come before updateView. Each later
 * attach swaps the old footer for a freshly inflated one and points the fields at it.
 */
package cn.fenvonix.dc.ui.invoice.holder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import cn.fenvonix.dc.R;
import cn.fenvonix.dc.bean.invoice.InvoiceOrderDetaileBean;

public class InvoiceFootHolder {
    protected Context mContext;
    private View footView;//底部的View
    private TextView freightTv;//运费的TextView
    private TextView goodsTotalTv1;//商品总数的TextView
    private TextView goodsTotalTv2;//商品总价的TextView
    private TextView goodsTotalTv3;

    /**
     * 商品尾部View持有者构造方法
     */
    public InvoiceFootHolder(Context context) {
        this.mContext = context;
    }

    /**
     * 商品尾部View持有者构造方法
     */
    public InvoiceFootHolder(Context context, View footView) {
        this.mContext = context;
        this.footView = footView;
        bindViews(footView);
    }

    /**
     * 帮定尾部View
     */
    private void bindViews(View view) {
        freightTv = (TextView) view.findViewById(R.id.dc_order_details_order_freight_tv);
        goodsTotalTv1 = (TextView) view.findViewById(R.id.dc_order_manage_goods_total_tv1);
        goodsTotalTv2 = (TextView) view.findViewById(R.id.dc_order_manage_goods_total_tv2);
        goodsTotalTv3 = (TextView) view.findViewById(R.id.dc_order_manage_goods_total_tv3);
    }

    /**
     * 尾部布局ID
     */
    public static int getContentView() {
        return R.layout.dc_invoice_item_order_details_foot;
    }

    /**
     * 添加尾部View
     */
    public void attach(ListView listView) {
        if (listView != null) {
            listView.setFooterDividersEnabled(false);
            // The old footer is removed first, so calling attach again leaves a single footer.
            if (footView != null) {
                listView.removeFooterView(footView);
            }
            // With a null parent, inflate returns the layout's root without attaching it anywhere,
            // so the true flag has no effect and the view can go straight to addFooterView.
            footView = LayoutInflater.from(mContext).inflate(getContentView(), null, true);
            listView.addFooterView(footView);
            // The fields must be rebound here because they still point into the footer that was
            // just removed, and updateView would otherwise write to a view that is no longer
            // shown.
            bindViews(footView);
        }
    }

    /**
     * 移除尾部缩信息View
     */
    public void detach(ListView listView) {
        if (footView != null && listView != null) {
            int footerViewCount = listView.getFooterViewsCount();
            if (footerViewCount > 0) {
                listView.removeFooterView(footView);
            }
        }
    }

    /**
     * 设置尾部的数据
     */
    public void updateView(InvoiceOrderDetaileBean mBean) {
        // The freight follows the currency symbol string resource, so a freight of 12.5 shows as
        // that symbol followed by 12.5.
        freightTv.setText(mContext.getString(R.string.dc_rmb_symbol) + mBean.getData().getFreight());
        goodsTotalTv2.setText("" + mBean.getData().getTotal_pay_amount());

    }

}
