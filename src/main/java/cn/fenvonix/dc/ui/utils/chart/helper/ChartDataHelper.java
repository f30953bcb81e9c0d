/*
 * Static helpers that decide whether a DataBean or a HourBean list holds hourly or dated data, set
 * a DataBean's Prom start and end dates, fill an empty series with placeholder HourBean entries,
 * and pass a list to a HourChartProvider to build axis and line chart data. setDate sets the two
 * dates first and then calls createFakeData, which reads them back. Equal dates give 25 hourly
 * entries, hours 0 to 24; different dates give one entry per day from start to end inclusive;
 * every placeholder is flagged as fake. Each public method first lets PatchProxy return a patched
 * result.
 */
package cn.fenvonix.dc.ui.utils.chart.helper;

import android.text.TextUtils;

import cn.fenvonix.common.util.DateUtil;
import cn.fenvonix.dc.bean.base.BaseBean;
import cn.fenvonix.dc.bean.kpi.nodes.DataBean;
import cn.fenvonix.dc.bean.kpi.nodes.HourBean;
import cn.fenvonix.dc.ui.utils.chart.HourChartProvider;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 图表数据辅助方法，数据为空时填充假数据
 */
public class ChartDataHelper{
    /**
     * Static hook read by every PatchProxy.proxy call here; a supported patch replaces the
     * method's result.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 判断数据源是否为小时或分钟
     */
    public static boolean isHour(DataBean dataBean){
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{dataBean}, null, changeQuickRedirect, true, 5407, new Class[]{DataBean.class}, boolean.class);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        boolean isHour = true;
        // Only an is_hour of "0", in any case, marks daily data; a null or empty value counts as
        // hourly. dataBean must not be null, since it is dereferenced.
        if(!TextUtils.isEmpty(dataBean.getIs_hour()) && dataBean.getIs_hour().compareToIgnoreCase("0") == 0){
            isHour = false;
        }
        return isHour;
    }

    /**
     * 判断数据源是否为小时或分钟
     */
    public static boolean isHour(List<? extends  HourBean> data){
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{data}, null, changeQuickRedirect, true, 5408, new Class[]{List.class}, boolean.class);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        boolean isHour = true;
        // Only element 0 is checked: a non-empty date there marks daily data, while a null list,
        // an empty list or a blank first date counts as hourly.
        if(data != null && data.size() > 0 && !TextUtils.isEmpty(data.get(0).getDate())){
            isHour = false;
        }
        return isHour;
    }

    /**
     * 设置日期
     * @param isHour {@code true is hour data,false is date data}
     */
    public static void setDate(BaseBean baseBean,DataBean dataBean,List<? extends HourBean> data,boolean isHour){
        // The boolean travels in the proxy argument array boxed as a Byte, 1 for true and 0 for
        // false.
        if(PatchProxy.proxy(new Object[]{baseBean,dataBean,data,new Byte(isHour ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 5409, new Class[]{BaseBean.class,DataBean.class,List.class,boolean.class}, void.class).isSupported) {
            return;
        }
        String type;
        if(isHour){
            // Type 4 with equal start and end dates makes createFakeData build hourly slots, 25
            // entries with hours "0" to "24", when the list is empty.
            type = "4";
            // The day of baseBean's timestamp, formatted yyyy-MM-dd, becomes both the start and
            // the end date.
            String date = DateUtil.toDate(baseBean.getTimestamp(),"yyyy-MM-dd",true);
            dataBean.setProm_start_date(date);
            dataBean.setProm_end_date(date);
        } else {
            type = "5";
            // The range spans the first and last entries' dates; a null or empty list leaves the
            // DataBean's earlier dates untouched for createFakeData to read.
            if(data != null && data.size() > 0){
                dataBean.setProm_start_date(data.get(0).getDate());
                dataBean.setProm_end_date(data.get(data.size() - 1 ).getDate());
            }

        }
        // This must run after the dates are set, because the placeholder range is read back from
        // the DataBean; it fills only when data is null or empty.
        createFakeData(dataBean,data,type);
    }

    /**
     * 设置日期
     * @param isHour {@code true is hour data,false is date data}
     */
    public static void setDate(BaseBean baseBean,DataBean dataBean,List<? extends HourBean> data,boolean isHour,String type){
        if(PatchProxy.proxy(new Object[]{baseBean,dataBean,data,new Byte(isHour ? (byte) 1 : (byte) 0),type}, null, changeQuickRedirect, true, 5410, new Class[]{BaseBean.class,DataBean.class,List.class,boolean.class,String.class}, void.class).isSupported) {
            return;
        }
        // The date setup matches the four-argument overload, but the caller's type decides whether
        // createFakeData fills; a null type throws there whenever dataBean is non-null.
        if(isHour){
            String date = DateUtil.toDate(baseBean.getTimestamp(),"yyyy-MM-dd",true);
            dataBean.setProm_start_date(date);
            dataBean.setProm_end_date(date);
        } else {
            if(data != null && data.size() > 0){
                dataBean.setProm_start_date(data.get(0).getDate());
                dataBean.setProm_end_date(data.get(data.size() - 1 ).getDate());
            }

        }
        createFakeData(dataBean,data,type);
    }
    /**
     * 将数据转化到chart中去
     */
    public static void setChartDataByConvert(DataBean dataBean, List<? extends HourBean> result, HourChartProvider provider){
        if(PatchProxy.proxy(new Object[]{dataBean, result, provider}, null, changeQuickRedirect, true, 5411, new Class[]{DataBean.class,List.class,HourChartProvider.class}, void.class).isSupported) {
            return;
        }
        // A null result leaves both chart fields of the DataBean unchanged.
        if(result != null){
            // One shallow copy feeds both builders, so the provider never receives the caller's
            // own list object.
            ArrayList<? extends HourBean> hourBeen = new ArrayList<>(result);
            dataBean.setAxisChartData(provider.createAxisData(hourBeen));
            dataBean.setLineChartData(provider.createChartData(hourBeen));
        }
    }
    /**
     * 根据id的类型设置类型默认需要的数据
     */
    public static void createFakeData(DataBean dataBean,String type){
        if(PatchProxy.proxy(new Object[]{dataBean, type}, null, changeQuickRedirect, true, 5412, new Class[]{DataBean.class,String.class}, void.class).isSupported) {
            return;
        }
        // Fills only for types "5" and "4", and only when the DataBean's own data list is null or
        // empty; type must be non-null whenever dataBean is.
        if (dataBean!=null && (type.compareToIgnoreCase("5") == 0 || type.compareToIgnoreCase("4") == 0)
                && (dataBean.getData() == null || dataBean.getData().size() == 0)){//日期填充
            List<HourBean> data = new ArrayList<>();
            String startDate = dataBean.getProm_start_date();
            String endDate = dataBean.getProm_end_date();
            // If either date is blank, the empty list still replaces the DataBean's null or empty
            // data.
            if (!TextUtils.isEmpty(startDate) && !TextUtils.isEmpty(endDate)) {
                // for hour
                if(startDate.compareToIgnoreCase(endDate) == 0){
                    for(int i = 0 ; i <= 24 ; i++){
                        HourBean entity = new HourBean();
                        entity.setHour(i+"");
                        entity.setFakeData(true);
                        data.add(entity);
                    }
                } else{
                    // for date
                    Date start = DateUtil.parse(startDate,"yyyy-MM-dd");
                    Date end = DateUtil.parse(endDate,"yyyy-MM-dd");
                    // An end on or before the start adds no entries.
                    if(end.getTime() > start.getTime()){
                        int count = daysBetween(start, end);
                        // start is changed on each pass to day s + i. For example, s = 5 and count
                        // = 3 give days 5, 6, 7 and 8: four entries, with both ends included.
                        int s = start.getDate();// Date#getDate() 返回当月的日(1-31)

                        for (int i=0; i<=count; i++) {
                            HourBean entity = new HourBean();
                            entity.setFakeData(true);
                            start.setDate(s + i);//累加日期天数
                            entity.setDate(DateUtil.toDate(start.getTime(),"yyyy-MM-dd",false));
                            data.add(entity);
                        }
                    }
                }
            }
            dataBean.setData(data);
        }
    }

    private static int daysBetween(Date smdate , Date bdate){
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{smdate, bdate}, null, changeQuickRedirect, true, 5414, new Class[]{Date.class,Date.class}, int.class);
        if (proxyResult.isSupported) {
            return (Integer) proxyResult.result;
        }
        // Whole days come from truncating the millisecond difference divided by 86,400,000. For
        // example, exactly three days gives 259,200,000 / 86,400,000 = 3, and the int product
        // 1000*3600*24 does not overflow.
        long between_days=(bdate.getTime()-smdate.getTime())/(1000*3600*24);

        return (int) between_days;
    }

    /**
     * 根据id的类型设置类型默认需要的数据
     * @param data 需要填充的数据
     */
    public static void createFakeData(DataBean dataBean,List<? extends HourBean> data,String type){
        if (PatchProxy.proxy(new Object[]{dataBean, data, type}, null, changeQuickRedirect, true, 5413, new Class[]{DataBean.class,List.class,String.class}, void.class).isSupported) {
            return;
        }
        // Unlike the two-argument overload, this one also accepts type "6" and checks the passed
        // list instead of dataBean.getData(), so existing DataBean data is replaced whenever the
        // passed list is empty.
        if (dataBean!=null && (type.compareToIgnoreCase("5") == 0 || type.compareToIgnoreCase("4") == 0 || type.compareToIgnoreCase("6") == 0)
                && (data == null || data.size() == 0)){//日期填充
            List<HourBean> newData = new ArrayList<>();
            String startDate = dataBean.getProm_start_date();
            String endDate = dataBean.getProm_end_date();
            if (!TextUtils.isEmpty(startDate) && !TextUtils.isEmpty(endDate)) {
                // for hour
                if(startDate.compareToIgnoreCase(endDate) == 0){
                    // The same 25 hourly slots, 0 to 24 inclusive, are built when start and end
                    // match.
                    for(int i = 0 ; i <= 24 ; i++){
                        HourBean entity = new HourBean();
                        entity.setFakeData(true);
                        entity.setHour(i+"");
                        newData.add(entity);
                    }
                } else{
                    // for date
                    Date start = DateUtil.parse(startDate,"yyyy-MM-dd");
                    Date end = DateUtil.parse(endDate,"yyyy-MM-dd");

                    // The day range is built only when end is strictly after start, one entry per
                    // day, both ends included.
                    if(end.getTime() > start.getTime()){
                        int count = daysBetween(start, end);
                        int s = start.getDate();// Date#getDate() 返回当月的日(1-31)

                        for (int i=0; i<=count; i++) {
                            HourBean entity = new HourBean();
                            start.setDate(s + i);//累加日期天数
                            entity.setFakeData(true);
                            entity.setDate(DateUtil.toDate(start.getTime(),"yyyy-MM-dd",false));
                            newData.add(entity);
                        }
                    }
                }
            }
            // The new list, even when empty, replaces the DataBean's data.
            dataBean.setData(newData);
        }
    }
}
