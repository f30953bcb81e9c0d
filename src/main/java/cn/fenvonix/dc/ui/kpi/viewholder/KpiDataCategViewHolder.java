/*
 * Shows sales KPIs for brand categories in a KPI list item: one tab per category, a line chart,
 * pamt, pamt_perc, odc and odc_price values, and a date range. updateView stores the item's
 * DataBean list and renders its first element. Selecting a different tab sends a DataCategRequest
 * through a DataCategContract presenter, using that tab's category code plus the first bean's
 * dates and is_hour. The presenter's result arrives in renderKpiAdapter, which merges the
 * position-7 entry into the first bean and renders again. The more button opens CategoryActivity;
 * the chart or info area opens DataCategActivity with the selected category.
 */
package cn.fenvonix.dc.ui.kpi.viewholder;

import android.content.Context;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.fenvonix.common.log.Logger;
import cn.fenvonix.dc.R;
import cn.fenvonix.dc.bean.kpi.adapter.KpiAdapterBean;
import cn.fenvonix.dc.bean.kpi.nodes.CategBean;
import cn.fenvonix.dc.bean.kpi.nodes.DataBean;
import cn.fenvonix.dc.controller.base.PresenterContract;
import cn.fenvonix.dc.controller.base.PresenterContract2;
import cn.fenvonix.dc.controller.coupon.DataCategContract;
import cn.fenvonix.dc.request.data.DataCategRequest;
import cn.fenvonix.dc.ui.data.DataCategActivity;
import cn.fenvonix.dc.ui.kpi.CategoryActivity;
import cn.fenvonix.dc.ui.utils.format.ViewFormatter;
import cn.fenvonix.widget.chart.LineChartView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;

/**
 * 品牌分类情况
 *
 */
public class KpiDataCategViewHolder extends KpiBaseViewHolder implements TabLayout.OnTabSelectedListener, View.OnClickListener, DataCategContract.CategView {
    /**
     * Robust redirect hook; when it reports a call as supported, the method returns before its own
     * body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /*page ui*/

    private TabLayout tabLayout;
    private ImageView moreButton;
    private LineChartView chartView;
    private TextView timeLeftView;
    private TextView timeCenterView;
    private TextView timeRightView;
    private TextView pamtView;
    private TextView pamtUnitView;
    private TextView percPamtView;
    private TextView percPamtUnitView;
    private TextView odcView;
    private TextView odcUnitView;
    private TextView odcPriceView;
    private TextView odcPriceUnitView;
    private TextView tokenView;
    private ViewGroup infoLayout;

    /* data */
    private List<CategBean> categs;
    /**
     * Index of the last selected tab. Starting at 0 means the first tab's selection, reported by
     * TabLayout when the first tab is added, sends no request.
     */
    private int selectedTab = 0;
    /**
     * Fills the date range part of the item from a DataBean, given the whole item view.
     */
    private DateRangeViewHolder infoUpdater;
    /**
     * The list bound by updateView. Only element 0 is read, and renderKpiAdapter overwrites that
     * bean's fields in place.
     */
    private List<DataBean> dataBeans;

    public KpiDataCategViewHolder(Context context, View itemView) {
        super(context, itemView);

        infoUpdater = new DateRangeViewHolder(context);

        // Order matters: the presenter must exist before any request, and initListener
        // dereferences moreButton, chartView and infoLayout, so initView has to find them first.
        initPresenter();
        initView(itemView);
        initListener();
    }

    protected DataCategContract.CategPresenter mPresenter = null;

