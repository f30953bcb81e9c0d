/*
 * Drives a three-column sortable table header: it binds each column's clickable layout, title and
 * arrow, and turns taps into a sort code for a listener. sortType holds the current code. Tapping
 * the active column flips it between descending and ascending, while tapping another column makes
 * that column active and descending; arrows and title colours are redrawn to match. updateView
 * sets the three titles for received, profit or profit-rate data. attach and detach add the header
 * to a ListView and remove it, rebinding views and listeners on each attach.
 */
package cn.fenvonix.dc.ui.data.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import cn.fenvonix.dc.R;
import cn.fenvonix.timechoice.date.DateUtils2;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Date;

/**
 * 三列可排序的列表表头
 */
public class SortHeaderHolder implements View.OnClickListener {

    /**
     * Sort codes sent to the listener: odd means descending, even means ascending, and (code + 1)
     * / 2 gives the column, e.g. ASCENDING_TWO is 4, (4 + 1) / 2 = 2.
     */
    public static final int DESCENDING_ONE = 1;
    public static final int ASCENDING_ONE = 2;
    public static final int DESCENDING_TWO = 3;
    public static final int ASCENDING_TWO = 4;
    public static final int DESCENDING_THREE = 5;
    public static final int ASCENDING_THREE = 6;

    /**
     * Data kinds accepted by updateView; any other value leaves the titles unchanged.
     */
    public static final int TYPE_RECEIVED = 16;
    public static final int TYPE_PROFIT = 17;
    public static final int TYPE_PROFIT_RATE = 18;

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Starts as column one descending, so the first tap on column one switches to ascending;
     * arrows only get set images once a column is tapped.
     */
    private int sortType = DESCENDING_ONE;

    protected Context mContext;
    private View headerView;
    private LinearLayout columnOneLayout;
    private LinearLayout columnTwoLayout;
    private LinearLayout columnThreeLayout;
    private TextView columnOneText;
    private TextView columnTwoText;
    private TextView columnThreeText;
    private ImageView columnOneArrow;
    private ImageView columnTwoArrow;
    private ImageView columnThreeArrow;

    /**
     * Title colours for the active column and the other two, loaded once in each constructor.
     */
    private ColorStateList activeColor;
    private ColorStateList inactiveColor;

    private SortTypeChooseListener sortTypeListener;

    /**
     * Loads colours only; views and click listeners are bound later by attach.
     */
    public SortHeaderHolder(Context context) {
        mContext = context;
        activeColor = mContext.getResources().getColorStateList(R.color.dc_light_red);
        inactiveColor = mContext.getResources().getColorStateList(R.color.dc_colorBlack);
    }

    public SortHeaderHolder(Context context, View view) {
        mContext = context;
        activeColor = mContext.getResources().getColorStateList(R.color.dc_light_red);
        inactiveColor = mContext.getResources().getColorStateList(R.color.dc_colorBlack);

        headerView = view;
        // Views must be bound before bindClickListeners, which reads the layout fields.
        bindViews(headerView);
        bindClickListeners();
    }

