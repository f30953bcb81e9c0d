/*
 * Fills the header of a coupon-usage ranking list with the current store's rank, shop name, coupon
 * figures and a line chart. The header can come from a view passed to the constructor, or attach
 * can inflate a new one and add it to a ListView. In both cases bindViews then caches the child
 * views. updateView, reset and updateTimeView write into those cached views, so one of these two
 * set-up paths must run before any of them. Each method first asks the Robust PatchProxy whether a
 * patch handles the call and returns at once if so.
 */
package cn.fenvonix.dc.ui.data.view;

import android.content.Context;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import cn.fenvonix.dc.DCApplication;
import cn.fenvonix.dc.R;
import cn.fenvonix.dc.bean.data.DataCouponDataBean;
import cn.fenvonix.dc.ui.kpi.viewholder.DateRangeViewHolder;
import cn.fenvonix.dc.ui.utils.format.ViewFormatter;
import cn.fenvonix.widget.chart.LineChartView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Date;

public class CouponDataHeaderHolder {
    /**
     * Static hook handed to every PatchProxy.proxy call in this class, each call paired with the
     * method's own fixed index.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Created in both constructors; updateTimeView delegates the date-range display to it, always
     * passing the current headerView.
     */
    private DateRangeViewHolder timeViewHolder;
    private String dateText;
    private TextView noDataText;
    private TextView rankText;
    private TextView shopNameText;
    private TextView couponNoText;
    private TextView couponSaleText;
    private TextView orderNoText;
    /**
     * The header this holder owns. attach replaces it each time it runs, and detach removes
     * whichever instance is current.
     */
    private View headerView;
    private TextView couponNoUnitText;
    private TextView couponSaleUnitText;
    private TextView orderNoUnitText;
    private TextView couponPercentUnitText;
    private LineChartView chartView;
    private ViewGroup calendarChooseLayout;
    protected Context mContext;
    private TextView couponPercentText;
    private TextView tokenText;

    /**
     * Binds the child views of the given header at once, so updateView can be called without
     * attach.
     */
    public CouponDataHeaderHolder(Context context, View view, String date) {
        this.dateText = date;
        mContext = context;
        timeViewHolder = new DateRangeViewHolder(context);
        headerView = view;
        bindViews(view);
    }

    /**
     * Leaves headerView and every view field null, so attach must run before updateView, reset or
     * updateTimeView.
     */
    public CouponDataHeaderHolder(Context context, String date) {
        this.dateText = date;
        timeViewHolder = new DateRangeViewHolder(context);
        mContext = context;
    }

    /**
     * Looks up children by id inside the given view, so the view must be inflated from
     * getContentView's layout; any id that is absent leaves its field null.
     */
    private void bindViews(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 2417, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        rankText = view.findViewById(R.id.tv_rank);
        shopNameText = view.findViewById(R.id.tv_shop_name);
        chartView = view.findViewById(R.id.lcv_view);

        couponNoText = (TextView) view.findViewById(R.id.dc_user_coupon_no_tv);
        couponNoUnitText = (TextView) view.findViewById(R.id.dc_user_coupon_no_tv_unit);
        couponSaleUnitText = (TextView) view.findViewById(R.id.dc_coupon_sale_tv_unit);
        orderNoUnitText = (TextView) view.findViewById(R.id.dc_order_no_tv_unit);
        couponPercentText = (TextView) view.findViewById(R.id.dc_user_coupon_percent_tv);
        couponSaleText = (TextView) view.findViewById(R.id.dc_coupon_sale_tv);
        orderNoText = (TextView) view.findViewById(R.id.dc_order_no_tv);
        calendarChooseLayout = view.findViewById(R.id.ll_calendar_choose);
        tokenText = view.findViewById(R.id.tv_token);
        couponPercentUnitText = (TextView) view.findViewById(R.id.dc_user_coupon_percent_tv_unit);
        noDataText = (TextView) view.findViewById(R.id.tv_no_data);
    }

    /**
     * Layout resource for the header, also used by attach when it inflates.
     */
    public static int getContentView() {
        return R.layout.dc_data_item_coupon_data_head;
    }

