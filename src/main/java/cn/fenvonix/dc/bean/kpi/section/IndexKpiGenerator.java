/*
 * Builds up to three DataBeans for the index section: coupon, rainbow home and self-cashier,
 * always in that order. Each one is added only when its route is granted and its data bean is
 * present. Each gets a date range, a type tag, and chart data from its own converter, which writes
 * into its own pair of axis and line slots. isExist applies the same route and presence checks,
 * but independently of each other.
 */
package cn.fenvonix.dc.bean.kpi.section;

import android.text.TextUtils;

import cn.fenvonix.common.util.DateUtil;
import cn.fenvonix.dc.DCApplication;
import cn.fenvonix.dc.bean.data.DataIndexBean;
import cn.fenvonix.dc.bean.kpi.KpiBean;
import cn.fenvonix.dc.bean.kpi.adapter.KpiAdapterBean;
import cn.fenvonix.dc.bean.kpi.adapter.TitledItem;
import cn.fenvonix.dc.bean.kpi.nodes.DataBean;
import cn.fenvonix.dc.bean.kpi.nodes.HourBean;
import cn.fenvonix.dc.ui.utils.chart.HourAreaChart;
import cn.fenvonix.dc.ui.utils.chart.HourAreaTrendChart;
import cn.fenvonix.dc.ui.utils.chart.HourMultiChart;

import java.util.ArrayList;
import java.util.List;

public class IndexKpiGenerator extends KpiSection {


    @Override
    public List<? extends TitledItem> generate(KpiBean nodeBeanList) {
        // Input that is not a DataIndexBean, including null, yields null.
        if (nodeBeanList instanceof DataIndexBean) {
            return convertIndex((DataIndexBean) nodeBeanList);

        }
        return null;
    }

    @Override
    public KpiBean generate(KpiAdapterBean nodeBeanList) {
        return null;
    }

    /**
     * 判断数据是否存在
     *
     * @param kpiBeanSrc
     * @return true KPI 智能返券 好饭碗 虚拟收银机
     * false
     */
    public static boolean isExist(KpiBean kpiBeanSrc) {

        // The route check and the data check are independent. With only the coupon route granted
        // and only self-cashier data present, this returns true, and convertIndex then produces an
        // empty list.
        boolean isExist = false;
        if (kpiBeanSrc instanceof DataIndexBean) {
            DataIndexBean dataIndexBean = (DataIndexBean) kpiBeanSrc;

            boolean hasRainbow = DCApplication.getInstance().hasRoutes("dc.data.rainbowcn");
            boolean coupon = DCApplication.getInstance().hasRoutes("dc.data.coupon");
            boolean selfcashier = DCApplication.getInstance().hasRoutes("dc.data.selfcashier");
            isExist = hasRainbow || coupon || selfcashier;
            if (isExist) {
                isExist = dataIndexBean.getSelfcashier_data() != null || dataIndexBean.getRainhowhome_data() != null || dataIndexBean.getCoupon_data() != null;
            }

        }
        return isExist;
    }

