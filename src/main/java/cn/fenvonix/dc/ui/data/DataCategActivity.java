/*
 * Acts only as a host: the layout holds the fragment, and this class passes intents, activity
 * results and date changes on to it. The two start methods fill different extras: one sets the
 * opening category, the other sets the month flag, the dates and the category code.
 */
package cn.fenvonix.dc.ui.data;

import android.content.Context;
import android.content.Intent;

import cn.fenvonix.dc.R;
import cn.fenvonix.dc.bean.kpi.nodes.CategBean;
import cn.fenvonix.dc.bridge.app.DCBaseActivity;
import cn.fenvonix.dc.ui.data.fragment.DataCategFragment;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 品类数据：the category data screen. The fragment in the layout reads the category list, the
 * chosen category and, in month mode, the dates from this intent.
 */
public class DataCategActivity extends DCBaseActivity {

    /**
     * @param categs   the category tabs ("data_category")
     * @param selected the category to open on, may be null
     */
    public static void start(Context context, ArrayList categs, CategBean selected) {
        Intent intent = new Intent(context, DataCategActivity.class);
        // putParcelableArrayListExtra needs a list of Parcelables, so every item in the raw categs
        // list must be one.
        intent.putParcelableArrayListExtra("data_category", categs);
        // The cast requires CategBean to be Serializable or it throws ClassCastException; a null
        // passes the cast unchanged.
        intent.putExtra("CATE_MODE", (Serializable) selected);
        context.startActivity(intent);
    }

    /**
     * @param isMonth true opens the month view of startDate to endDate for categCode
     */
    public static void start(Context context, ArrayList categs, boolean isMonth, String startDate, String endDate, String categCode) {
        Intent intent = new Intent(context, DataCategActivity.class);
        intent.putParcelableArrayListExtra("data_category", categs);
        intent.putExtra("data_month", isMonth);
        intent.putExtra("start_date", startDate);
        intent.putExtra("end_date", endDate);
        intent.putExtra("categ_code", categCode);
        context.startActivity(intent);
    }

    @Override
    public int getContent() {
        return R.layout.dc_activity_data_categ;
    }

    /**
     * Left empty, as all setup happens in the fragment.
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
        super.onActivityResult(requestCode, resultCode, data);
        // The category picker is started for the activity, so its answer is handed to the fragment.
        DataCategFragment fragment = (DataCategFragment) getSupportFragmentManager().findFragmentById(R.id.frag_data_categ);
        if (fragment != null) {
            fragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Reloads the category data of the fragment for a new date range.
     */
    public void sendRequest(String start, String end) {
        // Uses the same lookup, so a call before the fragment is attached does nothing.
        DataCategFragment fragment = (DataCategFragment) getSupportFragmentManager().findFragmentById(R.id.frag_data_categ);
        if (fragment != null) {
            fragment.sendRequest(start, end);
        }
    }
}
