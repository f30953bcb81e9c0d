/*
 * Builds and fills the header shown above an order's store-detail list. attach inflates the header
 * layout and adds it to a ListView, bindViews caches the header's child views, and updateView
 * writes one order's state, number, time, consignee, phone, address and store name into them. The
 * headerView field is the shared state: attach replaces it, detach takes it off the list, and
 * updateView relies on the views found inside it. Because of that, either attach or the
 * two-argument constructor must run before updateView.
 */
package cn.fenvonix.dc.ui.order.detail;

import android.content.Context;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import cn.fenvonix.dc.R;
import cn.fenvonix.dc.bean.order.OrderStoreDetaileBean;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class OrderStoreDetailInfoHolder {
    public static ChangeQuickRedirect changeQuickRedirect;
    private TextView orderTimeView;
    private TextView orderNoView;
    private TextView nameView;
    private TextView phoneView;
    private TextView addressView;
    private TextView stateView;
    private TextView storeNameView;
    private ImageView storeImageView;

    protected Context mContext;
    private View headerView;

    /**
     * Leaves the views unbound, so attach must be called before updateView can fill anything.
     */
    public OrderStoreDetailInfoHolder(Context context) {
        this.mContext = context;
    }

    /**
     * Takes a header that is already inflated, so its views are bound at once and updateView works
     * without attach.
     */
    public OrderStoreDetailInfoHolder(Context context, View headView) {
        this.mContext = context;
        this.headerView=headView;
        bindViews(headerView);
    }

    /**
     * 初始化页面元素
     */
    private void bindViews(View headerView) {
        // When a Robust patch reports this call as handled, the patched code stands in for the
        // body and the method returns here; every other method in these files opens with the same
        // check.
        if (PatchProxy.proxy(new Object[]{headerView}, this, changeQuickRedirect, false, 4445, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // The ids are looked up only inside the given header, so that view must be inflated from
        // getContentView's layout or findViewById leaves these fields null.
        stateView = headerView.findViewById(R.id.dc_order_details_state_tv);
        orderNoView = headerView.findViewById(R.id.dc_order_details_order_no_tv);
        orderTimeView = headerView.findViewById(R.id.dc_order_details_order_time_tv);
        nameView = headerView.findViewById(R.id.dc_order_details_name_tv);
        phoneView = headerView.findViewById(R.id.dc_order_details_phone_tv);
        addressView = headerView.findViewById(R.id.dc_order_details_address_tv);
        storeNameView=headerView.findViewById(R.id.dc_order_manage_store_tv);
        storeImageView=headerView.findViewById(R.id.dc_order_manage_store_iv);
    }

    /**
     * 获取列表头部布局
     */
    public static int getContentView() {
        return R.layout.dc_order_item_store_details_head;
    }

    /**
     * 为列表添加头部布局
     */
    public void attach(ListView listView) {
        if (PatchProxy.proxy(new Object[]{listView}, this, changeQuickRedirect, false, 4442, new Class[]{ListView.class}, Void.TYPE).isSupported) {
            return;
        }
        if (listView != null) {
            listView.setHeaderDividersEnabled(false);
            listView.setSelectionAfterHeaderView();
            // Removing the previous header first stops repeated attach calls from stacking two
            // headers on the same list.
            if (this.headerView != null && listView.getHeaderViewsCount() > 0) {
                listView.removeHeaderView(this.headerView);
            }
            // With a null root the attach flag has no effect, so the layout's own root view is
            // returned and becomes the new header.
            this.headerView = LayoutInflater.from(mContext).inflate(getContentView(), null, true);
            // From API 19 a header may be added after an adapter is set, but older ListViews
            // reject that; the branches below therefore unset the adapter, add the header and set
            // the same adapter back.
            if (Build.VERSION.SDK_INT >= 19) {
                listView.addHeaderView(this.headerView);
                listView.setHeaderDividersEnabled(false);
            } else if (listView instanceof ExpandableListView) {
                ExpandableListView expListView = (ExpandableListView) listView;
                // The expandable adapter is read and restored through ExpandableListView's own
                // methods, because its plain getAdapter returns a wrapping list adapter.
                ExpandableListAdapter adapter = expListView.getExpandableListAdapter();
                expListView.setAdapter((ExpandableListAdapter) null);
                listView.addHeaderView(this.headerView);
                listView.setHeaderDividersEnabled(false);
                expListView.setAdapter(adapter);
            } else {
                ListAdapter adapter = listView.getAdapter();
                listView.setAdapter(null);
                listView.addHeaderView(this.headerView);
                listView.setHeaderDividersEnabled(false);
                listView.setAdapter(adapter);
            }
            // The new header replaced the old one, so the cached views must be looked up again or
            // they would point into the discarded layout.
            bindViews(this.headerView);
        }
    }

    /**
     * 从列表移除头部布局
     */
    public void detach(ListView listView) {
        if (PatchProxy.proxy(new Object[]{listView}, this, changeQuickRedirect, false, 4443, new Class[]{ListView.class}, Void.TYPE).isSupported) {
            return;
        }
        // headerView is kept after removal, so a later attach will again try to remove it before
        // adding a fresh header.
        if (this.headerView != null && listView != null && listView.getHeaderViewsCount() > 0) {
            listView.removeHeaderView(this.headerView);
        }
    }

    /**
     * 刷新订单头部信息
     */
    public void updateView(OrderStoreDetaileBean bean) {
        if (PatchProxy.proxy(new Object[]{bean}, this, changeQuickRedirect, false, 4444, new Class[]{OrderStoreDetaileBean.class}, Void.TYPE).isSupported) {
            return;
        }
        // Assumes that bean and bean.getData() are non-null and that the views are bound; the time
        // shown is the updated_at value.
        stateView.setText(bean.getData().getStatus_name());
        orderNoView.setText(bean.getData().getOrder_no());
        orderTimeView.setText(bean.getData().getUpdated_at());
        nameView.setText(bean.getData().getConsignee_name());
        phoneView.setText(bean.getData().getMobile_phone_number());
        // The four address parts are joined with no separator, and because this is string
        // concatenation a null part shows as the text null.
        addressView.setText(bean.getData().getProvince() + bean.getData().getCity() + bean.getData().getArea() + bean.getData().getDetail_address());
        storeNameView.setText(bean.getData().getStore_name());
    }
}