    private void initPresenter() {
        if (PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,3122,new Class[0],void.class).isSupported) return;
        // Built with the constant 7, the same value renderKpiAdapter uses to pick its item from
        // the response.
        mPresenter = new DataCategContract.CategPresenter(7);
        // Registers this holder as the view that receives the presenter's loading, result, empty
        // and error callbacks.
        mPresenter.setView(this);
    }

    private void showChart(DataBean data) {
        if (PatchProxy.proxy(new Object[]{data},this,changeQuickRedirect,false,3130,new Class[]{DataBean.class},void.class).isSupported) return;
        // Shown again here because clearUi hides it.
        chartView.setVisibility(View.VISIBLE);
        chartView.setAxisChartData(data.getAxisChartData());
        chartView.setLineChartData(data.getLineChartData());
    }

    /**
     * Copies only is_hour, the chart data and the four values. dst keeps its dates and category
     * codes, so later tab requests still use the originally bound dates.
     */
    private void copyData(DataBean src, DataBean dst) {
        if (PatchProxy.proxy(new Object[]{src,dst},this,changeQuickRedirect,false,3138,new Class[]{DataBean.class,DataBean.class},void.class).isSupported) return;

        dst.setIs_hour(src.getIs_hour());

    /*chart data*/
        dst.setLineChartData(src.getLineChartData());
        dst.setAxisChartData(src.getAxisChartData());

        dst.setPamt(src.getPamt());
        dst.setPamt_perc(src.getPamt_perc());
        dst.setOdc(src.getOdc());
        dst.setOdc_price(src.getOdc_price());
    }

    /**
     * update ui to new chartdata
     *
     * @param dataBeans
     */
    private void updateUi(List<DataBean> dataBeans) {
        if (PatchProxy.proxy(new Object[]{dataBeans},this,changeQuickRedirect,false,3128,new Class[]{List.class},void.class).isSupported) return;
        // A null or empty list clears the values and hides the chart.
        if (dataBeans != null && dataBeans.size() > 0) {
            DataBean dataBean = dataBeans.get(0);
            if (dataBean != null) {
                ViewFormatter.setUIFormateForCurrency(pamtView, pamtUnitView, dataBean.getPamt());
                ViewFormatter.setUIFormateForPercent(tokenView, percPamtView, percPamtUnitView, dataBean.getPamt_perc());
                ViewFormatter.setUIFormateForCurrency(odcView, odcUnitView, dataBean.getOdc());
                showChart(dataBean);
                // Tabs are rebuilt only when the category list reference changes; see updateTabs.
                updateTabs(dataBean.getCateg_codes());
                ViewFormatter.setUIFormateForCurrency(odcPriceView, odcPriceUnitView, dataBean.getOdc_price());
                infoUpdater.update(dataBean, getItemView());
            }
        } else {
            clearUi();
        }
    }

    private void clearUi() {
        if (PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,3129,new Class[0],void.class).isSupported) return;

        // INVISIBLE rather than GONE keeps the chart's space, so the layout does not jump.
        chartView.setVisibility(View.INVISIBLE);

        pamtView.setText("");

        percPamtView.setText("");

        odcView.setText("");

        odcPriceView.setText("");

    }

    private void clearData(DataBean dataBean) {
        if (PatchProxy.proxy(new Object[]{dataBean},this,changeQuickRedirect,false,3139,new Class[]{DataBean.class},void.class).isSupported) return;
        // Blanks the first bean in place when a response has no entry, so the next updateUi shows
        // empty values and null chart data; dates and categories stay.
        dataBean.setLineChartData(null);
        dataBean.setAxisChartData(null);
        dataBean.setPamt("");
        dataBean.setPamt_perc("");
        dataBean.setOdc("");
        dataBean.setOdc_price("");
    }

    private void updateTabs(List<CategBean> categs) {
        if (PatchProxy.proxy(new Object[]{categs},this,changeQuickRedirect,false,3131,new Class[]{List.class},void.class).isSupported) return;

        // Identity check: rendering the same list again keeps the existing tabs and the current
        // selection.
        if (this.categs != categs) {
            tabLayout.removeAllTabs();
            if (categs != null) {
                for (int i = 0; i < categs.size(); i++) {
                    TabLayout.Tab tab = tabLayout.newTab();
                    // Each tab uses a custom view whose tv_cate label holds the category name.
                    tab.setCustomView(R.layout.dc_item_data_categ);
                    TextView textView = (TextView) tab.getCustomView().findViewById(R.id.tv_cate);
                    textView.setText(categs.get(i).getCateg_name());
                    tabLayout.addTab(tab);

                }
            }
            // Assigned only after the loop, so any tab-selection callback fired while tabs are
            // being added still sees the previous list.
            this.categs = categs;
        }
    }

    public static int getContentView() {
        return R.layout.dc_data_item_categ;
    }

    @Override
    public void empty(DataCategContract.CategPresenter presenter, String message) {
        if (PatchProxy.proxy(new Object[]{presenter,message},this,changeQuickRedirect,false,3141,new Class[]{DataCategContract.CategPresenter.class,String.class},void.class).isSupported) return;
        Logger.v(getClass().getName(), "empty");
    }

    @Override
    public void error(DataCategContract.CategPresenter presenter, String message, boolean useDialog) {
        if (PatchProxy.proxy(new Object[]{presenter,message,(byte) (useDialog ? 1 : 0)},this,changeQuickRedirect,false,3140,new Class[]{DataCategContract.CategPresenter.class,String.class,boolean.class},void.class).isSupported) return;
        Logger.v(getClass().getName(), "error");

    }

    public PresenterContract2.Presenter getPresenter() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3123, new Class[0], PresenterContract2.Presenter.class);
        if (proxyResult.isSupported) return (PresenterContract2.Presenter) proxyResult.result;
        // Recreates the presenter on demand, so sendRequest always has one unless a redirect
        // returns null.
        if (mPresenter == null)
            initPresenter();
        return mPresenter;
    }

    @Override
    public int getType() {
        return 10;
    }

    @Override
    public void initListener() {
        if (PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,3126,new Class[0],void.class).isSupported) return;
        super.initListener();
        moreButton.setOnClickListener(this);
        if (tabLayout != null) {
            // Clearing first keeps a repeated initListener call from registering this holder
            // twice.
            tabLayout.clearOnTabSelectedListeners();
            tabLayout.addOnTabSelectedListener(this);
        }
        chartView.setOnClickListener(this);
        infoLayout.setOnClickListener(this);
    }

    @Override
    public void initView(View itemView) {
        if (PatchProxy.proxy(new Object[]{itemView},this,changeQuickRedirect,false,3125,new Class[]{View.class},void.class).isSupported) return;
        super.initView(itemView);
        tabLayout = (TabLayout) itemView.findViewById(R.id.tl_tab);
        moreButton = (ImageView) itemView.findViewById(R.id.iv_more);
        chartView = (LineChartView) itemView.findViewById(R.id.lcv_view);
        infoLayout = (ViewGroup) itemView.findViewById(R.id.ll_info_layout);
        timeLeftView = (TextView) itemView.findViewById(R.id.tv_time_left);
        timeCenterView = (TextView) itemView.findViewById(R.id.tv_time_center);
        timeRightView = (TextView) itemView.findViewById(R.id.tv_time_right);
        pamtView = (TextView) itemView.findViewById(R.id.tv_pamt);
        pamtUnitView = (TextView) itemView.findViewById(R.id.tv_pamt_unit);
        percPamtView = (TextView) itemView.findViewById(R.id.tv_perc_pamt);
        percPamtUnitView = (TextView) itemView.findViewById(R.id.tv_perc_pamt_unit);
        odcView = (TextView) itemView.findViewById(R.id.tv_odc);
        odcUnitView = (TextView) itemView.findViewById(R.id.tv_odc_unit);
        odcPriceView = (TextView) itemView.findViewById(R.id.tv_odc_price);
        odcPriceUnitView = (TextView) itemView.findViewById(R.id.tv_odc_price_unit);
        tokenView = (TextView) itemView.findViewById(R.id.tv_token);
    }

    @Override
    public boolean loading(final PresenterContract.Presenter presenter, boolean show) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{presenter, (byte) (show ? 1 : 0)}, this, changeQuickRedirect, false, 3136, new Class[]{PresenterContract.Presenter.class, boolean.class}, boolean.class);
        if (proxyResult.isSupported) return (boolean) proxyResult.result;
        // Shows or hides the holder's loading indicator with an empty message.
        showLoading(show, "");
        return false;
    }

    @Override
    public void onClick(View view) {
        if (PatchProxy.proxy(new Object[]{view},this,changeQuickRedirect,false,3132,new Class[]{View.class},void.class).isSupported) return;
        if (view == moreButton) {
            CategoryActivity.start(getContext(), (ArrayList<CategBean>) categs);
        } else if (view == chartView || view == infoLayout) {
            // Example: with three categories and selectedTab 1, the second category is passed;
            // with selectedTab 4 or no categories, null is passed.
            DataCategActivity.start(getContext(), (ArrayList<CategBean>) categs, categs != null && selectedTab < categs.size() ? categs.get(selectedTab) : null);
        }
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
        if (PatchProxy.proxy(new Object[]{tab},this,changeQuickRedirect,false,3135,new Class[]{TabLayout.Tab.class},void.class).isSupported) return;
        Logger.v(getClass().getName(), "onTabReselected spos:" + tab.getPosition());
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        if (PatchProxy.proxy(new Object[]{tab},this,changeQuickRedirect,false,3133,new Class[]{TabLayout.Tab.class},void.class).isSupported) return;
        Logger.v(getClass().getName(), "onTabSelected spos:" + tab.getPosition());
        int pos = tab.getPosition();
        // Reselecting the current index sends nothing. Example: moving from tab 0 to tab 2
        // requests category 2.
        if (pos != selectedTab) {
            // A position past the known categories clears the values instead of requesting.
            if (categs != null && categs.size() > 0 && pos < categs.size()) {
                if (dataBeans != null && dataBeans.size() > 0) {
                    DataBean dataBean = dataBeans.get(0);
                    if (dataBean != null) {
                        // The request reuses the first bound bean's promotion start and end dates
                        // and its is_hour flag, changing only the category code.
                        sendRequest(dataBean.getProm_start_date(), dataBean.getProm_end_date(), categs.get(pos).getCateg_code(),dataBean.getIs_hour());
                    }
                }
            } else {
                clearUi();
            }
        }
        // Updated even when no request was sent, so a later tap on the chart opens the tab now
        // shown.
        selectedTab = pos;
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
        if (PatchProxy.proxy(new Object[]{tab},this,changeQuickRedirect,false,3134,new Class[]{TabLayout.Tab.class},void.class).isSupported) return;
        Logger.v(getClass().getName(), "onTabUnselected spos:" + tab.getPosition());
    }

    @Override
    public void renderKpiAdapter(KpiAdapterBean kpiAdapterBean) {
        if (PatchProxy.proxy(new Object[]{kpiAdapterBean},this,changeQuickRedirect,false,3137,new Class[]{KpiAdapterBean.class},void.class).isSupported) return;
        // Merges only when a list was bound earlier; otherwise updateUi receives null and clears
        // the view.
        if (dataBeans != null && dataBeans.size() > 0) {
            DataBean dataBean0 = dataBeans.get(0);
            List<KpiAdapterBean.KpiItem> items = kpiAdapterBean.getList();
            List<DataBean> newDataBeans = null;
            // Scans every item; if several have position 7, the last one wins.
            for (int i = 0; i < items.size(); i++) {
                KpiAdapterBean.KpiItem item = items.get(i);
                if (item.getPosition() == 7) {
                    newDataBeans = (List<DataBean>) item.getData();
                }
            }
            if (newDataBeans != null && newDataBeans.size() > 0) {
                DataBean newDataBean0 = newDataBeans.get(0);
                // Copying into the existing bean, rather than replacing it, keeps its dates and
                // category list for the next tab request.
                copyData(newDataBean0, dataBean0);
            } else {
                clearData(dataBean0);
            }
        }
        updateUi(dataBeans);
    }

    public void sendRequest(String startDate, String endDate, String keyword,String isHour) {
        if (PatchProxy.proxy(new Object[]{startDate,endDate,keyword,isHour},this,changeQuickRedirect,false,3124,new Class[]{String.class,String.class,String.class,String.class},void.class).isSupported) return;
        // The request model is set before start, so the presenter runs with this tab's parameters.
        PresenterContract2.Presenter presenter = getPresenter();
        if (presenter != null) {
            DataCategRequest dataCategRequest = new DataCategRequest(startDate, endDate, keyword,isHour);
            presenter.setModel(dataCategRequest);
            presenter.start();
        }
    }

    @Override
    public void updateView(KpiAdapterBean.KpiItem item) {
        if (PatchProxy.proxy(new Object[]{item},this,changeQuickRedirect,false,3127,new Class[]{KpiAdapterBean.KpiItem.class},void.class).isSupported) return;
        // Keeps the reference itself (the cast is unchecked), so later merges in renderKpiAdapter
        // change the beans the adapter item holds.
        dataBeans = (List<DataBean>) item.getData();
        updateUi(dataBeans);
    }
}
