/*
 * Summary card for paid orders. update paints the paid amount, the receivable amount, their unit
 * and token labels and the order count in dc_red, then writes the three figures through
 * ViewFormatter. Tapping anywhere on the card opens ShoppeOrderPayActivity. initView must have
 * looked up the views before update, and initListener attaches the click handler to the root view.
 * Most methods first call PatchProxy.proxy and return early when it reports isSupported.
 */
package cn.fenvonix.dc.ui.shoppe.holder;

import android.view.View;
import android.widget.TextView;

import cn.fenvonix.base.app.BaseActivity;
import cn.fenvonix.dc.R;
import cn.fenvonix.dc.bean.shoppe.ShoppeIndexBean;
import cn.fenvonix.dc.ui.shoppe.ShoppeOrderPayActivity;
import cn.fenvonix.dc.ui.utils.format.ViewFormatter;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class OrderPayHolder extends ShoppeBaseHolder<ShoppeIndexBean.OrderPayBean> implements View.OnClickListener{

    public static ChangeQuickRedirect changeQuickRedirect;

    private TextView promTitleTv;
    private TextView pamtTv;
    private TextView ramtTv;
    private TextView odCountTv;
    private TextView pamtUnitTv;
    private TextView ramtUnitTv;
    /**
     * Currency token labels beside each amount; this holder only recolors them and never sets
     * their text.
     */
    private TextView ramtTokenTv;
    private TextView pamtTokenTv;

    public OrderPayHolder(BaseActivity activity, View view) {
        super(activity, view);
    }

    /**
     * Static so the layout can be inflated before a holder exists; getContent returns the same id.
     */
    public static int getContentLayout() {
        return R.layout.dc_shoppe_item_order_pay;
    }

    @Override
    public int getContent() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5066, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        return getContentLayout();
    }

    @Override
    public void initData() {

    }

    @Override
    public void initListener() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5068, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The whole card root is the click target, so a tap anywhere on the card reaches onClick.
        getView().setOnClickListener(this);
    }

    @Override
    public void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5067, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        promTitleTv = (TextView) findViewById(R.id.tv_prom_title);
        pamtTv = (TextView) findViewById(R.id.tv_pamt);
        ramtTv = (TextView) findViewById(R.id.tv_ramt);
        odCountTv = (TextView) findViewById(R.id.tv_od_count);
        pamtUnitTv = (TextView)findViewById(R.id.tv_pamt_unit);
        ramtUnitTv = (TextView)findViewById(R.id.tv_ramt_unit);

        ramtTokenTv = (TextView)findViewById(R.id.tv_ramt_token);
        pamtTokenTv = (TextView)findViewById(R.id.tv_pamt_token);
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 5069, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        ShoppeOrderPayActivity.start(getContext());
    }

    @Override
    public void update(ShoppeIndexBean.OrderPayBean orderPayBean) {
        if (PatchProxy.proxy(new Object[]{orderPayBean}, this, changeQuickRedirect, false, 5065, new Class[]{ShoppeIndexBean.OrderPayBean.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null bean leaves both text and colors unchanged.
        if(orderPayBean != null){
            // The colors are reapplied on every non-null update, so each bind repaints all seven
            // labels in dc_red before the values are written.
            pamtTv.setTextColor(getContext().getResources().getColor(R.color.dc_red));
            pamtUnitTv.setTextColor(getContext().getResources().getColor(R.color.dc_red));
            ramtTv.setTextColor(getContext().getResources().getColor(R.color.dc_red));
            ramtUnitTv.setTextColor(getContext().getResources().getColor(R.color.dc_red));
            odCountTv.setTextColor(getContext().getResources().getColor(R.color.dc_red));
            pamtTokenTv.setTextColor(getContext().getResources().getColor(R.color.dc_red));
            ramtTokenTv.setTextColor(getContext().getResources().getColor(R.color.dc_red));

            ViewFormatter.setUIFormateForCurrency(pamtTv, pamtUnitTv, orderPayBean.getPamt());
            ViewFormatter.setUIFormateForCurrency(ramtTv, ramtUnitTv, orderPayBean.getRamt());
            // The count has no unit view, so null is passed as the unit target.
            ViewFormatter.setUIFormateForCurrency(odCountTv, null, orderPayBean.getOd_count());
        }
    }
}
