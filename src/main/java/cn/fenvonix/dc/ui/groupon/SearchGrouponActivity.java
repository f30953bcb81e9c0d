/*
 * Searches group-buy pickup vouchers by a typed keyword and lists the results. Tapping a row opens
 * GrouponDetailActivity with that voucher's order number. Each search starts a new ListPresenter
 * with a ListRequest for the keyword, and this activity is its view. success refills the vouchers
 * list the adapter reads, and fail shows a toast. The current presenter is cancelled before it is
 * replaced and again on destroy.
 */
package cn.fenvonix.dc.ui.groupon;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import cn.fenvonix.dc.R;
import cn.fenvonix.dc.bean.groupon.GrouponDetailBean;
import cn.fenvonix.dc.bean.groupon.GrouponListBean;
import cn.fenvonix.dc.bridge.app.DCBaseActivity;
import cn.fenvonix.dc.controller.base.PresenterContract;
import cn.fenvonix.dc.controller.groupon.GrouponListCallbacks;
import cn.fenvonix.dc.request.groupon.ListRequest;
import cn.fenvonix.dc.ui.titlebar.TextTitleBar;
import cn.fenvonix.widget.ToastHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 团购提货券查询：按券码或手机号查询，点一张券进入提货券详情
 */
public class SearchGrouponActivity extends DCBaseActivity implements GrouponListCallbacks.ListView2 {

    private EditText keywordEdit;
    private TextView emptyView;
    /**
     * This is the adapter's backing list, and the click handler reads it by the same position. It
     * is cleared and refilled on each success, never appended to.
     */
    private final List<GrouponDetailBean.DataBean> vouchers = new ArrayList<>();
    private VoucherAdapter adapter;
    private GrouponListCallbacks.ListPresenter presenter;

    public static void start(Context context) {
        context.startActivity(new Intent(context, SearchGrouponActivity.class));
    }

    @Override
    public int getContent() {
        return R.layout.dc_activity_search_groupon;
    }

    @Override
    public void initView() {
        TextTitleBar titleBar = new TextTitleBar(this, findViewById(R.id.dc_title_bar));
        titleBar.setTitle(getString(R.string.dc_groupon_search_title));
        keywordEdit = (EditText) findViewById(R.id.dc_search_et);
        emptyView = (TextView) findViewById(R.id.empty);
        ListView listView = (ListView) findViewById(R.id.list);
        adapter = new VoucherAdapter();
        listView.setAdapter(adapter);
        // The list shows emptyView whenever vouchers is empty. Before the first answer it shows
        // the layout's own text.
        listView.setEmptyView(emptyView);
        // The list has no header rows, so the click position indexes vouchers directly.
        listView.setOnItemClickListener((parent, view, position, id) ->
                GrouponDetailActivity.start(SearchGrouponActivity.this, vouchers.get(position).getOrderNo()));
    }

    @Override
    public void initListener() {
        findViewById(R.id.dc_search_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                search();
            }
        });
    }

    @Override
    public void initData() {
    }

    private void search() {
        String keyword = keywordEdit.getText().toString().trim();
        // The keyword is trimmed first, so whitespace-only input counts as empty. It gets a
        // warning toast and no request is sent.
        if (TextUtils.isEmpty(keyword)) {
            ToastHelper.showToast(this, getString(R.string.dc_groupon_search_empty), ToastHelper.WRONG);
            return;
        }
        // The running search is cancelled before the field is overwritten, because this field
        // holds the only reference that can cancel it.
        if (presenter != null) {
            presenter.cancel();
        }
        presenter = new GrouponListCallbacks.ListPresenter();
        presenter.setView(this);
        presenter.setModel(new ListRequest(keyword));
        presenter.start();
    }

    @Override
    public void success(GrouponListBean response) {
        // A null data list leaves vouchers empty, so the empty view appears.
        vouchers.clear();
        if (response.getData() != null) {
            vouchers.addAll(response.getData());
        }
        // The "none found" text is set only once a search has answered, so it never shows before
        // the first search.
        emptyView.setText(R.string.dc_groupon_search_none);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void fail(String message) {
        ToastHelper.showToast(this, TextUtils.isEmpty(message) ? getString(R.string.dc_groupon_search_fail) : message,
                ToastHelper.WRONG);
    }

    @Override
    public boolean loading(PresenterContract.Presenter presenter, boolean show) {
        // Uses the activity's own loading indicator with an empty message.
        showLoading(show, "");
        return false;
    }

    @Override
    public void onDestroy() {
        // Cancels any search still running so that no result arrives after the activity is gone.
        if (presenter != null) {
            presenter.cancel();
        }
        super.onDestroy();
    }

    /**
     * Item ids are positions, since vouchers carry no separate id here.
     */
    private class VoucherAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return vouchers.size();
        }

        @Override
        public Object getItem(int position) {
            return vouchers.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Recycled rows are reused, and every bind sets all four fields, so no text stays
            // behind from an earlier voucher.
            View view = convertView != null ? convertView
                    : LayoutInflater.from(parent.getContext()).inflate(R.layout.dc_item_groupon_voucher, parent, false);
            GrouponDetailBean.DataBean voucher = vouchers.get(position);
            ((TextView) view.findViewById(R.id.tv_groupon_voucher)).setText(voucher.getVoucherId());
            ((TextView) view.findViewById(R.id.tv_groupon_status)).setText(voucher.getOrderStatusName());
            ((TextView) view.findViewById(R.id.tv_groupon_phone)).setText(voucher.getPhone());
            ((TextView) view.findViewById(R.id.tv_groupon_store)).setText(voucher.getStoreName());
            return view;
        }
    }
}
