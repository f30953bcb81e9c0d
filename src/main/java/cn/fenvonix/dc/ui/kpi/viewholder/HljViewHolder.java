/*
 * Renders a KPI card whose coupon, order and self-cashier tabs share one chart and two value
 * panels. updateView stores the item and its DataBean list, setData keeps selectedIndex in range
 * and showPosition renders that entry; a tab click runs onClick then selectType, which finds the
 * entry by type code. Type 1 fills the coupon panel, type 2 the order panel, and type 3 reuses the
 * order panel with its own chart series. Each render writes the type back through setTypeForHlj
 * and passes the bean to chartUpdater. Most methods first offer the call to Robust's PatchProxy
 * and return early when a patch takes it.
 */
package cn.fenvonix.dc.ui.kpi.viewholder;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.fenvonix.dc.DCApplication;
import cn.fenvonix.dc.R;
import cn.fenvonix.dc.bean.kpi.adapter.KpiAdapterBean;
import cn.fenvonix.dc.bean.kpi.nodes.DataBean;
import cn.fenvonix.dc.ui.utils.format.ViewFormatter;
import cn.fenvonix.widget.chart.LineChartView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.List;

/**
 * Function: HLJ 数据卡片（券、订单、自助收营三个页签）
 *
 */

public class HljViewHolder extends KpiBaseViewHolder implements View.OnClickListener {
    /**
     * Static Robust hook passed to every PatchProxy.proxy call in this class.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Entries from the last updateView, null until then; each entry's getType() picks the panel: 1
     * coupon, 2 order, 3 self-cashier.
     */
    private List<DataBean> dataList;
    /**
     * Adapter item currently bound; every render writes the shown type into it through
     * setTypeForHlj, so updateView must have set it before any tab click arrives.
     */
    private KpiAdapterBean.KpiItem adapterBean;
    private TextView couponTab, rainbowHomeTab;
    private TextView selfCashierTab;//自助收营
    private TextView tvSale;
    private TextView tvPamt;
    private TextView tvPerc;
    private TextView tvUsePercToken;
    private LineChartView chartView;
    private TextView tvTimeLeft;
    private TextView tvTimeCenter;
    private TextView tvTimeRight;

    private ViewGroup layoutCoupon;
    private ViewGroup layoutOrder;

    private TextView tvUseNum;
    private TextView tvUsePercent;
    private TextView tvUseAmt;
    private TextView tvUseAmtUnit;
    private TextView tvOrderOdc;
    private TextView tvOrderOdcUnit;
    private TextView tvOrderPamt;
    private TextView tvOrderPamtUnit;
    private TextView tvUseNumUnit;
    private TextView tvOdc;
    private TextView tvOdcUnit;
    private TextView tvUsePercUnit;

    /**
     * Index into dataList of the entry on screen. It survives updateView calls, so a rebind
     * reopens the last tab; findBeanByType moves it on tab clicks and setData resets it to 0 when
     * it falls outside a new list.
     */
    private int selectedIndex = 0;
    /**
     * Receives each rendered bean together with the card's root view, after the chart series have
     * been set.
     */
    private DateRangeViewHolder chartUpdater;

    /**
     * initView must run before initListener, because the listeners are attached to tab views that
     * initView looks up; chartUpdater is created first so it exists before any render.
     */
    public HljViewHolder(Context context, View itemView) {
        super(context, itemView);
        chartUpdater = new DateRangeViewHolder(context);
        initView(itemView);
        initListener();
        initData();
    }

