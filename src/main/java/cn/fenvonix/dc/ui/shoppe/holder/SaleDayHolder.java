/*
 * Fills one day's row of a sales report. initView looks up six text views through the inherited
 * findViewById. update writes the short date, the weekday name, and the day's amount, comparison
 * percentage, count and average price from a DayDataBean. getContent supplies this holder's row
 * layout to the base holder.
 */
package cn.fenvonix.dc.ui.shoppe.holder;

import android.view.View;
import android.widget.TextView;

import cn.fenvonix.base.app.BaseActivity;
import cn.fenvonix.dc.R;
import cn.fenvonix.dc.bean.shoppe.ShoppeRealSaleBean;
import cn.fenvonix.dc.ui.utils.MoneyUtils;
import cn.fenvonix.dc.ui.utils.format.NumberFormatter;
import cn.fenvonix.dc.ui.utils.format.ViewFormatter;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 理论销售 按天的item
 */

public class SaleDayHolder extends ShoppeBaseHolder<ShoppeRealSaleBean.DayDataBean> {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Input pattern for the bean's date string; shortDateFormat then renders the parsed date as
     * month/day for the date column.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
    private SimpleDateFormat shortDateFormat = new SimpleDateFormat("MM/dd");
    /**
     * Weekday labels from a resource array; update reads index 0 for Monday through index 6 for
     * Sunday, so the array needs seven entries in that order.
     */
    private String[] weekNames;

    private TextView dateTv, weekTv, netReceiptsTv, compPamtTv, odcCountTv, odcPriceTv;

    public SaleDayHolder(BaseActivity ctx, View itemView) {
        super(ctx, itemView);
        weekNames = ctx.getResources().getStringArray(R.array.dc_week_list);
    }

    public static int getContentLayout() {
        return R.layout.dc_shoppe_item_sale_detail_item;
    }

    @Override
    public int getContent() {
        // Returns the patched value when Robust handles the call, otherwise this holder's row
        // layout.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5111, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        return getContentLayout();
    }

    @Override
    public void initData() {
    }

    @Override
    public void initListener() {
    }

    @Override
    public void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5112, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        dateTv = (TextView) findViewById(R.id.dc_shoppe_report_date_tv);
        weekTv = (TextView) findViewById(R.id.dc_shoppe_report_week_tv);
        netReceiptsTv = (TextView) findViewById(R.id.dc_shoppe_report_net_receipts_tv);
        compPamtTv = (TextView) findViewById(R.id.tv_comp_pamt);
        odcCountTv = (TextView) findViewById(R.id.tv_odc_count);
        odcPriceTv = (TextView) findViewById(R.id.tv_odc_price);
    }

    /**
     * 理论销售的天更新
     * @param dayDataBean
     */
    @Override
    public void update(ShoppeRealSaleBean.DayDataBean dayDataBean) {
        if (PatchProxy.proxy(new Object[]{dayDataBean}, this, changeQuickRedirect, false, 5110, new Class[]{ShoppeRealSaleBean.DayDataBean.class}, Void.TYPE).isSupported) {
            return;
        }
        if (dayDataBean != null) {
            // A date that fails to parse, or any other error in this block, is printed and
            // skipped. The date and weekday columns may then keep their earlier text, while the
            // amounts below are still written.
            try {
                Date date = dateFormat.parse(dayDataBean.getDate());
                dateTv.setText(shortDateFormat.format(date));
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(date);
                // DAY_OF_WEEK runs from Sunday=1 to Saturday=7 whatever the first day of the week,
                // so subtracting 1 and turning 0 into 7 gives Monday=1 … Sunday=7. For example,
                // Sunday goes 1→0→7, which is index 6.
                boolean isFirstSunday = true;
                //获取周几
                int weekDay = calendar.get(Calendar.DAY_OF_WEEK);
                //若一周第一天为星期天，则-1
                if (isFirstSunday) {
                    weekDay = weekDay - 1;
                    if (weekDay == 0) {
                        weekDay = 7;
                    }
                }
                // Turns Monday=1…Sunday=7 into an array index; for example, Wednesday has
                // DAY_OF_WEEK 4, becomes 3, and reads weekNames[2].
                weekTv.setText(weekNames[weekDay - 1]);
            } catch (Exception e) {
                e.printStackTrace();
            }
            netReceiptsTv.setText(getContext().getString(R.string.dc_token_yuan) +
                    NumberFormatter.getNumberUnitStr(MoneyUtils.toDouble(dayDataBean.getPamt() + ""), getContext()));
            ViewFormatter.setUIFormateForPercentColor(compPamtTv, dayDataBean.getPamt_perc(), 0, 0);
            odcCountTv.setText(NumberFormatter.getNumberUnitStr(MoneyUtils.toDouble(dayDataBean.getOdc() + ""), getContext()));
            odcPriceTv.setText(getContext().getString(R.string.dc_token_yuan) +
                    NumberFormatter.getNumberUnitStr(MoneyUtils.toDouble(dayDataBean.getOdc_price() + ""), getContext()));
        }
    }
}
