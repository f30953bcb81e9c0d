/*
 * Header for the shop order list. It binds a date label, a calendar icon, a search area and five
 * status tabs with underline views, and routes their clicks to three listener interfaces that the
 * caller sets. Tab clicks keep selectedType in step with the five TYPE_ constants, show only the
 * matching underline and report the new type, while setTimeTv writes the chosen date range. Views
 * come either from the view passed to the two-argument constructor or from a header that attach
 * inflates into a ListView, and each time bindViews and bindClickListeners run on that view.
 */
package cn.fenvonix.dc.ui.shoppe.holder;

import android.content.Context;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.fenvonix.dc.R;
import cn.fenvonix.timechoice.date.DateUtils2;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Date;

public class OrderHeadView implements View.OnClickListener{

    /**
     * Values passed to OrderTypeChooseListener; they map to tabs tv1 through tv5 in order.
     */
    public static final int TYPE_ALL = 0;
    public static final int TYPE_OBLIGATION = 1;
    public static final int TYPE_SHIPMENT_PENDING = 2;
    public static final int TYPE_SHIPMENT = 3;
    public static final int TYPE_DONE =4;

    public static ChangeQuickRedirect changeQuickRedirect;

    protected Context mContext;

    private View headView;

    private RelativeLayout searchLayout;

    private LinearLayout headLayout;

    private TextView dateTv;

    private ImageView timeIv;

    private TextView tab1Tv;
    private TextView tab2Tv;
    private TextView tab3Tv;
    private TextView tab4Tv;
    private TextView tab5Tv;

    private View tab1View;
    private View tab2View;
    private View tab3View;
    private View tab4View;
    private View tab5View;

    /**
     * Starts at TYPE_ALL, so a first tap on tab one reports nothing; attach does not reset it when
     * it inflates a new header.
     */
    private int selectedType = TYPE_ALL;

    private CalendarChooseListener calendarListener;
    private OrderTypeChooseListener orderTypeListener;
    private SearchListener searchListener;


    /**
     * Leaves every view field null, so attach must run before setTimeTv, which writes to dateTv
     * without a null check.
     */
    public OrderHeadView(Context context){
        mContext = context;
    }

    public OrderHeadView(Context context,View view){
        mContext = context;

        headView = view;

        bindViews(view);
        bindClickListeners();
    }

    /**
     * The null checks let this run against a layout that lacks any of these views; the tab
     * underline views get no listener.
     */
    private void bindClickListeners() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5058, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if(timeIv != null){
            timeIv.setOnClickListener(this);
        }

        if(searchLayout != null){
            searchLayout.setOnClickListener(this);
        }

