/*
 * Builds the category chart entry for the section that createSection builds at slot 10. The input
 * is either a DataIndexBean's categ_data or a DataCategBean at getPosition() 7, whose every_hour
 * is wrapped in a new DataIndexBean. Both inputs need the "dc.data.categdata" route in isExist.
 * generate turns either input into a DataIndexBean. buildCategData then chooses hourly or daily
 * through isHour, sets the date span, fills an empty series through createFakeData, and attaches
 * chart data from HourLineChartConfig. It also copies the categ codes onto the DataBean. The
 * result is a one-element list, or null.
 */
package cn.fenvonix.dc.bean.kpi.section;

import android.text.TextUtils;

import cn.fenvonix.common.util.DateUtil;
import cn.fenvonix.dc.DCApplication;
import cn.fenvonix.dc.bean.data.DataCategBean;
import cn.fenvonix.dc.bean.data.DataIndexBean;
import cn.fenvonix.dc.bean.kpi.KpiBean;
import cn.fenvonix.dc.bean.kpi.adapter.KpiAdapterBean;
import cn.fenvonix.dc.bean.kpi.adapter.TitledItem;
import cn.fenvonix.dc.bean.kpi.nodes.DataBean;
import cn.fenvonix.dc.bean.kpi.nodes.HourBean;
import cn.fenvonix.dc.ui.utils.chart.HourLineChartConfig;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;

public class DataIndexSection extends KpiSection {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * A DataIndexBean needs only a non-null categ_data. The DataCategBean path also needs
     * every_hour's data list to be non-null, so an empty list passes but a null one does not. Any
     * other bean type, or a DataCategBean at any position other than 7, gives false.
     */
    public static boolean isExist(KpiBean kpiBean) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{kpiBean}, null, changeQuickRedirect, true, 727, new Class[]{KpiBean.class}, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
      if(kpiBean instanceof DataIndexBean){
            DataIndexBean dataIndexBean = (DataIndexBean)kpiBean;
            if (DCApplication.getInstance().hasRoutes("dc.data.categdata")
                    && dataIndexBean != null && dataIndexBean.getCateg_data() != null) {
                return true;
            }
        }else if(kpiBean instanceof DataCategBean && kpiBean.getPosition() == 7){
            DataCategBean dataCategBean = (DataCategBean)kpiBean;
            boolean hasRoutes = DCApplication.getInstance().hasRoutes("dc.data.categdata");
            if (dataCategBean != null && hasRoutes &&
                    dataCategBean.getEvery_hour() != null && dataCategBean.getEvery_hour().getData() != null) {
                return true;
            }
        }
        return false;
    }

    private List<DataBean> buildCategData(DataIndexBean dataIndexBean) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{dataIndexBean}, this, changeQuickRedirect, false, 729, new Class[]{DataIndexBean.class}, List.class);
        if (result.isSupported) {
            return (List<DataBean>) result.result;
        }
        List<DataBean> returnCategDatas = null;
        // The result is null when generate could not form a bean or categ_data is missing.
        if(dataIndexBean != null && dataIndexBean.getCateg_data() != null) {
            returnCategDatas = new ArrayList<DataBean>();
            DataBean dataBean = dataIndexBean.getCateg_data();
            String hour_mark = "";
            boolean isHour = isHour(dataBean);
            // Mark "4" means hourly and "5" means daily. The same mark is passed to both
            // HourLineChartConfig and createFakeData.
            if(isHour) {
                dataBean.setIs_hour("1");
                hour_mark = "4";
            }else{
                dataBean.setIs_hour("0");
                hour_mark = "5";
            }
            HourLineChartConfig chart = new HourLineChartConfig(hour_mark);
            // Hourly data spans only the timestamp's day. Daily data runs from its first entry's
            // date to its last entry's date.
            if(isHour){
                String date = DateUtil.toDate(dataIndexBean.getTimestamp(), "yyyy-MM-dd", true);
                dataBean.setProm_start_date(date);
                dataBean.setProm_end_date(date);
            }else{
                if(dataBean.getData() != null && dataBean.getData().size() > 0) {
                    dataBean.setProm_start_date(dataBean.getData().get(0).getDate());
                    dataBean.setProm_end_date(dataBean.getData().get(dataBean.getData().size() - 1).getDate());
                }else{
                    String date = DateUtil.toDate(dataIndexBean.getTimestamp(), "yyyy-MM-dd", true);
                    dataBean.setProm_start_date(date);
                    dataBean.setProm_end_date(date);
                }
            }
            // This runs after the dates are set because createFakeData reads them. The mark is "4"
            // or "5", so afterwards getData() holds a list, possibly empty, which the copy on the
            // next line needs.
            createFakeData(dataBean,hour_mark);
            List<HourBean> hourDatas = new ArrayList<HourBean>(dataBean.getData());
            dataBean.setAxisChartData(chart.createAxisData(hourDatas));
            dataBean.setLineChartData(chart.createChartData(hourDatas));
            // The codes are held on the index bean, but the DataBean is what goes into the list,
            // so they are copied onto it.
            dataIndexBean.getCateg_data().setCateg_codes(dataIndexBean.getCateg_codes());
            returnCategDatas.add(dataBean);
        }
        return returnCategDatas;
    }

    @Override
    public KpiBean generate(KpiAdapterBean kpiBean) {
        return null;
    }

    @Override
    public List<? extends TitledItem> generate(KpiBean kpiBean) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{kpiBean}, this, changeQuickRedirect, false, 728, new Class[]{KpiBean.class}, List.class);
        if (result.isSupported) {
            return (List<? extends TitledItem>) result.result;
        }

        // kpiBean must be non-null, because getPosition() is called on any input that is not a
        // DataIndexBean. A DataCategBean at position 7 is wrapped: its timestamp, position,
        // message and code are copied, and every_hour becomes categ_data, so buildCategData
        // handles both inputs the same way. Any other input leaves dataIndexBean null, and the
        // result is then null.
        DataIndexBean dataIndexBean = null;
        if(kpiBean instanceof DataIndexBean){
            dataIndexBean = (DataIndexBean)kpiBean;
        }else{
            if(kpiBean.getPosition() == 7){
                if(kpiBean instanceof DataCategBean){
                    DataCategBean dataCategBean = (DataCategBean)kpiBean;
                    dataIndexBean = new DataIndexBean();
                    dataIndexBean.setTimestamp(kpiBean.getTimestamp());
                    dataIndexBean.setPosition(kpiBean.getPosition());
                    dataIndexBean.setMessage(kpiBean.getMessage());
                    dataIndexBean.setCode(kpiBean.getCode());
                    dataIndexBean.setCateg_data(dataCategBean.getEvery_hour());
                }
            }
        }
        return buildCategData(dataIndexBean);
    }

    /**
     * The data is daily only when the series is non-empty and its first date is non-empty;
     * otherwise it is hourly. dataBean must be non-null.
     */
    public boolean isHour(DataBean dataBean) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{dataBean}, this, changeQuickRedirect, false, 730, new Class[]{DataBean.class}, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        boolean is_hour = true;
        if (dataBean.getData() != null && dataBean.getData().size() > 0 && !TextUtils.isEmpty(dataBean.getData().get(0).getDate())) {
            is_hour = false;
        }
        return is_hour;
    }
}
