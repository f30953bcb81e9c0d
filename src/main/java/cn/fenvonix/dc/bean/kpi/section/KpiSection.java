/*
 * Base class for the KPI sections. createSection maps a slot number to one concrete section once
 * that section's static isExist check passes, and the instance then turns a KpiBean into adapter
 * items. Subclasses supply generate(KpiBean). toKpiAdapterBean wraps the whole generated list in
 * one KpiItem, and toKpiAdapterBeanList makes one KpiItem per element; both stamp each item
 * through mergeKpi. createFakeData is a shared helper that fills an empty chart series with
 * placeholder HourBeans, and it may read and clear the DateRange singleton. toKpiBean is the
 * reverse path and defers to generate(KpiAdapterBean).
 */
package cn.fenvonix.dc.bean.kpi.section;

import android.text.TextUtils;

import cn.fenvonix.common.util.DateUtil;
import cn.fenvonix.dc.bean.kpi.KpiBean;
import cn.fenvonix.dc.bean.kpi.adapter.KpiAdapterBean;
import cn.fenvonix.dc.bean.kpi.adapter.TitledItem;
import cn.fenvonix.dc.bean.kpi.nodes.DataBean;
import cn.fenvonix.dc.bean.kpi.nodes.HourBean;
import cn.fenvonix.dc.ui.utils.DateRange;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * <p> 为KPI基类添加了对应的生成器
 * <p> 子类不需要单独设计实现类，只需要overrite该基类即可。
 *
 */
