/*
 * Turns a category KPI bean into a single DataBean for the large line-chart section. generate
 * type-checks the input. convertCateg copies the category figures into a new DataBean, takes a
 * promotion date range from the daily entries or the timestamp, and builds two chart pairs from
 * those entries. isExist decides whether the section applies, and the reverse generate returns
 * null.
 */
package cn.fenvonix.dc.bean.kpi.section;

import android.text.TextUtils;

import cn.fenvonix.common.util.DateUtil;
import cn.fenvonix.dc.bean.data.DataCategBean;
import cn.fenvonix.dc.bean.kpi.KpiBean;
import cn.fenvonix.dc.bean.kpi.adapter.KpiAdapterBean;
import cn.fenvonix.dc.bean.kpi.adapter.TitledItem;
import cn.fenvonix.dc.bean.kpi.nodes.DataBean;
import cn.fenvonix.dc.bean.kpi.nodes.HourBean;
import cn.fenvonix.dc.ui.utils.chart.HourChart;
import cn.fenvonix.dc.ui.utils.chart.HourMaxMinChartConfig;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description : 大折线统计
 */
public class CategKpiGenerator extends KpiSection {

    @Override
    public List<? extends TitledItem> generate(KpiBean kpiBeanSrc) {
        // Any other KpiBean subtype, and null, fall through to a null result, so callers must
        // handle null.
        if (kpiBeanSrc instanceof DataCategBean) {
            return convertCateg((DataCategBean) kpiBeanSrc);
        }
        return null;
    }

    @Override
    public KpiBean generate(KpiAdapterBean nodeBeanList) {
        //from KpiAdapter to Kpi
        return null;
    }

    /**
     * 判断数据是否存在
     *
     * @param kpiBeanSrc
     * @return true KPI CategPos_8/CategPos_9(大折线)
     * false
     */
    public static boolean isExist(KpiBean kpiBeanSrc) {
        // Only the type and the position (8 or 9) are checked, so the bean counts as present even
        // when its everyday list is null or empty.
        boolean isExist = false;
        if (kpiBeanSrc instanceof DataCategBean) {
            if (kpiBeanSrc.getPosition() == 8 || kpiBeanSrc.getPosition() == 9) {
                isExist = true;
            }
        }
        return isExist;
    }

    /**
     * Returns a one-element list, or null when the argument is null. The source bean is only read,
     * and all writes go to the new DataBean.
     */
    private List<DataBean> convertCateg(DataCategBean dataCategBean) {
        List<DataBean> dataBeenList = null;
        if (dataCategBean != null) {
            dataBeenList = new ArrayList<DataBean>();
            DataBean dataBean = new DataBean();

            // The everyday list feeds both data and everyday, so the date range and the charts
            // below read the same entries.
            dataBean.setData(dataCategBean.getEveryday());
            dataBean.setCateg_code(dataCategBean.getCateg_code());
            dataBean.setCateg_codes(dataCategBean.getCateg_codes());
            dataBean.setComp_gamt(dataCategBean.getComp_gamt());
            dataBean.setOdc_price(dataCategBean.getOdc_price());
            dataBean.setOdc(dataCategBean.getOdc());
            dataBean.setPamt_perc(dataCategBean.getPamt_perc());
            dataBean.setPamt(dataCategBean.getPamt());
            dataBean.setComp_pamt(dataCategBean.getComp_pamt());
            dataBean.setGamt(dataCategBean.getGamt());
            dataBean.setGamt_perc(dataCategBean.getGamt_perc());
            dataBean.setEveryday(dataCategBean.getEveryday());
            dataBean.setTimestamp(dataCategBean.getTimestamp());
            dataBean.setGamt_target(dataCategBean.getGamt_target());
            dataBean.setPamt_target(dataCategBean.getPamt_target());
            dataBean.setBrand_rank(dataCategBean.getBrand_rank());
            dataBean.setScateg_rank(dataCategBean.getScateg_rank());

            isHour(dataBean);
            dataBean.setIs_hour("0");

            HourMaxMinChartConfig maxMinChart = new HourMaxMinChartConfig("3");
            HourChart hourChart = new HourChart("3");
            String yyyyMMdd = "";

            // With entries, the range runs from the first entry's date to the last one's, so three
            // entries give the start from index 0 and the end from index 2. With no entries, start
            // and end are both the timestamp formatted as yyyy-MM-dd.
            if (dataBean.getData() != null && dataBean.getData().size() > 0) {
                dataBean.setProm_start_date(dataBean.getData().get(0).getDate());
                yyyyMMdd = dataBean.getData().get(dataBean.getData().size() - 1).getDate();
            } else {
                yyyyMMdd = DateUtil.toDate(dataCategBean.getTimestamp(), "yyyy-MM-dd", true);
                dataBean.setProm_start_date(yyyyMMdd);
            }
            dataBean.setProm_end_date(yyyyMMdd);//yyyy-MM-dd

            // This runs before the copy on the next line, so the charts are built from the list as
            // createFakeData leaves it. getData() must be non-null by then, because the ArrayList
            // copy constructor throws NullPointerException on null.
            createFakeData(dataBean, "3");
            ArrayList<HourBean> dataList = new ArrayList<>(dataBean.getData());

            // Both chart configs get the same copied list and mode "3". The hour chart fills the
            // unsuffixed axis and line slots, and the max-min chart fills the slots ending in 1.
            dataBean.setAxisChartData(hourChart.createAxisData(dataList));
            dataBean.setLineChartData(hourChart.createChartData(dataList));
            dataBean.setAxisChartData1(maxMinChart.createAxisData(dataList));
            dataBean.setLineChartData1(maxMinChart.createChartData(dataList));

            dataBeenList.add(dataBean);

        }
        return dataBeenList;

    }


    /**
     * 是否按小时区分
     *
     * @param dataBean
     * @return 始终为 false
     */
    public boolean isHour(DataBean dataBean) {
        if (dataBean.getData() != null && dataBean.getData().size() > 0) {
            if (TextUtils.isEmpty(dataBean.getData().get(0).getDate())) {
                return false;
            } else {
                return false;
            }
        } else {
            return false;
        }
    }
}
