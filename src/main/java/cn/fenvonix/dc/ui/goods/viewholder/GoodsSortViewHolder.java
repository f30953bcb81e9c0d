/*
 * Runs a two-option sort bar and reports the chosen code to an OnSortTypeChooseListener. Code 1 is
 * the default option. Codes 3 and 4 are the second option descending and ascending, matching
 * DESCENDING_ONE, DESCENDING_TWO and ASCENDING_TWO. onClick updates sortType, the arrow icon and
 * both text colors, then notifies the listener. setSort applies the same visuals for a given code
 * without notifying anyone. Only the (Context, View) constructor finds the child views and
 * attaches click handling. The BaseActivity constructor loads colors alone, leaving itemView and
 * the child views null.
 */
package cn.fenvonix.dc.ui.goods.viewholder;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.fenvonix.base.app.BaseActivity;
import cn.fenvonix.dc.R;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class GoodsSortViewHolder implements View.OnClickListener {
    public static final int ASCENDING_TWO = 4;
    public static final int DESCENDING_ONE = 1;
    public static final int DESCENDING_TWO = 3;
    public static ChangeQuickRedirect changeQuickRedirect;
    protected Context mContext;
    private LinearLayout defaultSortLayout;
    private TextView defaultSortText;
    private ColorStateList normalColor;
    private LinearLayout priceSortLayout;
    private TextView priceSortText;
    private ColorStateList selectedColor;
    private ImageView sortArrowView;
    private OnSortTypeChooseListener sortListener;
    /**
     * Starts at the default sort, so the first tap on the second option picks 3 (descending).
     */
    private int sortType = 1;
    private View itemView;

    public GoodsSortViewHolder(Context context, View view) {
        this.mContext = context;
        this.itemView = view;
        // initView must come before initListener, because the listeners go on the layouts that
        // initView finds.
        initView();
        initListener();
        this.selectedColor = context.getResources().getColorStateList(R.color.dc_light_red);
        this.normalColor = context.getResources().getColorStateList(R.color.dc_colorBlack);
    }

    /**
     * Leaves itemView null; initView would fail if called on an instance built this way.
     */
    public GoodsSortViewHolder(BaseActivity baseActivity) {
        this.mContext = baseActivity;
        this.selectedColor = baseActivity.getResources().getColorStateList(R.color.dc_light_red);
        this.normalColor = baseActivity.getResources().getColorStateList(R.color.dc_colorBlack);
    }

    public static int getContentView() {
        return R.layout.dc_goods_sort_item;
    }

    public View getmItemView() {
        return this.itemView;
    }

    public void initListener() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2753, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (this.defaultSortLayout != null) {
            this.defaultSortLayout.setOnClickListener(this);
        }
        if (this.priceSortLayout != null) {
            this.priceSortLayout.setOnClickListener(this);
        }
    }

    public void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2750, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Views with suffix 1 belong to the default option, and views with suffix 2 to the second
        // option and its arrow.
        this.defaultSortLayout = (LinearLayout) this.itemView.findViewById(R.id.dc_up_down_ll1);
        this.priceSortLayout = (LinearLayout) this.itemView.findViewById(R.id.dc_up_down_ll2);
        this.defaultSortText = (TextView) this.itemView.findViewById(R.id.dc_up_down_tv1);
        this.priceSortText = (TextView) this.itemView.findViewById(R.id.dc_up_down_tv2);
        this.sortArrowView = (ImageView) this.itemView.findViewById(R.id.dc_up_down_iv2);
    }

    @Override
    public void onClick(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 2751, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        switch (view.getId()) {
            case R.id.dc_up_down_ll1:
                this.sortType = 1;
                this.sortArrowView.setImageResource(R.mipmap.dc_icon_sorting_arrow_default);
                if (this.selectedColor != null) {
                    this.defaultSortText.setTextColor(this.selectedColor);
                }
                if (this.normalColor != null) {
                    this.priceSortText.setTextColor(this.normalColor);
                    break;
                }
                break;
            case R.id.dc_up_down_ll2:
                // Tapping the second sort again flips between descending and ascending
                if (this.sortType == 3) {
                    // A code of 3 becomes 4, while 4 or 1 becomes 3. Repeated taps therefore
                    // alternate descending, ascending, descending.
                    this.sortType = 4;
                    this.sortArrowView.setImageResource(R.mipmap.dc_icon_sorting_arrow_up);
                } else {
                    this.sortType = 3;
                    this.sortArrowView.setImageResource(R.mipmap.dc_icon_sorting_arrow_down);
                }
                if (this.selectedColor != null) {
                    this.priceSortText.setTextColor(this.selectedColor);
                }
                if (this.normalColor != null) {
                    this.defaultSortText.setTextColor(this.normalColor);
                    break;
                }
                break;
            default:
                // Clicks from any other view return here without notifying the listener.
                return;
        }
        // The listener is not null-checked, so setOnSortTypeChooseListener must be called before
        // any tap.
        this.sortListener.OnSortTypeChoose(this.sortType);
    }

    public void setOnSortTypeChooseListener(OnSortTypeChooseListener onSortTypeChooseListener) {
        this.sortListener = onSortTypeChooseListener;
    }

    public void setSort(int i) {
        // Any code other than 1, 3 or 4 is stored but changes no visuals. A later tap on the
        // second option then treats it as not 3 and picks 3.
        if (PatchProxy.proxy(new Object[]{new Integer(i)}, this, changeQuickRedirect, false, 2752, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        this.sortType = i;
        if (i == 1) {
            this.sortArrowView.setImageResource(R.mipmap.dc_icon_sorting_arrow_default);
            if (this.selectedColor != null) {
                this.defaultSortText.setTextColor(this.selectedColor);
            }
            if (this.normalColor != null) {
                this.priceSortText.setTextColor(this.normalColor);
            }
        }
        if (i == 3) {
            this.sortArrowView.setImageResource(R.mipmap.dc_icon_sorting_arrow_down);
            if (this.selectedColor != null) {
                this.priceSortText.setTextColor(this.selectedColor);
            }
            if (this.normalColor != null) {
                this.defaultSortText.setTextColor(this.normalColor);
            }
        }
        if (i == 4) {
            this.sortArrowView.setImageResource(R.mipmap.dc_icon_sorting_arrow_up);
            if (this.selectedColor != null) {
                this.priceSortText.setTextColor(this.selectedColor);
            }
            if (this.normalColor != null) {
                this.defaultSortText.setTextColor(this.normalColor);
            }
        }
    }

    public interface OnSortTypeChooseListener {
        /**
         * Receives 1, 3 or 4 from onClick, after the bar's visuals already match that code.
         */
        void OnSortTypeChoose(int i);
    }
}
