/*
 * Shows a paged list of group-buy orders from the server, with pull-to-refresh, load-more, a
 * calendar date filter and a per-row action that marks an order as returned. All list requests
 * share one parameter map, requestParams. initData fills it with the login token, the type and an
 * optional keyword, then loads the first page. Refresh and date selection reset the page number to
 * 1, and each successful non-empty page stores the next page number. Rows are bound by
 * ProductViewHolder, whose return button passes the order number and position through view tags to
 * markReturned. markReturned then updates both the visible row and the backing item.
 */
package cn.fenvonix.dc.ui.mine.pintuan;

import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.fenvonix.base.app.BaseActivity;
import cn.fenvonix.base.holder.AttachableViewHolder;
import cn.fenvonix.core.ErrorException;
import cn.fenvonix.core.Request;
import cn.fenvonix.core.Response;
import cn.fenvonix.core.http.HttpHandler;
import cn.fenvonix.core.http.HttpResponse;
import cn.fenvonix.dc.R;
import cn.fenvonix.dc.bean.base.BaseBean;
import cn.fenvonix.dc.bean.base.ISection;
import cn.fenvonix.dc.bridge.app.DCBaseRecyclerFragment;
import cn.fenvonix.dc.controller.login.LoginManager;
import cn.fenvonix.dc.ui.goods.viewholder.DefaultViewHolder;
import cn.fenvonix.dc.ui.mine.pintuan.list.ListBean;
import cn.fenvonix.dc.ui.mine.pintuan.list.ListRequest;
import cn.fenvonix.dc.ui.mine.pintuan.list.MarkReturnedRequest;
import cn.fenvonix.dc.ui.utils.state.StateViewManager;
import cn.fenvonix.timechoice.CalendarDialog;
import cn.fenvonix.widget.pullRefresh.OnLoadListener;
import cn.fenvonix.widget.pullRefresh.OnRefreshListener;

import com.bumptech.glide.Glide;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Hosts the recycler list and serves as the CalendarDialog listener, so a date picked in that
 * dialog reloads the list from page 1.
 */
public class ListFragment extends DCBaseRecyclerFragment<ISection, AttachableViewHolder> implements CalendarDialog.DataSelectedListener {

    /**
     * Argument key for the order type; it is copied into the "type" request parameter.
     */
    public static final String KEY_TYPE = "KEY_TYPE";
    /**
     * Argument key for an optional search keyword; only the search factory sets it.
     */
    public static final String KEY_SEARCH = "KEY_SEARCH";
    /**
     * The page-number parameter is absent until a refresh, a date pick or the first successful
     * page stores it, and loadData treats an absent value as page 1.
     */
    private static final String PAGE_NUM_KEY = "pageNum";
    /**
     * Sent as the JSON body of every list request and changed in place, so filters and the next
     * page number carry over between loads.
     */
    private Map<String, Object> requestParams;

    /**
     * Created in initView and used by loadData's callbacks to switch between the error, empty and
     * data states.
     */
    private StateViewManager statusView;

    /**
     * Optional; it receives the server timestamp each time a non-empty page arrives.
     */
    private DateUpdateListener dateUpdateListener;

