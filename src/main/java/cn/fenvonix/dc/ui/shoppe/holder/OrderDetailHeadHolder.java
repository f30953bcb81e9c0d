/*
 * Shows the header of a store order detail list: status, sales guide, preference code, consignee
 * name, phone, address and store name. attach inflates a new header, puts it at the top of the
 * given ListView and binds its views, and detach takes it out. updateView then copies fields from
 * info.getData() into those views, so the views must first be bound by attach or by the
 * two-argument constructor.
 */
package cn.fenvonix.dc.ui.shoppe.holder;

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
import cn.fenvonix.dc.bean.shoppe.ShoppeOrderDetaileBean;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class OrderDetailHeadHolder {

    public static ChangeQuickRedirect changeQuickRedirect;

    protected Context mContext;
    private View headView;
    private TextView nameTv;
    private TextView phoneTv;
    private TextView stateTv;
    private TextView guideTv;
    private TextView preferentialCodeTv;
    private TextView addressTv;
    private TextView storeTv;
    private ImageView storeIv;

    /**
     * Leaves all view fields null until attach runs.
     */
    public OrderDetailHeadHolder(Context context) {
        mContext = context;
    }

    public OrderDetailHeadHolder(Context context, View itemView) {
        mContext = context;
        headView = itemView;
        initViews(itemView);
    }

    private void initViews(View itemView) {
        if (PatchProxy.proxy(new Object[]{itemView}, this, changeQuickRedirect, false, 5051, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        stateTv = itemView.findViewById(R.id.dc_order_details_state_tv);
        guideTv = itemView.findViewById(R.id.dc_sales_guide_tv);
        preferentialCodeTv = itemView.findViewById(R.id.dc_preferential_code_tv);
        nameTv = itemView.findViewById(R.id.dc_order_details_name_tv);
        phoneTv = itemView.findViewById(R.id.dc_order_details_phone_tv);
        addressTv = itemView.findViewById(R.id.dc_order_details_address_tv);
        storeTv = (TextView) itemView.findViewById(R.id.dc_order_manage_store_tv);
        storeIv=(ImageView)itemView.findViewById(R.id.dc_order_manage_store_iv);
    }

    public static int getContentView() {
        return R.layout.dc_shoppe_item_order_details_head;
    }

    public void attach(final ListView list) {
        if (PatchProxy.proxy(new Object[]{list}, this, changeQuickRedirect, false, 5048, new Class[]{ListView.class}, Void.TYPE).isSupported) {
            return;
        }
        if (list != null) {
            list.setHeaderDividersEnabled(false);
            list.setSelectionAfterHeaderView();

            // Removal here also requires the list to report at least one header, so a
            // constructor-supplied view that was never added is not passed to removeHeaderView.
            if (null != headView && list.getHeaderViewsCount() > 0) {
                list.removeHeaderView(headView);
            }
            headView = LayoutInflater.from(mContext).inflate(getContentView(), null, true);
            // On API 19 and later the header is added while the adapter stays in place.
            if (Build.VERSION.SDK_INT >= 19) {
                list.addHeaderView(headView);
                list.setHeaderDividersEnabled(false);
            } else if (list instanceof ExpandableListView) {
                // Before API 19 a header can only be added while no adapter is set
                ExpandableListView temp = (ExpandableListView) list;
                // The current adapter, possibly null, is kept so it can be reattached once the
                // header is in. ExpandableListView needs its own typed setter because it rejects
                // the plain ListAdapter one.
                ExpandableListAdapter adapter = temp.getExpandableListAdapter();
                temp.setAdapter((ExpandableListAdapter) null);
                list.addHeaderView(headView);
                list.setHeaderDividersEnabled(false);
                temp.setAdapter(adapter);
            } else {
                // A plain ListView follows the same sequence: clear the adapter, add the header,
                // then restore the saved adapter so the list shows the same data.
                ListAdapter adapter = list.getAdapter();
                list.setAdapter(null);
                list.addHeaderView(headView);
                list.setHeaderDividersEnabled(false);
                list.setAdapter(adapter);
            }

            // Binds the fields to the new header; without this they would still point into the
            // previous header or stay null.
            initViews(headView);
        }
    }

    public void detach(final ListView list) {
        if (PatchProxy.proxy(new Object[]{list}, this, changeQuickRedirect, false, 5049, new Class[]{ListView.class}, Void.TYPE).isSupported) {
            return;
        }
        if (null != headView && null != list && list.getHeaderViewsCount() > 0) {
            list.removeHeaderView(headView);
        }
    }

    public void updateView(ShoppeOrderDetaileBean info) {
        if (PatchProxy.proxy(new Object[]{info}, this, changeQuickRedirect, false, 5050, new Class[]{ShoppeOrderDetaileBean.class}, Void.TYPE).isSupported) {
            return;
        }
        // Every value comes from info.getData(), so neither info nor its data may be null. The
        // guide and preference code are appended directly to their label strings, with no
        // separator added here.
        stateTv.setText(info.getData().getStatus_name());
        guideTv.setText(mContext.getString(R.string.dc_sales_guide)+info.getData().getClerk_name());
        preferentialCodeTv.setText(mContext.getString(R.string.dc_preferential_code)+info.getData().getPreferenceCode());
        nameTv.setText(info.getData().getConsignee_name());
        phoneTv.setText(info.getData().getMobile_phone_number());
        addressTv.setText(info.getData().getCombined_address());
        storeTv.setText(info.getData().getStore_name());
    }
}
