/*
 * Controls a report header made of a date-range label, two tabs that switch between single-order
 * and settlement-order reports, and total figures. It binds to a view it is given, or inflates its
 * own layout into a ListView through attach, and looks up its child views and click listeners
 * again each time. Taps on the time icon go to the calendar listener. A tab tap updates the tab
 * indicators and reports SINGLE_ORDER or SETTLEMENT_ORDER to the report-type listener, and both
 * listeners must be set before the views can be tapped. The selected type starts as SINGLE_ORDER,
 * and tapping the tab that is already selected does nothing.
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
import cn.fenvonix.dc.bean.shoppe.ShoppeReportListBean;
import cn.fenvonix.timechoice.date.DateUtils2;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Date;

public class ShoppeReportHeader implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The values passed to OnReportTypeChooseListener.onReportTypeChoose.
     */
    public static final int SINGLE_ORDER = 1;
    public static final int SETTLEMENT_ORDER = 2;
    protected Context mContext;
    private View headerView;
    private OnCalendarChooseListener calendarListener;
    private OnReportTypeChooseListener reportTypeListener;
    private TextView dateTv;
    private ImageView timeIcon;
    private TextView tab1Tv;
    private TextView tab2Tv;
    private View tab1View;
    private View tab2View;
    private TextView codeTv;
    private TextView netReceiptsTv;
    private TextView netReceiptsUnitTv;
    private TextView receivableTv;
    private TextView receivableUnitTv;
    private TextView orderNoTv;
    /**
     * Because the type starts as SINGLE_ORDER, the first tap on the first tab returns without
     * notifying anyone.
     */
    private int reportType = SINGLE_ORDER;

    /**
     * Binds no views, so attach must run before setTimeTv or updateView, which write to the bound
     * views.
     */
    public ShoppeReportHeader(Context context) {
        this.mContext = context;
    }

    public ShoppeReportHeader(Context context, View view) {
        mContext = context;
        headerView = view;
        bindViews(view);
        bindClickListeners();
    }

    private void bindClickListeners() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 5107, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Each listener is set only if its view exists in the bound layout.
        if (timeIcon != null) {
            timeIcon.setOnClickListener(this);
        }
        if (tab1Tv != null) {
            tab1Tv.setOnClickListener(this);
        }
        if (tab2Tv != null) {
            tab2Tv.setOnClickListener(this);
        }
    }

    private void bindViews(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 5106, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        dateTv = view.findViewById(R.id.tv_date);
        timeIcon = view.findViewById(R.id.iv_time);

        tab1Tv = view.findViewById(R.id.dc_shoppe_order_report_tab_tv1);
        tab2Tv = view.findViewById(R.id.dc_shoppe_order_report_tab_tv2);

        codeTv = view.findViewById(R.id.dc_shoppe_code_tv);

        netReceiptsTv = view.findViewById(R.id.dc_shoppe_report_net_receipts_tv);
        netReceiptsUnitTv = view.findViewById(R.id.dc_shoppe_report_net_receipts_unit_tv);
        receivableTv = view.findViewById(R.id.dc_shoppe_report_receivable_tv);
        receivableUnitTv = view.findViewById(R.id.dc_shoppe_report_receivable_unit_tv);
        orderNoTv = view.findViewById(R.id.dc_shoppe_report_order_no_tv);

        tab1View = view.findViewById(R.id.dc_shoppe_report_tab_view1);
        tab2View = view.findViewById(R.id.dc_shoppe_report_tab_view2);

    }

    public static int getContentView() {
        return R.layout.dc_shoppe_item_report_head;
    }

    /**
     * Replaces any header this instance added earlier with a newly inflated one, then binds the
     * views and listeners of the new header.
     */
    public void attach(ListView listView) {
        if (PatchProxy.proxy(new Object[]{listView}, this, changeQuickRedirect, false, 5102, new Class[]{ListView.class}, Void.TYPE).isSupported) {
            return;
        }
        if (listView != null) {
            listView.setHeaderDividersEnabled(false);
            listView.setSelectionAfterHeaderView();
            // The old header is removed only when the list reports at least one header.
            if (headerView != null && listView.getHeaderViewsCount() > 0) {
                listView.removeHeaderView(headerView);
            }
            // With a null root the attachToRoot flag has no effect, and the ListView supplies the
            // layout params when the header is added.
            headerView = LayoutInflater.from(mContext).inflate(getContentView(), null, true);
            // Before KitKat, adding a header to a list that already has an adapter throws
            // IllegalStateException. The older branches therefore clear the adapter, add the
            // header and put the same adapter back.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                listView.addHeaderView(headerView);
                listView.setHeaderDividersEnabled(false);
            } else if (listView instanceof ExpandableListView) {
                ExpandableListView expandableListView = (ExpandableListView) listView;
                ExpandableListAdapter adapter = expandableListView.getExpandableListAdapter();
                // The cast picks the ExpandableListAdapter overload, because ExpandableListView
                // rejects setAdapter(ListAdapter).
                expandableListView.setAdapter((ExpandableListAdapter) null);
                listView.addHeaderView(headerView);
                listView.setHeaderDividersEnabled(false);
                expandableListView.setAdapter(adapter);
            } else {
                ListAdapter adapter = listView.getAdapter();
                listView.setAdapter(null);
                listView.addHeaderView(headerView);
                listView.setHeaderDividersEnabled(false);
                listView.setAdapter(adapter);
            }
            // Views are looked up again because the header is new; the old references would point
            // into the removed one.
            bindViews(headerView);
            bindClickListeners();
        }
    }

    public void detach(ListView listView) {
        if (PatchProxy.proxy(new Object[]{listView}, this, changeQuickRedirect, false, 5103, new Class[]{ListView.class}, Void.TYPE).isSupported) {
            return;
        }
        // Removes the header this instance added, whether or not it is currently on screen.
        if (headerView != null && listView != null && listView.getHeaderViewsCount() > 0) {
            listView.removeHeaderView(headerView);
        }
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 5104, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        switch (v.getId()) {
            case R.id.iv_time:
                calendarListener.onCalendarChoose();
                break;
            case R.id.dc_shoppe_order_report_tab_tv1:
                // Re-tapping the selected tab returns early, so the listener fires only on a real
                // change.
                if (reportType == SINGLE_ORDER) {
                    return;
                }
                reportType = SINGLE_ORDER;
                // INVISIBLE rather than GONE keeps the hidden indicator's space, so the tab layout
                // does not shift.
                tab1View.setVisibility(View.VISIBLE);
                tab2View.setVisibility(View.INVISIBLE);
                reportTypeListener.onReportTypeChoose(reportType);
                break;
            case R.id.dc_shoppe_order_report_tab_tv2:
                if (reportType == SETTLEMENT_ORDER) {
                    return;
                }
                reportType = SETTLEMENT_ORDER;
                tab1View.setVisibility(View.INVISIBLE);
                tab2View.setVisibility(View.VISIBLE);
                reportTypeListener.onReportTypeChoose(reportType);
                break;
        }
    }

    public void setOnCalendarChooseListener(OnCalendarChooseListener listener) {
        calendarListener = listener;
    }

    public void setOnReportTypeChooseListener(OnReportTypeChooseListener listener) {
        reportTypeListener = listener;
    }

    /**
     *  日期选择控件(时间段)
     */
    public void setTimeTv(Date beginDate, Date endDate) {
        if (PatchProxy.proxy(new Object[]{beginDate, endDate}, this, changeQuickRedirect, false, 5108, new Class[]{Date.class, Date.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null begin date gives an empty begin string, and a null end date leaves the label
        // showing only the begin string.
        String dateBeginStr = "";
        if (beginDate != null) {
            dateBeginStr = DateUtils2.getStringForDateYMD(beginDate);
        }
        String dateEndStr = dateBeginStr;
        if (endDate != null) {
            dateEndStr = dateBeginStr;
            // When both dates format the same, one date is shown; otherwise the label reads
            // begin-end. With a null begin and a non-null end, this gives a leading dash followed
            // by the end date.
            if (!DateUtils2.getStringForDateYMD(endDate).equals(dateBeginStr)) {
                dateEndStr = DateUtils2.getStringForDateYMD(endDate);
                dateEndStr = dateBeginStr + "-" + dateEndStr;
            } else {
                dateEndStr =dateBeginStr;
            }
        }
        dateTv.setText(dateEndStr);
    }

    public void updateView(ShoppeReportListBean.Total total){
        if (PatchProxy.proxy(new Object[]{total}, this, changeQuickRedirect, false, 5105, new Class[]{ShoppeReportListBean.Total.class}, Void.TYPE).isSupported) {
            return;
        }
        // total must not be null. Each value is joined to an empty string to become label text.
        netReceiptsTv.setText("" + total.getAllTotalPayAmount());
        receivableTv.setText("" + total.getAllTotalSaleMoney());
        orderNoTv.setText("" + total.getAllOrderNum());
    }

    /**
     * Fired when the time icon is tapped, so the host can open a date picker.
     */
    public interface OnCalendarChooseListener {
        void onCalendarChoose();
    }

    /**
     * Receives SINGLE_ORDER or SETTLEMENT_ORDER after the selected tab changes.
     */
    public interface OnReportTypeChooseListener {
        void onReportTypeChoose(int type);
    }
}