    /**
     * Type-only variant: no keyword is put in the arguments, so initData adds no "keyword"
     * parameter.
     */
    public static ListFragment newInstance(int type) {
        Bundle bundle = new Bundle();
        bundle.putInt(KEY_TYPE, type);
        ListFragment fragment = new ListFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Search variant: the type is fixed to 0 and the query becomes the "keyword" parameter.
     */
    public static ListFragment newInstance(String query) {
        Bundle bundle = new Bundle();
        bundle.putInt(KEY_TYPE, 0);
        bundle.putString(KEY_SEARCH, query);
        ListFragment fragment = new ListFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void initData() {
        // Expects arguments from one of the factories, because getArguments is used without a null
        // check. The token is read once here and reused for every later page.
        super.initData();
        requestParams = new HashMap<>();
        requestParams.put("loginToken", LoginManager.getInstance().getLoginToken());
        Bundle bundle = getArguments();
        int type = bundle.getInt(KEY_TYPE);
        requestParams.put("type", type);
        if (bundle.containsKey(KEY_SEARCH)) {
            requestParams.put("keyword", bundle.getString(KEY_SEARCH));
        }
        loadData(false);
    }

    private void loadData(final boolean isRefresh) {
        // A failed later page keeps the rows already listed; only the first page shows the error
        // or empty state for a failed request.
        final boolean firstPage = !(requestParams.get(PAGE_NUM_KEY) instanceof Integer) || (Integer) requestParams.get(PAGE_NUM_KEY) == 1;
        // The request sends requestParams as it stands, so the page asked for is whatever the last
        // refresh or success stored. For example, with no stored page or page 1, firstPage is
        // true; with page 3 it is false.
        ListRequest request = new ListRequest(new HttpHandler<ListRequest, ListBean>() {

            // Failure leaves the load-more flag as it was and only ends the spinners and, on the
            // first page, shows the error state.
            @Override
            public void onFailure(ListRequest request, ErrorException exception) {
                showLoading(false, "");
                getPullView().onRefreshComplete();
                getPullView().onLoadComplete();
                if (firstPage) {
                    statusView.showError();
                }
            }

            @Override
            public void onResponse(ListRequest request, HttpResponse<ListBean> response) {
                showLoading(false, "");
                getPullView().onRefreshComplete();
                getPullView().onLoadComplete();
                getPullView().setLoadEnabled(true);
                // A missing response or entity counts as no data. Control still reaches the end of
                // the method, so load-more is switched off.
                if (response == null || response.getEntity() == null) {
                    if (firstPage) {
                        statusView.showEmpty();
                    }
                } else {
                    ListBean listBean = response.getEntity();
                    if (listBean != null) {
                        // Any code other than REQ_SUCCESS goes to the toast branch below and
                        // leaves the rows already listed in place.
                        if (listBean.getCode() == BaseBean.REQ_SUCCESS) {
                            if (isRefresh) {
                                ((RecyclerView) getPullView().getPullView()).smoothScrollToPosition(0);
                            }
                            // An empty page does not move the page number forward, so the next
                            // load-more asks for the same page again. If hasNext is nonzero,
                            // loading stays enabled; otherwise the list is marked as ended.
                            if (listBean.getList() == null || listBean.getList().isEmpty()) {
                                if (listBean.getPageNum() == 1) {
                                    statusView.showEmpty();
                                } else {
                                    if (listBean.getHasNext() != 0) {
                                        return;
                                    }
                                    getPullView().onEndComplete();
                                }
                            } else {
                                // The timestamp is in seconds. Multiplying by 1000L keeps the
                                // product a long, because current second counts times 1000 do not
                                // fit in an int.
                                Date date = new Date(listBean.getTimestamp() * 1000L);
                                if (dateUpdateListener != null) {
                                    dateUpdateListener.onDateUpdate(date);
                                }
                                int currentPageNum = listBean.getPageNum();
                                // The list is cleared only when the server reports page 1, and
                                // only after a successful non-empty response. A refresh therefore
                                // replaces the rows, while a failed refresh leaves the old rows
                                // visible.
                                if(currentPageNum == 1) {
                                    clear();
                                }
                                // The next page is taken from the page number the server echoes,
                                // not from a local counter. For example, a reply for page 2 stores
                                // 3.
                                requestParams.put(PAGE_NUM_KEY, currentPageNum + 1);
                                // The entries are copied into a new list of ISection so they can
                                // be passed to addAll.
                                List<ISection> list = new ArrayList<>();
                                for (ISection section : listBean.getList()) {
                                    list.add(section);
                                }
                                addAll(list);
                                statusView.showHasData();
                                // more pages remain: keep loading enabled
                                if (listBean.getHasNext() != 0) {
                                    return;
                                }
                                getPullView().onEndComplete();
                            }
                        } else {
                            // The server's message is shown for a refused request. Only the first
                            // page also switches to the error state.
                            Toast.makeText(getContext(), listBean.getMessage(), Toast.LENGTH_SHORT).show();
                            if (firstPage) {
                                statusView.showError();
                            }
                        }
                    } else if (firstPage) {
                        statusView.showEmpty();
                    }
                }
                // Every branch that does not return early ends here. This overrides the enable
                // call above, so load-more stays on only after a page reporting nonzero hasNext.
                getPullView().setLoadEnabled(false);
            }
        });
        request.addJsonParam(requestParams);
        request.start(true);
        // The spinner is turned on after the request starts; both callbacks turn it off again.
        showLoading(true, "");
    }

    @Override
    public void initView() {
        // Head and foot support is turned on before the base view setup runs.
        setSupportHeadAndFoot(true);
        super.initView();
        // Wraps the pull view so the error, empty and data states can be swapped over it.
        statusView = new StateViewManager(getContext(), getPullView());
        if (getPullView() != null) {
            // 设置下拉刷新监听
            getPullView().setOnRefreshListener(new OnRefreshListener.Callback() {
                @Override
                public void onRefresh(OnRefreshListener refreshView) {
                    // Resetting to page 1 makes the response clear the old rows and scroll back to
                    // the top.
                    requestParams.put(PAGE_NUM_KEY, 1);
                    loadData(true);
                }
            });
            getPullView().setOnLoadListener(new OnLoadListener.Callback() {
                @Override
                public void onLoad(OnLoadListener loader) {
                    // Load-more sends no page change of its own and relies on the next page stored
                    // by the last successful response.
                    loadData(false);
                }
            });
            ((RecyclerView) getPullView().getPullView()).addItemDecoration(new RecyclerView.ItemDecoration(){
                @Override
                public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                    super.getItemOffsets(outRect, view, parent, state);
                    // Gives every item a 10dp gap below it, converted to pixels for the screen
                    // density. For example, at density 3.0 the gap is 30px.
                    outRect.bottom = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getResources().getDisplayMetrics());
                }
            });
            // Load-more starts enabled, so the first scroll to the bottom can request the next
            // page.
            getPullView().setLoadEnabled(true);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // The base type is used only when there is no list data or the item at this position is
        // null. Otherwise the item decides its own type.
        int viewType = super.getItemViewType(position);

        if (getListData() != null && getListData().get(position) != null)
            return getListData().get(position).getListItemType();
        return viewType;
    }

    @Override
    public int getContentView(int viewType) {

        // 1643: group-buy order item
        if (viewType == 1643) {
            return R.layout.dc_list_item_pintuan;
        } else {
            return DefaultViewHolder.getContentLayout();
        }
    }

    @Override
    public void updateViewAndData(int position, ISection bean, AttachableViewHolder holder) {
        // Rows backed by DefaultViewHolder get no binding here. The cast assumes a
        // ProductViewHolder row always holds a ListBean.Data.
        if (holder instanceof ProductViewHolder) {
            ProductViewHolder pVH = (ProductViewHolder) holder;
            pVH.setProduct((ListBean.Data) bean, position);
        }
    }


    @Override
    public AttachableViewHolder getViewHolder(View view, int viewType) {
        // Type 1643 pairs the group-buy layout with ProductViewHolder. Every other type gets
        // DefaultViewHolder on the default layout.
        if (viewType == 1643) {
            return new ProductViewHolder((BaseActivity) getActivity(), view);
        } else {
            return new DefaultViewHolder((BaseActivity) getActivity(), view);
        }
    }

    /**
     * Left empty because loading is driven by the OnLoadListener.Callback set in initView.
     */
    @Override
    public void onLoad(OnLoadListener<RecyclerView> loader) {

    }

    /**
     * Left empty because refreshing is driven by the OnRefreshListener.Callback set in initView.
     */
    @Override
    public void onRefresh(OnRefreshListener<RecyclerView> refreshView) {

    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        return false;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Assumes every clickable row holds a ListBean.Data. The detail screen is opened with that
        // order number and true.
        ListBean.Data data = (ListBean.Data) getListData().get(position);
        DetailsActivity.start(getContext(), data.getOrderNo(), true);
    }

    @Override
    public void onDataSelected(Date date) {
        // A single day is sent as both the begin and the end date, in a day-only pattern. The page
        // is reset so the filtered result replaces the list.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINESE);
        requestParams.put("beginDate", sdf.format(date));
        requestParams.put("endDate", sdf.format(date));
        requestParams.put(PAGE_NUM_KEY, 1);
        loadData(true);
    }

    @Override
    public void onRangeDataSelected(Date from, Date to) {
        // Same as the single-day case, but from and to become the two ends of the range.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINESE);
        requestParams.put("beginDate", sdf.format(from));
        requestParams.put("endDate", sdf.format(to));
        requestParams.put(PAGE_NUM_KEY, 1);
        loadData(true);
    }

    /**
     * Replaces any earlier listener. Passing null stops the date callbacks.
     */
    public void setOnDateUpdateCallback(DateUpdateListener dateUpdateListener) {
        this.dateUpdateListener = dateUpdateListener;
    }

    interface DateUpdateListener {
        public void onDateUpdate(Date date);
    }

    /**
     * An inner class, so it can reach the fragment's context, spinner, fragment manager and list
     * data.
     */
    public class ProductViewHolder extends AttachableViewHolder {
        private BaseActivity activity;

        private TextView storeText;
        private TextView statusText;
        private ImageView productImage;
        private TextView nameText;
        private TextView priceText;
        private TextView originPriceText;
        private TextView phoneText;
        private TextView groupTimeText;
        private TextView planTimeText;
        private TextView skuText;
        private TextView quantityText;
        private Button returnButton;
        /**
         * Collects the order numbers this holder has marked as returned. The list is only ever
         * added to.
         */
        private List<String> returnedOrderNos;

        public ProductViewHolder(BaseActivity activity, View convertView) {
            super(activity, convertView);
            this.activity = activity;
            storeText = (TextView) convertView.findViewById(R.id.tv_mall);
            statusText = (TextView) convertView.findViewById(R.id.tv_status);
            productImage = (ImageView) convertView.findViewById(R.id.iv_goods);
            nameText = (TextView) convertView.findViewById(R.id.tv_goods_name);
            priceText = (TextView) convertView.findViewById(R.id.tv_price);
            originPriceText = (TextView) convertView.findViewById(R.id.tv_origin_price);
            // The strike-through is set once on the paint, so it persists across every rebind of
            // this holder.
            originPriceText.getPaint().setStrikeThruText(true);
            phoneText = (TextView) convertView.findViewById(R.id.tv_phone);
            groupTimeText = (TextView) convertView.findViewById(R.id.tv_group_time);
            planTimeText = (TextView) convertView.findViewById(R.id.tv_plan_time);
            skuText = (TextView) convertView.findViewById(R.id.tv_sku);
            quantityText = (TextView) convertView.findViewById(R.id.tv_quantity);
            returnButton = (Button) convertView.findViewById(R.id.bt_mark_returned);
            returnButton.setOnClickListener(new View.OnClickListener() {
                // The confirmation dialog is built on the first click and reused on later clicks
                // of the same button.
                DCAlertDialog dialog;
                @Override
                public void onClick(final View view) {
                    if (dialog == null) {
                        dialog = DCAlertDialog.with("该订单确认已退货吗？", "确认", new DCAlertDialog.ButtonClickListener() {
                            @Override
                            public boolean onClick(View button) {
                                // The order number and position are read from the button's tags at
                                // confirm time, so they reflect the row last bound by setProduct.
                                // If no order tag is set, no request is sent but the dialog still
                                // closes.
                                if (view.getTag(R.id.dc_item) != null) {
                                    markReturned(String.valueOf(view.getTag(R.id.dc_item)), (int)view.getTag(R.id.dc_position));
                                }
                                dialog.dismiss();
                                return true;
                            }
                        }, "取消", null);
                    }
                    dialog.show(ListFragment.this.getFragmentManager(), "DCAlertDialog");
                }
            });
            returnedOrderNos = new ArrayList<>();
        }

        /**
         * Visibility depends on tester, not content, because content always carries a label prefix
         * and is never empty. For example, a null phone hides the phone row.
         */
        private void setTextOrHide(TextView view, String tester, String content) {
            if (TextUtils.isEmpty(tester)) {
                view.setVisibility(View.GONE);
            } else {
                view.setVisibility(View.VISIBLE);
                view.setText(content);
            }
        }

        public void setProduct(ListBean.Data data, int position) {
            storeText.setText(data.getStoreName());
            statusText.setText(data.getStatusName());
            ListBean.Data.Product product = data.getProduct();
            Glide.with(getContext()).load(product.getProductImageUrl()).error(R.mipmap.dc_ptr_sku_xiaotian).into(productImage);
            // With a required count, a rounded tag is drawn over the header part of the name. For
            // example, a count of 3 gives a three-character header, and the span covers characters
            // 0 to 3.
            if(product.getRequiredNum() > 0) {
                String header = product.getRequiredNum() + "人团";
                SpannableStringBuilder builder = new SpannableStringBuilder(header + " " + product.getProductName());
                Rect bounds = new Rect();
                nameText.getPaint().getTextBounds(header, 0, header.length(), bounds);
                int color1 = Color.parseColor("#FDD02C");
                int radius = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, getContext().getResources().getDisplayMetrics());
                int fontPx = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 14, getContext().getResources().getDisplayMetrics());
                int color2 = Color.parseColor("#323232");
                builder.setSpan(new DetailsActivity.RoundTagSpan(color1, radius, fontPx, color2, 0, 0, 0), 0, header.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                nameText.setText(builder);
            } else {
                nameText.setText(product.getProductName());
            }
            priceText.setText("￥" + product.getGroupPrice());
            originPriceText.setText("￥" + product.getSalePrice());
            skuText.setText(product.getSpecification());
            quantityText.setText("x" + product.getQuantity());
            setTextOrHide(phoneText, data.getPhone(), "手机号       " + data.getPhone());
            setTextOrHide(groupTimeText, data.getCompletedAt(), "成团时间   " + data.getCompletedAt());
            // The status picks which time fills the shared row: 1 shows the planned pickup time, 2
            // and 4 show the pickup time, and 3 shows the cancellation time.
            if(data.getStatus() == 1) {
                setTextOrHide(planTimeText, data.getPlanPickupTime(), "预约时间   " + data.getPlanPickupTime());
            } else if(data.getStatus() == 2 || data.getStatus() == 4) {
                setTextOrHide(planTimeText, data.getPickupAt(), "提货时间   " + data.getPickupAt());
            } else if(data.getStatus() == 3) {
                setTextOrHide(planTimeText, data.getCancelledAt(), "取消时间   " + data.getCancelledAt());
            }
            // Tags are set only when the button is shown, and they are what the confirm handler
            // sends to markReturned.
            if(data.getReturnProduct() == 1) {
                returnButton.setVisibility(View.VISIBLE);
                returnButton.setTag(R.id.dc_item, data.getOrderNo());
                returnButton.setTag(R.id.dc_position, position);
            } else {
                returnButton.setVisibility(View.GONE);
            }
        }

        @Override
        public void initView() {
        }

        @Override
        public void initData() {
        }

        @Override
        public void initListener() {
        }

        @Override
        public int getContent() {
            return 0;
        }

        @Override
        public void update(Object item) {

        }

        /**
         * Posts the order number and login token. On failure, only the spinner is stopped and the
         * row stays unchanged.
         */
        private void markReturned(final String orderNo, final int position) {
            MarkReturnedRequest request = new MarkReturnedRequest(new HttpHandler() {
                @Override
                public void onFailure(Request request, ErrorException exception) {
                    ListFragment.this.showLoading(false, "");
                }

                @Override
                public void onResponse(Request request, Response response) {
                    // Only a code of 200 is handled as a successful return; a refusal leaves the
                    // row as it is. The visible row is updated first, then the backing item so a
                    // later rebind shows the same state.
                    ListFragment.this.showLoading(false, "");
                    BaseBean bean = response != null ? (BaseBean) response.getValue() : null;
                    if (bean == null || bean.getCode() != BaseBean.REQ_SUCCESS) {
                        return;
                    }
                    // The order is recorded before the views and backing item are changed.
                    returnedOrderNos.add(orderNo);
                    updateCurrentReturnState();
                    resetReturnedItem(position);
                }
            });
            Map map = new HashMap();
            map.put("orderNo", orderNo);
            map.put("loginToken", LoginManager.getInstance().getLoginToken());
            request.addJsonParam(map);
            request.start();
            ListFragment.this.showLoading(true, "");
        }

        /**
         * Hides the return button and sets the returned label directly on this holder's views,
         * without waiting for a rebind.
         */
        public void updateCurrentReturnState() {
            this.returnButton.setVisibility(View.GONE);
            this.statusText.setText("已退货");
        }

        /**
         * Uses the position captured at bind time. Status 4 makes setProduct show the pickup-time
         * row, and a returnProduct of 0 keeps the button hidden on later rebinds.
         */
        private void resetReturnedItem(int position) {
            ListBean.Data data = (ListBean.Data) ListFragment.this.getListData().get(position);
            data.setStatus(4);
            data.setStatusName("已退货");
            data.setReturnProduct(0);
        }
    }
}