    /**
     * Each column layout that exists gets this holder as its listener, and onClick tells them
     * apart by view id.
     */
    private void bindClickListeners() {
        if (changeQuickRedirect != null) {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 2427, new Class[0], Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 2427, new Class[0], Void.TYPE);
                return;
            }
        }
        if (columnOneLayout != null) {
            columnOneLayout.setOnClickListener(this);
        }
        if (columnTwoLayout != null) {
            columnTwoLayout.setOnClickListener(this);
        }
        if (columnThreeLayout != null) {
            columnThreeLayout.setOnClickListener(this);
        }
    }

    /**
     * The casts require the layout's ids to be a LinearLayout, TextView and ImageView
     * respectively; a different view type throws ClassCastException.
     */
    private void bindViews(View view) {
        if (changeQuickRedirect != null) {
            if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, 2426, new Class[]{View.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, 2426, new Class[]{View.class}, Void.TYPE);
                return;
            }
        }
        columnOneLayout = (LinearLayout) view.findViewById(R.id.dc_up_down_ll1);
        columnTwoLayout = (LinearLayout) view.findViewById(R.id.dc_up_down_ll2);
        columnThreeLayout = (LinearLayout) view.findViewById(R.id.dc_up_down_ll3);
        columnOneText = (TextView) view.findViewById(R.id.dc_up_down_tv1);
        columnTwoText = (TextView) view.findViewById(R.id.dc_up_down_tv2);
        columnThreeText = (TextView) view.findViewById(R.id.dc_up_down_tv3);
        columnOneArrow = (ImageView) view.findViewById(R.id.dc_up_down_iv1);
        columnTwoArrow = (ImageView) view.findViewById(R.id.dc_up_down_iv2);
        columnThreeArrow = (ImageView) view.findViewById(R.id.dc_up_down_iv3);
    }

    public static int getContentView() {
        return R.layout.dc_data_item_group_rank_head;
    }

    public void attach(ListView listView) {
        if (changeQuickRedirect != null) {
            // Robust hot-patch hook: a supporting patch replaces this method's body.
            if (PatchProxy.isSupport(new Object[]{listView}, this, changeQuickRedirect, false, 2422, new Class[]{ListView.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{listView}, this, changeQuickRedirect, false, 2422, new Class[]{ListView.class}, Void.TYPE);
                return;
            }
        }

        if (listView != null) {
            listView.setHeaderDividersEnabled(false);
            listView.setSelectionAfterHeaderView();

            // Removes the earlier header only if this holder had one and the list has headers, so
            // attaching twice gives one header.
            if (headerView != null && listView.getHeaderViewsCount() > 0) {
                listView.removeHeaderView(headerView);
            }

            headerView = LayoutInflater.from(mContext).inflate(getContentView(), null, true);

            // From API 19 a header can be added with an adapter already set; older levels need the
            // adapter cleared and set back around addHeaderView.
            if (Build.VERSION.SDK_INT >= 19) {
                listView.addHeaderView(headerView);
                listView.setHeaderDividersEnabled(false);
            } else if (listView instanceof ExpandableListView) {
                ExpandableListView elv = (ExpandableListView) listView;
                ExpandableListAdapter listAdapter = elv.getExpandableListAdapter();
                elv.setAdapter((ExpandableListAdapter) null);
                listView.addHeaderView(headerView);
                listView.setHeaderDividersEnabled(false);
                elv.setAdapter(listAdapter);
            } else {
                ListAdapter listAdapter = listView.getAdapter();
                listView.setAdapter(null);
                listView.addHeaderView(headerView);
                listView.setHeaderDividersEnabled(false);
                listView.setAdapter(listAdapter);
            }
            bindViews(headerView);
            // Runs after bindViews because it registers on the layout fields just looked up from
            // the new header.
            bindClickListeners();
        }
    }

    public void detach(ListView listView) {
        if (changeQuickRedirect != null) {
            if (PatchProxy.isSupport(new Object[]{listView}, this, changeQuickRedirect, false, 2423, new Class[]{ListView.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{listView}, this, changeQuickRedirect, false, 2423, new Class[]{ListView.class}, Void.TYPE);
                return;
            }
        }
        // Removes the header only when both it and the list exist and headers are present;
        // headerView itself is kept.
        if (headerView != null && listView != null && listView.getHeaderViewsCount() > 0) {
            // 说明已经有了view
            listView.removeHeaderView(headerView);
        }
    }

    @Override
    public void onClick(View v) {
        if (changeQuickRedirect != null) {
            if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, 2424, new Class[]{View.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, 2424, new Class[]{View.class}, Void.TYPE);
                return;
            }
        }
        // Only the three column layouts change state; any other id returns before the listener is
        // called.
        switch (v.getId()) {
            case R.id.dc_up_down_ll1:
                // Trace: sortType 1, tap column one, gives 2 with an up arrow; tap again gives 1
                // with a down arrow. From 3 or 5, a tap here gives 1.
                if (sortType == DESCENDING_ONE) {
                    sortType = ASCENDING_ONE;
                    columnOneArrow.setImageResource(R.mipmap.dc_icon_sorting_arrow_up);
                } else {
                    sortType = DESCENDING_ONE;
                    columnOneArrow.setImageResource(R.mipmap.dc_icon_sorting_arrow_down);
                }
                // The other arrows reset to the neutral image, so only the active column shows a
                // direction.
                columnTwoArrow.setImageResource(R.mipmap.dc_icon_sorting_arrow_default);
                columnThreeArrow.setImageResource(R.mipmap.dc_icon_sorting_arrow_default);

                columnOneText.setTextColor(activeColor);
                columnTwoText.setTextColor(inactiveColor);
                columnThreeText.setTextColor(inactiveColor);
                break;
            case R.id.dc_up_down_ll2:
                // Same toggle for column two: 3 becomes 4, and anything else becomes 3.
                if (sortType == DESCENDING_TWO) {
                    sortType = ASCENDING_TWO;
                    columnTwoArrow.setImageResource(R.mipmap.dc_icon_sorting_arrow_up);
                } else {
                    sortType = DESCENDING_TWO;
                    columnTwoArrow.setImageResource(R.mipmap.dc_icon_sorting_arrow_down);
                }
                columnOneArrow.setImageResource(R.mipmap.dc_icon_sorting_arrow_default);
                columnThreeArrow.setImageResource(R.mipmap.dc_icon_sorting_arrow_default);

                columnTwoText.setTextColor(activeColor);
                columnOneText.setTextColor(inactiveColor);
                columnThreeText.setTextColor(inactiveColor);
                break;
            case R.id.dc_up_down_ll3:
                // Same toggle for column three: 5 becomes 6, and anything else becomes 5.
                if (sortType == DESCENDING_THREE) {
                    sortType = ASCENDING_THREE;
                    columnThreeArrow.setImageResource(R.mipmap.dc_icon_sorting_arrow_up);
                } else {
                    sortType = DESCENDING_THREE;
                    columnThreeArrow.setImageResource(R.mipmap.dc_icon_sorting_arrow_down);
                }
                columnOneArrow.setImageResource(R.mipmap.dc_icon_sorting_arrow_default);
                columnTwoArrow.setImageResource(R.mipmap.dc_icon_sorting_arrow_default);
                columnThreeText.setTextColor(activeColor);
                columnTwoText.setTextColor(inactiveColor);
                columnOneText.setTextColor(inactiveColor);
                break;
            default:
                return;
        }

        // Reached after every handled tap, including a flip of the same column; the listener has
        // to be set through setOnSortTypeChooseListener beforehand.
        sortTypeListener.OnSortTypeChoose(sortType);
    }


    public void setActive(String timeStr) {
    }


    /**
     * Keeps a single listener; a later call replaces the earlier one.
     */
    public void setOnSortTypeChooseListener(SortTypeChooseListener sortTypelistener) {
        this.sortTypeListener = sortTypelistener;
    }

    public void setTimeTv(String timeStr) {
    }

    public void setTimeTv(Date startTime, Date endTime) {
        if (changeQuickRedirect != null) {
            if (PatchProxy.isSupport(new Object[]{startTime, endTime}, this, changeQuickRedirect, false, 2428, new Class[]{Date.class, Date.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{startTime, endTime}, this, changeQuickRedirect, false, 2428, new Class[]{Date.class, Date.class}, Void.TYPE);
                return;
            }
        }
        String dateTitle = "";
        if (startTime != null) {
            dateTitle = DateUtils2.getStringForDateYMD(startTime);
        }
        if (endTime != null) {
            String endDateTitle = DateUtils2.getStringForDateYMD(endTime);
            String startDateTitle = DateUtils2.getStringForDateYMD(startTime);
            if (!endDateTitle.equals(startDateTitle)) {
                dateTitle += "-" + endDateTitle;

            }
        }

    }

    /**
     * Receives one of the six sort codes above after each handled column tap.
     */
    public interface SortTypeChooseListener {
        void OnSortTypeChoose(int sortType);
    }

    /**
     * 更新表头
     */
    public void updateView(int sourceType, Boolean isAuto, String isMember) {
        // Robust hot-patch hook: a supporting patch runs instead of the title update.
        if (changeQuickRedirect != null) {
            if (PatchProxy.isSupport(new Object[]{sourceType, isAuto, isMember}, this, changeQuickRedirect, false, 2425, new Class[]{int.class, Boolean.class, String.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{sourceType, isAuto, isMember}, this, changeQuickRedirect, false, 2425, new Class[]{int.class, Boolean.class, String.class}, Void.TYPE);
                return;
            }
        }
        // For each kind, column one gets the this-period title, column two a same-period or
        // contrast-period title, and column three the same-period comparison title. The three
        // checks compare against distinct constants, so at most one matches.
        if (sourceType == SortHeaderHolder.TYPE_RECEIVED) {
            columnOneText.setText(R.string.dc_data_this_period_received);
            // isAuto is a Boolean unboxed here, so null throws; false picks the same-period title
            // and true the contrast-period one.
            if (!isAuto) {
                columnTwoText.setText(R.string.dc_data_same_period_received);
            } else {
                columnTwoText.setText(R.string.dc_data_contrast_period_received);
            }
            columnThreeText.setText(R.string.dc_data_same_period_compare);
        }
        if (sourceType == SortHeaderHolder.TYPE_PROFIT) {
            columnOneText.setText(R.string.dc_data_this_period_profit);
            if (!isAuto) {
                columnTwoText.setText(R.string.dc_data_same_period_profit);
            } else {
                columnTwoText.setText(R.string.dc_data_contrast_period_profit);
            }
            columnThreeText.setText(R.string.dc_data_same_period_compare);
        }
        if (sourceType == SortHeaderHolder.TYPE_PROFIT_RATE) {
            columnOneText.setText(R.string.dc_data_this_period_profit_rate);
            if (!isAuto) {
                columnTwoText.setText(R.string.dc_data_same_period_profit_rate);
            } else {
                columnTwoText.setText(R.string.dc_data_contrast_period_profit_rate);
            }
            columnThreeText.setText(R.string.dc_data_same_period_compare);
        }
    }
}
