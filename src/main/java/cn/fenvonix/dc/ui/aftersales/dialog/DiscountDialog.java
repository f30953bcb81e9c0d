/*
 * Dialog that lists a ticket's discount entries in a RecyclerView under a title showing the total
 * discount. Builder.create inflates the discount layout, fills a DiscountAdapter with
 * bean.getDiscounts(), writes the title and makes the close text dismiss the dialog. The dialog is
 * returned without being shown, so the caller must call show() on it.
 */
package cn.fenvonix.dc.ui.aftersales.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.fenvonix.dc.R;
import cn.fenvonix.dc.bean.aftersale.AftersaleOrderTicketDiscountBean;
import cn.fenvonix.dc.ui.aftersales.adaper.DiscountAdapter;
import cn.fenvonix.dc.ui.aftersales.adaper.FullyLinearLayoutManagerNew;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * 售后折扣对话框
 */
public class DiscountDialog extends Dialog {
    public DiscountDialog(Context context) {
        super(context);
    }

    public DiscountDialog(Context context, int theme) {
        super(context, theme);
    }

    public static class Builder {
        /**
         * Hot-patch hook for Builder.create and for its close listener, which reads this same
         * static field.
         */
        public static ChangeQuickRedirect changeQuickRedirect;
        private Context context;

        public Builder(Context context) {
            this.context = context;
        }

        /**
         * The bean is dereferenced without a check, so a null bean throws NullPointerException.
         */
        public DiscountDialog create(final AftersaleOrderTicketDiscountBean bean) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{bean}, this, changeQuickRedirect, false, 1708, new Class[]{AftersaleOrderTicketDiscountBean.class}, DiscountDialog.class);
            if (result.isSupported) {
                return (DiscountDialog) result.result;
            }

            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // instantiate the dialog with the custom Theme
            final DiscountDialog dialog = new DiscountDialog(context, R.style.DC_Light_NoTitle_Dialog);
            View layout = inflater.inflate(R.layout.dc_dialog_aftersale_ticket_discount, null);
            // The layout is added here and then set again as the content view before the dialog is
            // returned.
            dialog.addContentView(layout, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            TextView tv_title = (TextView) layout.findViewById(R.id.dc_discount_tv);
            TextView tv_close = (TextView) layout.findViewById(R.id.dc_close_tv);
            RecyclerView rv = (RecyclerView) layout.findViewById(R.id.dc_discount_rv);
            // The list uses FullyLinearLayoutManagerNew rather than a stock layout manager.
            rv.setLayoutManager(new FullyLinearLayoutManagerNew(context));
            DiscountAdapter adapter = new DiscountAdapter(context);
            rv.setAdapter(adapter);
            // The adapter is attached before its data is set, and the list is passed straight
            // through.
            adapter.setData(bean.getDiscounts());
            // The title joins the voucher label, a space, the minus token, the yuan token and then
            // total_discount through string concatenation; for example, a total of 5.00 appends
            // "5.00", and a null total appends "null".
            tv_title.setText(context.getString(R.string.dc_voucher_discount) + " " + context.getString(R.string.dc_token_minus) + context.getString(R.string.dc_token_yuan) + bean.getTotal_discount());

            tv_close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Inside the anonymous listener, changeQuickRedirect still refers to the
                    // Builder's static field, while this is the listener itself.
                    if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 1709, new Class[]{View.class}, Void.TYPE).isSupported) {
                        return;
                    }

                    // Dismisses the dialog instance captured as final above.
                    dialog.dismiss();
                }
            });
            dialog.setContentView(layout);
            return dialog;
        }
    }

}
