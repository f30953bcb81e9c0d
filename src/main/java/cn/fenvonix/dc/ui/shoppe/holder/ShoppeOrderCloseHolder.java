/*
 * Renders the order-close summary row. initView caches eight TextViews from the row layout, update
 * paints the values red and formats them through ViewFormatter, and a tap on the whole row opens
 * ShoppeOrderCloseActivity. initView must run before update, because update writes to the cached
 * views without checking them. getContent, initView, initListener, onClick and update each offer
 * the call to the patch hook first and return early when a patch handles it.
 */
package cn.fenvonix.dc.ui.shoppe.holder;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cn.fenvonix.base.app.BaseActivity;
import cn.fenvonix.dc.R;
import cn.fenvonix.dc.bean.shoppe.ShoppeIndexBean;
import cn.fenvonix.dc.ui.shoppe.ShoppeOrderCloseActivity;
import cn.fenvonix.dc.ui.utils.format.ViewFormatter;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class ShoppeOrderCloseHolder extends
        ShoppeBaseHolder<ShoppeIndexBean.OrderCloseBean> implements
        View.OnClickListener {

    /**
     * Title label; update fills it from a string resource, not from the bean.
     */
    private TextView titleText;

    private TextView payAmountText;

    private TextView receiveAmountText;

    private TextView orderCountText;

    /**
     * Unit labels, each passed to ViewFormatter alongside its amount view.
     */
    private TextView payUnitText;

    private TextView receiveUnitText;

    /**
     * Token labels; update only recolors them and never sets their text.
     */
    private TextView receiveTokenText;

    private TextView payTokenText;

    public static ChangeQuickRedirect changeQuickRedirect;

    public ShoppeOrderCloseHolder(BaseActivity activity, View root) {
        super(activity, root);
    }

    public static int getContentLayout() {
        return R.layout.dc_shoppe_item_order_close;
    }

    @Override
    public int getContent() {
        PatchProxyResult localPatchProxyResult = PatchProxy.proxy(new Object[0],
                this, changeQuickRedirect, false, 5038, new Class[0],
                Integer.TYPE);
        if (localPatchProxyResult.isSupported) {
            return ((Integer) localPatchProxyResult.result).intValue();
        }
        // Same resource as the static getContentLayout, so the holder agrees with the layout
        // ShoppeBaseHolder picks for code 2.
        return getContentLayout();
    }

    @Override
    public void initData() {

    }

    @Override
    public void initListener() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false,
                5040, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The listener sits on the row's root view, so a tap anywhere in the row reaches onClick.
        getView().setOnClickListener(this);
    }

    @Override
    public void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false,
                5039, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this.titleText = ((TextView) findViewById(R.id.tv_prom_title));

        this.payAmountText = ((TextView) findViewById(R.id.tv_pamt));
        this.receiveAmountText = ((TextView) findViewById(R.id.tv_ramt));
        this.orderCountText = ((TextView) findViewById(R.id.tv_od_count));

        this.payUnitText = ((TextView) findViewById(R.id.tv_pamt_unit));
        this.receiveUnitText = ((TextView) findViewById(R.id.tv_ramt_unit));

        this.receiveTokenText = ((TextView) findViewById(R.id.tv_ramt_token));
        this.payTokenText = ((TextView) findViewById(R.id.tv_pamt_token));
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[] { v }, this, changeQuickRedirect,
                false, 5041, new Class[] { View.class }, Void.TYPE).isSupported) {
            return;
        }

        // Opens the order-close screen from this holder's context without inspecting which view
        // was clicked.
        ShoppeOrderCloseActivity.start(getContext());
    }

    @Override
    public void update(ShoppeIndexBean.OrderCloseBean orderCloseBean) {
        if (PatchProxy.proxy(new Object[] { orderCloseBean }, this,
                changeQuickRedirect, false, 5037,
                new Class[] { ShoppeIndexBean.OrderCloseBean.class },
                Void.TYPE).isSupported) {
            return;
        }

        // A null bean leaves the row untouched, so its views keep whatever colors and text they
        // had before.
        if (orderCloseBean != null) {

            // One color is applied to all seven value views, so the amounts, the count and their
            // unit and token labels all render in the same red.
            int titleColor = getContext().getResources().getColor(
                    R.color.dc_red);
            this.payAmountText.setTextColor(titleColor);
            this.payUnitText.setTextColor(titleColor);
            this.receiveAmountText.setTextColor(titleColor);
            this.receiveUnitText.setTextColor(titleColor);
            this.orderCountText.setTextColor(titleColor);
            this.payTokenText.setTextColor(titleColor);
            this.receiveTokenText.setTextColor(titleColor);

            ViewFormatter.setUIFormateForCurrency(this.payAmountText,
                    this.payUnitText, orderCloseBean.getPamt());
            ViewFormatter.setUIFormateForCurrency(this.receiveAmountText,
                    this.receiveUnitText, orderCloseBean.getRamt());
            // The order count has no unit label, so null is passed in that slot.
            ViewFormatter.setUIFormateForCurrency(this.orderCountText, null,
                    orderCloseBean.getOd_count());

            String date = orderCloseBean.getDate();
            if (!TextUtils.isEmpty(date)) {
            }
            // The title comes from a fixed string resource and does not depend on the bean.
            this.titleText
                    .setText(getContext()
                            .getString(R.string.dc_shoppe_order_pay_item_title));
        }
    }
}
