/*
 * Manages the header row of a ranking list. It inflates the header layout, adds it to a ListView
 * and looks up its date, rank, shop name, calendar and back views. Taps on the calendar and back
 * icons go to two callback interfaces. The one-argument constructor binds no views, so setDate,
 * setTimeTv and updateView need attach or the two-argument constructor to have run first. Each
 * attach replaces the previous header, and the fields always refer to the most recently bound one.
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
import android.widget.TextView;

import cn.fenvonix.dc.R;
import cn.fenvonix.dc.bean.shoppe.ShoppeRankingBean;
import cn.fenvonix.dc.ui.shoppe.ShoppeRankingActivity;
import cn.fenvonix.timechoice.date.DateUtils2;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.Date;

/**
 * 排行榜头holder
 */

public class RankingHeaderHolder implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    protected Context mContext;
    private View headerView;
    private TextView dateTv;
    private ImageView timeIv;
    private TextView rankTv;
    private TextView shopNameTv;
    private ImageView backIv;

    /**
     * Set through the setters below. onClick calls them without a null check, so each must be set
     * before its icon can be tapped.
     */
    private OnCalendarChooseListener calendarListener;
    private OnBackListener backListener;

    private LinearLayout headLayout;

    public RankingHeaderHolder(Context context) {
        this.mContext = context;
    }

    /**
     * Binds to a header view that is already inflated instead of inflating one; a later attach
     * removes this view and inflates a fresh one.
     */
    public RankingHeaderHolder(Context context, View convertView) {
        mContext = context;
        headerView = convertView;
        bindViews(convertView);
        bindClicks();
    }

    /**
     * A null ListView makes this a no-op. Otherwise any header from an earlier attach is removed
     * first, so repeated calls keep a single header instead of stacking copies.
     */
    public void attach(ListView lv) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{lv}, this, changeQuickRedirect, false, 5088, new Class[]{ListView.class}, Void.TYPE);
        if (proxyResult.isSupported) return;
        if (lv != null) {
            lv.setHeaderDividersEnabled(false);
            lv.setSelectionAfterHeaderView();
            if (headerView != null) {
                if (lv.getHeaderViewsCount() > 0) {
                    lv.removeHeaderView(headerView);
                }
            }
            headerView = LayoutInflater.from(mContext).inflate(getContentView(), null, true);
            // From API 19 a header can be added after the adapter is set. On older releases
            // ListView only accepts headers before setAdapter, so the adapter is taken off, the
            // header is added and the same adapter is put back.
            if (Build.VERSION.SDK_INT >= 19) {
                lv.addHeaderView(headerView);
                lv.setHeaderDividersEnabled(false);
            } else {
                // ExpandableListView rejects setAdapter(ListAdapter), so its expandable adapter is
                // saved and restored through the typed overload instead.
                if (lv instanceof ExpandableListView) {
                    ExpandableListView elv = (ExpandableListView) lv;
                    ExpandableListAdapter adapter = elv.getExpandableListAdapter();
                    elv.setAdapter((ExpandableListAdapter) null);
                    lv.addHeaderView(headerView);
                    lv.setHeaderDividersEnabled(false);
                    elv.setAdapter(adapter);
                } else {
                    ListAdapter adapter = lv.getAdapter();
                    lv.setAdapter(null);
                    lv.addHeaderView(headerView);
                    lv.setHeaderDividersEnabled(false);
                    lv.setAdapter(adapter);
                }
            }
            // The view fields must be rebound because the header was just re-inflated, and the old
            // references belong to the removed view.
            bindViews(headerView);
            bindClicks();
        }
    }

    /**
     * Removes the current header only when the view and the list both exist and the list reports a
     * header. headerView itself is kept.
     */
    public void detach(ListView lv) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{lv}, this, changeQuickRedirect, false, 5089, new Class[]{ListView.class}, Void.TYPE);
        if (proxyResult.isSupported) return;
        if (headerView != null && lv != null) {
            if (lv.getHeaderViewsCount() > 0) {
                lv.removeHeaderView(headerView);
            }
        }
    }

    private void bindClicks() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5093, new Class[0], Void.TYPE);
        if (proxyResult.isSupported) return;
        // findViewById returns null when the layout lacks an id, hence the guards. Clicks on both
        // icons are routed to onClick.
        if (timeIv != null) {
            timeIv.setOnClickListener(this);
        }
        if (backIv != null) {
            backIv.setOnClickListener(this);
        }
    }

    private void bindViews(View convertView) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{convertView}, this, changeQuickRedirect, false, 5092, new Class[]{View.class}, Void.TYPE);
        if (proxyResult.isSupported) return;
        dateTv = (TextView) convertView.findViewById(R.id.tv_date);
        timeIv = (ImageView) convertView.findViewById(R.id.iv_time);
        rankTv = (TextView) convertView.findViewById(R.id.tv_rank);
        shopNameTv = (TextView) convertView.findViewById(R.id.tv_shop_name);
        headLayout = (LinearLayout) convertView.findViewById(R.id.dc_head_ll);
        backIv = (ImageView) convertView.findViewById(R.id.dc_back_iv);
    }

    public static int getContentView() {
        return R.layout.dc_shoppe_item_ranking_head;
    }

    @Override
    public void onClick(View v) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 5090, new Class[]{View.class}, Void.TYPE);
        if (proxyResult.isSupported) return;
        int id = v.getId();
        if (id == R.id.iv_time) {
            calendarListener.onCalendarChoose();
        } else if (id == R.id.dc_back_iv) {
            backListener.OnBack();
        }
    }

    public void setDate(String date) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{date}, this, changeQuickRedirect, false, 5094, new Class[]{String.class}, Void.TYPE);
        if (proxyResult.isSupported) return;
        dateTv.setText(date);
    }

    /**
     * Builds the displayed range from the two dates as formatted by DateUtils2. Equal formatted
     * dates give a single date and different ones give begin-end. A null begin with an end gives a
     * leading dash before the end, and two nulls clear the text.
     */
    public void setTimeTv(Date beginDate, Date endDate) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{beginDate, endDate}, this, changeQuickRedirect, false, 5095, new Class[]{Date.class, Date.class}, Void.TYPE);
        if (proxyResult.isSupported) return;
        String str = "";
        if (beginDate != null)
            str = DateUtils2.getStringForDateYMD(beginDate);
        if (endDate != null) {
            String endDatestr = DateUtils2.getStringForDateYMD(endDate);
            if (!endDatestr.equals(str)) {
                str += "-" + DateUtils2.getStringForDateYMD(endDate);
            }
        }
        dateTv.setText(str);
    }

    public void updateView(ShoppeRankingBean.CurRank curRank, String type) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{curRank, type}, this, changeQuickRedirect, false, 5091, new Class[]{ShoppeRankingBean.CurRank.class, String.class}, Void.TYPE);
        if (proxyResult.isSupported) return;
        // type must be non-null. TYPE_CATEG selects the category background; every other value,
        // including unknown ones, gets the other image.
        if (type.equals(ShoppeRankingActivity.TYPE_CATEG)) {
            headLayout.setBackgroundResource(R.mipmap.dc_pic_category);
        } else {
            headLayout.setBackgroundResource(R.mipmap.dc_pic_tianhong);
        }
        // A null curRank leaves the rank and shop name from the previous update on screen.
        // Appending an empty string turns the numeric rank into text.
        if (curRank != null) {
            rankTv.setText(curRank.getRank() + "");
            shopNameTv.setText(curRank.getShoppedName());
        }

    }


    public void setOnCalendarChooseListener(OnCalendarChooseListener l) {
        this.calendarListener = l;
    }

    public interface OnCalendarChooseListener {
        void onCalendarChoose();
    }

    public void setmOnBack(OnBackListener backListener) {
        this.backListener = backListener;
    }

    public interface OnBackListener {
        void OnBack();
    }

}
