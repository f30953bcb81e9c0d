/*
 * Fills one summary row for the total real-time sales item from the first HourBean in a KpiItem:
 * date, weekday, amount, comparison percent, order count and average order price. The item passed
 * to updateView is cached so that setPamt can redraw it after switching between the pamt and gamt
 * figures. Until setPamt has been called, each update takes the mode from the hosting activity's
 * data. After that, the mode chosen by setPamt applies to every later update.
 */
package cn.fenvonix.dc.ui.kpi.viewholder;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cn.fenvonix.common.util.DateUtil;
import cn.fenvonix.dc.R;
import cn.fenvonix.dc.bean.kpi.adapter.KpiAdapterBean;
import cn.fenvonix.dc.bean.kpi.nodes.HourBean;
import cn.fenvonix.dc.bridge.app.DCBaseActivity;
import cn.fenvonix.dc.ui.utils.MoneyUtils;
import cn.fenvonix.dc.ui.utils.format.NumberFormatter;
import cn.fenvonix.dc.ui.utils.format.ViewFormatter;

import java.util.Date;

//总销售实况
public class KpiRealSaleHolder extends KpiBaseViewHolder {

    private TextView dayView;
    private TextView weekView;
    private TextView pamtView;
    private TextView compPamtView;
    private TextView odcCountView;
    private TextView odcPriceView;
    /**
     * Last item given to updateView, kept even when null, so setPamt can redraw without new data.
     */
    private KpiAdapterBean.KpiItem kpiBean;
    /**
     * Boxed so a null from the activity can be told apart; updateView sets it to true in that case
     * before it is used.
     */
    private Boolean pamtMode;
    /**
     * Once true, updateView stops reading the mode from the activity; nothing in this class sets
     * it back to false.
     */
    private boolean pamtSet;
    public KpiRealSaleHolder(Context context, View view) {
        super(context, view);
        initView(view);
        initListener();
    }

    public static
    @LayoutRes
    int getContentView() {
        return R.layout.dc_item_kpi_realsale;
    }

    @Override
    public void initView(View view) {

        dayView = (TextView) view.findViewById(R.id.tv_day);
        weekView = (TextView) view.findViewById(R.id.tv_week);

        pamtView = (TextView) view.findViewById(R.id.tv_pamt);
        compPamtView = (TextView) view.findViewById(R.id.tv_comp_pamt);

        odcCountView = (TextView) view.findViewById(R.id.tv_odc_count);
        odcPriceView = (TextView) view.findViewById(R.id.tv_odc_price);

    }



    @Override
    public void initListener() {


    }
    /**
     * Records the mode and redraws the cached item at once; if there is no cached item, or its
     * data is null or empty, the screen does not change.
     */
    public void setPamt(boolean pamt){
        this.pamtMode = pamt;
        this.pamtSet = true;
        updateView(kpiBean);
    }
    @Override
    public void updateView(KpiAdapterBean.KpiItem kpiBean) {
        // Cached before any check, so a later setPamt redraws this same item, including a null
        // one.
        this.kpiBean = kpiBean;
        //总销售实况
        if (kpiBean != null && kpiBean.getData() != null) {
            // Null or empty data returns without touching the views, so they keep their last text.
            if (kpiBean.getData().size() > 0) {
                // Re-reads the mode from the hosting activity on every update unless setPamt has
                // chosen one, so the context must be a DCBaseActivity; a null result means pamt mode.
                if (!pamtSet) {
                    pamtMode =  (Boolean)((DCBaseActivity)getContext()).getData();
                }
                if(pamtMode == null){
                    pamtMode = true ;
                }
                // Only the first element is read, and it must be a HourBean or the cast fails.
                HourBean hourBean = (HourBean) kpiBean.getData().get(0);
                if (hourBean != null) {
                    // 日期，周，合计营业额，较上一月同比
                    String date = DateUtil.changeDateFormat(hourBean.getDate(), "yyyy-MM-dd", "MM/dd");
                    if (!TextUtils.isEmpty(date))
                        dayView.setText(date);
                    Date parseDate = DateUtil.parse(hourBean.getDate(), "yyyy-MM-dd");

                    // Week text from the bean wins; otherwise Date.getDay() gives 0 for Sunday
                    // through 6 for Saturday, so 0 shows 星期天.
                    if (!TextUtils.isEmpty(hourBean.getWeek())) {
                        weekView.setText(hourBean.getWeek());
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

                    String amt = NumberFormatter.getNumberUnitStr(
                            MoneyUtils.toDouble(pamtMode?hourBean.getPamt():hourBean.getGamt()), getContext());
                    pamtView.setText(getContext().getString(
                            R.string.dc_token_yuan) + amt);

                    String[] percentPart = { "", "" };

                    // Each percent prefers its perc_ field and falls back to the matching _perc
                    // field when that is empty, so a bean carrying only pamt_perc still shows a
                    // pamt comparison.
                    String percent = TextUtils.isEmpty(hourBean.getPerc_pamt()) ? hourBean
                            .getPamt_perc() : hourBean.getPerc_pamt();
                    String gpercent = TextUtils.isEmpty(hourBean.getPerc_gamt()) ? hourBean.getGamt_perc() : hourBean.getPerc_gamt();

                    // Hands compPamtView to ViewFormatter with the pamt percent in pamt mode and
                    // the gamt percent otherwise.
                    ViewFormatter.setUIFormateForPercentColor(
                            compPamtView,
                            pamtMode ?percent:gpercent, 0, 0);
                    
                    odcCountView.setText(NumberFormatter.getNumberUnitStr(
                            MoneyUtils.toDouble(hourBean.getOdc()), getContext()));
                    // Order price carries the yuan prefix like the amount, while the order count
                    // above has none.
                    odcPriceView
                            .setText(getContext().getString(
                                    R.string.dc_token_yuan)
                                    + NumberFormatter
                                    .getNumberUnitStr(
                                            MoneyUtils.toDouble(hourBean
                                                    .getOdc_price()),
                                            getContext()));
                }
            }
        }
    }


    @Override
    public int getType() {
        return 19;
    }

}
