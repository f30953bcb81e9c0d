/*
 * Compound row view for the site list. It inflates its own layout into itself, and setupData shows
 * an entity's location and swaps the status icon between selected and unselected according to the
 * entity's checked flag. Every constructor funnels into initViews, so the child views exist
 * however the view is created, from code or from XML.
 */
package cn.fenvonix.dc.ui.renting;

import android.content.Context;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.fenvonix.dc.R;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * class note：站点选择RecyclerView条目样式
 *
 * @ClassName: {@link RentingAddressSelectItemView}
 * @PackageName: cn.fenvonix.dc.ui.renting
 */
public class RentingAddressSelectItemView extends LinearLayout {
    public static ChangeQuickRedirect changeQuickRedirect;

    private TextView addressView;
    private TextView numView;
    private ImageView checkedStatusView;

    public RentingAddressSelectItemView(Context context) {
        super(context);
        initViews();
    }

    public RentingAddressSelectItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public RentingAddressSelectItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    /**
     * Annotated because LinearLayout's four-argument constructor exists only from API 21.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public RentingAddressSelectItemView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initViews();
    }

    /**
     * 添加View
     */
    private void initViews() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4679, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // With attachToRoot true the layout's views become children of this LinearLayout and the
        // returned view is this, so the lookups below search its own children.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.dc_renting_view_address_select, this, true);
        addressView = (TextView) view.findViewById(R.id.tv_address);
        numView = (TextView) view.findViewById(R.id.tv_num);
        checkedStatusView = (ImageView) view.findViewById(R.id.iv_checked_status);
    }

    /**
     * 设置数据
     *
     * @param entity
     */
    public void setupData(RentStockResponseEntity entity) {
        if (PatchProxy.proxy(new Object[]{entity}, this, changeQuickRedirect, false, 4680, new Class[]{RentStockResponseEntity.class}, Void.TYPE).isSupported) {
            return;
        }
        // Both branches set an icon, so a recycled row never keeps the previous entity's state;
        // the icon is applied as the view's background, not its image.
        if (entity.isChecked()) {
            checkedStatusView.setBackgroundResource(R.mipmap.dc_bth_seleted_s);
        } else {
            checkedStatusView.setBackgroundResource(R.mipmap.dc_bth_seleted_n);
        }
        addressView.setText(entity.getLocation());

    }
}