    /**
     * Used by selectType when the list holds no entry of the clicked type: the coupon panel and
     * chart become INVISIBLE and keep their space, while the order panel is GONE; the tab
     * selection made by selectType stays.
     */
    private void hideLayouts() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 3161, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        layoutCoupon.setVisibility(View.INVISIBLE);
        layoutOrder.setVisibility(View.GONE);
        chartView.setVisibility(View.INVISIBLE);
    }

    /**
     * Renders dataList[index]; callers keep index in range, since setData resets it and
     * findBeanByType stores only found positions. A null entry, or one whose type is not 1, 2 or
     * 3, leaves the panels as they were.
     */
    private void showPosition(int index) {
        if (PatchProxy.proxy(new Object[]{index}, this, changeQuickRedirect, false, 3154, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }

        // Nothing happens before a list is bound; once it is, tab visibility is recomputed on
        // every render.
        if (dataList != null) {
            DataBean dataBean = dataList.get(index);
            // Each tab is shown only when the application reports its route, and is GONE
            // otherwise.
            boolean isShowHomebox = DCApplication.getInstance().hasRoutes("dc.data.rainbowcn");
            boolean isShowCoupon = DCApplication.getInstance().hasRoutes("dc.data.coupon");

            //自助收营判断
            boolean isShowSelfCashier = DCApplication.getInstance().hasRoutes("dc.data.selfcashier");

            if (isShowHomebox) {
                rainbowHomeTab.setVisibility(View.VISIBLE);
            } else {
                rainbowHomeTab.setVisibility(View.GONE);
            }

            if (isShowCoupon) {
                couponTab.setVisibility(View.VISIBLE);
            } else {
                couponTab.setVisibility(View.GONE);
            }

            if (isShowSelfCashier) {
                selfCashierTab.setVisibility(View.VISIBLE);
            } else {
                selfCashierTab.setVisibility(View.GONE);
            }

            if (dataBean != null) {
                if (dataBean.getType() == 1) {
                    adapterBean.setTypeForHlj(1);
                    showCouponPanel(dataBean);
                } else if (dataBean.getType() == 2) {
                    adapterBean.setTypeForHlj(2);
                    showOrderPanel(dataBean);
                } else if (dataBean.getType() == 3) {
                    adapterBean.setTypeForHlj(3);
                    showSelfCashierPanel(dataBean);
                }
            }
        }
    }

    /**
     * Shows the coupon panel with tvSale and tvPerc in the header instead of tvPamt, and fills use
     * count, use percent, used amount and odc, each value with its unit view.
     */
    private void showCouponPanel(DataBean dataBean) {
        if (PatchProxy.proxy(new Object[]{dataBean}, this, changeQuickRedirect, false, 3155, new Class[]{DataBean.class}, Void.TYPE).isSupported) {
            return;
        }
        // Selection and header settings are repeated here because showPosition calls this
        // directly, without going through selectType.
        adapterBean.setTypeForHlj(1);
        couponTab.setSelected(true);
        rainbowHomeTab.setSelected(false);
        selfCashierTab.setSelected(false);
        tvSale.setVisibility(View.VISIBLE);
        tvPamt.setVisibility(View.GONE);
        tvPerc.setVisibility(View.VISIBLE);
        layoutCoupon.setVisibility(View.VISIBLE);
        layoutOrder.setVisibility(View.GONE);
        chartView.setVisibility(View.VISIBLE);
        tvSale.setVisibility(View.VISIBLE);

        ViewFormatter.setUIFormateForCurrency(tvUseNum, tvUseNumUnit, dataBean.getCoupon_use_num());
        ViewFormatter.setUIFormateForPercent(tvUsePercToken, tvUsePercent, tvUsePercUnit, dataBean.getUse_perc());
        ViewFormatter.setUIFormateForCurrency(tvUseAmt, tvUseAmtUnit, dataBean.getCoupon_use_amt_t());
        ViewFormatter.setUIFormateForCurrency(tvOdc, tvOdcUnit, dataBean.getOdc());
        // The chart is refilled with the unsuffixed series before the bean is handed to
        // chartUpdater.
        bindCouponChart(dataBean);
        chartUpdater.update(dataBean, getItemView());
    }


    /**
     * Example: with selectedIndex 2 and a new list of size 2, 2 >= 2 resets it to 0 and entry 0 is
     * shown; with size 3, entry 2 is shown again. A null or empty list is stored, but the screen
     * is not changed.
     */
    private void setData(List<DataBean> datas) {
        if (PatchProxy.proxy(new Object[]{datas}, this, changeQuickRedirect, false, 3153, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        dataList = datas;
        if (datas != null && selectedIndex >= datas.size()) {
            selectedIndex = 0;
        }
        if (datas != null && datas.size() > 0) {
            showPosition(selectedIndex);
        }
    }

    /**
     * Tab click handler: it first marks the clicked tab selected and switches the header views,
     * then looks up the entry of that type. If one is found, the matching show...Panel repeats
     * those settings and fills its panel. Otherwise hideLayouts hides the panels while the clicked
     * tab stays selected. onClick only passes 1, 2 or 3.
     */
    private void selectType(int type) {
        if (PatchProxy.proxy(new Object[]{type}, this, changeQuickRedirect, false, 3162, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (type == 1) {
            adapterBean.setTypeForHlj(1);
            couponTab.setSelected(true);
            rainbowHomeTab.setSelected(false);
            selfCashierTab.setSelected(false);
            tvSale.setVisibility(View.VISIBLE);
            tvPamt.setVisibility(View.GONE);
            tvPerc.setVisibility(View.VISIBLE);
        } else if (type == 2) {
            adapterBean.setTypeForHlj(2);
            couponTab.setSelected(false);
            rainbowHomeTab.setSelected(true);
            selfCashierTab.setSelected(false);
            tvSale.setVisibility(View.GONE);
            tvPamt.setVisibility(View.VISIBLE);
            tvPerc.setVisibility(View.GONE);
        } else if (type == 3) {
            adapterBean.setTypeForHlj(3);
            couponTab.setSelected(false);
            rainbowHomeTab.setSelected(false);
            selfCashierTab.setSelected(true);
            tvSale.setVisibility(View.GONE);
            tvPamt.setVisibility(View.VISIBLE);
            tvPerc.setVisibility(View.GONE);
        }

        // The lookup also moves selectedIndex to the found entry, so the next updateView keeps
        // this tab.
        DataBean dataBean = findBeanByType(type);

        if (dataBean != null) {
            if (type == 1) {
                showCouponPanel(dataBean);
            } else if (type == 2) {
                showOrderPanel(dataBean);
            } else if (type == 3) {
                showSelfCashierPanel(dataBean);
            }

        } else {
            hideLayouts();
        }


    }

    /**
     * Coupon uses the unsuffixed chart getters, order uses the ...1 getters and self-cashier the
     * ...2 getters, all drawn into the same chartView.
     */
    private void bindCouponChart(DataBean dataBean) {
        if (PatchProxy.proxy(new Object[]{dataBean}, this, changeQuickRedirect, false, 3156, new Class[]{DataBean.class}, Void.TYPE).isSupported) {
            return;
        }
        chartView.setAxisChartData(dataBean.getAxisChartData());
        chartView.setLineChartData(dataBean.getLineChartData());

    }

    /**
     * This linear scan does not stop at the first match: if entries share a type, the later one is
     * returned and selectedIndex points at it. For example, types [1, 2, 2] and type 2 give index
     * 2. With no match or a null list it returns null and leaves selectedIndex unchanged.
     */
    private DataBean findBeanByType(int type) {
        // Unlike the void methods, a patch that takes this call supplies the returned bean through
        // its result object.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(type)}, this, changeQuickRedirect, false, 3163, new Class[]{Integer.TYPE}, DataBean.class);
        if (result.isSupported) {
            return (DataBean) result.result;
        }

        DataBean dataBean = null;

        if (dataList != null) {
            for (int i = 0; i < dataList.size(); i++) {
                DataBean dataBean1 = dataList.get(i);
                if (dataBean1 != null && dataBean1.getType() == type) {
                    selectedIndex = i;
                    dataBean = dataBean1;
                }
            }
        }

        return dataBean;
    }


    /**
     * Type 2 selects rainbowHomeTab, shows tvPamt in the header and opens the order panel with
     * amount and odc.
     */
    private void showOrderPanel(DataBean dataBean) {
        if (PatchProxy.proxy(new Object[]{dataBean}, this, changeQuickRedirect, false, 3157, new Class[]{DataBean.class}, Void.TYPE).isSupported) {
            return;
        }
        adapterBean.setTypeForHlj(2);
        couponTab.setSelected(false);
        rainbowHomeTab.setSelected(true);
        selfCashierTab.setSelected(false);
        tvSale.setVisibility(View.GONE);
        tvPamt.setVisibility(View.VISIBLE);
        tvPerc.setVisibility(View.GONE);
        layoutCoupon.setVisibility(View.GONE);
        layoutOrder.setVisibility(View.VISIBLE);
        chartView.setVisibility(View.VISIBLE);

        ViewFormatter.setUIFormateForCurrency(tvOrderPamt, tvOrderPamtUnit, dataBean.getPamt());
        ViewFormatter.setUIFormateForCurrency(tvOrderOdc, tvOrderOdcUnit, dataBean.getOdc());
        bindOrderChart(dataBean);
        chartUpdater.update(dataBean, getItemView());
    }

    /**
     * Order tab series; these replace whatever the chart held before.
     */
    private void bindOrderChart(DataBean dataBean) {
        if (PatchProxy.proxy(new Object[]{dataBean}, this, changeQuickRedirect, false, 3158, new Class[]{DataBean.class}, Void.TYPE).isSupported) {
            return;
        }
        chartView.setAxisChartData(dataBean.getAxisChartData1());
        chartView.setLineChartData(dataBean.getLineChartData1());

    }

    /**
     * Self-cashier has no panel of its own: it shows layoutOrder and writes the same pamt and odc
     * views as the order tab. It differs only in the selected tab, the type code 3 and the chart
     * series.
     */
    private void showSelfCashierPanel(DataBean dataBean) {//自助收营部分

        if (PatchProxy.proxy(new Object[]{dataBean}, this, changeQuickRedirect, false, 3159, new Class[]{DataBean.class}, Void.TYPE).isSupported) {
            return;
        }

        adapterBean.setTypeForHlj(3);
        couponTab.setSelected(false);
        rainbowHomeTab.setSelected(false);
        selfCashierTab.setSelected(true);
        tvSale.setVisibility(View.GONE);
        tvPamt.setVisibility(View.VISIBLE);
        tvPerc.setVisibility(View.GONE);
        layoutCoupon.setVisibility(View.GONE);
        chartView.setVisibility(View.VISIBLE);
        layoutOrder.setVisibility(View.VISIBLE);
        ViewFormatter.setUIFormateForCurrency(tvOrderPamt, tvOrderPamtUnit, dataBean.getPamt());
        ViewFormatter.setUIFormateForCurrency(tvOrderOdc, tvOrderOdcUnit, dataBean.getOdc());
        bindSelfCashierChart(dataBean);
        chartUpdater.update(dataBean, getItemView());
    }

    /**
     * Self-cashier series, the ...2 getters of the same bean.
     */
    private void bindSelfCashierChart(DataBean dataBean) {//自助收营部分
        if (PatchProxy.proxy(new Object[]{dataBean}, this, changeQuickRedirect, false, 3160, new Class[]{DataBean.class}, Void.TYPE).isSupported) {
            return;
        }
        chartView.setAxisChartData(dataBean.getAxisChartData2());
        chartView.setLineChartData(dataBean.getLineChartData2());
    }

    /**
     * Layout this holder is built from; initView expects every id it looks up to exist there.
     */
    public static int getContentView() {
        return R.layout.dc_data_item_hlj;
    }

    @Override
    public int getType() {
        return 11;
    }

    @Override
    public void initData() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 3151, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        super.initData();
    }

    /**
     * Registers this holder as the click listener of all three tabs, so the tabs must already have
     * been found by initView.
     */
    @Override
    public void initListener() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 3150, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        super.initListener();
        couponTab.setOnClickListener(this);
        rainbowHomeTab.setOnClickListener(this);
        selfCashierTab.setOnClickListener(this);
    }

    /**
     * Caches all tab, header, chart and panel views once; later methods use them without null
     * checks, so the layout must contain each id.
     */
    @Override
    public void initView(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 3149, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        super.initView(view);

        couponTab = (TextView) view.findViewById(R.id.tv_hlj_coupon);
        rainbowHomeTab = (TextView) view.findViewById(R.id.tv_hlj_rainbowhome);
        selfCashierTab = (TextView) view.findViewById(R.id.tv_hlj_selfcashier);
        tvSale = (TextView) view.findViewById(R.id.tv_item_sale);
        tvPamt = (TextView) view.findViewById(R.id.tv_item_pamt);
        tvPerc = (TextView) view.findViewById(R.id.tv_item_perc);
        tvUsePercToken = (TextView) view.findViewById(R.id.tv_use_perc_token);


        chartView = (LineChartView) view.findViewById(R.id.lcv_view);
        tvTimeLeft = (TextView) view.findViewById(R.id.tv_time_left);
        tvTimeCenter = (TextView) view.findViewById(R.id.tv_time_center);
        tvTimeRight = (TextView) view.findViewById(R.id.tv_time_right);
        layoutCoupon = (ViewGroup) view.findViewById(R.id.layout_coupon);
        layoutOrder = (ViewGroup) view.findViewById(R.id.layout_order);


        tvUseNum = (TextView) view.findViewById(R.id.tv_use_num);
        tvUseNumUnit = (TextView) view.findViewById(R.id.tv_use_num_unit);
        tvUsePercent = (TextView) view.findViewById(R.id.tv_use_perc);
        tvUseAmt = (TextView) view.findViewById(R.id.tv_use_amt_t);
        tvUseAmtUnit = (TextView) view.findViewById(R.id.tv_use_amt_t_unit);
        tvOdc = (TextView) view.findViewById(R.id.tv_odc);
        tvOdcUnit = (TextView) view.findViewById(R.id.tv_odc_unit);

        tvOrderPamt = (TextView) view.findViewById(R.id.tv_order_pamt);
        tvOrderPamtUnit = (TextView) view.findViewById(R.id.tv_order_pamt_unit);
        tvOrderOdc = (TextView) view.findViewById(R.id.tv_order_odc);
        tvOrderOdcUnit = (TextView) view.findViewById(R.id.tv_order_odc_unit);
        tvUsePercUnit = (TextView) view.findViewById(R.id.tv_use_perc_unit);


    }

    /**
     * Maps the three tab ids to type codes 1, 2 and 3; clicks from any other view are ignored.
     */
    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 3164, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        if (v.getId() == R.id.tv_hlj_coupon) {
            selectType(1);
        } else if (v.getId() == R.id.tv_hlj_rainbowhome) {
            selectType(2);
        } else if (v.getId() == R.id.tv_hlj_selfcashier) {
            selectType(3);
        }
    }

    /**
     * Entry point from the adapter. It keeps the item for setTypeForHlj and passes its data,
     * through an unchecked cast to a list of DataBean, to setData.
     */
    @Override
    public void updateView(KpiAdapterBean.KpiItem viewBean) {
        if (PatchProxy.proxy(new Object[]{viewBean}, this, changeQuickRedirect, false, 3152, new Class[]{KpiAdapterBean.KpiItem.class}, Void.TYPE).isSupported) {
            return;
        }
        this.adapterBean = viewBean;
        setData((List<DataBean>) viewBean.getData());
    }
}
