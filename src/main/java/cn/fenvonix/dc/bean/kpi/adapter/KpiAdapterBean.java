/*
 * Holds a converted KPI response: a time value and an ordered list of KpiItem entries, each tagged
 * with one of the integer type codes declared in KpiItem and carrying a list of TitledItem data
 * plus optional chart data. It extends BaseBean, whose code, message and timestamp
 * KpiAdapterConverter fills from the source bean before it builds the list. Chart fields and their
 * accessors are marked so fastjson leaves them out when serializing, so JSON output keeps the
 * type, data, dates and position but not the chart objects. Both toString methods first offer the
 * call to Robust's PatchProxy and fall back to the local formatting.
 */
package cn.fenvonix.dc.bean.kpi.adapter;

import cn.fenvonix.dc.bean.base.BaseBean;
import cn.fenvonix.widget.chart.data.axis.AxisLineValueList;
import cn.fenvonix.widget.chart.data.line.LineValueList;

import com.alibaba.fastjson.annotation.JSONField;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.List;

public class KpiAdapterBean extends BaseBean {
    /**
     * Robust's PatchProxy.proxy receives this static field; when it reports isSupported for index
     * 701, toString returns that result instead of the local string.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private long curTime;
    private List<KpiItem> list;

    /**
     * One row of the adapter list: type selects which of the code constants below it stands for,
     * and data holds its items.
     */
    public static class KpiItem {
        /**
         * Type codes stored in type; they are not declared in value order, the other codes cover
         * each value from 1 to 20 once, and COUNT (22) is greater than all of them.
         */
        public static final int CATEGSORT_ITEM_DATA = 19;
        public static final int CATEG_DATA = 10;
        public static final int CATEG_DATA_DAILY = 15;
        public static final int CATEG_DATA_MONTH = 16;
        public static final int CATE_RANK = 4;
        public static final int COMP_STORE = 5;
        public static final int COUNT = 22;
        public static final int HLJ_DATA = 11;
        public static final int KPI_LIST = 6;
        public static final int MSG_ITEM = 20;
        public static final int PROM_DATA = 12;
        public static final int REAL_SALE_EVERY = 9;
        public static final int REAL_SALE_MONTH = 8;
        public static final int REAL_SALE_TODAY = 7;
        public static final int SALE_RANK = 3;
        public static final int SALE_REAL = 2;
        public static final int STORE_KPI = 1;
        public static final int SUPERMARKET_DATA = 13;
        public static final int SUPERMARKET_DATA_DAILY = 17;
        public static final int SUPERMARKET_DATA_MONTH = 18;
        /**
         * KpiItem's own redirect field; its toString asks for index 702.
         */
        public static ChangeQuickRedirect changeQuickRedirect;
        public static final int VOLUME_DATA = 14;
        private long curTime;

        /**
         * The wildcard type lets a list of any TitledItem subtype be stored, but callers of
         * getData() can only read its elements as TitledItem and cannot add to it.
         */
        private List<? extends TitledItem> data;
        /**
         * serialize = false keeps these six chart values (three axis, three line) from being
         * written when the item is serialized with fastjson.
         */
        @JSONField(serialize = false)
        private AxisLineValueList axisChartData;
        @JSONField(serialize = false)
        private AxisLineValueList axisChartData1;
        @JSONField(serialize = false)
        private AxisLineValueList axisChartData2;
        @JSONField(serialize = false)
        private LineValueList lineChartData;
        @JSONField(serialize = false)
        private LineValueList lineChartData1;
        @JSONField(serialize = false)
        private LineValueList lineChartData2;
        /**
         * Promotion date range kept as plain strings; nothing here parses them or checks their
         * order.
         */
        private String prom_end_date;
        private String prom_start_date;
        private int position;
        private long timestamp;
        /**
         * Holds one of the type codes above; toString prints it.
         */
        private int type;
        private int typeForHlj;