    /**
     * Swaps in a freshly inflated header on the list, rebinds the fields to it and hides the
     * calendar chooser; a null list leaves everything unchanged.
     */
    public void attach(ListView lv) {
        if (PatchProxy.proxy(new Object[]{lv}, this, changeQuickRedirect, false, 2412, new Class[]{ListView.class}, Void.TYPE).isSupported) {
            return;
        }
        if (lv != null) {
            lv.setHeaderDividersEnabled(false);
            lv.setSelectionAfterHeaderView();
            // Removing the previous header first keeps repeated attach calls from stacking several
            // headers on the same list.
            if (headerView != null && lv.getHeaderViewsCount() > 0) {
                lv.removeHeaderView(headerView);
            }
            // With a null parent, the layout's root layout_* attributes are not applied, and the
            // attachToRoot flag has no effect.
            headerView = LayoutInflater.from(mContext).inflate(getContentView(), null, true);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                lv.addHeaderView(headerView);
                lv.setHeaderDividersEnabled(false);
            } else {
                // Older platforms only accept header views while no adapter is set
                if (lv instanceof ExpandableListView) {
                    ExpandableListView exListView = (ExpandableListView) lv;
                    ExpandableListAdapter adapter = exListView.getExpandableListAdapter();
                    exListView.setAdapter((ExpandableListAdapter) null);
                    lv.addHeaderView(headerView);
                    lv.setHeaderDividersEnabled(false);
                    exListView.setAdapter(adapter);
                } else {
                    ListAdapter adapter = lv.getAdapter();
                    lv.setAdapter(null);
                    lv.addHeaderView(headerView);
                    lv.setHeaderDividersEnabled(false);
                    lv.setAdapter(adapter);
                }
            }

            // The header was just replaced, so fields still pointing at the old header's children
            // must be refreshed before any update.
            bindViews(headerView);
            calendarChooseLayout.setVisibility(View.GONE);
        }
    }

    public void detach(ListView lv) {
        if (PatchProxy.proxy(new Object[]{lv}, this, changeQuickRedirect, false, 2413, new Class[]{ListView.class}, Void.TYPE).isSupported) {
            return;
        }
        if (headerView != null && lv != null) {
            // The header is removed only when the list has headers, whether or not it is currently
            // scrolled into view.
            if (lv.getHeaderViewsCount() > 0) {
                lv.removeHeaderView(headerView);
            }
        }
    }

    /**
     * Clears both chart data sets; chartView must already be bound.
     */
    public void reset() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2416, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        chartView.setAxisChartData(null);
        chartView.setLineChartData(null);
    }

    public void setDate(String date) {
    }

    public void setDate(String startDate, String endDate) {

    }

    /**
     * Requires a header to exist, because the date-range holder writes into headerView.
     */
    public void updateTimeView(Date startDate, Date endDate, String currentDatetime) {
        if (PatchProxy.proxy(new Object[]{startDate, endDate, currentDatetime}, this, changeQuickRedirect, false, 2414, new Class[]{Date.class, Date.class, String.class}, Void.TYPE).isSupported) {
            return;
        }

        timeViewHolder.update(headerView, startDate, endDate, currentDatetime);

    }

    /**
     * Redraws the whole header from one bean; a null bean clears only the chart and leaves the old
     * texts in place.
     */
    public void updateView(DataCouponDataBean bean) {
        if (PatchProxy.proxy(new Object[]{bean}, this, changeQuickRedirect, false, 2415, new Class[]{DataCouponDataBean.class}, Void.TYPE).isSupported) {
            return;
        }
        // Clearing first means a bean without chart data shows an empty chart rather than the
        // previous bean's lines.
        reset();
        if (bean != null) {
            // The "no data" hint shows when the rank list is null or has no entries, for example
            // an empty list.
            if (bean.getRank_list() != null && bean.getRank_list().size() > 0) {
                noDataText.setVisibility(View.GONE);
            } else {
                noDataText.setVisibility(View.VISIBLE);
            }
            // Appending "" makes a String, because TextView.setText with an int would treat the
            // rank as a resource id.
            rankText.setText(bean.getCur_store().getRank() + "");
            // The shop name is taken from the logged-in entity, not from the bean; with no entity
            // the previous text stays.
            if (DCApplication.getInstance().getEntity() != null) {
                shopNameText.setText(DCApplication.getInstance().getEntity().getUser().getStore_name());
            }


            // The coupon count is handed over as it arrives; the formatter parses and groups it.
            ViewFormatter.setUIFormateForCurrency(couponNoText, couponNoUnitText, bean.getCur_store().getCoupon_use_num());
            ViewFormatter.setUIFormateForPercent(tokenText, couponPercentText, couponPercentUnitText, bean.getCur_store().getUse_perc());
            ViewFormatter.setUIFormateForCurrency(couponSaleText, couponSaleUnitText, bean.getCur_store().getCoupon_use_amt_t());

            ViewFormatter.setUIFormateForCurrency(orderNoText, orderNoUnitText, bean.getCur_store().getOdc());

            // Chart data is only applied when the nested bean exists; otherwise the chart stays as
            // cleared by reset.
            if (bean.getBean() != null) {
                chartView.setAxisChartData(bean.getBean().getAxisChartData());
                chartView.setLineChartData(bean.getBean().getLineChartData());
            }
        }
    }
}
