/*
 * Shows the key/value rows of a MiniData passed in the launching Intent and lets the user confirm
 * a write-off of it. start packs the data under the "miniData" extra. initView reads it back,
 * keeps its write-off token and done flag, and calls bindItems, which fills the shared items list
 * and sets the confirm button to an active or a disabled state. A button click runs
 * submitWriteOff, which sends an OrderCheckRequest with this activity as its callback. onResponse
 * rebinds the rows from the returned data only when the server reports success and done, and
 * onFailure resets the loading state; the loading flag stops a second click from starting another
 * request while one is pending.
 */
package cn.fenvonix.dc.ui.mini.verification;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import cn.fenvonix.core.ErrorException;
import cn.fenvonix.core.http.HttpHandler;
import cn.fenvonix.core.http.HttpResponse;
import cn.fenvonix.dc.R;
import cn.fenvonix.dc.bean.base.BaseBean;
import cn.fenvonix.dc.bean.mini.MiniData;
import cn.fenvonix.dc.bean.order.OrderCheckBean;
import cn.fenvonix.dc.bridge.app.DCBaseRecyclerActivity;
import cn.fenvonix.dc.request.order.OrderCheckRequest;
import cn.fenvonix.dc.ui.titlebar.TextTitleBar;
import cn.fenvonix.dc.ui.utils.state.StateViewManager;
import cn.fenvonix.widget.ToastHelper;
import cn.fenvonix.widget.pullRefresh.OnLoadListener;
import cn.fenvonix.widget.pullRefresh.OnRefreshListener;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;

