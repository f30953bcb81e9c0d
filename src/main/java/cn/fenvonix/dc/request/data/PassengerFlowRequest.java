/*
 * Takes a passenger-flow bean that has already been fetched and adds chart data to it in place,
 * running as an AsyncRequest. run maps dateType 1 to 4 onto buildChart. buildChart fills the
 * bean's DataBean with a date range, copies the response entries into it, lets createFakeData put
 * in placeholders when there are none, and builds axis and line data with DayChartData from that
 * list. The constructor's bean is the value run returns, changed in place, and a null bean comes
 * back as null. Methods that start with PatchProxy.proxy return the redirect's result when it
 * handles the call.
 */
package cn.fenvonix.dc.request.data;

import android.text.TextUtils;

import cn.fenvonix.common.util.DateUtil;
import cn.fenvonix.dc.bean.data.DataPassengerFlowBean;
import cn.fenvonix.dc.bean.kpi.nodes.DataBean;
import cn.fenvonix.dc.bean.kpi.nodes.HourBean;
import cn.fenvonix.dc.bridge.core.async.AsyncRequest;
import cn.fenvonix.dc.ui.utils.chart.DayChartData;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;

/**
 * 客流
 */

public class PassengerFlowRequest extends AsyncRequest<DataPassengerFlowBean> {

    public static ChangeQuickRedirect changeQuickRedirect;
    private DataPassengerFlowBean data;  //数据
    private String dateType;  // 时间类型

    /**
     * DataPassengerFlowBean中加入 ChartData
     *
     * @param bean     DataPassengerFlowBean 客流 数据
     * @param dateType 时间类型
     */
    public PassengerFlowRequest(String dateType, DataPassengerFlowBean bean) {
        super();
        this.data = bean;
        this.dateType = dateType;
    }


    @Override
    public DataPassengerFlowBean run() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1316, new Class[0], DataPassengerFlowBean.class);
        if (result.isSupported) {
            return (DataPassengerFlowBean) result.result;
        }
        // dateType values other than 1 to 4 build no chart and return the bean untouched.
        if (data != null) {
            // 创建 图表 并在DataPassengerFlowBean中加入 ChartData
            isHour(data.getData());
            if (dateType.compareToIgnoreCase("4") == 0) {
                buildChart("4");
            } else if (dateType.compareToIgnoreCase("3") == 0) {
                buildChart("3");
            } else if (dateType.compareToIgnoreCase("2") == 0) {
                buildChart("2");
            } else if (dateType.compareToIgnoreCase("1") == 0) {
                buildChart("1");
            }
        }
        return data;
    }


    @Override
    public Class<DataPassengerFlowBean> getClazz() {
        return DataPassengerFlowBean.class;
    }

    private int daysBetween(java.util.Date start, java.util.Date end) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{start, end}, this, changeQuickRedirect, false, 1320, new Class[]{java.util.Date.class, java.util.Date.class}, int.class);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        // Counts whole days by truncation, so a span of 47 hours gives 1.
        long t = end.getTime() - start.getTime();
        return (int) (t / (24 * 60 * 60 * 1000));
    }

    /** 创建 图表 并在DataPassengerFlowBean中加入 ChartData */
    private void buildChart(String type) {
        if (PatchProxy.proxy(new Object[]{type}, this, changeQuickRedirect, false, 1317, new Class[]{String.class}, void.class).isSupported) {
            return;
        }
        DayChartData provider = new DayChartData(type);
        DataBean bean = data.getBean();
        if (bean == null) {
            bean = new DataBean();
        }
        // Type 4 is one day taken from the response timestamp, so createFakeData can produce 25
        // hourly placeholders. Other types use the first and last entry dates as the range.
        if (type.compareToIgnoreCase("4") == 0) {
            String date = DateUtil.toDate(data.getTimestamp(), "yyyy-MM-dd", true);
            bean.setProm_start_date(date);
            bean.setProm_end_date(date);
        } else if (data.getData().size() > 0) {
            bean.setProm_start_date(((HourBean) data.getData().get(0)).getDate());
            bean.setProm_end_date(((HourBean) data.getData().get(data.getData().size() - 1)).getDate());
        }
        // The response list must be on bean before createFakeData runs, because that method only
        // fills a null or empty list. The chart below reads bean's list, so placeholders reach the
        // chart.
        bean.setData(data.getData());
        createFakeData(bean, type);
        ArrayList<HourBean> arrList = new ArrayList<HourBean>(bean.getData());
        bean.setAxisChartData(provider.createAxisData(arrList));
        bean.setLineChartData(provider.createChartData(arrList));
        data.setBean(bean);
    }

    public boolean isHour(List<HourBean> list) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{list}, this, changeQuickRedirect, false, 1318, new Class[]{List.class}, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Only a first entry whose date is longer than two characters counts as not hourly. A date
        // such as yyyy-MM-dd gives false. A null or empty list, an empty date or a two-character
        // value such as 12 gives true.
        if (list != null && list.size() > 0 && !TextUtils.isEmpty(list.get(0).getDate()) && list.get(0).getDate().length() > 2) {
            return false;
        }
        return true;
    }

    /** 没有数据时，按小时或按天生成占位数据 */
    public void createFakeData(DataBean data, String type) {
        if (PatchProxy.proxy(new Object[]{data, type}, this, changeQuickRedirect, false, 1319, new Class[]{DataBean.class, String.class}, void.class).isSupported) {
            return;
        }
        // Placeholders are built only for types 5 and 4 when there are no entries; run never
        // passes 5, so here only type 4 qualifies. When start or end is empty, an empty list is
        // still stored.
        if (data != null && (type.compareToIgnoreCase("5") == 0 || type.compareToIgnoreCase("4") == 0)
                && (data.getData() == null || data.getData().size() == 0)) {
            List<HourBean> fakeList = new ArrayList<>();
            String start = data.getProm_start_date();
            String end = data.getProm_end_date();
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
                    // An end that is not after the start stores the empty list.
                    if (endDate.getTime() <= startDate.getTime()) {
                        // 结束日期不晚于开始日期时不生成
                    } else {
                        // days+1 dates include both ends, so a two-day gap gives three entries.
                        // setDate changes startDate on each pass, and Date carries a day past the
                        // month's end into the next month.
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
            data.setData(fakeList);
        }
    }
}
