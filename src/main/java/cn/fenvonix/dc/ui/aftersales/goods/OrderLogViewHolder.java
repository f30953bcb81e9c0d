/*
 * Binds one after-sale order log entry to a row view inflated from getContentView's layout. The
 * constructor caches the row's child views once. updateView then fills them from an OrderLog,
 * using formatDate and formatTime to split a single "yyyy-MM-dd HH:mm:ss" timestamp into a
 * month-day label and an hour-minute label. The row position and list size decide whether the
 * connecting line is drawn, and position 0 gets highlight colours and its own icons. updateView
 * and both formatters first offer themselves to a loaded Robust patch through PatchProxy.
 */
package cn.fenvonix.dc.ui.aftersales.goods;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.fenvonix.dc.R;
import cn.fenvonix.dc.bean.aftersale.AftersaleOrderLogBean;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class OrderLogViewHolder {
    /**
     * Filled in by the Robust runtime when a patch is loaded; every PatchProxy.proxy call below
     * passes it so that a patch can take over that method.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private View lineView;
    private ImageView spotImage;
    private TextView date1Text;
    private TextView date2Text;
    private TextView timeText;
    private TextView statusText;
    private TextView descriptionText;
    private TextView operatorNameText;
    private View itemView;
    private Context context;

    /**
     * Looks up each child view once so that binding does no searching. itemView must be inflated
     * from getContentView's layout, or findViewById returns null for these ids and updateView
     * fails on its first setter.
     */
    public OrderLogViewHolder(Context context, View itemView) {
        this.context = context;
        this.itemView = itemView;

        lineView = itemView.findViewById(R.id.dc_line_v1);
        spotImage = (ImageView) itemView.findViewById(R.id.dc_spot_iv);
        date1Text = (TextView) itemView.findViewById(R.id.dc_date_tv1);
        date2Text = (TextView) itemView.findViewById(R.id.dc_date_tv2);
        timeText = (TextView) itemView.findViewById(R.id.dc_time_tv);
        statusText = (TextView) itemView.findViewById(R.id.dc_status_tv);
        descriptionText = (TextView) itemView.findViewById(R.id.dc_description_tv);
        operatorNameText = (TextView) itemView.findViewById(R.id.dc_operator_name_tv);
    }

    /**
     * 将日期字符串转换成 06-13
     *
     * @param date 数据中的时间数据
     * @return
     */
    private String formatDate(String date) {
        // When a loaded patch supports this method, its result is returned and the local parsing
        // below is skipped.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{date}, this, changeQuickRedirect, false, 1788, new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Both formatters are created fresh on every call. Input whose date part has month 06 and
        // day 13 comes out as "06-13", dropping the year and the time of day.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        SimpleDateFormat formatter1 = new SimpleDateFormat("MM-dd");

        try {
            Date date1 = formatter.parse(date);
            String date2 = formatter1.format(date1);

            return date2;
        } catch (ParseException e) {
        }

        // Reached only when parsing fails, so an unparseable timestamp shows as an empty label
        // instead of propagating the exception.
        return "";
    }

    /**
     * 将日期字符串转换成 14:52
     *
     * @param date 数据中的时间数据
     * @return
     */
    private String formatTime(String date) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{date}, this, changeQuickRedirect, false, 1789, new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Uses the same parse as formatDate but keeps the hour and minute: a time part of 14:52:07
        // becomes "14:52", and the seconds are dropped.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        SimpleDateFormat formatter1 = new SimpleDateFormat("HH:mm");

        try {
            Date date1 = formatter.parse(date);
            String date2 = formatter1.format(date1);

            return date2;
        } catch (ParseException e) {
        }

        return "";
    }

    /**
     * 返回OrderLogViewHolder的布局ID
     *
     * @return
     */
    public static int getContentView() {
        return R.layout.dc_aftersale_item_log;
    }

    /**
     * 获取上下文对象
     *
     * @return
     */
    public Context getContext() {
        return context;
    }

    /**
     * 获取 itemView 对象
     *
     * @return
     */
    public View getItemView() {
        return itemView;
    }

    /**
     * 刷新View
     *
     * @param status
     * @param size
     * @param position
     * @param orderLog
     */
    public void updateView(String status, int size, int position, AftersaleOrderLogBean.OrderLog orderLog) {
        // Robust hook: when a patched updateView is supported, it runs instead and nothing below
        // is bound.
        if (PatchProxy.proxy(new Object[]{status, new Integer(size), new Integer(position), orderLog}, this, changeQuickRedirect, false, 1787, new Class[]{String.class, int.class, int.class, AftersaleOrderLogBean.OrderLog.class}, Void.TYPE).isSupported) {
            return;
        }
        // A non-empty status name shows the status text and puts the date in the first date view.
        // Otherwise the status is hidden and the date moves to the second date view. Both branches
        // set every one of these visibilities, so the result never depends on an earlier bind of
        // the same view.
        if (!TextUtils.isEmpty(orderLog.getStatus_name())) {
            statusText.setVisibility(View.VISIBLE);
            statusText.setText(orderLog.getStatus_name());

            date1Text.setVisibility(View.VISIBLE);
            date2Text.setVisibility(View.GONE);
            date1Text.setText(formatDate(orderLog.getDate()));
        } else {
            statusText.setVisibility(View.GONE);

            date1Text.setVisibility(View.GONE);
            date2Text.setVisibility(View.VISIBLE);
            date2Text.setText(formatDate(orderLog.getDate()));
        }
        // The time label is derived from the same date field as the date label.
        timeText.setText(formatTime(orderLog.getDate()));
        descriptionText.setText(orderLog.getDescription());
        if (!TextUtils.isEmpty(orderLog.getOperator_name())) {
            // The operator name is prefixed with the dc_agent string. An empty or null name clears
            // the label so that text from an earlier bind is not left behind.
            operatorNameText.setText(context.getString(R.string.dc_agent) + orderLog.getOperator_name());
        } else {
            operatorNameText.setText("");
        }

        // The connector line is hidden only on the final row. With size 3, position 2 hides it
        // while positions 0 and 1 show it.
        if (position == size - 1) {
            lineView.setVisibility(View.GONE);
        } else {
            lineView.setVisibility(View.VISIBLE);
        }

        if (position == 0) {// 第一条数据设置为特殊颜色
            // On the first row, status "10" picks its own icon whatever the status name is.
            // Otherwise the large icon marks a first row that has a status name.
            if ("10".equals(status)) {
                spotImage.setImageResource(R.mipmap.dc_icon_off_the_stocks);

            } else {
                if (!TextUtils.isEmpty(orderLog.getStatus_name())) {
                    spotImage.setImageResource(R.mipmap.dc_icon_big_schedule);
                } else {
                    spotImage.setImageResource(R.mipmap.dc_icon_schedule_r);
                }
            }

            // Highlight colour for the first row. The else branch sets the same three views to
            // grey, so the colour always follows the current position.
            statusText.setTextColor(Color.parseColor("#FE6262"));
            descriptionText.setTextColor(Color.parseColor("#FE6262"));
            operatorNameText.setTextColor(Color.parseColor("#FE6262"));
        } else {
            if (!TextUtils.isEmpty(orderLog.getStatus_name())) {
                spotImage.setImageResource(R.mipmap.dc_icon_schedule_b);
            } else {
                spotImage.setImageResource(R.mipmap.dc_icon_schedule_g);
            }
            
            statusText.setTextColor(Color.parseColor("#999999"));
            descriptionText.setTextColor(Color.parseColor("#999999"));
            operatorNameText.setTextColor(Color.parseColor("#999999"));
        }

    }

}
