/*
 * Shows a day-by-day sales list for a KPI card. updateView(KpiItem) takes the everyday list from
 * the first HourBean of the item, copies it into the holder's own data list and asks the adapter
 * to redraw. The inner EveryDayItemHolder fills one row's date, weekday, amount, comparison
 * percent, order count and order price. A pamt flag shared with every row picks between the pamt
 * and gamt figures, and setPamt changes it and redraws the rows without touching the data.
 */
package cn.fenvonix.dc.ui.kpi.viewholder;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import cn.fenvonix.base.adapter.SimpleListAdapter;
import cn.fenvonix.common.util.DateUtil;
import cn.fenvonix.dc.R;
import cn.fenvonix.dc.bean.kpi.adapter.KpiAdapterBean;
import cn.fenvonix.dc.bean.kpi.nodes.HourBean;
import cn.fenvonix.dc.ui.utils.MoneyUtils;
import cn.fenvonix.dc.ui.utils.format.NumberFormatter;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

//各日销售实况
public class KpiEveryDayHolder extends KpiBaseViewHolder {

    private ListView listView2;
    private SimpleListAdapter adapter;
    /**
     * Backing list for the rows; it is cleared and refilled in place rather than replaced by a new
     * list.
     */
    private List<HourBean> data = new ArrayList<HourBean>();
    private View emptyView;
    /**
     * The list last copied into data, compared by reference, so passing the same list object again
     * skips the copy and the redraw.
     */
    private List<HourBean> lastData;

    /**
     * When true, rows show pamt and perc_pamt, otherwise gamt and perc_gamt; it starts as false.
     */
    private boolean pamt;

    public KpiEveryDayHolder(Context context, View view) {
        super(context, view);
        initView(view);
        initListener();
    }

    public static
    @LayoutRes
    int getContentView() {
        return R.layout.dc_kpi_item_realsale_every;
    }

    @Override
    public void initView(View view) {


    }

    @Override
    public void initListener() {

    }
    /**
     * Only the display mode changes: data is kept, and the rows read the new flag when they are
     * redrawn.
     */
    public void setPamt(boolean pamt){
        this.pamt = pamt;
        adapter.notifyDataSetChanged();
    }
    @Override
    public void updateView(KpiAdapterBean.KpiItem kpiBean) {
        // Only the first element of the item's data is used, and it must be a HourBean or the cast
        // fails; a null item, null data or empty data clears the list instead.
        if (kpiBean != null && kpiBean.getData() != null) {
            if (kpiBean.getData().size() > 0) {
                updateView(((HourBean) kpiBean.getData().get(0)).getEveryday());
                return;
            }
        }

        data.clear();
        adapter.notifyDataSetChanged();
    }


    public void updateView(List<HourBean> everyday) {

        // A null or empty list clears the rows but leaves lastData unchanged, so a later call with
        // that earlier list object is still skipped by the reference check below.
        if (everyday == null || everyday.size() == 0) {
            if (emptyView != null) {
                emptyView.setVisibility(View.GONE);
            }
            data.clear();
            adapter.notifyDataSetChanged();
            return;
        }
        if (lastData == everyday) {
            return;
        }

        if (emptyView != null)
            emptyView.setVisibility(View.VISIBLE);

        data.clear();
        lastData = everyday;
        data.addAll(everyday);
        adapter.notifyDataSetChanged();

    }


    /**
     * Row binder; as an inner class it reads the outer pamt flag and getContext() at bind time.
     */
    class EveryDayItemHolder {

        TextView dayView;
        TextView weekView;
        TextView pamtView;
        TextView compPamtView;
        TextView odcCountView;
        TextView odcPriceView;

        public EveryDayItemHolder(View view) {
            dayView = (TextView) view.findViewById(R.id.tv_day);
            weekView = (TextView) view.findViewById(R.id.tv_week);

            pamtView = (TextView) view.findViewById(R.id.tv_pamt);
            compPamtView = (TextView) view.findViewById(R.id.tv_comp_pamt);

            odcCountView = (TextView) view.findViewById(R.id.tv_odc_count);
            odcPriceView = (TextView) view.findViewById(R.id.tv_odc_price);
        }

        public void updateViewAndData(HourBean everyDayBean) {

            // A null bean leaves the row's views showing whatever they held before.
            if (null == everyDayBean)
                return;

            // 日期，周，合计营业额，较上一月同比
            String date = DateUtil.changeDateFormat(
                    everyDayBean.getDate(), "yyyy-MM-dd", "MM/dd");
            if (!TextUtils.isEmpty(date))
                dayView.setText(date);
            Date parseDate = DateUtil.parse(everyDayBean.getDate(), "yyyy-MM-dd");

            // Week text from the bean wins; only when it is empty is the weekday worked out from
            // the parsed date, where Date.getDay() counts 0 for Sunday up to 6 for Saturday, so a
            // getDay() of 3 shows 星期三.
            if (!TextUtils.isEmpty(everyDayBean.getWeek())) {
                weekView.setText(everyDayBean.getWeek());
            }else{
                //如果没有week的值，则自己处理日期
                if(parseDate.getDay() == 0){
                    weekView.setText("星期天");
                }else if( parseDate.getDay() == 1 ){
                    weekView.setText("星期一");
                }else if( parseDate.getDay() == 2 ){
                    weekView.setText("星期二");
                }else if( parseDate.getDay() == 3 ){
                    weekView.setText("星期三");
                }else if( parseDate.getDay() == 4 ){
                    weekView.setText("星期四");
                }else if( parseDate.getDay() == 5 ){
                    weekView.setText("星期五");
                }else if( parseDate.getDay() == 6 ){
                    weekView.setText("星期六");
                }
            }

            // The chosen amount is converted to double, given a unit by NumberFormatter and then
            // prefixed with the yuan token string.
            String amt = NumberFormatter.getNumberUnitStr(
                    MoneyUtils.toDouble(pamt?everyDayBean.getPamt():everyDayBean.getGamt()), getContext());
            pamtView.setText(getContext().getString(
                    R.string.dc_token_yuan) + amt);

            // Two slots handed to MoneyUtils.percent to fill; the row shows both joined, and a
            // slot left untouched adds nothing because it starts empty.
            String[] percentPart = { "", "" };

            String percent = pamt?everyDayBean.getPerc_pamt():everyDayBean.getPerc_gamt();

            MoneyUtils.percent(percent, percentPart);
            compPamtView.setText(percentPart[0] + percentPart[1]);

            // Order count and average order price get the same unit formatting but, unlike the
            // amount, no yuan prefix.
            odcCountView.setText(NumberFormatter.getNumberUnitStr(
                    MoneyUtils.toDouble(everyDayBean.getOdc()), getContext()));
            odcPriceView.setText(
                    NumberFormatter
                            .getNumberUnitStr(
                                    MoneyUtils.toDouble(everyDayBean
                                            .getOdc_price()),
                                    getContext()));

        }






    }
    @Override
    public int getType() {
        return 9;
    }
}