    private List<DataBean> convertIndex(DataIndexBean dataIndexBean) {
        List<DataBean> dataBeenList = null;
        if (dataIndexBean != null) {
            dataBeenList = new ArrayList<DataBean>();

            // The routes are queried again here, so each part is added only when its own route and
            // its own data bean are both present.
            boolean hasRainbow = DCApplication.getInstance().hasRoutes("dc.data.rainbowcn");
            boolean coupon = DCApplication.getInstance().hasRoutes("dc.data.coupon");
            boolean selfcashier = DCApplication.getInstance().hasRoutes("dc.data.selfcashier");

            DataBean dataBean;
            boolean isHour;
            String yyyyMMdd = "";

            //智能返券
            if (dataIndexBean.getCoupon_data() != null && coupon) {
                dataBean = dataIndexBean.getCoupon_data();
                isHour = isHour(dataBean);
                // Hourly data, or a list with no entries, uses the timestamp formatted as
                // yyyy-MM-dd for both start and end. Otherwise the start is the first entry's date
                // and the end is the last entry's date.
                if (isHour || dataBean.getData() == null || dataBean.getData().size() <= 0) {
                    yyyyMMdd = DateUtil.toDate(dataIndexBean.getTimestamp(), "yyyy-MM-dd", true);
                    dataBean.setProm_start_date(yyyyMMdd);
                } else {
                    dataBean.setProm_start_date(dataBean.getData().get(0).getDate());
                    yyyyMMdd = dataBean.getData().get(dataBean.getData().size() - 1).getDate();
                }

                dataBean.setProm_end_date(yyyyMMdd);//yyyy-MM-dd
                dataBean.setType(1);
                setCouponConvert(isHour, dataBean);
                dataBeenList.add(dataBean);
            }
            //好饭碗
            if (dataIndexBean.getRainhowhome_data() != null && hasRainbow) {
                dataBean = dataIndexBean.getRainhowhome_data();
                isHour = isHour(dataBean);
                // isHour returns true for a null or empty list, so the else branch runs only on a
                // non-empty list whose first entry has a date.
                if (isHour) {
                    yyyyMMdd = DateUtil.toDate(dataIndexBean.getTimestamp(), "yyyy-MM-dd", true);
                    dataBean.setProm_start_date(yyyyMMdd);
                } else {
                    dataBean.setProm_start_date(dataBean.getData().get(0).getDate());
                    yyyyMMdd = dataBean.getData().get(dataBean.getData().size() - 1).getDate();
                }

                dataBean.setProm_end_date(yyyyMMdd);//yyyy-MM-dd
                dataBean.setType(2);
                setRainbowConvert(isHour, dataBean);
                dataBeenList.add(dataBean);
            }

            //虚拟收银机
            if (dataIndexBean.getSelfcashier_data() != null && selfcashier) {
                dataBean = dataIndexBean.getSelfcashier_data();
                isHour = isHour(dataBean);
                // Same range rule as the rainbow home part.
                if (isHour) {
                    yyyyMMdd = DateUtil.toDate(dataIndexBean.getTimestamp(), "yyyy-MM-dd", true);
                    dataBean.setProm_start_date(yyyyMMdd);
                } else {
                    dataBean.setProm_start_date(dataBean.getData().get(0).getDate());
                    yyyyMMdd = dataBean.getData().get(dataBean.getData().size() - 1).getDate();
                }

                dataBean.setProm_end_date(yyyyMMdd);//yyyy-MM-dd
                dataBean.setType(3);
                setSelfCashierConvert(isHour, dataBean);
                dataBeenList.add(dataBean);
            }

        }
        return dataBeenList;

    }

    /**
     * 是否按小时区分
     *
     * @param dataBean
     * @return true 按小时
     * false 按天
     */
    public boolean isHour(DataBean dataBean) {
        // The result defaults to true, so a null or empty list counts as hourly. Only the first
        // entry is inspected, and only a non-empty date there makes the result false.
        boolean result = true;
        if (dataBean.getData() != null && dataBean.getData().size() > 0) {
            if (TextUtils.isEmpty(dataBean.getData().get(0).getDate())) {
                result = true;
            } else {
                result = false;
            }
        }
        return result;
    }

    /**
     * Mode is "4" for hourly data and "5" for daily. The same mode goes to createFakeData and to
     * the chart. The copy is taken after createFakeData, so the chart sees its result. This method
     * writes the unsuffixed axis and line slots.
     */
    public void setCouponConvert(boolean isHour, DataBean dataBean) {
        String day = "";
        if (isHour) {
            day = "4";
        } else {
            day = "5";
        }

        createFakeData(dataBean, day);

        HourMultiChart multipartChart = new HourMultiChart(day);

        ArrayList<HourBean> list = new ArrayList<>(dataBean.getData());
        dataBean.setAxisChartData(multipartChart.createAxisData(list));
        dataBean.setLineChartData(multipartChart.createChartData(list));
    }

    /**
     * Same mode rule as setCouponConvert, but with an area chart that writes the slots ending in
     * 1.
     */
    public void setRainbowConvert(boolean isHour, DataBean dataBean) {
        String day = "";

        if (isHour) {
            day = "4";
        } else {
            day = "5";
        }

        createFakeData(dataBean, day);

        HourAreaChart hourChart = new HourAreaChart(day);

        ArrayList<HourBean> dataList = new ArrayList<>(dataBean.getData());
        dataBean.setAxisChartData1(hourChart.createAxisData(dataList));
        dataBean.setLineChartData1(hourChart.createChartData(dataList));
    }

    /**
     * Same mode rule again, with an area-trend chart that writes the slots ending in 2, so the
     * three parts never share chart slots.
     */
    public void setSelfCashierConvert(boolean isHour, DataBean dataBean) {
        String day = "";

        if (isHour) {
            day = "4";
        } else {
            day = "5";
        }

        createFakeData(dataBean, day);

        HourAreaTrendChart areaChart = new HourAreaTrendChart(day);

        ArrayList<HourBean> list = new ArrayList<>(dataBean.getData());
        dataBean.setAxisChartData2(areaChart.createAxisData(list));
        dataBean.setLineChartData2(areaChart.createChartData(list));
    }
}
