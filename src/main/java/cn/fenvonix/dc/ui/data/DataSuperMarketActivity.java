/*
 * Hosts the supermarket business analysis screen, whose content is a DataSuperMarketFragment
 * declared in the layout as frag_data_supermarket. Both start overloads pass a month flag, and the
 * second also passes a start and end date as extras. The activity's own init steps do nothing; it
 * only finds that fragment and passes activity results and data requests on to it.
 */
package cn.fenvonix.dc.ui.data;

import android.content.Context;
import android.content.Intent;

import cn.fenvonix.dc.R;
import cn.fenvonix.dc.bridge.app.DCBaseActivity;
import cn.fenvonix.dc.ui.data.fragment.DataSuperMarketFragment;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 用于显示超市经营分析
 */
public class DataSuperMarketActivity extends DCBaseActivity {

    /**
     * Intent extra keys; this class only writes them, and the hosted fragment is where they would
     * be read.
     */
    public static final String START_DATE = "start_date";
    public static final String END_DATE = "end_date";
    public static final String DATA_SUPERMARKET_MONTH = "data_month";

    public static ChangeQuickRedirect changeQuickRedirect;

    public static void start(Context context, boolean isMonth) {
        // The boolean is boxed as a Byte of 1 or 0 for the Robust patch hook's argument array.
        if (PatchProxy.proxy(new Object[]{context, new Byte(isMonth ? (byte) 1 : (byte) 0)}, null,
                changeQuickRedirect, true, 1960,
                new Class[]{Context.class, boolean.class}, void.class).isSupported) {
            return;
        }
        Intent intent = new Intent(context, DataSuperMarketActivity.class);
        intent.putExtra(DATA_SUPERMARKET_MONTH, isMonth);
        context.startActivity(intent);
    }

    /**
     * @param startDate 开始日期
     * @param endDate   结束日期
     */
    public static void start(Context context, boolean isMonth, String startDate, String endDate) {
        if (PatchProxy.proxy(new Object[]{context, new Byte(isMonth ? (byte) 1 : (byte) 0), startDate, endDate},
                null, changeQuickRedirect,
                true, 1961, new Class[]{Context.class, boolean.class, String.class, String.class},
                void.class).isSupported) {
            return;
        }
        Intent intent = new Intent(context, DataSuperMarketActivity.class);
        intent.putExtra(DATA_SUPERMARKET_MONTH, isMonth);
        intent.putExtra(START_DATE, startDate);
        intent.putExtra(END_DATE, endDate);
        context.startActivity(intent);
    }

    @Override
    public int getContent() {
        return R.layout.dc_activity_data_supermarket;
    }

    /**
     * Empty because the fragment in the layout does the loading and view setup.
     */
    @Override
    public void initData() {
    }

    @Override
    public void initListener() {
    }

    @Override
    public void initView() {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (PatchProxy.proxy(new Object[]{requestCode, resultCode, data}, this, changeQuickRedirect, false, 1962,
                new Class[]{int.class, int.class, Intent.class}, void.class).isSupported) {
            return;
        }
        // The base class runs first, and the result is then handed to the fragment found by its
        // layout id.
        super.onActivityResult(requestCode, resultCode, data);
        DataSuperMarketFragment fragment =
                (DataSuperMarketFragment) getSupportFragmentManager().findFragmentById(R.id.frag_data_supermarket);

        // The null check skips forwarding when no fragment with that id is attached.
        if (fragment != null) {
            fragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * 转交给超市分析Fragment请求数据
     */
    public void sendRequest(String start, String end) {
        if (PatchProxy.proxy(new Object[]{start, end}, this, changeQuickRedirect, false, 1963,
                new Class[]{String.class, String.class}, void.class).isSupported) {
            return;
        }
        // Looks the fragment up on each call instead of keeping a field, so a request made while
        // it is not attached is dropped.
        DataSuperMarketFragment fragment =
                (DataSuperMarketFragment) getSupportFragmentManager().findFragmentById(R.id.frag_data_supermarket);

        if (fragment != null) {
            fragment.sendRequest(start, end);
        }
    }
}