        if(tab1Tv != null){
            tab1Tv.setOnClickListener(this);
        }
        if(tab2Tv != null){
            tab2Tv.setOnClickListener(this);
        }
        if(tab3Tv != null){
            tab3Tv.setOnClickListener(this);
        }
        if(tab4Tv != null){
            tab4Tv.setOnClickListener(this);
        }
        if(tab5Tv != null){
            tab5Tv.setOnClickListener(this);
        }
    }

    private void bindViews(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 5057, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        searchLayout = (RelativeLayout) view.findViewById(R.id.dc_shoppe_order_search_rl1);
        headLayout = (LinearLayout) view.findViewById(R.id.dc_shoppe_order_head_ll);

        dateTv = (TextView) view.findViewById(R.id.tv_date);
        timeIv = (ImageView) view.findViewById(R.id.iv_time);

        tab1Tv = (TextView) view.findViewById(R.id.dc_shoppe_order_tab_tv1);
        tab2Tv = (TextView) view.findViewById(R.id.dc_shoppe_order_tab_tv2);
        tab3Tv = (TextView) view.findViewById(R.id.dc_shoppe_order_tab_tv3);
        tab4Tv = (TextView) view.findViewById(R.id.dc_shoppe_order_tab_tv4);
        tab5Tv = (TextView) view.findViewById(R.id.dc_shoppe_order_tab_tv5);

        tab1View = (View) view.findViewById(R.id.dc_shoppe_order_tab_view1);
        tab2View = (View) view.findViewById(R.id.dc_shoppe_order_tab_view2);
        tab3View = (View) view.findViewById(R.id.dc_shoppe_order_tab_view3);
        tab4View = (View) view.findViewById(R.id.dc_shoppe_order_tab_view4);
        tab5View = (View) view.findViewById(R.id.dc_shoppe_order_tab_view5);
    }


    public static int getContentView() {
        return R.layout.dc_shoppe_item_order_head;
    }

    // ListView使用
    public void attach(ListView listView) {
        // Any header this object added earlier is removed, then a fresh one is inflated from
        // getContentView and added, and the views and listeners are rebound to it, so repeated
        // calls do not stack headers.
        if (PatchProxy.proxy(new Object[]{listView}, this, changeQuickRedirect, false, 5054, new Class[]{ListView.class}, Void.TYPE).isSupported) {
            return;
        }
        if (listView != null) {
            listView.setHeaderDividersEnabled(false);
            listView.setSelectionAfterHeaderView();
            if (headView != null && listView.getHeaderViewsCount() > 0) {
                listView.removeHeaderView(headView);
            }
            headView = LayoutInflater.from(mContext).inflate(getContentView(), null, true);
            // Before API 19 a ListView accepts addHeaderView only while no adapter is set, so the
            // older branches detach the adapter, add the header and set the same adapter back;
            // from 19 on the header is added directly.
            if (Build.VERSION.SDK_INT >= 19) {
                listView.addHeaderView(headView);
                listView.setHeaderDividersEnabled(false);
            } else if (listView instanceof ExpandableListView) {
                // ExpandableListView keeps its own adapter type, so that adapter is saved and
                // restored through getExpandableListAdapter and the ExpandableListAdapter overload
                // of setAdapter.
                ExpandableListView ex = (ExpandableListView) listView;
                ExpandableListAdapter adapter = ex.getExpandableListAdapter();
                ex.setAdapter((ExpandableListAdapter) null);
                listView.addHeaderView(headView);
                listView.setHeaderDividersEnabled(false);
                ex.setAdapter(adapter);
            } else {
                ListAdapter adapter = listView.getAdapter();
                listView.setAdapter(null);
                listView.addHeaderView(headView);
                listView.setHeaderDividersEnabled(false);
                listView.setAdapter(adapter);
            }
            bindViews(headView);
            bindClickListeners();
        }
    }

    /**
     * Removes headView only while the list has header views. Otherwise the call does
     * nothing.
     */
    public void detach(ListView listView) {
        if (PatchProxy.proxy(new Object[]{listView}, this, changeQuickRedirect, false, 5055, new Class[]{ListView.class}, Void.TYPE).isSupported) {
            return;
        }
        if (headView != null && listView != null && listView.getHeaderViewsCount() > 0) {
            listView.removeHeaderView(headView);
        }
    }

    public void updateView() {

    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 5056, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // The listeners are called without null checks, so the calendar, search and order-type
        // listeners must each be set before their view can be tapped.
        switch (v.getId()){
            case R.id.iv_time:{
                calendarListener.onCalendarChoose();
            }
                break;
            case R.id.dc_shoppe_order_search_rl1:{
                searchListener.Search();
            }
            break;
            case R.id.dc_shoppe_order_tab_tv1:{
                // Tapping the tab that is already selected does nothing. Otherwise the type is
                // stored, only this tab's underline becomes VISIBLE, the other four become
                // INVISIBLE so the row keeps its layout, and the listener receives the new type.
                if(selectedType != TYPE_ALL){
                    selectedType = TYPE_ALL;
                    tab1View.setVisibility(View.VISIBLE);
                    tab2View.setVisibility(View.INVISIBLE);
                    tab3View.setVisibility(View.INVISIBLE);
                    tab4View.setVisibility(View.INVISIBLE);
                    tab5View.setVisibility(View.INVISIBLE);

                    orderTypeListener.onOrderTypeChoose(selectedType);
                }
            }
            break;
            case R.id.dc_shoppe_order_tab_tv2:{
                if(selectedType != TYPE_OBLIGATION){
                    selectedType = TYPE_OBLIGATION;
                    tab1View.setVisibility(View.INVISIBLE);
                    tab2View.setVisibility(View.VISIBLE);
                    tab3View.setVisibility(View.INVISIBLE);
                    tab4View.setVisibility(View.INVISIBLE);
                    tab5View.setVisibility(View.INVISIBLE);

                    orderTypeListener.onOrderTypeChoose(selectedType);
                }
            }
            break;
            case R.id.dc_shoppe_order_tab_tv3:{
                if(selectedType != TYPE_SHIPMENT_PENDING){
                    selectedType = TYPE_SHIPMENT_PENDING;
                    tab1View.setVisibility(View.INVISIBLE);
                    tab2View.setVisibility(View.INVISIBLE);
                    tab3View.setVisibility(View.VISIBLE);
                    tab4View.setVisibility(View.INVISIBLE);
                    tab5View.setVisibility(View.INVISIBLE);

                    orderTypeListener.onOrderTypeChoose(selectedType);
                }
            }
            break;
            case R.id.dc_shoppe_order_tab_tv4:{
                if(selectedType != TYPE_SHIPMENT){
                    selectedType = TYPE_SHIPMENT;
                    tab1View.setVisibility(View.INVISIBLE);
                    tab2View.setVisibility(View.INVISIBLE);
                    tab3View.setVisibility(View.INVISIBLE);
                    tab4View.setVisibility(View.VISIBLE);
                    tab5View.setVisibility(View.INVISIBLE);

                    orderTypeListener.onOrderTypeChoose(selectedType);
                }
            }
            break;
            case R.id.dc_shoppe_order_tab_tv5:{
                if(selectedType != TYPE_DONE){
                    selectedType = TYPE_DONE;
                    tab1View.setVisibility(View.INVISIBLE);
                    tab2View.setVisibility(View.INVISIBLE);
                    tab3View.setVisibility(View.INVISIBLE);
                    tab4View.setVisibility(View.INVISIBLE);
                    tab5View.setVisibility(View.VISIBLE);

                    orderTypeListener.onOrderTypeChoose(selectedType);
                }
            }
            break;
            default:
                break;
        }
    }

    public interface CalendarChooseListener {
        void onCalendarChoose();
    }

    public interface OrderTypeChooseListener {
        void onOrderTypeChoose(int type);
    }

    public void setOnCalendarChooseListener(CalendarChooseListener listener){
        this.calendarListener = listener;
    }

    public void setOnOrderTypeChooseListener(OrderTypeChooseListener listener){
        this.orderTypeListener = listener;
    }

    public interface SearchListener {
        void Search();
    }

    public void setSearchListener(SearchListener listener){
        this.searchListener = listener;
    }

    /**
     * Example: when start and end fall on the same day the text is that one day; on different days
     * it is the start, a dash, then the end. A null end gives only the start, a null start with an
     * end gives a leading dash before the end, and both null give empty text.
     */
    public void setTimeTv(Date startDate,Date endDate){
        if (PatchProxy.proxy(new Object[]{startDate, endDate}, this, changeQuickRedirect, false, 5059, new Class[]{Date.class, Date.class}, Void.TYPE).isSupported) {
            return;
        }
        String timeStr = "";
        if(startDate != null){
            timeStr = DateUtils2.getStringForDateYMD(startDate);
        }

        // The dates are compared as formatted day strings, so two times on the same day count as
        // equal.
        if(endDate != null && !DateUtils2.getStringForDateYMD(endDate).equals(timeStr)){
            timeStr += "-" + DateUtils2.getStringForDateYMD(endDate);
        }

        dateTv.setText(timeStr);
    }
}
