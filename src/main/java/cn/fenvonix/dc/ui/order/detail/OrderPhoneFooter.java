/*
 * Manages the footer of the order detail list. attach inflates the footer layout, adds it to a
 * ListView and binds its text views, and updateView fills them with the order number, trade number
 * and creation time from the bean. Tapping the order number opens a dialog that shows it as a
 * one-dimensional code. Only the constructor taking a View binds the text views, so with the other
 * one attach must run before updateView.
 */
package cn.fenvonix.dc.ui.order.detail;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import cn.fenvonix.base.app.BaseActivity;
import cn.fenvonix.dc.R;
import cn.fenvonix.dc.bean.order.OrderPhoneDetaileBean;
import cn.fenvonix.dc.ui.order.dialog.OneDimensionalCodeDialog;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class OrderPhoneFooter {

    /**
     * Robust hot-fix hook checked by PatchProxy at the start of each method, including the click
     * listener's.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Used for inflating the footer, reading string resources and building the code dialog.
     */
    protected BaseActivity mContext;

    /**
     * Leaves footerView and the text views unset until attach is called.
     */
    public OrderPhoneFooter(BaseActivity context) {
        mContext = context;
    }

    private TextView orderNoView;
    private TextView tradeNoView;
    private TextView createdTimeView;
    private TextView transactionTimeView;
    /**
     * Footer currently shown; attach replaces it and detach removes it from the list.
     */
    private View footerView;

    public OrderPhoneFooter(BaseActivity context, View view) {
        mContext = context;
        footerView = view;
        bindViews(view);
    }

    /**
     * When a patch runs, the else branch is skipped, so no view is bound here.
     */
    private void bindViews(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, 4425, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[]{view}, this, changeQuickRedirect, false, 4425, new Class[]{View.class}, Void.TYPE);
        } else {
            orderNoView = (TextView) view.findViewById(R.id.dc_order_details_order_no_tv);
            tradeNoView = (TextView) view.findViewById(R.id.dc_order_details_transaction_no_tv);
            createdTimeView = (TextView) view.findViewById(R.id.dc_order_details_creation_time_tv);
            transactionTimeView = (TextView) view.findViewById(R.id.dc_order_details_transaction_time_tv);
        }
    }

    public static int getContentView() {
        return R.layout.dc_order_item_phone_details_foot;
    }

    public void attach(ListView listView) {
        if (PatchProxy.isSupport(new Object[]{listView}, this, changeQuickRedirect, false, 4422, new Class[]{ListView.class}, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[]{listView}, this, changeQuickRedirect, false, 4422, new Class[]{ListView.class}, Void.TYPE);
            return;
        }
        // A null list is ignored and the current footer stays as it is.
        if (listView == null) {
            return;
        }
        listView.setFooterDividersEnabled(false);

        // The previous footer is removed, if the list holds it, before a new one is inflated.
        // This keeps repeated attach calls from stacking footers.
        if (footerView != null) {
            listView.removeFooterView(footerView);
        }
        // With a null root the third argument has no effect, so the view comes back unattached and
        // addFooterView places it in the list.
        footerView = LayoutInflater.from(mContext).inflate(getContentView(), null, true);
        listView.addFooterView(footerView);
        // The text views are rebound to the new footer, so updateView writes into the view that is
        // actually shown.
        bindViews(footerView);
    }

    public void detach(ListView listView) {
        if (PatchProxy.isSupport(new Object[]{listView}, this, changeQuickRedirect, false, 4423, new Class[]{ListView.class}, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[]{listView}, this, changeQuickRedirect, false, 4423, new Class[]{ListView.class}, Void.TYPE);
            return;
        }
        // Removes only when the list holds at least one footer; footerView is kept, so a later
        // attach still tries to remove it before inflating a new one.
        if (footerView != null && listView != null && listView.getFooterViewsCount() > 0) {
            listView.removeFooterView(footerView);
        }
    }

    public void updateView(final OrderPhoneDetaileBean bean) {
        if (PatchProxy.isSupport(new Object[]{bean}, this, changeQuickRedirect, false, 4424, new Class[]{OrderPhoneDetaileBean.class}, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[]{bean}, this, changeQuickRedirect, false, 4424, new Class[]{OrderPhoneDetaileBean.class}, Void.TYPE);
            return;
        }
        // A null bean or null data leaves the footer unchanged; getOrder_info() is used without a
        // null check.
        if (bean == null || bean.getData() == null) {
            return;
        }
        // The label, a full-width colon, the number and " >" are joined, so order number 123 reads
        // as the dc_order_no text followed by "：123 >".
        orderNoView.setText(mContext.getString(R.string.dc_order_no) + "：" + bean.getData().getOrder_info().getOrder_no() + " >");
        // A new listener replaces the old one on each call and captures this bean, so the dialog
        // shows the order number from the latest updateView.
        orderNoView.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, 4426, new Class[]{View.class}, Void.TYPE)) {
                    PatchProxy.accessDispatchVoid(new Object[]{v}, this, changeQuickRedirect, false, 4426, new Class[]{View.class}, Void.TYPE);
                    return;
                }
                OneDimensionalCodeDialog dialog = new OneDimensionalCodeDialog(mContext);
                dialog.setCode(bean.getData().getOrder_info().getOrder_no());
                dialog.show();

            }
        });
        // An empty or null trade number hides its row with GONE, so it takes no space.
        if (!TextUtils.isEmpty(bean.getData().getOrder_info().getTrade_no())) {
            tradeNoView.setVisibility(View.VISIBLE);
            tradeNoView.setText(mContext.getString(R.string.dc_trade_no) + "：" + bean.getData().getOrder_info().getTrade_no());
        } else {
            tradeNoView.setVisibility(View.GONE);
        }
        createdTimeView.setText(mContext.getString(R.string.dc_created_time) + "：" + bean.getData().getOrder_info().getCreated_at());
    }
}
