/*
 * Converts a real-time sales response into ISection rows for a sectioned list. getList caches,
 * through setDataList, a header HourDataBean carrying the day rows, the kpi DataBean and the
 * totals. These are followed by a title row, a sale-detail subtitle row and every DayDataBean. The
 * DataBean here comes from the kpi nodes package, not ShoppeOrderStatBean.DataBean.
 */
package cn.fenvonix.dc.bean.shoppe;

import cn.fenvonix.dc.bean.base.ISection;
import cn.fenvonix.dc.bean.kpi.nodes.DataBean;
import cn.fenvonix.dc.bean.kpi.nodes.HourBean;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;

public class ShoppeRealSaleBean extends ShoppeBaseBean {
    public static ChangeQuickRedirect changeQuickRedirect;
    private DataBean bean;
    private List<DayDataBean> day_data;
    private List<HourBean> hour_data;
    private TotalBean total;

    public DataBean getBean() {
        return bean;
    }

    public List<DayDataBean> getDay_data() {
        return day_data;
    }

    public List<HourBean> getHour_data() {
        return hour_data;
    }

    /**
     * Builds the list once, when either hour_data or day_data is present and nothing is cached
     * yet; later calls, and calls with both lists null, return getDataList() unchanged, which may
     * be null.
     */
    @Override
    public List<ISection> getList() {
        // Index 824 is passed to PatchProxy.proxy; a supported result is returned instead of the
        // built list.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 824, new Class[]{}, List.class);
        if (proxy.isSupported) {
            return (List<ISection>) proxy.result;
        }
        // hour_data only decides whether the list is built; its rows are not added, so an
        // hour-only response yields just the header, title and subtitle.
        if (hour_data != null || day_data != null) {
            if (getDataList() == null) {
                List<ISection> sectionList = new ArrayList<>();
                HourDataBean bean = new HourDataBean();
                bean.setDay_data(day_data);
                bean.setBean(this.bean);
                bean.setTotal(total);
                sectionList.add(bean);
                sectionList.add(new ShoppeItemTitleBean());
                sectionList.add(new ShoppeItemSaleDetailSubTitleBean());
                // Example: two day rows give five sections: header, title, subtitle and the two
                // rows.
                if(day_data != null){
                    sectionList.addAll(day_data);
                }
                setDataList(sectionList);
            }
        }
        return getDataList();
    }

    public TotalBean getTotal() {
        return total;
    }

    public void setBean(DataBean hour_data1) {
        this.bean = hour_data1;
    }

    public void setDay_data(List<DayDataBean> day_data) {
        this.day_data = day_data;
    }

    public void setHour_data(List<HourBean> hour_data) {
        this.hour_data = hour_data;
    }

    public void setTotal(TotalBean total) {
        this.total = total;
    }

    /**
     * Header row, item type 4, which getList fills with the outer bean, day_data and total.
     */
    public static class HourDataBean implements ISection {
        public static ChangeQuickRedirect changeQuickRedirect;
        private DataBean bean;
        private List<DayDataBean> day_data;
        private List<HourBean> hour_data;
        private TotalBean total;

        public DataBean getBean() {
            return bean;
        }

        public List<DayDataBean> getDay_data() {
            return day_data;
        }

        @Override
        public int getListItemType() {
            return 4;
        }

        public TotalBean getTotal() {
            return total;
        }

        public void setBean(DataBean bean) {
            this.bean = bean;
        }

        public void setDay_data(List<DayDataBean> day_data) {
            this.day_data = day_data;
        }

        public void setTotal(TotalBean total) {
            this.total = total;
        }
    }

    /**
     * Totals row that keeps ramt in its own field in place of the inherited accessor's storage.
     */
    public static class TotalBean extends cn.fenvonix.dc.bean.kpi.nodes.HourBean {
        public static ChangeQuickRedirect changeQuickRedirect;
        private String ramt;

        @Override
        public String getRamt() {
            return ramt;
        }

        @Override
        public void setRamt(String ramt) {
            this.ramt = ramt;
        }
    }

    /**
     * A HourBean usable as a list row with item type 7; ShoppeOrderStatBean's row class extends
     * it.
     */
    public static class DayDataBean extends HourBean implements ISection {
        public static ChangeQuickRedirect changeQuickRedirect;
        @Override
        public int getListItemType() {
            return 7;
        }
    }
}
