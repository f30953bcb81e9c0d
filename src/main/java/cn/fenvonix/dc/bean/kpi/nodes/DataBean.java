/*
 * Aggregates one block of response data. It holds target, actual and comparison figures as
 * strings, promotion ids and dates, coupon usage, ranking lists, day and hour HourBean lists, and
 * a nested DataBean under every_hour. Beside the parsed values it keeps six chart series objects
 * that fastjson is told to skip when serializing, so they exist only in memory after a setter
 * stores them. It implements TitledItem but always reports no title. toString prints a fixed
 * subset of fields under a Robust patch check.
 */
package cn.fenvonix.dc.bean.kpi.nodes;

import cn.fenvonix.dc.bean.base.BaseBean;
import cn.fenvonix.dc.bean.kpi.adapter.TitledItem;
import cn.fenvonix.widget.chart.data.axis.AxisLineValueList;
import cn.fenvonix.widget.chart.data.line.LineValueList;

import com.alibaba.fastjson.annotation.JSONField;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.Serializable;
import java.util.List;

public class DataBean extends BaseBean implements TitledItem, Serializable {
    /**
     * Static hook read by PatchProxy.isSupport in toString. Being static, it is shared by every
     * instance and is not written by Java serialization.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Figures stay as the strings received, so any arithmetic needs the caller to parse them. A
     * null means the property was never set.
     */
    private String pamt_target;
    private String person_count;
    private String gamt_target;
    private String gamt_perc;
    private String comp_gamt;
    private String comp_pamt;
    private String pamt_perc;
    private String gamt;
    private String prom_start_date;
    private String prom_end_date;
    private String pamt;
    private String prom_id;
    private String prom_date_name;
    private String pflow;
    private String vip_flow;

    public String getPflow() {
        return pflow;
    }

    public String getVip_flow() {
        return vip_flow;
    }

    public void setPflow(String pflow) {
        this.pflow = pflow;
    }

    public void setVip_flow(String vip_flow) {
        this.vip_flow = vip_flow;
    }

    /**
     * Possible values for type. Because the int field defaults to 0, a bean whose type is never
     * set counts as TYPE_OTHER.
     */
    public static final int TYPE_OTHER = 0;
    public static final int TYPE_COUPON = 1;
    public static final int TYPE_RAINBOWHOME = 2;
    public static final int TYPE_SELFCASHIER = 3;

    /**
     * serialize = false keeps these series out of fastjson output. The field, getter and setter
     * all carry the annotation, so the property is skipped whichever member fastjson inspects. It
     * has no effect on Java serialization, which still covers these non-transient fields.
     */
    @JSONField(serialize = false)
    private LineValueList mLineChartData;//折线图数据
    @JSONField(serialize = false)
    private LineValueList mLineChartData1;//折线图数据
    @JSONField(serialize = false)
    private LineValueList mLineChartData2;//折线图数据
    @JSONField(serialize = false)
    private AxisLineValueList mAxisChartData;//柱状线图数据
    @JSONField(serialize = false)
    private AxisLineValueList mAxisChartData1;//柱状线图数据
    @JSONField(serialize = false)
    private AxisLineValueList mAxisChartData2;//柱状线图数据


    /**
     * Both brand_rank and scateg_rank hold CategRankBean rows, kept apart only by the property
     * name they are stored under.
     */
    private List<CategRankBean> brand_rank;

    private String use_perc;//核销率
    private String coupon_use_num;//优惠券核销数量
    private String coupon_use_amt_t;//优惠券核销金额

    private String categ_code;
    /**
     * everyday, everyhour and data are three independent HourBean lists. Nothing in this class
     * fills or links one from another.
     */
    private List<HourBean> everyday;
    private List<HourBean> everyhour;
    /**
     * Nested bean of the same type, so one response can carry a second full DataBean. toString
     * does not print it, so logging never descends into it.
     */
    private DataBean every_hour;
    private String od_price;
    private String od_count;
    private String odc;
    private String odc_count;
    private String odc_price;
    private String ramt;
    private List<CategRankBean> scateg_rank;
    /**
     * Holds CategBean entries, the Parcelable category type, unlike the rank lists, which hold
     * CategRankBean.
     */
    private List<CategBean> categ_codes;

    private String is_hour;
    private List<HourBean> data;


    /**
     * Not annotated with serialize = false, so unlike the chart series it is serialized with the
     * data. Its values are meant to be compared against the TYPE_ constants above.
     */
    private int type;

