/*
 * A drop-down list of the statuses for one tab, where tapping a row reports that status and closes
 * the popup. The constructor takes filterStatus's wait list for tab 0 and its processed list
 * otherwise. It hands that list to a StatusAdapter in a vertical RecyclerView and routes the
 * adapter's item clicks to the StatusSelectListener. showPopupWindow toggles the window open below
 * an anchor view or closed again.
 */
package cn.fenvonix.dc.ui.aftersales.b;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import cn.fenvonix.dc.R;
import cn.fenvonix.dc.bean.aftersale.AftersaleOrderListBean;
import cn.fenvonix.dc.ui.aftersales.adaper.StatusAdapter;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class StatusPopupWindow extends PopupWindow {
    public static ChangeQuickRedirect changeQuickRedirect;
    private View contentView;
    private Activity activity;
    private RecyclerView recyclerView;
    private StatusSelectListener listener;
    /**
     * Read only in the constructor, so the list shown does not follow later changes of tab.
     */
    private int tabType;
    private AftersaleOrderListBean.FilterStatus filterStatus;
    private StatusAdapter adapter;
    private View anchorView;


    /**
     * The mask argument is stored in anchorView; showing the popup uses the parent passed to
     * showPopupWindow instead.
     */
    public StatusPopupWindow(Activity activity, int type, View mask, AftersaleOrderListBean.FilterStatus filter) {
        this.tabType = type;
        this.anchorView = mask;
        this.activity = activity;
        this.filterStatus = filter;

        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        contentView = inflater.inflate(R.layout.dc_aftersale_order_screen_popup_new, null);
        this.setContentView(contentView);
        // Both dimensions wrap the list content.
        this.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

        this.setFocusable(true);
        this.setOutsideTouchable(true);
        this.update();

        this.setAnimationStyle(R.style.DCAnimationPreview);

        recyclerView = (RecyclerView) contentView.findViewById(R.id.dc_screen_rv);
        // A vertical linear layout shows one status per row.
        recyclerView.setLayoutManager(new LinearLayoutManager(this.activity));
        adapter = new StatusAdapter(this.activity);
        // Any non-zero type selects the processed list.
        if (tabType == 0) {
            adapter.setData(filterStatus.getWait());
        } else {
            adapter.setData(filterStatus.getProcessed());
        }
        adapter.setOnItemClickLitener(new StatusAdapter.OnItemClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onItemClick(View view, AftersaleOrderListBean.Status data) {
                if (PatchProxy.proxy(new Object[]{view, data}, this, changeQuickRedirect, false, 1752, new Class[]{View.class, AftersaleOrderListBean.Status.class}, Void.TYPE).isSupported) {
                    return;
                }
                // The listener field is read at click time, so setOnPopupClickListener may be
                // called after construction but must be called before the first tap.
                listener.onClickDone(data);
                dismiss();
            }
        });
        recyclerView.setAdapter(adapter);
    }

    private void setMaskVisible(boolean visible) {
    }

    @Override
    public void dismiss() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1751, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.dismiss();
        setMaskVisible(false);
    }

    public void setOnPopupClickListener(StatusSelectListener listener) {
        this.listener = listener;
    }

    public void showPopupWindow(View parent) {
        if (PatchProxy.proxy(new Object[]{parent}, this, changeQuickRedirect, false, 1750, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        if (!this.isShowing()) {
            // Anchored directly below parent with no offset; calling this again while the window
            // is open closes it.
            this.showAsDropDown(parent);
        } else {
            this.dismiss();
        }
    }

    public interface StatusSelectListener {
        void onClickDone(AftersaleOrderListBean.Status status);
    }
}
