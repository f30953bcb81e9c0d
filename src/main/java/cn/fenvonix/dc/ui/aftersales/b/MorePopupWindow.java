/*
 * A small popup holding one "more" text item, shown above and slightly to the left of an anchor
 * view. showPopupWindow toggles it: when hidden, it reads the anchor's screen position and places
 * the popup with offsets converted from dp by dp2px; when showing, it dismisses the popup.
 * Clicking the item calls the MoreClickListener and then closes the popup.
 */
package cn.fenvonix.dc.ui.aftersales.b;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.fenvonix.dc.R;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class MorePopupWindow extends PopupWindow implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    private Activity activity;
    private View contentView;
    private MoreClickListener listener;
    private TextView moreTextView;

    public MorePopupWindow(Activity activity) {
        this.activity = activity;
        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        contentView = inflater.inflate(R.layout.dc_more_popup, null);
        int h = activity.getWindowManager().getDefaultDisplay().getHeight();
        int w = activity.getWindowManager().getDefaultDisplay().getWidth();
        this.setContentView(contentView);
        // Both dimensions wrap the content, unlike the full-width filter popup.
        this.setWidth(LinearLayout.LayoutParams.WRAP_CONTENT);
        this.setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);
        this.setFocusable(true);
        this.setOutsideTouchable(true);
        // 刷新状态
        this.update();
        // Transparent background; the visible white comes from the content view's color, which
        // showPopupWindow sets.
        ColorDrawable dw = new ColorDrawable(0x00000000);
        this.setBackgroundDrawable(dw);

        moreTextView = (TextView) contentView.findViewById(R.id.dc_more_tv);
        moreTextView.setOnClickListener(this);
    }


    /**
     * Must be set before the item can be clicked, because onClick calls it directly.
     */
    public void setListener(MoreClickListener listener) {
        this.listener = listener;
    }

    public interface MoreClickListener {
        void onClickMore();
    }


    @Override
    public void dismiss() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1755, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.dismiss();
    }

    public void showPopupWindow(View parent) {
        if (PatchProxy.proxy(new Object[]{parent}, this, changeQuickRedirect, false, 1754, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        if (!this.isShowing()) {
            contentView.setBackgroundColor(Color.parseColor("#ffffffff"));
            // getLocationOnScreen fills x at index 0 and y at index 1.
            int[] location = new int[2];
            parent.getLocationOnScreen(location);
            // Example: at density 2, dp2px(44) is 88 and dp2px(50) is 100, so the popup's top-left
            // corner lands 44 px left of and 100 px above the anchor's top-left corner.
            this.showAtLocation(parent, Gravity.NO_GRAVITY, location[0] - dp2px(44) / 2, location[1] - dp2px(50));
        } else {
            this.dismiss();
        }
    }

    public int dp2px(int dpValue) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(dpValue)}, this, changeQuickRedirect, false, 1756, new Class[]{Integer.TYPE}, Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        } else {
            // Multiplies dpValue by the display density and truncates to int; for example, 44 dp
            // at density 2.75 gives 121.
            return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                    dpValue, activity.getResources().getDisplayMetrics());
        }
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 1753, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        switch (v.getId()) {
            case R.id.dc_more_tv:
                // Only the item click closes the popup; any other id returns early.
                listener.onClickMore();
                break;
            default:
                return;
        }
        dismiss();
    }
}
