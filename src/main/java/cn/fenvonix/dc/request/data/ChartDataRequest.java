/*
 * Prepares chart data inside an AsyncRequest. run takes the DataCouponDataBean given to the
 * constructor and, for chart types 1 to 4, calls fillChartData. That method sets the date range on
 * the bean's DataBean, lets createFakeData add placeholder entries when that DataBean has none,
 * and stores the axis and line data built by HourMultiChart from the hour list. The bean passed in
 * is filled in place and returned, so the caller sees the changes on its own instance.
 */
package cn.fenvonix.dc.request.data;

import android.text.TextUtils;

import cn.fenvonix.common.util.DateUtil;
import cn.fenvonix.dc.bean.data.DataCouponDataBean;
import cn.fenvonix.dc.bean.kpi.nodes.DataBean;
import cn.fenvonix.dc.bean.kpi.nodes.HourBean;
import cn.fenvonix.dc.bridge.core.async.AsyncRequest;
import cn.fenvonix.dc.ui.utils.chart.HourMultiChart;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Description: 根据图表类型填充曲线图的数据信息和坐标轴数据，使得UI层可以直接绘制曲线图
 *
 */

public class ChartDataRequest extends AsyncRequest<DataCouponDataBean> {

    public static ChangeQuickRedirect changeQuickRedirect;

    private String chartType;

    private DataCouponDataBean data;

    public ChartDataRequest(String chartType, DataCouponDataBean data) {
        this.chartType = chartType;
        this.data = data;
    }

    @Override
    public DataCouponDataBean run() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1305, new Class[0], DataCouponDataBean.class);
        if (result.isSupported) {
            return (DataCouponDataBean) result.result;
        }
        // A null bean or an empty type returns the input unchanged. A type outside 1 to 4 also
        // leaves it unchanged.
        if (this.data == null || TextUtils.isEmpty(chartType)) {
            return data;
        }
        isHour(this.data.getData());
        if (chartType.compareToIgnoreCase("4") == 0) {
            fillChartData("4");
        } else if (chartType.compareToIgnoreCase("3") == 0) {
            fillChartData("3");
        } else if (chartType.compareToIgnoreCase("2") == 0) {
            fillChartData("2");
        } else if (chartType.compareToIgnoreCase("1") == 0) {
            fillChartData("1");
        }
        return data;
    }

    /**
     * Type 4 pins both dates to the day of the response timestamp. Other types take the dates of
     * the first and last hour entries, and keep the DataBean's earlier dates when the list is null
     * or empty. Axis and line data are built from a copy of the response's own list, or from an
     * empty list when that is null.
     */
    private void fillChartData(String series_type) {
        if (PatchProxy.proxy(new Object[]{series_type}, this, changeQuickRedirect, false, 1306, new Class[]{String.class}, void.class).isSupported) {
            return;
        }
        if (this.data == null)
            return;
        HourMultiChart mView = new HourMultiChart(series_type);
        DataBean dataBean = this.data.getBean();
        if (dataBean == null) {
            dataBean = new DataBean();
        }
        if (series_type.compareToIgnoreCase("4") == 0) {
            String today = DateUtil.toDate(this.data.getTimestamp(), "yyyy-MM-dd", true);
            dataBean.setProm_start_date(today);
            dataBean.setProm_end_date(today);

        } else if (this.data.getData() != null && this.data.getData().size() > 0) {
            dataBean.setProm_start_date(this.data.getData().get(0).getDate());
            String end = this.data.getData().get(this.data.getData().size() - 1).getDate();
            dataBean.setProm_end_date(end);
        }

        createFakeData(dataBean, series_type);

        List<HourBean> dataList = this.data.getData() == null ? new ArrayList<HourBean>() : new ArrayList<HourBean>(this.data.getData());
        dataBean.setAxisChartData(mView.createAxisData(dataList));
        dataBean.setLineChartData(mView.createChartData(dataList));
        this.data.setBean(dataBean);
    }

    /**
     * True when the list is null or empty, or when its first entry has an empty date. Only the
     * first entry is checked.
     */
    public boolean isHour(List<HourBean> data) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 1307, new Class[]{List.class}, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        if (data != null && data.size() > 0) {
            return TextUtils.isEmpty(data.get(0).getDate());
        }
        return true;
    }

    /**
     * Acts only for types 5 and 4, and only when the DataBean has no data of its own. Equal start
     * and end dates give 25 entries with hours 0 to 24. Otherwise there is one entry per day from
     * start to end inclusive, so dates three days apart give four entries. If either date is
     * empty, or end is not after start, the DataBean gets an empty list. Every entry is marked as
     * fake.
     */
    public void createFakeData(DataBean dataBean, String seriesType) {
        if (PatchProxy.proxy(new Object[]{dataBean, seriesType}, this, changeQuickRedirect, false, 1308, new Class[]{DataBean.class, String.class}, void.class).isSupported) {
            return;
        }
        if (dataBean != null) {
            if ((seriesType.compareToIgnoreCase("5") == 0 || seriesType.compareToIgnoreCase("4") == 0) && (dataBean.getData() == null || dataBean.getData().size() == 0)) {
                List<HourBean> dataList = new ArrayList<>();
                String start = dataBean.getProm_start_date();
                String end = dataBean.getProm_end_date();
                if (!TextUtils.isEmpty(start) && !TextUtils.isEmpty(end)) {
                    if (start.compareToIgnoreCase(end) == 0) {
                        for (int i = 0; i <= 24; i++) {
                            HourBean fakeData = new HourBean();
                            fakeData.setHour("" + i);
                            fakeData.setFakeData(true);
                            dataList.add(fakeData);
                        }
                    } else {
                        Date startDate = DateUtil.parse(start, "yyyy-MM-dd");
                        Date endDate = DateUtil.parse(end, "yyyy-MM-dd");
                        if (endDate.getTime() > startDate.getTime()) {
                            int number = daysBetween(startDate, endDate);
                            int date = startDate.getDate();
                            for (int i = 0; i <= number; i++) {
                                HourBean fakeData = new HourBean();
                                fakeData.setFakeData(true);
                                // startDate itself is changed on each pass. Its day is set from
                                // the original day of month plus i, and the formatted result
                                // becomes that entry's date.
                                startDate.setDate(date + i);
                                fakeData.setDate(DateUtil.toDate(startDate.getTime(), "yyyy-MM-dd",false));
                                dataList.add(fakeData);
                            }
                        }
                    }
                }
                dataBean.setData(dataList);
            }
        }

    }

    /**
     * Whole days between the two instants: the millisecond gap is divided by 86,400,000 and
     * truncated. For example, 3.5 days apart yields 3.
     */
    private int daysBetween(Date startdate, Date enddate) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{startdate, enddate}, this, changeQuickRedirect, false, 1309, new Class[]{Date.class, Date.class}, int.class);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        long between = (enddate.getTime() - startdate.getTime());
        return (int) (between / (24 * 60 * 60 * 1000));
    }

    @Override
    public Class<DataCouponDataBean> getClazz() {
        return DataCouponDataBean.class;
    }
}
