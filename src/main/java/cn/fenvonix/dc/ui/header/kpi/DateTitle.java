/*
 * Shows a title plus a weekday and a formatted date taken from one DateItem, with the back icon
 * hidden. getContent supplies dc_title_date for slot 1, initLayoutView looks up the day and date
 * text views in that layout, and setData fills them. The weekday number from DateUtil.getWeekOfDay
 * becomes a localized name through getWeekdayName, and the date is formatted with the
 * dc_kpi_day_format string resource. The listener and data init hooks are left empty.
 */
package cn.fenvonix.dc.ui.header.kpi;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import cn.fenvonix.common.util.DateUtil;
import cn.fenvonix.dc.R;
import cn.fenvonix.dc.ui.titlebar.BaseTitleBar;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class DateTitle extends BaseTitleBar<DateTitle.DateItem> {
    public static ChangeQuickRedirect changeQuickRedirect;
    private TextView dayView;
    private TextView dateView;

    public DateTitle(Activity activity, View view) {
        super(activity, view);
    }

    @Override
    public int getContent(int i) {
        return i == 1 ? R.layout.dc_title_date : 0;
    }
    @Override
    public void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5159, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.initView();
        if (dc_back_iv != null) {
            dc_back_iv.setVisibility(View.INVISIBLE);
        }
    }
    @Override
    public void setData(DateItem item) {
        if (PatchProxy.proxy(new Object[]{item}, this, changeQuickRedirect, false, 5161, new Class[]{DateItem.class}, Void.TYPE).isSupported) {
            return;
        }
        if (item != null) {
            setTitle(item.getName());
        }
        // The title is set for any non-null item, but the day and date lines also need dayView.
        // Until initLayoutView has run with slot 1, only the title changes.
        if (dayView != null && item != null) {
            dayView.setText(getWeekdayName(DateUtil.getWeekOfDay(item.getTimestamp(), true)));
            dateView.setText(DateUtil.toDate(item.getTimestamp(),
                    mActivity.getResources().getString(R.string.dc_kpi_day_format), true));
        }
    }
    /**
     * Maps 1 to the dc_sunday string and 2 through 7 to the dc_monday through dc_saturday strings.
     * Any other value gives empty text.
     */
    private String getWeekdayName(int weekday) {
        // If the redirect handles the call, its string is returned. Otherwise the chain below runs
        // and reads each name from the activity's resources.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(weekday)},this,changeQuickRedirect,false,5162,new Class[]{Integer.TYPE},String.class);
        return result.isSupported?(String)result.result:(weekday == 2?this.mActivity.getResources().getString(R.string.dc_monday):(weekday == 3?this.mActivity.getResources().getString(R.string.dc_tuesday):(weekday == 4?this.mActivity.getResources().getString(R.string.dc_wednesday):(weekday == 5?this.mActivity.getResources().getString(R.string.dc_thursday):(weekday == 6?this.mActivity.getResources().getString(R.string.dc_friday):(weekday == 7?this.mActivity.getResources().getString(R.string.dc_saturday):(weekday == 1?this.mActivity.getResources().getString(R.string.dc_sunday):"")))))));
    }
    @Override
    public void initLayoutView(int id, View contentView) {
        if (PatchProxy.proxy(new Object[]{new Integer(id), contentView}, this, changeQuickRedirect, false, 5160, new Class[]{Integer.TYPE, View.class}, Void.TYPE).isSupported) {
            return;
        }
        // Only slot 1 holds the date layout, matching getContent.
        if (contentView != null && id == 1) {
            dayView = (TextView) contentView.findViewById(R.id.tv_day);
            dateView = (TextView) contentView.findViewById(R.id.tv_date);
        }
    }

    @Override
    public void initListener() {
    }

    @Override
    public void initData() {
    }

    /**
     * Plain holder for setData: name becomes the title, and timestamp feeds both the weekday and
     * the date lines.
     */
    public static class DateItem {
        public static ChangeQuickRedirect changeQuickRedirect;
        private String name;
        private long timestamp;

        public String getName() {
            return this.name;
        }

        public long getTimestamp() {
            return this.timestamp;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setTimestamp(long timestamp) {
            this.timestamp = timestamp;
        }
    }
}
