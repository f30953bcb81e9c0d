/*
 * An empty-state view that inflates the dc_view_empty_kpidetail layout through getContent and can
 * put a caller's message into its tv_empty text view before showing itself. The constructors only
 * forward to EmptyStateView, and show(String) first lets PatchProxy replace its body when the
 * redirect reports the call as supported.
 */
package cn.fenvonix.dc.ui.utils.empty;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import cn.fenvonix.dc.R;
import cn.fenvonix.dc.ui.utils.state.EmptyStateView;
import cn.fenvonix.widget.pullRefresh.PullToRefreshBase;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class KpiDetailEmptyView extends EmptyStateView {
    public static ChangeQuickRedirect changeQuickRedirect;
    private TextView emptyText;

    public KpiDetailEmptyView(Context context, PullToRefreshBase pullRefresh) {
        super(context, pullRefresh);
    }

    public KpiDetailEmptyView(Context context, View container, View view) {
        super(context, container, view);
    }


    @Override
    public int getContent() {
        return R.layout.dc_view_empty_kpidetail;
    }

    /**
     * The text view is looked up again on every call because getView() may still be null. With no
     * view or no tv_empty the message is skipped, but super.show() still runs, so the empty state
     * appears with the layout's own text.
     */
    public void show(String text) {
        if (PatchProxy.proxy(new Object[]{text}, this, changeQuickRedirect, false, 5440, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (getView() !=null) {
            emptyText = (TextView) getView().findViewById(R.id.tv_empty);
            if (emptyText != null) {
                emptyText.setText(text);
            }
        }
        super.show();
    }

}
