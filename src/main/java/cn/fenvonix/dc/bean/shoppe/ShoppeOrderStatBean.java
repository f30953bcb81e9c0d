/*
 * Turns an order-statistics response into the flat list of ISection rows that a sectioned list
 * shows. getList builds that list once from the nested DataBean and caches it through setDataList.
 * The list holds a header HourDataBean carrying one of the two statistic lists plus the DataBean
 * itself as totals, a title row, a subtitle row, then each day entry. DataBean maps the parent
 * OrderPayBean count and amount accessors onto its own all_* fields, and OrderStatisticalListBean
 * does the same for single rows, so both naming paths read and write one field.
 */
package cn.fenvonix.dc.bean.shoppe;

import cn.fenvonix.dc.bean.base.ISection;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;

public class ShoppeOrderStatBean extends ShoppeBaseBean {
    public static ChangeQuickRedirect changeQuickRedirect;
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    /**
     * Builds the section list on the first call that finds data and at least one statistic list,
     * then returns the cached copy from getDataList on later calls, so changes made to data after
     * that are not reflected.
     */
    @Override
    public List<ISection> getList() {
        // PatchProxy.proxy is consulted first with the static redirect and index 822; when it
        // reports isSupported, its result is returned and the body below does not run.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 822, new Class[]{}, List.class);
        if (proxy.isSupported) {
            return (List<ISection>) proxy.result;
        }
        if (data != null) {
            // The getDataList() == null check keeps the list from being rebuilt; when data is null
            // or both lists are null nothing is built, and whatever getDataList() holds, possibly
            // null, is returned.
            if ((data.getOrder_statistical_day_list() != null || data.getOrder_statistical_hour_list() != null) && getDataList() == null) {
                List<ISection> sectionList = new ArrayList<>();
                HourDataBean bean = new HourDataBean();
                // the header shows the hour list for TYPE_DAY, the day list otherwise
                bean.setHour_data(data.getType() == DataBean.TYPE_DAY ? data.getOrder_statistical_hour_list() : data.getOrder_statistical_day_list());
                // The DataBean itself serves as the header's totals, so the header reads the order
                // count and amount fields through it.
                bean.setTotal(data);
                sectionList.add(bean);
                sectionList.add(new ShoppeItemTitleBean());
                sectionList.add(new ShoppeItemSubTitleBean());
                // Example: with three day entries the list ends with six sections: header, title,
                // subtitle and the three rows; with only an hour list it stops at three.
                if (data.getOrder_statistical_day_list() != null) {
                    sectionList.addAll(data.getOrder_statistical_day_list());
                }
                setDataList(sectionList);
            }
        }
        return getDataList();
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Header row of the list, reported as item type 8; it only holds the chosen statistic list and
     * the totals bean.
     */
    public static class HourDataBean implements ISection {
        public static ChangeQuickRedirect changeQuickRedirect;
        private List<DataBean.OrderStatisticalListBean> hour_data;
        private DataBean total;

        public List<DataBean.OrderStatisticalListBean> getHour_data() {
            return hour_data;
        }

        @Override
        public int getListItemType() {
            return 8;
        }

        public DataBean getTotal() {
            return total;
        }

        public void setHour_data(List<DataBean.OrderStatisticalListBean> hour_data) {
            this.hour_data = hour_data;
        }

        public void setTotal(DataBean total) {
            this.total = total;
        }
    }

    /**
     * Aggregate block of the response: totals as strings plus per-day and per-hour row lists;
     * getType decides which list the header shows and where setData stores a list.
     */
    public static class DataBean extends ShoppeIndexBean.OrderPayBean {
        public static ChangeQuickRedirect changeQuickRedirect;
        public static final int TYPE_DEFAULT = -1;
        public static final int TYPE_DAY = 1;
        public static final int TYPE_SECTION = 2;
        private String all_order_num;
        private String all_total_pay_amount;
        private String all_total_sale_money;
        private List<OrderStatisticalListBean> order_statistical_day_list;
        private List<OrderStatisticalListBean> order_statistical_hour_list;
        /**
         * Starts at TYPE_DEFAULT (-1); setType ignores its argument, so calls through that setter
         * leave it there.
         */
        private int type = -1;

        public String getAll_order_num() {
            return all_order_num;
        }

        public String getAll_total_pay_amount() {
            return all_total_pay_amount;
        }

        public String getAll_total_sale_money() {
            return all_total_sale_money;
        }

        /**
         * The parent's count and amount accessors (getOd_count, getPamt, getRamt and their
         * setters) are redirected to the all_* fields, so a value set through either name is read
         * back through the other.
         */
        @Override
        public String getOd_count() {
            return all_order_num;
        }

        public List<OrderStatisticalListBean> getOrder_statistical_day_list() {
            return order_statistical_day_list;
        }

        public List<OrderStatisticalListBean> getOrder_statistical_hour_list() {
            return order_statistical_hour_list;
        }

        @Override
        public String getPamt() {
            return all_total_pay_amount;
        }

        @Override
        public String getRamt() {
            return all_total_sale_money;
        }

        @Override
        public int getType() {
            return type;
        }

        public void setAll_order_num(String all_order_num) {
            this.all_order_num = all_order_num;
        }

        public void setAll_total_pay_amount(String all_total_pay_amount) {
            this.all_total_pay_amount = all_total_pay_amount;
        }

        public void setAll_total_sale_money(String all_total_sale_money) {
            this.all_total_sale_money = all_total_sale_money;
        }

        /**
         * The raw-typed list is stored as the hour list when type is TYPE_DAY and as the day list
         * otherwise; with the initial type of -1 it lands in the day list.
         */
        @Override
        public void setData(List data) {
            if (type == TYPE_DAY) {
                this.order_statistical_hour_list = data;
            } else {
                this.order_statistical_day_list = data;
            }
        }

        @Override
        public void setOd_count(String od_count) {
            this.all_order_num = od_count;
        }

        public void setOrder_statistical_day_list(List<OrderStatisticalListBean> order_statistical_day_list) {
            this.order_statistical_day_list = order_statistical_day_list;
        }

        public void setOrder_statistical_hour_list(List<OrderStatisticalListBean> order_statistical_hour_listt) {
            this.order_statistical_hour_list = order_statistical_hour_listt;
        }

        @Override
        public void setPamt(String pamt) {
            this.all_total_pay_amount = pamt;
        }

        @Override
        public void setRamt(String ramt) {
            this.all_total_sale_money = ramt;
        }

        @Override
        public void setType(int type) {
            // the type is not changed from outside
        }

        /**
         * One statistics row: a date or hour with an order count and amounts, listed as item type
         * 11, which overrides the 7 inherited from DayDataBean.
         */
        public static class OrderStatisticalListBean extends ShoppeRealSaleBean.DayDataBean implements ISection {
            public static ChangeQuickRedirect changeQuickRedirect;
            private String date;
            private String hour;
            private String order_num;
            private String total_sale_money;
            private String total_pay_amount;

            @Override
            public String getDate() {
                return date;
            }

            @Override
            public String getHour() {
                return hour;
            }

            @Override
            public int getListItemType() {
                return 11;
            }

            /**
             * getOdc_count/setOdc_count, getPamt/setPamt and getRamt/setRamt use order_num,
             * total_pay_amount and total_sale_money, so the inherited accessors and the named ones
             * share storage.
             */
            @Override
            public String getOdc_count() {
                return order_num;
            }

            public String getOrder_num() {
                return order_num;
            }

            @Override
            public String getPamt() {
                return total_pay_amount;
            }

            @Override
            public String getRamt() {
                return total_sale_money;
            }

            public String getTotal_pay_amount() {
                return total_pay_amount;
            }

            public String getTotal_sale_money() {
                return total_sale_money;
            }

            @Override
            public void setDate(String date) {
                this.date = date;
            }

            @Override
            public void setHour(String hour) {
                this.hour = hour;
            }

            @Override
            public void setOdc_count(String oc_count) {
                this.order_num = oc_count;
            }

            public void setOrder_num(String order_num) {
                this.order_num = order_num;
            }

            @Override
            public void setPamt(String pamt) {
                this.total_pay_amount = pamt;
            }

            @Override
            public void setRamt(String ramt) {
                this.total_sale_money = ramt;
            }

            public void setTotal_pay_amount(String total_pay_amount) {
                this.total_pay_amount = total_pay_amount;
            }

            public void setTotal_sale_money(String total_sale_money) {
                this.total_sale_money = total_sale_money;
            }
        }
    }
}
