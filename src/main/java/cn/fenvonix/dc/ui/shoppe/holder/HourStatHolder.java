/*
 * Shows the hourly order statistics panel. update writes a title that embeds the logged-in user's
 * shoppe code, feeds the total's axis data and line data into a LineChartView, and formats the
 * paid amount, receivable amount and order count with ViewFormatter. initView must have bound the
 * views before update runs. Most methods first call PatchProxy.proxy and return early when it
 * reports isSupported.
 */
package cn.fenvonix.dc.ui.shoppe.holder;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cn.fenvonix.base.app.BaseActivity;
import cn.fenvonix.dc.DCApplication;
import cn.fenvonix.dc.R;
import cn.fenvonix.dc.bean.shoppe.ShoppeOrderStatBean;
import cn.fenvonix.dc.ui.utils.format.ViewFormatter;
import cn.fenvonix.widget.chart.LineChartView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class HourStatHolder extends ShoppeBaseHolder<ShoppeOrderStatBean.HourDataBean>{

    public static ChangeQuickRedirect changeQuickRedirect;

    private TextView promTitleTv;
    private TextView pamtTv;
    private TextView ramtTv;
    private TextView odCountTv;
    private TextView pamtUnitTv;
    private TextView ramtUnitTv;
    private LineChartView axisChartView;

    public HourStatHolder(BaseActivity activity, View view) {
        super(activity, view);
    }

    /**
     * Static so callers can inflate the layout without an instance; getContent returns the same
     * id.
     */
    public static int getContentLayout() {
        return R.layout.dc_shoppe_item_order_pay_layer;
    }

    @Override
    public int getContent() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5063, new Class[0], Integer.TYPE);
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

    }

    @Override
    public void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5064, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        promTitleTv = (TextView) findViewById(R.id.tv_prom_title);
        pamtTv = (TextView) findViewById(R.id.tv_pamt);
        ramtTv = (TextView) findViewById(R.id.tv_ramt);
        odCountTv = (TextView) findViewById(R.id.tv_od_count);
        pamtUnitTv = (TextView)findViewById(R.id.tv_pamt_unit);
        ramtUnitTv = (TextView)findViewById(R.id.tv_ramt_unit);

        axisChartView = (LineChartView)findViewById(R.id.lcv_view);
    }

    @Override
    public void update(ShoppeOrderStatBean.HourDataBean hourDataBean) {
        if (PatchProxy.proxy(new Object[]{hourDataBean}, this, changeQuickRedirect, false, 5062, new Class[]{ShoppeOrderStatBean.HourDataBean.class}, Void.TYPE).isSupported) {
            return;
        }
        if(promTitleTv != null){
            String shopCode = "";
            // The entity and its user are each checked before getShoppe_code is read; that getter
            // may still return null, which TextUtils.isEmpty treats as empty.
            if(DCApplication.getInstance().getEntity()!= null && DCApplication.getInstance().getEntity().getUser() != null){
                shopCode = DCApplication.getInstance().getEntity().getUser().getShoppe_code();
            }
            // Both branches fill the same dc_shoppe_storage_code template, and an empty or null
            // code fills its placeholder with an empty string, so the title is always written when
            // promTitleTv exists.
            if(!TextUtils.isEmpty(shopCode)){
                promTitleTv.setText(String.format(getContext().getString(R.string.dc_shoppe_storage_code),shopCode));
            }else{
                promTitleTv.setText(String.format(getContext().getString(R.string.dc_shoppe_storage_code),""));
            }
        }

        // The chart and the figures change only when the bean, its total and the chart view all
        // exist; otherwise they keep whatever an earlier update showed.
        if(hourDataBean != null && hourDataBean.getTotal() != null && axisChartView != null){
            axisChartView.setAxisChartData(hourDataBean.getTotal().getAxisChartData());
            axisChartView.setLineChartData(hourDataBean.getTotal().getLineChartData());

            ViewFormatter.setUIFormateForCurrency(pamtTv, pamtUnitTv, hourDataBean.getTotal().getPamt());
            ViewFormatter.setUIFormateForCurrency(ramtTv, ramtUnitTv, hourDataBean.getTotal().getRamt());
            // The order count has no unit view, so null is passed as the unit target.
            ViewFormatter.setUIFormateForCurrency(odCountTv, null, hourDataBean.getTotal().getOd_count());
        }
    }
}