public abstract class KpiSection {
    /**
     * Every PatchProxy.proxy call in this class passes this field, each with its own method
     * number. When the call is supported, its result replaces the method's own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    
    /**
     * Short-circuit && means only the branch whose number equals pos runs its isExist. pos is the
     * caller's slot and is separate from kpiBean.getPosition(), which some isExist checks also
     * test; for example, slot 15 builds DataCategSection only for a bean at position 8. The method
     * returns null for pos 9, for any value outside 1 to 20, and whenever the matching isExist is
     * false.
     */
    public static KpiSection createSection(KpiBean kpiBean, int pos) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{kpiBean, new Integer(pos)}, null, changeQuickRedirect, true, 713, new Class[]{KpiBean.class, int.class}, KpiSection.class);
        if (result.isSupported) {
            return (KpiSection) result.result;
        }
        KpiSection saleKpiSection = null;
        // 根据辅助判断是否创建对应的Section
        if (pos == 1 && StoreScoreGenerator.isExist(kpiBean)) {
            saleKpiSection = new StoreScoreGenerator();
        } else if (pos == 20 && MsgKpiGenerator.isExist(kpiBean)) {
            saleKpiSection = new MsgKpiGenerator();
        } else if (pos == 2 && StoreSaleGenerator.isExist(kpiBean)) {
            saleKpiSection = new StoreSaleGenerator();
        } else if (pos == 3 && StoreRankGenerator.isExist(kpiBean)) {
            saleKpiSection = new StoreRankGenerator();
        } else if (pos == 4 && CategRankSection.isExist(kpiBean)) {
            saleKpiSection = new CategRankSection();
        } else if (pos == 5 && CompStoreKpiGenerator.isExist(kpiBean)) {
            saleKpiSection = new CompStoreKpiGenerator();
        } else if (pos == 6 && KpiListGenerator.isExist(kpiBean)) {
            saleKpiSection = new KpiListGenerator();
        } else if (pos == 7 && TodayGenerator.isExist(kpiBean)) {
            saleKpiSection = new TodayGenerator();
        } else if (pos == 8 && MonthGenerator.isExist(kpiBean)) {
            saleKpiSection = new MonthGenerator();
        } else if (pos == 10 && DataIndexSection.isExist(kpiBean)) {
            saleKpiSection = new DataIndexSection();
        } else if (pos == 11 && IndexKpiGenerator.isExist(kpiBean)) {
            saleKpiSection = new IndexKpiGenerator();
        } else if (pos == 12 && PromotionGenerator.isExist(kpiBean)) {
            saleKpiSection = new PromotionGenerator();
        } else if (pos == 13 && SupermarketGenerator.isExist(kpiBean)) {
            saleKpiSection = new SupermarketGenerator();
        } else if (pos == 14 && VolumeSection.isExist(kpiBean)) {
            saleKpiSection = new VolumeSection();
        } else if (pos == 15 && DataCategSection.isExist(kpiBean)) {
            saleKpiSection = new DataCategSection();
        } else if (pos == 16 && CategKpiGenerator.isExist(kpiBean)) {
            saleKpiSection = new CategKpiGenerator();
        } else if (pos == 17 && SuperMarketHourSection.isExist(kpiBean)) {
            saleKpiSection = new SuperMarketHourSection();
        } else if (pos == 18 && SuperMarketOtherSection.isExist(kpiBean)) {
            saleKpiSection = new SuperMarketOtherSection();
        } else if (pos == 19 && SaleKpiGenerator.isExist(kpiBean)){
            saleKpiSection = new SaleKpiGenerator();
        }
        return saleKpiSection;
    }


    // 两个日期之间相差的天数
    private int daysBetween(Date smdate, Date bdate) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{smdate, bdate}, this, changeQuickRedirect, false, 719, new Class[]{Date.class, Date.class}, int.class);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        // Only whole days are counted: the millisecond gap is divided by 86,400,000 and truncated.
        // A gap of 2 days 23 hours gives 2, and an end date before the start gives a negative
        // count.
        long between_days = (bdate.getTime() - smdate.getTime()) / (1000 * 3600 * 24);
        return (int) between_days;
    }

    public void createFakeData(DataBean dataBean, String hour_mark) {
        if (PatchProxy.proxy(new Object[]{dataBean, hour_mark}, this, changeQuickRedirect, false, 718, new Class[]{DataBean.class, String.class}, void.class).isSupported) {
            return;
        }
        // The method acts only on a non-null bean whose mark is "4" or "5" and whose series is
        // null or empty, so an existing series is never replaced. hour_mark must be non-null.
        if (dataBean != null) {
            if (((hour_mark.compareToIgnoreCase("5") == 0) || (hour_mark.compareToIgnoreCase("4") == 0))) {
                if (dataBean.getData() == null || dataBean.getData().size() == 0 ) {
                    List<HourBean> hourBeans = new ArrayList<HourBean>();
                    String prom_start_date = dataBean.getProm_start_date();
                    String prom_end_date = dataBean.getProm_end_date();
                    // Default dates are used only when both dates are empty. If just one is set,
                    // neither is filled in, the check at the next stage fails, and the series ends
                    // up empty.
                    if(TextUtils.isEmpty(prom_start_date) && TextUtils.isEmpty(prom_end_date)){
                        // Mark "5" takes the shared DateRange span, or today for both ends if the
                        // span is empty. It then resets DateRange to empty strings, so the first
                        // bean that needs the range consumes it.
                        if (hour_mark.compareToIgnoreCase("5") == 0) {
                            prom_start_date = DateRange.getInstance().getStartDate();
                            prom_end_date = DateRange.getInstance().getEndDate();
                            if(TextUtils.isEmpty(prom_start_date) && TextUtils.isEmpty(prom_end_date)) {
                                prom_start_date = DateUtil.toDate(System.currentTimeMillis(), "yyyy-MM-dd", false);
                                prom_end_date = DateUtil.toDate(System.currentTimeMillis(), "yyyy-MM-dd", false);
                            }
                            dataBean.setProm_start_date(prom_start_date);
                            dataBean.setProm_end_date(prom_end_date);
                            DateRange.getInstance().setDate("", "");
                        } else if (hour_mark.compareToIgnoreCase("4") == 0) {
                            // Mark "4" uses today's date for both ends.
                            prom_start_date = DateUtil.toDate(System.currentTimeMillis(), "yyyy-MM-dd", true);
                            prom_end_date = DateUtil.toDate(System.currentTimeMillis(), "yyyy-MM-dd", true);
                            dataBean.setProm_start_date(prom_start_date);
                            dataBean.setProm_end_date(prom_end_date);
                        }
                    }
                    if(!TextUtils.isEmpty(prom_start_date) && !TextUtils.isEmpty(prom_end_date)){
                        // Equal date strings mean a one-day span. Mark "4" yields 25 points, one
                        // for each hour 0 to 24, all with the same date. Mark "5" yields a single
                        // point with no hour set.
                        if(prom_start_date.compareToIgnoreCase(prom_end_date)==0){
                            if (hour_mark.compareToIgnoreCase("4") == 0) {
                                for(int i=0;i<=24;i++) {
                                    HourBean bean = new HourBean();
                                    bean.setDate(DateUtil.toDate(DateUtil.parse(prom_start_date, "yyyy-MM-dd").getTime(), "yyyy-MM-dd", false));
                                    bean.setHour("" + i);
                                    bean.setFakeData(true);
                                    hourBeans.add(bean);
                                }
                            }else {
                                HourBean bean = new HourBean();
                                bean.setDate(DateUtil.toDate(DateUtil.parse(prom_start_date, "yyyy-MM-dd").getTime(), "yyyy-MM-dd", false));
                                bean.setFakeData(true);
                                hourBeans.add(bean);
                            }
                        }else{
                            Date start = DateUtil.parse(prom_start_date, "yyyy-MM-dd");
                            Date end = DateUtil.parse(prom_end_date, "yyyy-MM-dd");
                            // An end date that is not later than the start produces no points,
                            // which leaves the series empty.
                            if(end.getTime() > start.getTime()) {
                                int daysBetween = daysBetween(start, end);
                                // day is read once, and start.setDate(day + i) sets an absolute
                                // day rather than stepping from the last one. java.util.Date rolls
                                // past the end of a month, so day 32 of a 31-day month becomes the
                                // 1st of the next month. A 3-day gap gives 4 points, because both
                                // ends are included.
                                int day = start.getDate();
                                for(int i=0;i<=daysBetween;i++){
                                    HourBean bean = new HourBean();
                                    start.setDate(day+i);
                                    bean.setDate(DateUtil.toDate(start.getTime(), "yyyy-MM-dd", false));
                                    bean.setFakeData(true);
                                    hourBeans.add(bean);
                                }
                            }
                        }
                    }
                    // The list is assigned even when empty, so getData() is non-null after the
                    // call. The ArrayList copies in the subclasses rely on this.
                    dataBean.setData(hourBeans);
                }
            }
        }
    }
    /**
     * 生成KpiSection 可能单一的KpiBean或者是返回多个KpiBean
     * @param kpiBean 原始KpiBean
     * @return 从KpiBean转换得到的一列数据
     */
    public abstract List<? extends TitledItem> generate(KpiBean kpiBean);

    /**
     * 将adapter数据再还原为KpiBean
     */
    public abstract KpiBean generate(KpiAdapterBean adapterBean);

    /**
     * 将原始KpiBean生成列表数据
     */
    public KpiAdapterBean.KpiItem toKpiAdapterBean(KpiBean kpiBean, int position) {
        // The method returns null for a null bean or when generate returns null. An empty list
        // still yields an item with empty data. The whole generated list goes into one item.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{kpiBean, new Integer(position)}, this, changeQuickRedirect, false, 714, new Class[]{KpiBean.class, int.class}, KpiAdapterBean.KpiItem.class);
        if (result.isSupported) {
            return (KpiAdapterBean.KpiItem) result.result;
        }
        KpiAdapterBean.KpiItem item = null;
        if (kpiBean != null) {
            List<? extends TitledItem> list = generate(kpiBean);
            if (list != null) {
                item = new KpiAdapterBean.KpiItem();
                mergeKpi(item, kpiBean, position);
                item.setData(list);
            }
        }
        return item;
    }

    public List<KpiAdapterBean.KpiItem> toKpiAdapterBeanList(KpiBean kpiBean, int position) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{kpiBean, new Integer(position)}, this, changeQuickRedirect, false, 716, new Class[]{KpiBean.class, int.class}, List.class);
        if (result.isSupported) {
            return (List<KpiAdapterBean.KpiItem>) result.result;
        }
        // The method returns null for a null bean and an empty list when generate returns null.
        // Otherwise it makes one item per generated element, each with the same merged fields and
        // a one-element data list; for example, three generated rows give three items.
        List<KpiAdapterBean.KpiItem> adapterItemList = null;
        if (kpiBean != null) {
            adapterItemList = new ArrayList<>();
            KpiAdapterBean.KpiItem singleItem = null;
            List<? extends TitledItem> list = generate(kpiBean);
            if (list != null) {
                for (int i = 0; i < list.size(); i++) {
                    singleItem = new KpiAdapterBean.KpiItem();
                    mergeKpi(singleItem, kpiBean, position);

                    List<TitledItem> tmpTitledItems = new ArrayList<>();
                    tmpTitledItems.add(list.get(i));
                    singleItem.setData(tmpTitledItems);
                    adapterItemList.add(singleItem);
                }
            }
        }
        return adapterItemList;
    }

    /**
     * Copies the three axis and line chart pairs, the timestamp and the position from the bean.
     * curTime is set only when cur_store exists; otherwise the item keeps its earlier value. The
     * type comes from the position argument, not from kpiBean.getPosition(). Both kpiItem and
     * kpiBean must be non-null.
     */
    public void mergeKpi (KpiAdapterBean.KpiItem kpiItem, KpiBean kpiBean, int position) {
        if (PatchProxy.proxy(new Object[]{kpiItem, kpiBean, new Integer(position)}, this, changeQuickRedirect, false, 715, new Class[]{KpiAdapterBean.KpiItem.class, KpiBean.class, int.class}, void.class).isSupported) {
            return;
        }
        kpiItem.setAxisChartData(kpiBean.getAxisChartData());
        kpiItem.setLineChartData(kpiBean.getLineChartData());
        kpiItem.setAxisChartData1(kpiBean.getAxisChartData1());
        kpiItem.setLineChartData1(kpiBean.getLineChartData1());
        kpiItem.setLineChartData2(kpiBean.getLineChartData2());
        kpiItem.setAxisChartData2(kpiBean.getAxisChartData2());
        kpiItem.setTimestamp(kpiBean.getTimestamp());
        kpiItem.setPosition(kpiBean.getPosition());
        if (kpiBean.getCur_store() != null) {
            kpiItem.setCurTime(kpiBean.getCur_store().getCurTime());
        }
        kpiItem.setType(position);
    }

    /**
     * The subclass's generate(KpiAdapterBean) decides the result; this method adds nothing of its
     * own.
     */
    public KpiBean toKpiBean(KpiAdapterBean kpiAdapterBean) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{kpiAdapterBean}, this, changeQuickRedirect, false, 717, new Class[]{KpiAdapterBean.class}, KpiBean.class);
        if (result.isSupported) {
            return (KpiBean) result.result;
        }
      return generate(kpiAdapterBean);
    }
}
