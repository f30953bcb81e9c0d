/*
 * Dialog that lists refund payment entries, built in the same way as DiscountDialog and reusing
 * its layout and view ids. Builder.create fills a RefundPaymentAdapter with the given list, sets a
 * fixed title and makes the close text dismiss the dialog. The dialog is returned unshown, so the
 * caller decides when to call show().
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
import cn.fenvonix.dc.bean.aftersale.AftersaleOrderDetailBean;
import cn.fenvonix.dc.ui.aftersales.adaper.FullyLinearLayoutManagerNew;
import cn.fenvonix.dc.ui.aftersales.adaper.RefundPaymentAdapter;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.List;

/**
 * 售后退款明细对话框
 */
public class RefundDetailDialog extends Dialog {

    public RefundDetailDialog(Context context) {
        super(context);
    }

    public RefundDetailDialog(Context context, int theme) {
        super(context, theme);
    }

    public static class Builder {
        /**
         * Hot-patch hook for create and for its close listener.
         */
        public static ChangeQuickRedirect changeQuickRedirect;
        private Context context;

        public Builder(Context context) {
            this.context = context;
        }

        /**
         * The list is passed to the adapter without a null check.
         */
        public RefundDetailDialog create(List<AftersaleOrderDetailBean.RefundPayment> data) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 1706, new Class[]{List.class}, RefundDetailDialog.class);
            if (result.isSupported) {
                return (RefundDetailDialog) result.result;
            }

            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // instantiate the dialog with the custom Theme
            final RefundDetailDialog dialog = new RefundDetailDialog(context, R.style.DC_Light_NoTitle_Dialog);
            // Same layout as the discount dialog, so dc_discount_tv, dc_close_tv and
            // dc_discount_rv serve here as the title, the close control and the payment list.
            View layout = inflater.inflate(R.layout.dc_dialog_aftersale_ticket_discount, null);
            dialog.addContentView(layout, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            TextView tv_title = (TextView) layout.findViewById(R.id.dc_discount_tv);
            TextView tv_close = (TextView) layout.findViewById(R.id.dc_close_tv);
            RecyclerView rv = (RecyclerView) layout.findViewById(R.id.dc_discount_rv);
            // Uses the same FullyLinearLayoutManagerNew as the discount list.
            rv.setLayoutManager(new FullyLinearLayoutManagerNew(context));
            RefundPaymentAdapter adapter = new RefundPaymentAdapter(context);
            rv.setAdapter(adapter);
            adapter.setData(data);
            // The title is a string literal rather than a resource, so it does not change with the
            // locale.
            tv_title.setText("退款金额明细");

            // The close text is the only control the builder wires up, and it dismisses the
            // dialog.
            tv_close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 1707, new Class[]{View.class}, Void.TYPE).isSupported) {
                        return;
                    }

                    dialog.dismiss();
                }
            });
            // The layout is added above and then set again as the content view before the dialog
            // is returned.
            dialog.setContentView(layout);
            return dialog;
        }
    }

}
