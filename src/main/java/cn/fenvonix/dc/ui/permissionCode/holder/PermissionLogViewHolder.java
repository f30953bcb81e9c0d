/*
 * Binds one permission log entry into a timeline row: updateView sets the connecting lines from
 * the row's place in the list, then fills in the order number, status, time and device type. The
 * caller passes position and totalCount, which must describe the list being drawn. formatDate and
 * formatTime parse a string with the Date(String) constructor and keep only the date or only the
 * time-of-day part, returning an empty string for null or empty input. Each method asks PatchProxy
 * first and skips its body when isSupported is true.
 */
package cn.fenvonix.dc.ui.permissionCode.holder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.fenvonix.dc.R;
import cn.fenvonix.dc.bean.mine.PermissionLogBean;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.text.SimpleDateFormat;
import java.util.Date;

public class PermissionLogViewHolder {
    public static ChangeQuickRedirect changeQuickRedirect;
    //状态图标
    private ImageView spotIcon;
    //分割线
    private View divider;

    //xxxx:xx:xx,
    private TextView timeText;
    private TextView statusText;
    //订单号
    private TextView orderNoText;
    private TextView deviceText;

    private Context context;
    private View itemView;
    private ImageView inIcon;
    //点击事件
    private LinearLayout statusLayout;
    //上面的横线
    private View topLine;
    //最后一条的下面横线
    private View lastDivider;

    private TextView operatorNameText;

    /**
     * Looks up each child view once. statusText holds dc_date_tv, orderNoText holds dc_status_tv
     * and deviceText holds dc_order_no_tv; updateView writes through the fields, so a layout
     * change has to follow these pairings.
     */
    public PermissionLogViewHolder(Context context, View view) {
        this.context = context;
        this.itemView = view;
        divider = view.findViewById(R.id.dc_line_v1);
        spotIcon = (ImageView) view.findViewById(R.id.dc_spot_iv);
        statusText = (TextView) view.findViewById(R.id.dc_date_tv);
        timeText = (TextView) view.findViewById(R.id.dc_time_tv);
        orderNoText = (TextView) view.findViewById(R.id.dc_status_tv);
        deviceText = (TextView) view.findViewById(R.id.dc_order_no_tv);
        operatorNameText = (TextView) view.findViewById(R.id.dc_operator_name_tv);
        inIcon = (ImageView) view.findViewById(R.id.dc_in_iv);
        statusLayout = (LinearLayout) view.findViewById(R.id.dc_status_ll);
        topLine = view.findViewById(R.id.dc_top_v);
        lastDivider = view.findViewById(R.id.dc_line_v2);
    }

    /**
     * The layout the caller must inflate for the view passed to the constructor, since every id
     * looked up there comes from it.
     */
    public static int getContentView() {
        return R.layout.dc_aftersale_item_quick_return_log;
    }

    public Context getContext() {
        return context;
    }

    public View getItemView() {
        return itemView;
    }

    public void updateView(PermissionLogBean.PermissionLog viewModel, int position, int totalCount) {
        if (PatchProxy.proxy(new Object[]{viewModel, new Integer(position), new Integer(totalCount)}, this,
                changeQuickRedirect, false, 4483, new Class[]{PermissionLogBean.PermissionLog.class, int.class,
                        int.class}, Void.TYPE).isSupported) {
            return;
        }
        // 1 授权成功 2 授权失败
        if (position == 0) {
            topLine.setVisibility(View.VISIBLE);
        } else {
            topLine.setVisibility(View.GONE);
        }
        // Example with totalCount 3: row 0 shows topLine and the normal divider, row 1 shows only
        // the divider, and row 2 hides the divider and shows lastDivider. With totalCount 1, row 0
        // is both first and last and shows topLine and lastDivider.
        if (position == totalCount - 1) {
            //最后一条添加的下横线
            divider.setVisibility(View.GONE);
            lastDivider.setVisibility(View.VISIBLE);
        } else {
            divider.setVisibility(View.VISIBLE);
            lastDivider.setVisibility(View.GONE);
        }
        // The order number is appended to a string-resource prefix, so a null order number appears
        // as the text null.
        orderNoText.setText(context.getString(R.string.dc_order_no_head) + viewModel.getOrderNo());
        // Calling equals on the literal means a null status falls through to empty text, like any
        // value other than "1" or "2".
        if ("1".equals(viewModel.getStatus())) {
            statusText.setText(context.getString(R.string.dc_permission_success));
        } else if ("2".equals(viewModel.getStatus())) {
            statusText.setText(context.getString(R.string.dc_permission_fail));
        } else {
            statusText.setText("");
        }
        // The time column uses the bean's preformatted string, not formatDate or formatTime.
        timeText.setText(viewModel.getAuthDateFormatStr());
        // Each bind sets these views explicitly: the device line is shown, and the arrow icon, the
        // status row's click handling and the operator name are turned off, so no earlier state
        // remains.
        deviceText.setVisibility(View.VISIBLE);
        deviceText.setText("设备类型:"+viewModel.getDeviceName());
        inIcon.setVisibility(View.GONE);
        statusLayout.setClickable(false);
        operatorNameText.setVisibility(View.GONE);
    }


    private String formatDate(String dateStr) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{dateStr}, this, changeQuickRedirect, false,
                4484, new Class[]{String.class}, String.class);

        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        // The input is parsed by the Date(String) constructor and written out as yyyy-MM-dd in the
        // default time zone.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        SimpleDateFormat simpleDateFormat2 = new SimpleDateFormat("yyyy-MM-dd");
        if (!TextUtils.isEmpty(dateStr)) {
            return simpleDateFormat2.format(new Date(dateStr));
        }
        return "";
    }

    private String formatTime(String dateStr) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{dateStr}, this, changeQuickRedirect, false,
                4485, new Class[]{String.class}, String.class);

        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        // Same parsing as formatDate, but only the HH:mm:ss part is kept, in the default time
        // zone.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        SimpleDateFormat simpleDateFormat2 = new SimpleDateFormat("HH:mm:ss");
        if (!TextUtils.isEmpty(dateStr)) {
            return simpleDateFormat2.format(new Date(dateStr));
        }
        return "";
    }
}