    @JSONField(serialize = false)
    public AxisLineValueList getAxisChartData() {
        return mAxisChartData;
    }

    @JSONField(serialize = false)
    public AxisLineValueList getAxisChartData1() {
        return mAxisChartData1;
    }

    @JSONField(serialize = false)
    public AxisLineValueList getAxisChartData2() {
        return mAxisChartData2;
    }

    public List<CategRankBean> getBrand_rank() {
        return brand_rank;
    }

    public String getCateg_code() {
        return categ_code;
    }

    public List<CategBean> getCateg_codes() {
        return categ_codes;
    }

    public String getComp_gamt() {
        return comp_gamt;
    }

    public String getComp_pamt() {
        return comp_pamt;
    }

    public String getCoupon_use_amt_t() {
        return coupon_use_amt_t;
    }

    public String getCoupon_use_num() {
        return coupon_use_num;
    }

    public List<HourBean> getData() {
        return data;
    }

    public DataBean getEvery_hour() {
        return every_hour;
    }

    public List<HourBean> getEveryday() {
        return everyday;
    }

    public List<HourBean> getEveryhour() {
        return everyhour;
    }

    public String getGamt() {
        return gamt;
    }

    public String getGamt_perc() {
        return gamt_perc;
    }

    public String getGamt_target() {
        return gamt_target;
    }

    public String getIs_hour() {
        return is_hour;
    }

    @JSONField(serialize = false)
    public LineValueList getLineChartData() {
        return mLineChartData;
    }

    @JSONField(serialize = false)
    public LineValueList getLineChartData1() {
        return mLineChartData1;
    }

    @JSONField(serialize = false)
    public LineValueList getLineChartData2() {
        return mLineChartData2;
    }

    public String getOd_count() {
        return od_count;
    }

    public String getOd_price() {
        return od_price;
    }

    public String getOdc() {
        return odc;
    }

    public String getOdc_count() {
        return odc_count;
    }

    public String getOdc_price() {
        return odc_price;
    }

    public String getPamt() {
        return pamt;
    }

    public String getPamt_perc() {
        return pamt_perc;
    }

    public String getPamt_target() {
        return pamt_target;
    }

    public String getPerson_count() {
        return person_count;
    }


    public String getProm_date_name() {
        return prom_date_name;
    }

    public String getProm_end_date() {
        return prom_end_date;
    }

    public String getProm_id() {
        return prom_id;
    }

    public String getProm_start_date() {
        return prom_start_date;
    }

    public String getRamt() {
        return ramt;
    }

    public List<CategRankBean> getScateg_rank() {
        return scateg_rank;
    }

    public int getType() {
        return type;
    }

    public String getUse_perc() {
        return use_perc;
    }

    /**
     * Stores the reference as given, so later changes the caller makes to that series object are
     * seen through this bean.
     */
    @JSONField(serialize = false)
    public void setAxisChartData(AxisLineValueList axisChartData) {
        mAxisChartData = axisChartData;
    }

    @JSONField(serialize = false)
    public void setAxisChartData1(AxisLineValueList axisChartData1) {
        mAxisChartData1 = axisChartData1;
    }

    @JSONField(serialize = false)
    public void setAxisChartData2(AxisLineValueList axisChartData2) {
        mAxisChartData2 = axisChartData2;
    }

    public void setBrand_rank(List<CategRankBean> brand_rank) {
        this.brand_rank = brand_rank;
    }

    public void setCateg_code(String categ_code) {
        this.categ_code = categ_code;
    }

    public void setCateg_codes(List<CategBean> categ_codes) {
        this.categ_codes = categ_codes;
    }

    public void setComp_gamt(String comp_gamt) {
        this.comp_gamt = comp_gamt;
    }

    public void setComp_pamt(String comp_pamt) {
        this.comp_pamt = comp_pamt;
    }

    public void setCoupon_use_amt_t(String coupon_use_amt_t) {
        this.coupon_use_amt_t = coupon_use_amt_t;
    }

    public void setCoupon_use_num(String coupon_use_num) {
        this.coupon_use_num = coupon_use_num;
    }

    public void setData(List<HourBean> data) {
        this.data = data;
    }

    public void setEvery_hour(DataBean every_hour) {
        this.every_hour = every_hour;
    }

    public void setEveryday(List<HourBean> everyday) {
        this.everyday = everyday;
    }

