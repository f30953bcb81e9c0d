/*
 * Hides the row it wraps: it keeps the context and row view it was built with, reports the row
 * layout resource, and updateView collapses the view whatever bean it is given.
 */
package cn.fenvonix.dc.ui.data.view;

import android.content.Context;
import android.view.View;

import cn.fenvonix.dc.R;
import cn.fenvonix.dc.bean.kpi.nodes.HourBean;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class HiddenMemberItemHolder {

    public static ChangeQuickRedirect changeQuickRedirect;

    private Context context;
    private View itemView;


    public HiddenMemberItemHolder(Context context, View itemView) {
        this.context = context;
        this.itemView = itemView;
    }

    public static int getContentView() {
        return R.layout.dc_member_item_new_month;
    }

    public Context getContext() {
        return context;
    }

    public View getItemView() {
        return itemView;
    }

    public void updateView(HourBean bean) {
        // Robust hot-patch hook: when a patch is installed and PatchProxy reports support for this
        // method, the patched body runs instead and this one returns early.
        if (changeQuickRedirect != null) {
            if (PatchProxy.isSupport(new Object[]{bean}, this, changeQuickRedirect, false, 2433, new Class[]{HourBean.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{bean}, this, changeQuickRedirect, false, 2433, new Class[]{HourBean.class}, Void.TYPE);
                return;
            }
        }
        // GONE rather than INVISIBLE, so the row takes no space in its parent; the bean, even a
        // null one, is never read.
        itemView.setVisibility(View.GONE);
    }
}
