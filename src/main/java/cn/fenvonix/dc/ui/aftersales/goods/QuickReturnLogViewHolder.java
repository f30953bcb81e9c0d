/*
 * Binds one quick-return log entry to a timeline row inflated from getContentView's layout. The
 * constructor caches the row's child views, and updateView fills them from a QuickReturnLog.
 * updateView uses the row position and list size to choose which of the top, middle and bottom
 * lines are drawn. When an entry has a description, its status area becomes a tap target that
 * opens AftersaleOrderDetaileActivity for the entry's order number. updateView and the two
 * formatters first give a loaded Robust patch the chance to replace them through PatchProxy.
 */
package cn.fenvonix.dc.ui.aftersales.goods;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.fenvonix.dc.R;
import cn.fenvonix.dc.bean.aftersale.AftersaleQuickReturnLogBean;
import cn.fenvonix.dc.ui.aftersales.AftersaleOrderDetaileActivity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 訂單日誌
 */

public class QuickReturnLogViewHolder {
    private View lineView;
    private ImageView spotImage;
    private TextView dateText;
    private TextView timeText;
    private TextView statusText;
    private TextView orderNoText;
    private TextView operatorNameText;
    private View itemView;
    private Context context;
    private ImageView inImage;
    private LinearLayout statusLayout;
    private View topLine;
    private View bottomLine;
    /**
     * Filled in by the Robust runtime when a patch is loaded; each PatchProxy.proxy call in this
     * class passes it so that a patch can take over that method.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Caches every child view once. itemView must be inflated from getContentView's layout, or
     * these lookups return null and binding fails.
     */
    public QuickReturnLogViewHolder(Context context, View itemView) {
        this.context = context;
        this.itemView = itemView;

        lineView = itemView.findViewById(R.id.dc_line_v1);
        spotImage = (ImageView) itemView.findViewById(R.id.dc_spot_iv);
        dateText = (TextView) itemView.findViewById(R.id.dc_date_tv);
        timeText = (TextView) itemView.findViewById(R.id.dc_time_tv);
        statusText = (TextView) itemView.findViewById(R.id.dc_status_tv);
        orderNoText = (TextView) itemView.findViewById(R.id.dc_order_no_tv);
        operatorNameText = (TextView) itemView.findViewById(R.id.dc_operator_name_tv);
        inImage = (ImageView)itemView.findViewById(R.id.dc_in_iv);
        statusLayout = (LinearLayout) itemView.findViewById(R.id.dc_status_ll);
        topLine = itemView.findViewById(R.id.dc_top_v);
        bottomLine = itemView.findViewById(R.id.dc_line_v2);
    }

    /**
     * 将 2017-06-19 转成 06-19
     * @param date
     * @return
     */
    private String formatDate(String date){
        PatchProxyResult result = PatchProxy.proxy(new Object[]{date},this,changeQuickRedirect,false,1791,new Class[]{String.class},String.class);
        if (result.isSupported){
            return (String)result.result;
        }
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        SimpleDateFormat formatter1 = new SimpleDateFormat("MM-dd");

        try {
            Date date1 = formatter.parse(date);
            String date2 = formatter1.format(date1);

            return date2;
        } catch (ParseException e) {
        }

        return "";
    }

    private String formatTime(String date){
        PatchProxyResult result = PatchProxy.proxy(new Object[]{date},this,changeQuickRedirect,false,1792,new Class[]{String.class},String.class);
        if (result.isSupported){
            return (String)result.result;
        }
        SimpleDateFormat formatter = new SimpleDateFormat("HH:mm:ss");
        SimpleDateFormat formatter1 = new SimpleDateFormat("mm:ss");

        try {
            Date date1 = formatter.parse(date);
            String date2 = formatter1.format(date1);
            return date2;
        } catch (ParseException e) {
        }
        return "";
    }

    /**
     * 返回QuickReturnLogViewHolder的布局ID
     *
     * @return
     */
    public static int getContentView() {
        return R.layout.dc_aftersale_item_quick_return_log;
    }

    /**
     * 獲取上下文對象
     * @return
     */
    public Context getContext(){
        return context;
    }

    /**
     * 獲取 itemView 對象
     * @return
     */
    public View getItemView() {
        return itemView;
    }

    /**
     * 刷新View
     * @param quickReturnLog
     * @param position
     * @param size
     */
    public void updateView(final AftersaleQuickReturnLogBean.QuickReturnLog quickReturnLog, int position, int size){
        // Robust hook: a supported patched updateView runs instead, and none of the views below
        // are touched.
        if (PatchProxy.proxy(new Object[]{quickReturnLog,new Integer(position),new Integer(size)},this,changeQuickRedirect,false,1790,new Class[]{AftersaleQuickReturnLogBean.QuickReturnLog.class,int.class,int.class},Void.TYPE).isSupported){
            return;
        }
        // The top line appears only above the first row.
        if (position == 0){
            topLine.setVisibility(View.VISIBLE);
        }else {
            topLine.setVisibility(View.GONE);
        }
        // On the last row the middle connector is swapped for the bottom line. With size 1, the
        // single row at position 0 shows both topLine and bottomLine and hides lineView.
        if (position == size - 1){
            lineView.setVisibility(View.GONE);
            bottomLine.setVisibility(View.VISIBLE);
        }else {
            lineView.setVisibility(View.VISIBLE);
            bottomLine.setVisibility(View.GONE);
        }

        // The status text is always shown, even when the status name is empty.
        statusText.setVisibility(View.VISIBLE);
        statusText.setText(quickReturnLog.getStatus_name());
        // Date and time are displayed exactly as the bean supplies them.
        dateText.setText(quickReturnLog.getDate());
        timeText.setText(quickReturnLog.getTime());
        // A non-empty description turns the status area into a link. The description goes into
        // orderNoText, inImage is shown, and the layout is made clickable.
        if (!TextUtils.isEmpty(quickReturnLog.getDescription())){
            orderNoText.setVisibility(View.VISIBLE);
            orderNoText.setText(quickReturnLog.getDescription());
            inImage.setVisibility(View.VISIBLE);
            statusLayout.setClickable(true);
            // A new listener is attached on every bind and captures this call's quickReturnLog,
            // which is why the parameter is final. It replaces any listener set by an earlier
            // bind.
            statusLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (PatchProxy.proxy(new Object[]{v},this,changeQuickRedirect,false,1793,new Class[]{View.class},Void.TYPE).isSupported){
                        return;
                    }
                    // A tap does nothing when the order number is empty. Otherwise the detail
                    // screen opens with an empty first argument and the order number.
                    if (!TextUtils.isEmpty(quickReturnLog.getOrder_no())) {
                        AftersaleOrderDetaileActivity.start(context, "", quickReturnLog.getOrder_no());
                    }
                }
            });
        }else {
            // Without a description, the label and icon are hidden and the status layout is made
            // non-clickable.
            orderNoText.setVisibility(View.GONE);
            inImage.setVisibility(View.GONE);
            statusLayout.setClickable(false);
        }

        if (!TextUtils.isEmpty(quickReturnLog.getOperator_name())){
            // The operator name is prefixed with the dc_operator string. An empty or null name
            // clears the label instead of keeping earlier text.
            operatorNameText.setText(context.getString(R.string.dc_operator)+quickReturnLog.getOperator_name());
        }else {
            operatorNameText.setText("");
        }
    }
}