    public void setEveryhour(List<HourBean> everyhour) {
        this.everyhour = everyhour;
    }

    public void setGamt(String gamt) {
        this.gamt = gamt;
    }

    public void setGamt_perc(String gamt_perc) {
        this.gamt_perc = gamt_perc;
    }

    public void setGamt_target(String gamt_target) {
        this.gamt_target = gamt_target;
    }

    public void setIs_hour(String is_hour) {
        this.is_hour = is_hour;
    }

    @JSONField(serialize = false)
    public void setLineChartData(LineValueList lineChartData) {
        mLineChartData = lineChartData;
    }

    @JSONField(serialize = false)
    public void setLineChartData1(LineValueList lineChartData1) {
        mLineChartData1 = lineChartData1;
    }

    @JSONField(serialize = false)
    public void setLineChartData2(LineValueList lineChartData2) {
        mLineChartData2 = lineChartData2;
    }

    public void setOd_count(String od_count) {
        this.od_count = od_count;
    }

    public void setOd_price(String od_price) {
        this.od_price = od_price;
    }

    public void setOdc(String odc) {
        this.odc = odc;
    }

    public void setOdc_count(String odc_count) {
        this.odc_count = odc_count;
    }

    public void setOdc_price(String odc_price) {
        this.odc_price = odc_price;
    }

    public void setPamt(String pamt) {
        this.pamt = pamt;
    }

    public void setPamt_perc(String pamt_perc) {
        this.pamt_perc = pamt_perc;
    }

    public void setPamt_target(String pamt_target) {
        this.pamt_target = pamt_target;
    }

    public void setPerson_count(String person_count) {
        this.person_count = person_count;
    }

    public void setProm_date_name(String prom_date_name) {
        this.prom_date_name = prom_date_name;
    }

    public void setProm_end_date(String prom_end_date) {
        this.prom_end_date = prom_end_date;
    }

    public void setProm_id(String prom_id) {
        this.prom_id = prom_id;
    }

    public void setProm_start_date(String prom_start_date) {
        this.prom_start_date = prom_start_date;
    }

    public void setRamt(String ramt) {
        this.ramt = ramt;
    }

    public void setScateg_rank(List<CategRankBean> scateg_rank) {
        this.scateg_rank = scateg_rank;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUse_perc(String use_perc) {
        this.use_perc = use_perc;
    }

    /**
     * Always false whatever setHasTitle received, so a DataBean never reports a title.
     */
    @Override
    public boolean isHasTitle() {
        return false;
    }

    /**
     * Discards the value because there is no field to hold it, which keeps isHasTitle fixed at
     * false.
     */
    @Override
    public void setHasTitle(boolean hasTitle) {

    }

    @Override
    public String toString() {
        // Without a patch, the text is built here. With one, the call goes to accessDispatch under
        // id 707, returning a String.
        if (!PatchProxy.isSupport(new Object[0], this, changeQuickRedirect,false,707, new Class[0], String.class)) {
            // Prints data through the list's own toString, which calls toString on each HourBean
            // and gives data=null when unset. It then prints eighteen string fields in quotes.
            // Chart series, rank lists, categ_codes, everyday, everyhour, every_hour, type, pflow,
            // vip_flow and several price and count fields are left out.
            return "DataBean{" +
                    "data=" + data +
                    ", pamt_target='" + pamt_target + '\'' +
                    ", gamt_target='" + gamt_target + '\'' +
                    ", pamt='" + pamt + '\'' +
                    ", comp_pamt='" + comp_pamt + '\'' +
                    ", pamt_perc='" + pamt_perc + '\'' +
                    ", gamt='" + gamt + '\'' +
                    ", comp_gamt='" + comp_gamt + '\'' +
                    ", gamt_perc='" + gamt_perc + '\'' +
                    ", prom_start_date='" + prom_start_date + '\'' +
                    ", prom_end_date='" + prom_end_date + '\'' +
                    ", odc='" + odc + '\'' +
                    ", odc_price='" + odc_price + '\'' +
                    ", categ_code='" + categ_code + '\'' +
                    ", coupon_use_amt_t='" + coupon_use_amt_t + '\'' +
                    ", coupon_use_num='" + coupon_use_num + '\'' +
                    ", use_perc='" + use_perc + '\'' +
                    ", is_hour='" + is_hour + '\'' +
                    ", person_count='" + person_count + '\'' +
                    '}';
        } else {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 707, new Class[0], String.class);
        }
    }
}
