/*
 * Shows one lucky-draw order's detail as a two-row list: a header row and a goods row. initView
 * reads the order number from the launching Intent, sets up the title bar and pull view, then
 * calls loadDetail; a pull to refresh calls loadDetail again. loadDetail sends a
 * LuckyDrawOrderDetailRequest whose callback updates the state view and passes the result, or
 * null, to bindDetail, which rebuilds the list data. The adapter hooks then map each ISection's
 * item type to a layout and a view holder, and updateViewAndData hands the item to that holder's
 * update.
 */
package cn.fenvonix.dc.ui.luckydraw;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import cn.fenvonix.base.holder.AttachableViewHolder;
import cn.fenvonix.core.ErrorException;
import cn.fenvonix.core.http.HttpHandler;
import cn.fenvonix.core.http.HttpResponse;
import cn.fenvonix.dc.R;
import cn.fenvonix.dc.bean.base.BaseBean;
import cn.fenvonix.dc.bean.base.ISection;
import cn.fenvonix.dc.bridge.app.DCBaseRecyclerActivity;
import cn.fenvonix.dc.ui.titlebar.TextTitleBar;
import cn.fenvonix.dc.ui.utils.state.StateViewManager;
import cn.fenvonix.widget.ToastHelper;
import cn.fenvonix.widget.pullRefresh.OnLoadListener;
import cn.fenvonix.widget.pullRefresh.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class LuckyDrawOrderDetailActivity extends
        DCBaseRecyclerActivity<ISection, AttachableViewHolder> implements View.OnClickListener {

    private StateViewManager statusView;

    private TextView confirmButton;

    private String orderNo;

    private boolean canVerify;

    /**
     * Launches the screen with only an order number, so canVerify reads as false in initView.
     */
    public static void start(Context context, String orderNo) {
        Intent intent = new Intent(context, LuckyDrawOrderDetailActivity.class);
        intent.putExtra("ORDER_NO", orderNo);
        context.startActivity(intent);
    }

    public static void start(Context context, String orderNo, boolean canVerify) {
        Intent intent = new Intent(context, LuckyDrawOrderDetailActivity.class);
        intent.putExtra("ORDER_NO", orderNo);
        intent.putExtra("ORDER_CAN_VERIFY", canVerify);
        context.startActivity(intent);
    }

    @Override
    public int getContent() {
        return R.layout.dc_activity_lucky_draw_oder_details;
    }

    @Override
    public int getContentView(int viewType) {
        // Unknown view types fall through to 0, so only TYPE_HEADER and TYPE_GOODS get a layout.
        switch (viewType) {
            case LuckyDrawItemType.TYPE_HEADER:
            return R.layout.dc_lucky_draw_details_item_header;
            case LuckyDrawItemType.TYPE_GOODS:
            return R.layout.dc_lucky_draw_details_goods;
        }
        return 0;
    }

    @Override
    public int getItemViewType(int position) {
        // The type comes from the item itself, so the header and goods wraps built in bindDetail
        // pick their own layout and holder. Without list data, or with a null item, it defers to
        // the base class.
        if (getListData() != null && getListData().get(position) != null) {
            return getListData().get(position).getListItemType();
        }
        return super.getItemViewType(position);
    }

    @Override
    public AttachableViewHolder getViewHolder(View view, int viewType) {
        // Must handle the same types as getContentView; any other type gets null.
        switch (viewType) {
            case LuckyDrawItemType.TYPE_HEADER:
            return new HeaderViewHolder(this, view);
            case LuckyDrawItemType.TYPE_GOODS:
            return new GoodsViewHolder(this, view);
        }
        return null;
    }

    @Override
    public void initView() {
        super.initView();

        // Read before loadDetail below, because the request is built from orderNo.
        orderNo = getIntent().getStringExtra("ORDER_NO");
        canVerify = getIntent().getBooleanExtra("ORDER_CAN_VERIFY",false);

        TextTitleBar textTitleBar = new TextTitleBar(this, findViewById(R.id.dc_title_bar));
        textTitleBar.setTitle("核销详情");

        confirmButton = (TextView)findViewById(R.id.bt_confirm);
        confirmButton.setOnClickListener(this);
        // The confirm button starts hidden and disabled.
        confirmButton.setVisibility(View.GONE);//设置为不可见
        confirmButton.setEnabled(false);

        // statusView is created only when a pull view exists. Refresh is enabled and load-more is
        // turned off, which matches the empty onLoad.
        if (getPullView() != null) {
            statusView = new StateViewManager(this, getPullView());

            getPullView().setRefreshEnable(true);
            getPullView().setLoadEnabled(false);
            RecyclerView recycleView = (RecyclerView) getPullView().getPullView();
        }

        loadDetail();

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {

        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        return false;
    }

    @Override
    public void onLoad(OnLoadListener<RecyclerView> loadListener) {

    }

    @Override
    public void onRefresh(OnRefreshListener<RecyclerView> refreshListener) {
        // A pull to refresh fetches the same order number again.
        loadDetail();
    }

    @Override
    public void updateViewAndData(int position, ISection iSection, AttachableViewHolder
            attachableViewHolder) {
        attachableViewHolder.update(iSection);
    }

    private void loadDetail() {
        // Each call builds a new request. Both callbacks end the refresh indicator first, so a
        // pull refresh does not keep spinning.
        LuckyDrawOrderDetailRequest request = new LuckyDrawOrderDetailRequest(orderNo);
        request.setCallback(
                new HttpHandler<LuckyDrawOrderDetailRequest, LuckyDrawOrderDetailBean>() {
                    @Override
                    public void onFailure(LuckyDrawOrderDetailRequest req, ErrorException error) {
                        getPullView().onRefreshComplete();
                        statusView.showError();
                        // A failure also clears the list by binding null.
                        bindDetail(null);
                    }

                    @Override
                    public void onResponse(LuckyDrawOrderDetailRequest req, HttpResponse<LuckyDrawOrderDetailBean> response) {
                        getPullView().onRefreshComplete();
                        // A null response or entity only shows the error state and leaves the
                        // current list as it was, unlike the other failure paths.
                        if (response == null || response.getEntity() == null) {
                            statusView.showError();
                        } else {
                            LuckyDrawOrderDetailBean bean = null;
                            // A server code other than BaseBean.REQ_SUCCESS shows the error state
                            // and toasts the server message. bean stays null, so bindDetail then
                            // clears the list.
                            if (response.getEntity().getCode() != BaseBean.REQ_SUCCESS) {
                                statusView.showError();
                                ToastHelper.showToast(LuckyDrawOrderDetailActivity.this, response.getEntity().getMessage(), ToastHelper.WRONG);
                            } else {
                                statusView.showHasData();
                                bean = response.getEntity();
                            }
                            bindDetail(bean);
                        }
                    }
                });

        request.start();
    }

    /**
     * Rows are added header first, then goods, so positions 0 and 1 hold them. Fields map across
     * names: giveTime becomes the charge-off time, appliedCode the charge-off code, extractTime
     * the winning time and customerId the customer account.
     */
    private void bindDetail(LuckyDrawOrderDetailBean detailBean) {
        List<ISection> dataList = new ArrayList<>();
        // Without detail data the list is cleared
        if (detailBean != null && detailBean.getData() != null) {
            dataList.add(
                    new HeaderWrap(detailBean.getData().getGiveTime(),
                            detailBean.getData().getAppliedCode()
                            , detailBean.getData().getExtractTime(),
                            detailBean.getData().getCustomerId()) {
                        @Override
                        public int getListItemType() {
                            return LuckyDrawItemType.TYPE_HEADER;
                        }
                    });


            dataList.add(
                    new GoodsWrap(detailBean.getData().getImageUrl(),
                            detailBean.getData().getDrawName()) {
                        @Override
                        public int getListItemType() {
                            return LuckyDrawItemType.TYPE_GOODS;
                        }
                    });
        }

        setListData(dataList);
    }
}
