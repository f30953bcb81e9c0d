/*
 * Binds one day's sales record to a list row. update parses the record's yyyy-MM-dd date into a
 * month/day label and a weekday name taken from the dc_week_list string array. It then shows the
 * paid amount and the receivable amount, each prefixed with the currency token, and the order
 * count, all passed through MoneyUtils and NumberFormatter. The row's clickable layout carries the
 * record as its tag, and an arrow icon is shown or removed according to a flag fixed at
 * construction. Most methods first call PatchProxy.proxy and return its result early when it
 * reports isSupported.
 */
package cn.fenvonix.dc.ui.shoppe.holder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.fenvonix.base.app.BaseActivity;
import cn.fenvonix.dc.R;
import cn.fenvonix.dc.bean.shoppe.ShoppeRealSaleBean;
import cn.fenvonix.dc.ui.utils.MoneyUtils;
import cn.fenvonix.dc.ui.utils.format.NumberFormatter;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DayDetailHolder extends ShoppeBaseHolder<ShoppeRealSaleBean.DayDataBean> implements View.OnClickListener{
    public static ChangeQuickRedirect changeQuickRedirect;

    private TextView dateTv;
    private TextView weekTv;
    private TextView netReceiptsTv;
    private TextView receivableTv;
    private TextView orderNoTv;

    private ImageView arrowIv;

    private ViewGroup clickLayout;

    /**
     * Both formatters are built once per holder with the default locale; isoDateFormat only parses
     * the incoming date text and shortDateFormat only formats it for display.
     */
    private DateFormat isoDateFormat;
    private DateFormat shortDateFormat;
    /**
     * update indexes this array 0 to 6 starting from Monday, so it needs at least seven entries in
     * that order.
     */
    private String[] weekNames;
    /**
     * Set once in the constructor and applied to arrowIv on every update with data; false hides
     * the arrow with GONE, so it takes no space in the row.
     */
    private boolean arrowVisible;

    /**
     * Delegates with arrowVisible set to false, so rows built this way never show the arrow.
     */
    public DayDetailHolder(BaseActivity activity,View view) {
        this(activity,view,false);
    }

    public DayDetailHolder(BaseActivity activity, View view, boolean arrowVisible) {
        super(activity, view);
        this.arrowVisible = arrowVisible;
        isoDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        shortDateFormat = new SimpleDateFormat("MM/dd");
        weekNames = activity.getResources().getStringArray(R.array.dc_week_list);
    }

    /**
     * Static so the layout can be inflated before a holder exists; getContent returns the same id.
     */
    public static int getContentLayout() {
        return R.layout.dc_shoppe_item_detail_item;
    }

    @Override
    public int getContent() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5071, new Class[0], Integer.TYPE);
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
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5073, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        clickLayout.setOnClickListener(this);
    }

    @Override
    public void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5072, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        dateTv = (TextView)findViewById(R.id.dc_shoppe_report_date_tv);
        weekTv  = (TextView) findViewById(R.id.dc_shoppe_report_week_tv);
        netReceiptsTv = (TextView) findViewById(R.id.dc_shoppe_report_net_receipts_tv);
        receivableTv = (TextView)findViewById(R.id.dc_shoppe_report_receivable_tv);
        orderNoTv = (TextView)findViewById(R.id.dc_shoppe_report_order_no_tv);
        arrowIv = (ImageView) findViewById(R.id.iv_arrow);
        clickLayout = (ViewGroup) findViewById(R.id.ll_layout);
    }

    @Override
    public void onClick(View v) {
        ViewGroup viewGroup = clickLayout;
    }

    @Override
    public void update(ShoppeRealSaleBean.DayDataBean dayDataBean) {
        if (PatchProxy.proxy(new Object[]{dayDataBean}, this, changeQuickRedirect, false, 5070, new Class[]{ShoppeRealSaleBean.DayDataBean.class}, Void.TYPE).isSupported) {
            return;
        }
        // initListener dereferences clickLayout, so initView must have run before the first
        // update; each bind registers the same listener again.
        initListener();
        if(clickLayout != null){
            // The tag is set even when dayDataBean is null, which clears any record left from an
            // earlier bind of a recycled row.
            clickLayout.setTag(dayDataBean);
        }

        if(dayDataBean != null){
            // A parse failure or an out-of-range weekNames index jumps to the empty catch, which
            // leaves dateTv and weekTv with their earlier text; the amounts below are still
            // written.
            try {
                Date date = isoDateFormat.parse(dayDataBean.getDate());
                dateTv.setText(shortDateFormat.format(date));
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(date);
                // DAY_OF_WEEK counts from Sunday in every locale: shift so Monday maps to 1 and Sunday to 7
                boolean firstIsSunday = true;
                // Calendar.SUNDAY is 1 and MONDAY is 2, so Monday gives 2-1=1 and index 0, while
                // Sunday gives 1-1=0, becomes 7 and reads index 6.
                int dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK);
                if(firstIsSunday){
                    dayOfWeek-=1;
                    if(dayOfWeek == 0){
                        dayOfWeek = 7;
                    }
                }
                weekTv.setText(weekNames[dayOfWeek-1]);
            }catch (Exception unused){

            }

            if(arrowIv != null){
                if(arrowVisible){
                    arrowIv.setVisibility(View.VISIBLE);
                }else{
                    arrowIv.setVisibility(View.GONE);
                }
            }

            netReceiptsTv.setText(getContext().getString(R.string.dc_token_yuan)+ NumberFormatter.getNumberUnitStr(
                    MoneyUtils.toDouble(dayDataBean.getPamt() + ""), getContext()));

            receivableTv.setText(getContext().getString(R.string.dc_token_yuan)+NumberFormatter.getNumberUnitStr(
                    MoneyUtils.toDouble(dayDataBean.getRamt() + ""), getContext()));

            // The order count uses the same conversion and unit formatting, but without the
            // currency token.
            orderNoTv.setText(NumberFormatter.getNumberUnitStr(
                    MoneyUtils.toDouble(dayDataBean.getOdc_count() + ""), getContext()));
        }
    }
}
