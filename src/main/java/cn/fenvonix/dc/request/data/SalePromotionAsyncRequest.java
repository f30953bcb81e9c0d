/*
 * Turns a fetched sales-promotion bean into either a paid chart or a gain chart, running as an
 * AsyncRequest. The caller gives the chart kind to the constructor and the bean to setBean;
 * setBean must come before run, or run returns null. run decides hourly versus daily from is_hour,
 * and prepareSaleChart sets the date range and may let createFakeData install placeholder entries.
 * fillPaidValues or fillGainValues then merges the comp and rate lists into the self list, and one
 * of four chart providers builds axis and line data on the SaleData. Everything is written into
 * the bean, which run returns.
 */
package cn.fenvonix.dc.request.data;

import android.text.TextUtils;

import cn.fenvonix.common.util.DateUtil;
import cn.fenvonix.dc.bean.data.DataSalePromotionBean;
import cn.fenvonix.dc.bean.kpi.nodes.HourBean;
import cn.fenvonix.dc.bridge.core.async.AsyncRequest;
import cn.fenvonix.dc.ui.utils.chart.HourComparisonChartProvider;
import cn.fenvonix.dc.ui.utils.chart.HourCurveChartProvider;
import cn.fenvonix.dc.ui.utils.chart.HourMaxMinChartConfig;
import cn.fenvonix.dc.ui.utils.chart.HourTrendChartProvider;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;

/**
 * 销售 促销 异步
 */

public class SalePromotionAsyncRequest extends AsyncRequest<DataSalePromotionBean> {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Null until setBean is called; run both reads and changes it.
     */
    private DataSalePromotionBean data;
    private String dateType;  // 图表类型：paid=实收  gain=让利

    /**
     * @param dateType 图表类型：paid=实收  gain=让利
     */
    public SalePromotionAsyncRequest(String dateType) {
        super();
        this.dateType = dateType;
    }

    public void setBean(DataSalePromotionBean dataBean) {
        this.data = dataBean;
    }