public class MiniCardDetailActivity extends DCBaseRecyclerActivity<MiniData.ItemList, MiniItemViewHolder>
        implements View.OnClickListener, HttpHandler<OrderCheckRequest, OrderCheckBean> {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Rows backing the list; bindItems clears and refills it, and updateViewAndData reads its size
     * to find the last row.
     */
    private List<MiniData.ItemList> items = new ArrayList<MiniData.ItemList>();
    /**
     * Token sent with the write-off request, copied from the incoming MiniData in initView.
     */
    private String writeOffToken;
    private TextView confirmButton;
    private StateViewManager pullHelper;
    private OrderCheckRequest request;
    /**
     * Starts from the incoming data, is set to false when any response or failure arrives, and is
     * set to true again only on a successful done response.
     */
    private Boolean done;
    /**
     * True while a request is pending; submitWriteOff ignores clicks while it is set.
     */
    private boolean loading = false;

    /**
     * initView reads the data back with getSerializableExtra under the same "miniData" key, so the
     * two key strings must stay equal.
     */
    public static void start(Context context, MiniData miniData) {
        // Each method here first asks PatchProxy; when the result reports isSupported, the method
        // returns without running its own body.
        if (PatchProxy.proxy(new Object[]{context, miniData}, null, changeQuickRedirect, true, 4100, new Class[]{Context.class, MiniData.class}, Void.TYPE).isSupported) {
            return;
        }
        Intent intent = new Intent(context, MiniCardDetailActivity.class);
        intent.putExtra("miniData", miniData);
        context.startActivity(intent);
    }

    @Override
    public int getContent() {
        return R.layout.dc_activity_mini_order_details;
    }

    @Override
    public int getContentView(int type) {
        return R.layout.dc_mini_item_detail;
    }

    @Override
    public MiniItemViewHolder getViewHolder(View view, int type) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{view, new Integer(type)}, this, changeQuickRedirect, false, 4107, new Class[]{View.class, Integer.TYPE}, MiniItemViewHolder.class);
        if (result.isSupported) {
            return (MiniItemViewHolder) result.result;
        }
        // Every view type gets the same holder class, matching the single row layout returned by
        // getContentView.
        return new MiniItemViewHolder(this, view);
    }

    @Override
    public void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4102, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.initView();
        // Without the extra there is no token and no rows to show, so the screen closes with an
        // error toast before anything reads miniData.
        MiniData miniData = (MiniData) getIntent().getSerializableExtra("miniData");
        if (miniData == null) {
            ToastHelper.showToast(this, "数据异常", ToastHelper.WRONG);
            finish();
            return;
        }
        writeOffToken = miniData.getWriteOffToken();
        done = miniData.getDone();
        TextTitleBar titleBar = new TextTitleBar(this, findViewById(R.id.dc_title_bar));
        titleBar.setTitle("核销详情");
        confirmButton = (TextView) findViewById(R.id.bt_confirm);
        confirmButton.setOnClickListener(this);
        // The button starts hidden and disabled; bindItems sets its final state once the rows are
        // known.
        confirmButton.setVisibility(View.GONE);
        confirmButton.setEnabled(false);
        RecyclerView listView;
        if (getPullView() != null) {
            pullHelper = new StateViewManager(this, getPullView());
            // Pull-to-refresh and load-more are turned off, which is why onRefresh and onLoad have
            // empty bodies.
            getPullView().setRefreshEnable(false);
            getPullView().setLoadEnabled(false);
            listView = (RecyclerView) getPullView().getPullView();
        }
        bindItems(miniData.getItemList(), done.booleanValue());
    }

    private void submitWriteOff() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4103, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // A click while a request is pending does nothing, so the token is not submitted twice.
        if (!loading) {
            loading = true;
            showLoading(true, "");
            request = new OrderCheckRequest(writeOffToken, "minicard");
            request.setCallback(MiniCardDetailActivity.this);
            // The result of start() becomes the new loading value, so if the request did not
            // start, the flag drops back to false and the loading view is hidden at once, and the
            // next click can try again.
            loading = request.start();
            if (!loading) {
                showLoading(false, "");
            }
        }
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4101, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onDestroy();
        // Cancels any request that is still pending when the screen is destroyed.
        loading = false;
        if (request != null) {
            request.cancel();
        }
    }

    @Override
    public void onRefresh(OnRefreshListener<RecyclerView> refreshView) {
    }

    @Override
    public void onLoad(OnLoadListener<RecyclerView> loadView) {
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        return false;
    }

    private void showCheckError(OrderCheckBean bean) {
        if (PatchProxy.proxy(new Object[]{bean}, this, changeQuickRedirect, false, 4110, new Class[]{OrderCheckBean.class}, Void.TYPE).isSupported) {
            return;
        }
        // Falls back to a fixed message when there is no bean or its message is empty; for
        // example, a null response value shows the fallback text.
        String msg = bean != null && !TextUtils.isEmpty(bean.getMessage()) ? bean.getMessage() : "请求异常";
        ToastHelper.showToast(this, msg, ToastHelper.WRONG);
    }

    private void bindItems(List<MiniData.ItemList> list, boolean isFinish) {
        if (PatchProxy.proxy(new Object[]{list, new Byte(isFinish ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 4104, new Class[]{List.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Both branches load the same rows, and the flag only changes the button: not finished
        // makes it yellow, enabled and clickable, while finished makes it grey and disabled and
        // removes its listener.
        items.clear();
        if (!isFinish) {
            if (list != null) {
                items.addAll(list);
            }
            confirmButton.setVisibility(View.VISIBLE);
            confirmButton.setEnabled(true);
            confirmButton.setBackgroundColor(0xFFFED226);
            confirmButton.setText("确认核销");
            confirmButton.setOnClickListener(this);
        } else {
            if (list != null) {
                items.addAll(list);
            }
            confirmButton.setVisibility(View.VISIBLE);
            confirmButton.setBackgroundColor(0xFFCCCCCC);
            confirmButton.setOnClickListener(null);
            confirmButton.setEnabled(false);
            confirmButton.setText("已核销");
        }
        // Hands the refilled list to the base recycler activity for display.
        setListData(items);
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 4105, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        submitWriteOff();
    }

    @Override
    public void onFailure(OrderCheckRequest radiusRequest, ErrorException exception) {
        if (PatchProxy.proxy(new Object[]{radiusRequest, exception}, this, changeQuickRedirect, false, 4108, new Class[]{OrderCheckRequest.class, ErrorException.class}, Void.TYPE).isSupported) {
            return;
        }
        // Any failure clears the busy state, so the user can tap confirm again.
        loading = false;
        showLoading(false, "");
        done = false;
        ToastHelper.showToast(this, "核销异常", ToastHelper.WRONG);
    }

    @Override
    public void onResponse(OrderCheckRequest radiusRequest, HttpResponse<OrderCheckBean> response) {
        if (PatchProxy.proxy(new Object[]{radiusRequest, response}, this, changeQuickRedirect, false, 4109, new Class[]{OrderCheckRequest.class, HttpResponse.class}, Void.TYPE).isSupported) {
            return;
        }
        loading = false;
        showLoading(false, "");
        // done stays false unless every check below passes.
        done = false;
        // Success needs a response value whose code is BaseBean.REQ_SUCCESS, non-null data and
        // item list, and a done flag of true in the data; a success code with done false still
        // goes to the error branch.
        if (response != null && response.getValue() != null && response.getValue().getCode() == BaseBean.REQ_SUCCESS &&
                response.getValue().getData() != null && response.getValue().getData().getItemList() != null &&
                response.getValue().getData().getDone()) {
            ToastHelper.showToast(MiniCardDetailActivity.this, response.getValue().getMessage(), ToastHelper.PROMPT);
            done = true;
            // Rebinding with the returned done value, which is true here, replaces the rows with
            // the server's list and switches the button to its disabled state.
            bindItems(response.getValue().getData().getItemList(), response.getValue().getData().getDone().booleanValue());
            notifyDataSetChanged();
        } else {
            // Passes the bean when it is present, so its server message can be shown.
            showCheckError(response != null ? response.getValue() : null);
        }
    }

    @Override
    public void updateViewAndData(int position, cn.fenvonix.dc.bean.mini.MiniData.ItemList data, MiniItemViewHolder viewHolder) {
        if (PatchProxy.proxy(new Object[]{new Integer(position), data, viewHolder}, this, changeQuickRedirect, false, 4106, new Class[]{Integer.TYPE, MiniData.ItemList.class, MiniItemViewHolder.class}, Void.TYPE).isSupported) {
            return;
        }
        // Only the last row hides its divider; with 3 items, position 2 equals size minus 1, so it
        // gets isEnd true.
        viewHolder.update(data, (position == (items.size() - 1)));
    }
}
