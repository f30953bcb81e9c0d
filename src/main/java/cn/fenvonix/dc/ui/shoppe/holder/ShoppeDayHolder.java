/*
 * Renders one day of a store report as a list row: a month/day date, a weekday name, net receipts,
 * receivable amount and order count, with an optional arrow. update stores the day's bean as the
 * row layout's tag, and onClick reads it back to open order settlement for that day. update
 * dereferences the views without checks, so initView must have bound them first.
 */
package cn.fenvonix.dc.ui.shoppe.holder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.fenvonix.base.app.BaseActivity;
import cn.fenvonix.dc.R;
import cn.fenvonix.dc.bean.shoppe.ShoppeRealSaleBean;
import cn.fenvonix.dc.ui.order.OrderSettlementActivity;
import cn.fenvonix.dc.ui.utils.MoneyUtils;
import cn.fenvonix.dc.ui.utils.format.NumberFormatter;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 门店日统计Holder
 */

public class ShoppeDayHolder extends ShoppeBaseHolder<ShoppeRealSaleBean.DayDataBean> implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * dateParser reads the yyyy-MM-dd string from the bean and monthDayFormat writes back only
     * MM/dd. Both use the default locale and time zone.
     */
    private DateFormat dateParser;
    private DateFormat monthDayFormat;
    /**
     * Weekday labels from dc_week_list. The mapping in update indexes them from 0 with Monday
     * first, so the array needs at least seven entries.
     */
    private String[] weekNames;

    private TextView dateTv;
    private TextView weekTv;
    private TextView netReceiptsTv;
    private TextView receivableTv;
    private TextView orderNoTv;
    private ImageView arrowIv;

    private ViewGroup itemLayout;

    private boolean showArrow;

    public ShoppeDayHolder(BaseActivity activity, View root) {
        this(activity, root, false);
    }

    public ShoppeDayHolder(BaseActivity activity, View root, boolean showArrow) {
        super(activity, root);
        this.showArrow = showArrow;
        dateParser = new SimpleDateFormat("yyyy-MM-dd");
        monthDayFormat = new SimpleDateFormat("MM/dd");
        weekNames = activity.getResources().getStringArray(R.array.dc_week_list);
    }

    @Override
    public int getContent() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5075, new Class[0], Integer.TYPE);
        if (proxyResult.isSupported) {
            return ((Integer) proxyResult.result).intValue();
        }
        return getContentLayout();
    }

    public static int getContentLayout() {
        return R.layout.dc_shoppe_item_detail_item;
    }

    @Override
    public void initView() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5076, new Class[0], Void.TYPE);
        if (proxyResult.isSupported) {
            return;
        }
        dateTv = (TextView) findViewById(R.id.dc_shoppe_report_date_tv);
        weekTv = (TextView) findViewById(R.id.dc_shoppe_report_week_tv);
        netReceiptsTv = (TextView) findViewById(R.id.dc_shoppe_report_net_receipts_tv);
        receivableTv = (TextView) findViewById(R.id.dc_shoppe_report_receivable_tv);
        orderNoTv = (TextView) findViewById(R.id.dc_shoppe_report_order_no_tv);
        arrowIv = (ImageView) findViewById(R.id.iv_arrow);
        itemLayout = (ViewGroup) findViewById(R.id.ll_layout);
    }

    @Override
    public void initListener() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5077, new Class[0], Void.TYPE);
        if (proxyResult.isSupported) {
            return;
        }
        itemLayout.setOnClickListener(this);
    }

    @Override
    public void initData() {
    }

    @Override
    public void onClick(View v) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 5078, new Class[]{View.class}, Void.TYPE);
        // Only clicks on the row layout are handled. The tag read here is the bean last passed to
        // update.
        if (proxyResult.isSupported || v != itemLayout) {
            return;
        }
        ShoppeRealSaleBean.DayDataBean bean = (ShoppeRealSaleBean.DayDataBean) v.getTag();
        if (bean != null) {
            // The same date is passed as both start and end, so the settlement screen opens a
            // one-day range.
            OrderSettlementActivity.start(getContext(), bean.getDate(), bean.getDate());
        }
    }


    @Override
    public void update(ShoppeRealSaleBean.DayDataBean dayDataBean) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{dayDataBean}, this, changeQuickRedirect, false, 5074, new Class[]{ShoppeRealSaleBean.DayDataBean.class}, Void.TYPE);
        if (proxyResult.isSupported) {
            return;
        }
        // Registers the row listener again on each update. setOnClickListener replaces any earlier
        // listener, so repeated calls leave one registration.
        initListener();
        if (itemLayout != null) {
            // Tagging happens before the null check, so a null bean also clears the tag and turns
            // later clicks into no-ops.
            itemLayout.setTag(dayDataBean);
        }
        if (dayDataBean != null) {
            // Any exception in this block, such as a date string that does not parse, is
            // swallowed. The date and weekday views then keep their previous text, while the
            // amounts below are still filled in.
            try {
                String date = dayDataBean.getDate();
                Date dateObj = dateParser.parse(date);
                dateTv.setText(monthDayFormat.format(dateObj));
                Calendar c = Calendar.getInstance();
                c.setTime(dateObj);
                boolean seven = true;
                // getFirstDayOfWeek returns Calendar.SUNDAY (1) when the default locale starts its
                // week on Sunday. DAY_OF_WEEK numbering does not depend on it, so the shift below
                // always applies.
                int firstDay = c.getFirstDayOfWeek();
                if (firstDay == 1) {
                    seven = true;
                }
                // DAY_OF_WEEK gives Sunday 1 through Saturday 7. The shift turns Monday 2 into 1,
                // and turns Sunday 1 into 0 and then 7. So Wednesday 4 reads weekNames[2] and
                // Sunday reads weekNames[6].
                int day = c.get(Calendar.DAY_OF_WEEK);

                if (seven) {
                    day = day - 1;
                    if (day == 0) {
                        day = 7;
                    }
                }
                weekTv.setText(weekNames[day - 1]);
            } catch (Exception e) {

            }

            if (arrowIv != null) {
                if (showArrow) {
                    arrowIv.setVisibility(View.VISIBLE);
                } else {
                    arrowIv.setVisibility(View.GONE);
                }
            }

            // Each value becomes a string by appending an empty string, is parsed to a double by
            // MoneyUtils and is formatted by NumberFormatter. The two amounts get the currency
            // token prefix; the order count does not.
            netReceiptsTv.setText(getContext().getString(R.string.dc_token_yuan) + NumberFormatter.getNumberUnitStr(MoneyUtils.toDouble(dayDataBean.getPamt() + ""),getContext()));
            receivableTv.setText(getContext().getString(R.string.dc_token_yuan) + NumberFormatter.getNumberUnitStr(MoneyUtils.toDouble(dayDataBean.getRamt() + ""),getContext()));
            orderNoTv.setText(NumberFormatter.getNumberUnitStr(MoneyUtils.toDouble(dayDataBean.getOdc_count() + ""),getContext()));
        }
    }
}