    @Override
    public DataSalePromotionBean run() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1329, new Class[0], DataSalePromotionBean.class);
        if (result.isSupported) {
            return (DataSalePromotionBean) result.result;
        }
        if (data != null) {
            // 创建 图表 并在DataSalePromotionBean中加入 ChartData
            DataSalePromotionBean.SaleData innerData = data.getData();
            // An empty chart kind skips all work. Any kind other than paid or gain still gets
            // dates and placeholders from prepareSaleChart, but no chart.
            if (!TextUtils.isEmpty(dateType)) {
                boolean isHour = isHourly(innerData);
                // 构造日期
                String type = "5";
                if (isHour) {
                    type = "4";
                    // For the hourly case the range is set here from SaleData's own timestamp, and
                    // prepareSaleChart then overwrites it with the outer bean's timestamp.
                    String date = DateUtil.toDate(innerData.getTimestamp(), "yyyy-MM-dd", true);
                    innerData.setProm_start_date(date);
                    innerData.setProm_end_date(date);
                }
                List<HourBean> hourly = innerData.getSelf();
                prepareSaleChart(data, innerData, hourly, isHour);
                // Read again because createFakeData may have replaced the self list with
                // placeholders, while the local reference still points at the old null or empty
                // list.
                hourly = innerData.getSelf();
                if (dateType.compareToIgnoreCase("paid") == 0) { // 实收
                    fillPaidValues(innerData, hourly);
                    if (!isHour) {
                        // Daily paid data uses the comparison provider and hourly paid data the
                        // trend provider; each gets its own ArrayList copy of the self list.
                        HourComparisonChartProvider provider = new HourComparisonChartProvider(type);
                        ArrayList<HourBean> arrList;
                        arrList = new ArrayList<HourBean>(hourly);
                        innerData.setAxisChartData(provider.createAxisData(arrList));
                        innerData.setLineChartData(provider.createChartData(arrList));
                    } else {
                        HourTrendChartProvider provider = new HourTrendChartProvider(type);
                        ArrayList<HourBean> arrList;
                        arrList = new ArrayList<HourBean>(hourly);
                        innerData.setAxisChartData(provider.createAxisData(arrList));
                        innerData.setLineChartData(provider.createChartData(arrList));
                    }
                } else if (dateType.compareToIgnoreCase("gain") == 0) { // 让利
                    fillGainValues(innerData, hourly);
                    if (!isHour) {
                        // Daily gain data uses the max-min config and hourly gain data the curve
                        // provider.
                        HourMaxMinChartConfig provider = new HourMaxMinChartConfig(type);
                        ArrayList<HourBean> arrList;
                        arrList = new ArrayList<HourBean>(hourly);
                        innerData.setAxisChartData(provider.createAxisData(arrList));
                        innerData.setLineChartData(provider.createChartData(arrList));
                    } else {
                        HourCurveChartProvider provider = new HourCurveChartProvider(type);
                        ArrayList<HourBean> arrList;
                        arrList = new ArrayList<HourBean>(hourly);
                        innerData.setAxisChartData(provider.createAxisData(arrList));
                        innerData.setLineChartData(provider.createChartData(arrList));
                    }
                }
            }
        }

        return data;
    }


    @Override
    public Class<DataSalePromotionBean> getClazz() {
        return DataSalePromotionBean.class;
    }

    private int daysBetween(java.util.Date start, java.util.Date end) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{start, end}, this, changeQuickRedirect, false, 1335, new Class[]{java.util.Date.class, java.util.Date.class}, int.class);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        // Counts truncated whole days, so 36 hours apart gives 1.
        long t = end.getTime() - start.getTime();
        return (int) (t / (24 * 60 * 60 * 1000));
    }

    /**
     * 设置起止日期并补齐假数据
     *
     * @param bean      销售促销数据
     * @param type      销售数据
     * @param innerData 数据列表
     * @param isSingle  是否按小时
     */
    private void prepareSaleChart(DataSalePromotionBean bean, DataSalePromotionBean.SaleData type, List<HourBean> innerData, boolean isSingle) {
        if (PatchProxy.proxy(new Object[]{bean, type, innerData, new Byte(isSingle ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 1332, new Class[]{DataSalePromotionBean.class, DataSalePromotionBean.SaleData.class, List.class, boolean.class}, void.class).isSupported) {
            return;
        }
        // Hourly means a single day: start and end both become the outer bean's timestamp as
        // yyyy-MM-dd, so createFakeData would build 25 hourly placeholders. Daily takes the dates
        // of the first and last self entries and keeps any existing dates when the list is null or
        // empty.
        if (isSingle) {
            String date = DateUtil.toDate(bean.getTimestamp(), "yyyy-MM-dd", true);
            type.setProm_start_date(date);
            type.setProm_end_date(date);
        } else {
            if (innerData != null && innerData.size() > 0) {
                type.setProm_start_date(innerData.get(0).getDate());
                type.setProm_end_date(innerData.get(innerData.size() - 1).getDate());
            }
        }
        // The tag 4 or 5 follows isSingle, so createFakeData's type check always passes here, and
        // only a null or empty list decides whether placeholders are built.
        createFakeData(type, innerData, (isSingle) ? "4" : "5");
    }

    /** 实收 */
    private void fillPaidValues(DataSalePromotionBean.SaleData type, List<HourBean> hourly) {
        if (PatchProxy.proxy(new Object[]{type, hourly}, this, changeQuickRedirect, false, 1330, new Class[]{DataSalePromotionBean.SaleData.class, List.class}, void.class).isSupported) {
            return;
        }
        // Lines up three lists by index. self[i] takes its own num as pamt and its date as hour,
        // comp[i] supplies comp_pamt, and rate[i] supplies pamt_perc. The size checks allow comp
        // or rate to be shorter or null: with five self entries and three comp entries, indexes 3
        // and 4 get no comp_pamt.
        for (int i = 0; i < hourly.size(); i++) {
            HourBean hbean = hourly.get(i);
            hbean.setPamt(hbean.getNum());
            // 封装 日期
            hbean.setHour(hbean.getDate());
            if (type.getComp() != null && i < type.getComp().size()) {
                hbean.setComp_pamt(((HourBean) type.getComp().get(i)).getNum());
            }
            if (type.getRate() != null && i < type.getRate().size()) {
                hbean.setPamt_perc(((HourBean) type.getRate().get(i)).getNum());
            }
        }
    }

    /** 让利 */
    private void fillGainValues(DataSalePromotionBean.SaleData type, List<HourBean> hourly) {
        if (PatchProxy.proxy(new Object[]{type, hourly}, this, changeQuickRedirect, false, 1331, new Class[]{DataSalePromotionBean.SaleData.class, List.class}, void.class).isSupported) {
            return;
        }
        // Uses the same index alignment as fillPaidValues, but fills the gain fields: num becomes
        // gamt, comp[i] gives comp_gamt and rate[i] gives gamt_perc. A shorter or null comp or
        // rate list leaves the later entries unset.
        for (int i = 0; i < hourly.size(); i++) {
            HourBean hbean = hourly.get(i);
            hbean.setGamt(hbean.getNum());
            // 封装 日期
            hbean.setHour(hbean.getDate());
            if (type.getComp() != null && i < type.getComp().size()) {
                hbean.setComp_gamt(((HourBean) type.getComp().get(i)).getNum());
            }
            if (type.getRate() != null && i < type.getRate().size()) {
                hbean.setGamt_perc(((HourBean) type.getRate().get(i)).getNum());
            }
        }
    }

    /** 构建假数据：没有数据时，按小时或按天生成占位数据 */
    public void createFakeData(DataSalePromotionBean.SaleData type, List<HourBean> hourly, String dateType) {
        if (PatchProxy.proxy(new Object[]{type, hourly, dateType}, this, changeQuickRedirect, false, 1334, new Class[]{DataSalePromotionBean.SaleData.class, List.class, String.class}, void.class).isSupported) {
            return;
        }
        // Builds placeholders only when the self list is null or empty, so existing entries are
        // never replaced. The result goes into SaleData through setSelf, not back into the hourly
        // argument.
        if (type != null && (dateType.compareToIgnoreCase("5") == 0 || dateType.compareToIgnoreCase("4") == 0)
                && (hourly == null || hourly.size() == 0)) {
            List<HourBean> fakeList = new ArrayList<>();
            String start = type.getProm_start_date();
            String end = type.getProm_end_date();
            if (!TextUtils.isEmpty(start) && !TextUtils.isEmpty(end)) {
                // Equal dates build 25 fake entries, for hours 0 through 24.
                if (start.compareToIgnoreCase(end) == 0) {
                    // 同一天：按小时
                    for (int i = 0; i <= 24; i++) {
                        HourBean h = new HourBean();
                        h.setFakeData(true);
                        h.setHour("" + i);
                        fakeList.add(h);
                    }
                } else {
                    java.util.Date startDate = DateUtil.parse(start, "yyyy-MM-dd");
                    java.util.Date endDate = DateUtil.parse(end, "yyyy-MM-dd");
                    // An end that is not after the start leaves an empty self list.
                    if (endDate.getTime() <= startDate.getTime()) {
                        // 结束日期不晚于开始日期时不生成
                    } else {
                        // days+1 daily entries include both ends, so dates two days apart give
                        // three. setDate moves startDate forward in place, and Date carries a day
                        // past the month's end into the next month.
                        int days = daysBetween(startDate, endDate);
                        int startDay = startDate.getDate();
                        for (int i = 0; i <= days; i++) {
                            HourBean hbean = new HourBean();
                            startDate.setDate(startDay + i);
                            hbean.setFakeData(true);
                            hbean.setDate(DateUtil.toDate(startDate.getTime(), "yyyy-MM-dd", false));
                            fakeList.add(hbean);
                        }
                    }
                }
            }
            type.setSelf(fakeList);
        }
    }


    private boolean isHourly(DataSalePromotionBean.SaleData type) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{type}, this, changeQuickRedirect, false, 1333, new Class[]{DataSalePromotionBean.SaleData.class}, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // is_hour 为 "0" 时不按小时
        boolean isHourly = true;
        // Only an is_hour of exactly 0 (case ignored) means daily; null, empty or any other value
        // means hourly.
        if (!TextUtils.isEmpty(type.getIs_hour()) && type.getIs_hour().compareToIgnoreCase("0") == 0) {
            isHourly = false;
        }
        return isHourly;
    }
}
