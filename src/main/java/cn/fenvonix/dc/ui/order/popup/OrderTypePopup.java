/*
 * Full-width drop-down popup for choosing one of four order types: store, phone, overseas or gift.
 * The constructor inflates the menu and colors the current type's text with the dc_light_red list.
 * For the first three types it also colors the matching line. Choosing a different type stores it
 * and dismisses. dismiss() is the one place that reports back: it calls the listener with the
 * current position and hides the anchor. This happens even when nothing changed, as with an
 * outside tap or a second showPopupWindow call. setOnClickListener must be called before the popup
 * can be dismissed.
 */
package cn.fenvonix.dc.ui.order.popup;

import android.app.Activity;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.fenvonix.dc.R;

public class OrderTypePopup extends PopupWindow {
    /**
     * These values are matched against position in both the highlighting and the click handlers.
     * Any other position highlights nothing.
     */
    public static final int POS_STORE = 1;
    public static final int POS_PHONE = 2;
    public static final int POS_OVERSEAS = 3;
    public static final int POS_GIFT = 4;
    private View contentView;
    private View anchorView;
    private int position;
    /**
     * 监听
     */
    private OnTypeClickListener listener;

    public OrderTypePopup(final Activity activity, int position, View anchorView) {
        this.position = position;
        this.anchorView = anchorView;
        LayoutInflater inflater = (LayoutInflater) activity
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        contentView = inflater.inflate(R.layout.dc_order_manage_popup, null);
        activity.getWindowManager().getDefaultDisplay().getHeight();
        // The popup width is set to the display width, so it spans the screen.
        int width = activity.getWindowManager().getDefaultDisplay().getWidth();

        // 设置弹出窗体的View
        this.setContentView(contentView);
        // 设置弹出窗体的宽
        this.setWidth(width);
        // 设置弹出窗体的高
        this.setHeight(LayoutParams.WRAP_CONTENT);
        // 设置弹出窗体可点击
        this.setFocusable(true);
        // Focusable plus outside-touchable lets a tap outside the popup close it through the
        // overridden dismiss(), which reports the unchanged position.
        this.setOutsideTouchable(true);
        this.update();

        // 实例化一个ColorDrawable颜色为透明
        ColorDrawable dw = new ColorDrawable(0);
        // 设置弹出窗体的背景
        this.setBackgroundDrawable(dw);

        // 初始化控件
        TextView storeTv = (TextView) contentView.findViewById(R.id.dc_order_store_tv);
        TextView phoneTv = (TextView) contentView.findViewById(R.id.dc_order_phone_tv);
        TextView overseasTv = (TextView) contentView.findViewById(R.id.dc_order_overseas_tv);
        TextView giftTv = (TextView) contentView.findViewById(R.id.dc_order_gift_tv);

        View line1 = contentView.findViewById(R.id.dc_order_line1);
        View line2 = contentView.findViewById(R.id.dc_order_line2);
        View line3 = contentView.findViewById(R.id.dc_order_line3);

        ColorStateList oranges = activity.getResources().getColorStateList(R.color.dc_light_red);
        if (this.position == POS_STORE && oranges != null) {
            storeTv.setTextColor(oranges);
            line1.setBackgroundResource(R.color.dc_light_red);

        }

        if (this.position == POS_PHONE && oranges != null) {
            phoneTv.setTextColor(oranges);
            line2.setBackgroundResource(R.color.dc_light_red);
        }

        if (this.position == POS_OVERSEAS && oranges != null) {
            overseasTv.setTextColor(oranges);
            line3.setBackgroundResource(R.color.dc_light_red);
        }

        // The gift option has no line to color, so only its text is highlighted.
        if (this.position == POS_GIFT && oranges != null) {
            giftTv.setTextColor(oranges);
        }

        storeTv.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Tapping the type that is already selected does nothing, and the popup stays
                // open.
                if (OrderTypePopup.this.position != POS_STORE) {
                    OrderTypePopup.this.position = POS_STORE;
                    dismiss();
                }
            }
        });

        phoneTv.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (OrderTypePopup.this.position != POS_PHONE) {
                    OrderTypePopup.this.position = POS_PHONE;
                    dismiss();
                }
            }
        });

        overseasTv.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (OrderTypePopup.this.position != POS_OVERSEAS) {
                    OrderTypePopup.this.position = POS_OVERSEAS;
                    dismiss();
                }
            }
        });

        giftTv.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (OrderTypePopup.this.position != POS_GIFT) {
                    OrderTypePopup.this.position = POS_GIFT;
                    dismiss();
                }
            }
        });
    }

    /**
     * 显示或隐藏锚点View
     */
    private void setAnchorVisible(boolean b) {
        if (this.anchorView != null) {
            if (b) {
                this.anchorView.setVisibility(View.VISIBLE);
            } else {
                this.anchorView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void dismiss() {
        // The window closes first, then the listener receives the position, then the anchor is
        // hidden.
        super.dismiss();
        listener.onClick(position);
        setAnchorVisible(false);
    }

    public void setOnClickListener(OnTypeClickListener listener) {
        this.listener = listener;
    }

    public interface OnTypeClickListener {
        void onClick(int pos);
    }

    /**
     * Each call toggles the popup: it shows below the given view when closed and dismisses when
     * open.
     */
    public void showPopupWindow(View dcMainTitView) {
        if (!this.isShowing()) {
            // 如果窗口不存在，则拉出窗口
            setAnchorVisible(true);
            // The white background is set on the content view each time the popup opens.
            contentView.setBackgroundColor(Color.parseColor("#ffffffff"));
            this.showAsDropDown(dcMainTitView);
        } else {
            // 关闭窗口
            dismiss();
        }
    }
}