        /**
         * The annotation is repeated on getters and setters because fastjson can find a property
         * through its accessors as well as through its field.
         */
        @JSONField(serialize = false)
        public AxisLineValueList getAxisChartData() {
            return this.axisChartData;
        }

        @JSONField(serialize = false)
        public AxisLineValueList getAxisChartData1() {
            return this.axisChartData1;
        }

        @JSONField(serialize = false)
        public AxisLineValueList getAxisChartData2() {
            return this.axisChartData2;
        }

        public long getCurTime() {
            return this.curTime;
        }

        public List<? extends TitledItem> getData() {
            return this.data;
        }

        @JSONField(serialize = false)
        public LineValueList getLineChartData() {
            return this.lineChartData;
        }

        @JSONField(serialize = false)
        public LineValueList getLineChartData1() {
            return this.lineChartData1;
        }

        @JSONField(serialize = false)
        public LineValueList getLineChartData2() {
            return this.lineChartData2;
        }

        public int getPosition() {
            return this.position;
        }

        public String getProm_end_date() {
            return this.prom_end_date;
        }

        public String getProm_start_date() {
            return this.prom_start_date;
        }

        public long getTimestamp() {
            return this.timestamp;
        }

        public int getType() {
            return this.type;
        }

        public int getTypeForHlj() {
            return this.typeForHlj;
        }

        @JSONField(serialize = false)
        public void setAxisChartData(AxisLineValueList axisLineValueList) {
            this.axisChartData = axisLineValueList;
        }

        @JSONField(serialize = false)
        public void setAxisChartData1(AxisLineValueList axisLineValueList) {
            this.axisChartData1 = axisLineValueList;
        }

        @JSONField(serialize = false)
        public void setAxisChartData2(AxisLineValueList axisLineValueList) {
            this.axisChartData2 = axisLineValueList;
        }

        public void setCurTime(long curTime) {
            this.curTime = curTime;
        }

        public void setData(List<? extends TitledItem> list) {
            this.data = list;
        }

        @JSONField(serialize = false)
        public void setLineChartData(LineValueList lineValueList) {
            this.lineChartData = lineValueList;
        }

        @JSONField(serialize = false)
        public void setLineChartData1(LineValueList lineValueList) {
            this.lineChartData1 = lineValueList;
        }

        @JSONField(serialize = false)
        public void setLineChartData2(LineValueList lineValueList) {
            this.lineChartData2 = lineValueList;
        }

        public void setPosition(int position) {
            this.position = position;
        }

        public void setProm_end_date(String promEndDate) {
            this.prom_end_date = promEndDate;
        }

        public void setProm_start_date(String promStartDate) {
            this.prom_start_date = promStartDate;
        }

        public void setTimestamp(long timestamp) {
            this.timestamp = timestamp;
        }

        public void setType(int type) {
            this.type = type;
        }

        public void setTypeForHlj(int typeForHlj) {
            this.typeForHlj = typeForHlj;
        }

        @Override
        public String toString() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 702, new Class[0], String.class);
            if (proxy.isSupported) {
                return (String) proxy.result;
            }
            // Only type and data appear: type 3 with two items prints Kpi{type=3, data=[a, b]},
            // using each item's own toString, and chart and date fields are left out.
            return "Kpi{type=" + this.type + ", data=" + this.data + '}';
        }
    }

    public long getCurTime() {
        return this.curTime;
    }

    public List<KpiItem> getList() {
        return this.list;
    }

    public void setCurTime(long curTime) {
        this.curTime = curTime;
    }

    public void setList(List<KpiItem> list) {
        this.list = list;
    }

    @Override
    public String toString() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 701, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        // Appends BaseBean's toString after a space, so the output reads
        // KpiAdapterBean{list=[...]} followed by the base fields; curTime is not printed.
        return "KpiAdapterBean{list=" + this.list + "} " + super.toString();
    }
}
