/*
 * Title bar made of a text title and an arrow that toggle a dropdown-style open or closed state. A
 * layout is supplied only for TYPE_CLOSE, and initLayoutView finds both views in it, so
 * setOpenAndClose and hideArrow rely on initLayoutView having run. A tap on either view flips the
 * state, swaps the arrow image and reports the new state to TitleClickListener, while
 * setOpenAndClose changes the state and arrow without reporting. setData and initData do nothing
 * here.
 */
package cn.fenvonix.dc.ui.titlebar.title;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.fenvonix.dc.R;
import cn.fenvonix.dc.ui.titlebar.BaseTitleBar;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.List;

public class OrderManageTitle extends BaseTitleBar<List<String>> implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    private TextView titleView;
    private ImageView arrowView;
    public final static int TYPE_OPEN = 1;
    public final static int TYPE_CLOSE = 2;
    /**
     * Starts closed, so the first tap reports TYPE_OPEN.
     */
    private int openState = TYPE_CLOSE;
    private TitleClickListener clickListener;

    public OrderManageTitle(Activity activity, View view) {
        super(activity, view);
    }

    @Override
    public int getContent(int type) {
        // Only TYPE_CLOSE has a layout here; every other type gets 0.
        if (type == TYPE_CLOSE) {
            return R.layout.dc_title_order_manage;
        }
        return 0;
    }

    @Override
    public void setData(List<String> data) {

    }

    @Override
    public void initData() {

    }

    @Override
    public void initLayoutView(int type, View view) {
        if (PatchProxy.proxy(new Object[]{type, view}, this, changeQuickRedirect, false, 5166, new Class[]{Integer.TYPE, View.class}, Void.TYPE).isSupported) {
            return;
        }
        if (type == TYPE_CLOSE && view != null) {
            titleView = (TextView) view.findViewById(R.id.title_order_manage_tv);
            arrowView = (ImageView) view.findViewById(R.id.icon_arrow_iv);
        }
    }

    @Override
    public void initListener() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5165, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.initListener();
        if (titleView != null)
            titleView.setOnClickListener(this);
        if (arrowView != null)
            arrowView.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 5167, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // With no listener set, a tap changes nothing at all, not even the arrow.
        if (clickListener != null) {
            // Example: while closed, a tap shows the up arrow, stores TYPE_OPEN and reports 1; the
            // next tap shows the down arrow, stores TYPE_CLOSE and reports 2.
            if (openState == TYPE_CLOSE) {
                arrowView.setImageResource(R.mipmap.dc_icon_arrow_up_gray);
                openState = TYPE_OPEN;
                clickListener.onTitleClick(TYPE_OPEN);
            } else {
                arrowView.setImageResource(R.mipmap.dc_icon_arrow_down_gray);
                openState = TYPE_CLOSE;
                clickListener.onTitleClick(TYPE_CLOSE);
            }
        }
    }

    @Override
    public void setTitle(String title) {
        if (PatchProxy.proxy(new Object[]{title}, this, changeQuickRedirect, false, 5168, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (titleView != null) {
            titleView.setText(title);
        }
    }

    public void setOnClickListener(TitleClickListener titleClickListener) {
        this.clickListener = titleClickListener;
    }

    public void setOpenAndClose(int type) {
        if (PatchProxy.proxy(new Object[]{type}, this, changeQuickRedirect, false, 5169, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Any value other than TYPE_CLOSE, including 0, is treated as open.
        if (type != TYPE_CLOSE) {
            arrowView.setImageResource(R.mipmap.dc_icon_arrow_up_gray);
            openState = TYPE_OPEN;
        } else {
            arrowView.setImageResource(R.mipmap.dc_icon_arrow_down_gray);
            openState = TYPE_CLOSE;
        }
    }

    public void hideArrow(Boolean isHideArrow) {

        if (PatchProxy.proxy(new Object[]{isHideArrow}, this, changeQuickRedirect, false, 5170, new Class[]{Boolean.class}, Void.TYPE).isSupported) {
            return;
        }
        // A disabled view does not fire its click listener, so hiding the arrow also stops taps on
        // the title from toggling the state; the arrow is GONE and so cannot be tapped either.
        if (isHideArrow) {
            arrowView.setVisibility(View.GONE);
            titleView.setEnabled(false);
        } else {
            arrowView.setVisibility(View.VISIBLE);
            titleView.setEnabled(true);
        }
    }

    /**
     * Receives the state after a tap: TYPE_OPEN or TYPE_CLOSE.
     */
    public interface TitleClickListener {
        void onTitleClick(int state);
    }
}
