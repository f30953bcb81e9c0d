/*
 * Holds a detail view of one mall's ranking: a Chart series of HourBean points with a String
 * total, a CurrentMall entry with the mall's rank, and a list of Detail groups that each own a
 * list of DetailList rows. Detail implements ExpandableGroupItem<DetailList>, so its getList and
 * setList expose the child rows as the group's items. Every class only stores and returns values
 * as given. toString asks a Robust patch hook first and otherwise prints chart, detail and
 * current_mall before BaseBean's text.
 */
package cn.fenvonix.dc.bean.member;

import cn.fenvonix.base.adapter.ExpandableGroupItem;
import cn.fenvonix.dc.bean.base.BaseBean;
import cn.fenvonix.dc.bean.kpi.nodes.DataBean;
import cn.fenvonix.dc.bean.kpi.nodes.HourBean;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.Serializable;
import java.util.List;

public class MemberNewActiveDetailBean extends BaseBean {
    public static ChangeQuickRedirect changeQuickRedirect;
    private Chart chart;
    private List<Detail> detail;
    /**
     * Null until setCurrent_mall runs; its rank is an int, while Detail.rank and DetailList.rank
     * are Strings.
     */
    private CurrentMall current_mall;

    public Chart getChart() {
        return this.chart;
    }

    public CurrentMall getCurrent_mall() {
        return this.current_mall;
    }

    public List<Detail> getDetail() {
        return this.detail;
    }

    public void setChart(Chart chart) {
        this.chart = chart;
    }

    public void setCurrent_mall(CurrentMall current_mall) {
        this.current_mall = current_mall;
    }

    public void setDetail(List<Detail> detail) {
        this.detail = detail;
    }

    @Override
    public String toString() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        Class[] paramTypes = new Class[0];
        PatchProxyResult patchProxyResult = PatchProxy.proxy(args, this, redirect, false, 795, paramTypes, String.class);
        if (patchProxyResult.isSupported) {
            return (String) patchProxyResult.result;
        }
        // CurrentMall, Detail and DetailList keep Object's toString, so they print as class name
        // and hash code; Chart's text comes from DataBean.
        return "MemberNewActiveDetailBean{chart=" + this.chart + "detail=" + this.detail + "current_mall=" + this.current_mall + "} " + super.toString();
    }

    /**
     * chart_total is a String and is not computed from chart_data, so nothing here keeps the two
     * in agreement.
     */
    public static class Chart extends DataBean implements Serializable {
        public static ChangeQuickRedirect changeQuickRedirect;
        private List<HourBean> chart_data;
        private String chart_total;

        public List<HourBean> getChart_data() {
            return this.chart_data;
        }

        public String getChart_total() {
            return this.chart_total;
        }

        public void setChart_data(List<HourBean> chart_data) {
            this.chart_data = chart_data;
        }

        public void setChart_total(String chart_total) {
            this.chart_total = chart_total;
        }
    }

    public static class CurrentMall implements Serializable {
        public static ChangeQuickRedirect changeQuickRedirect;
        private String mall_name;
        private int rank;

        public String getMall_name() {
            return this.mall_name;
        }

        public int getRank() {
            return this.rank;
        }

        public void setMall_name(String mall_name) {
            this.mall_name = mall_name;
        }

        public void setRank(int rank) {
            this.rank = rank;
        }
    }

    /**
     * A group row: date, date_key, num, rank and total describe the group and list holds its
     * children; total is a String while num is an int, and the two are stored independently.
     */
    public static class Detail implements ExpandableGroupItem<DetailList>, Serializable {
        public static ChangeQuickRedirect changeQuickRedirect;
        private String date;
        private String date_key;
        private List<DetailList> list;
        private int num;
        private String rank;
        private String total;

        /**
         * Required by ExpandableGroupItem; returns the stored list itself, so changes made through
         * it alter this group's children, and it is null until setList runs.
         */
        @Override
        public List<DetailList> getList() {
            return this.list;
        }

        public String getRank() {
            return this.rank;
        }

        public void setDate(String date) {
            this.date = date;
        }

        public void setDate_key(String date_key) {
            this.date_key = date_key;
        }

        /**
         * Replaces the children wholesale with the caller's list reference, without copying.
         */
        @Override
        public void setList(List<DetailList> items) {
            this.list = items;
        }

        public void setRank(String rank) {
            this.rank = rank;
        }

        public String getDate() {
            return this.date;
        }

        public String getDate_key() {
            return this.date_key;
        }

        public int getNum() {
            return this.num;
        }

        public String getTotal() {
            return this.total;
        }

        public void setNum(int num) {
            this.num = num;
        }

        public void setTotal(String total) {
            this.total = total;
        }
    }

    /**
     * One child row; num and rank are Strings here, unlike Detail.num, so numeric use requires
     * parsing.
     */
    public static class DetailList implements Serializable {
        public static ChangeQuickRedirect changeQuickRedirect;
        private String date;
        private String num;
        private String rank;

        public String getDate() {
            return this.date;
        }

        public String getNum() {
            return this.num;
        }

        public String getRank() {
            return this.rank;
        }

        public void setDate(String date) {
            this.date = date;
        }

        public void setNum(String num) {
            this.num = num;
        }

        public void setRank(String rank) {
            this.rank = rank;
        }
    }
}
