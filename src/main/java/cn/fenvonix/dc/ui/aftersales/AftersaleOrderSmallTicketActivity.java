/*
 * Shows the receipt for one after-sales order and can also show its discount breakdown. The order
 * number and type come from Intent extras. initView wires the views, list adapters,
 * pull-to-refresh and the state manager. initData reads the extras, sets the title and starts the
 * receipt request through a lazily created presenter. The receipt success callback validates the
 * result and passes it to bindOrder, which fills the screen; when the total discount is positive,
 * bindOrder starts a second request whose result is cached for the discount dialog. Both
 * presenters are cancelled in onDestroy, and each pull-down refresh re-sends the receipt request.
 */
package cn.fenvonix.dc.ui.aftersales;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import cn.fenvonix.dc.R;
import cn.fenvonix.dc.bean.aftersale.AftersaleOrderSmallTicketBean;
import cn.fenvonix.dc.bean.aftersale.AftersaleOrderTicketDiscountBean;
import cn.fenvonix.dc.bean.base.BaseBean;
import cn.fenvonix.dc.bridge.app.DCBaseActivity;
import cn.fenvonix.dc.bridge.widget.pullRefresh.tools.DCRefreshUtils;
import cn.fenvonix.dc.controller.aftersale.AftersaleOrderSmallTicketPresenter;
import cn.fenvonix.dc.controller.aftersale.AftersaleOrderTicketDiscountPresenter;
import cn.fenvonix.dc.controller.base.PresenterContract;
import cn.fenvonix.dc.controller.base.PresenterContract2;
import cn.fenvonix.dc.request.aftersale.AftersaleOrderSmallTicketRequest;
import cn.fenvonix.dc.request.aftersale.AftersaleOrderTicketDiscountRequest;
import cn.fenvonix.dc.ui.aftersales.adaper.CouponAdapter;
import cn.fenvonix.dc.ui.aftersales.adaper.FullyLinearLayoutManager;
import cn.fenvonix.dc.ui.aftersales.adaper.GoodsAdapter;
import cn.fenvonix.dc.ui.aftersales.adaper.PaymentAdapter;
import cn.fenvonix.dc.ui.aftersales.dialog.DiscountDialog;
import cn.fenvonix.dc.ui.titlebar.TextTitleBar;
import cn.fenvonix.dc.ui.utils.format.NumberFormatter;
import cn.fenvonix.dc.ui.utils.state.StateViewManager;
import cn.fenvonix.widget.ToastHelper;
import cn.fenvonix.widget.pullRefresh.OnRefreshListener;
import cn.fenvonix.widget.pullRefresh.PullToRefreshScrollView;

/**
 * Implements two presenter callback interfaces whose empty, error and success methods share names,
 * so the overloads are told apart only by the loader parameter type: receipt loader versus
 * discount loader.
 */
public class AftersaleOrderSmallTicketActivity extends DCBaseActivity implements AftersaleOrderSmallTicketPresenter.AftersaleOrderSmallTicketCallback, AftersaleOrderTicketDiscountPresenter.AftersaleOrderTicketDiscountCallback, OnRefreshListener.Listener<ScrollView> {
    private TextTitleBar titleBar = null;
    private TextView mallNameView;//门店名
    private TextView orderTimeView;//订单日期
    private TextView counterNameView;//柜台名
    private TextView clerkCodeView;//导购码
    private TextView assistantNameView;//设备号/导购员
    private TextView saleNoView;//销货单号
    private TextView payableView;//应付
    private TextView voucherDiscountView;//代抵扣
    private TextView disbursementsView;//实收
    private TextView cardLabelView;//会员卡显示
    private TextView cardNoView;//卡号
    private TextView thisIntegralView;//本次积分
    private TextView accumulativeIntegralView;//累计积分
    private TextView copyView;//复制按钮
    private ImageView successfulTradeIcon;//交易成功图标
    private ImageView discountDetailIcon;//优惠详情图标
    private RecyclerView goodsRecycler;
    private RecyclerView paymentRecycler;
    private RecyclerView couponRecycler;
    private FrameLayout emptyErrorContainer;
    private GoodsAdapter goodsAdapter;
    private PaymentAdapter paymentAdapter;
    private CouponAdapter couponAdapter;
    /**
     * Both start as empty strings and are replaced by the Intent extras in initData; the receipt
     * request and the discount request both take them as parameters.
     */
    private String orderNo = "";
    private String orderType = "";
    /**
     * Stays null until presenter() or discountPresenter() creates the matching presenter; the send
     * methods do nothing while their presenter is null.
     */
    protected StateViewManager mStateViewMgr;
    protected PresenterContract2.Presenter mPresenter = null;
    protected PresenterContract2.Presenter mDiscountPresenter = null;
    private PullToRefreshScrollView scrollRefreshView;
    private RelativeLayout smallChangeLayout;//不参与找零布局
    private TextView smallChangeView;//不参与找零
    private LinearLayout couponLayout;//优惠券布局
    /**
     * Set only by a discount result with at least one entry; the discount icon's click handler
     * checks it to choose between opening the dialog and fetching again.
     */
    private AftersaleOrderTicketDiscountBean discountBean;//优惠详情bean

    @Override
    public int getContent() {
        return R.layout.dc_activity_aftersale_small_ticket;
    }

    @Override
    public void initView() {
        // initData later sets the title on this object, so initView has to run before initData or
        // that call would hit a null titleBar.
        titleBar = new TextTitleBar(this, findViewById(R.id.dc_title_bar));
        successfulTradeIcon = findViewById(R.id.dc_successful_trade_iv);
        mallNameView = findViewById(R.id.dc_mall_name_tv);
        orderTimeView = findViewById(R.id.dc_order_time_tv);
        counterNameView = findViewById(R.id.dc_counter_name_tv);
        clerkCodeView = findViewById(R.id.dc_assistant_name_tv1);
        assistantNameView = findViewById(R.id.dc_assistant_name_tv2);
        goodsRecycler = findViewById(R.id.dc_goods_rv);
        saleNoView = findViewById(R.id.dc_saleno_tv);
        copyView = findViewById(R.id.dc_copy_tv);
        payableView = findViewById(R.id.dc_payable_tv);
        voucherDiscountView = findViewById(R.id.dc_voucher_discount_tv);
        disbursementsView = findViewById(R.id.dc_disbursements_tv);
        paymentRecycler = findViewById(R.id.dc_payment_details_rv);
        cardLabelView = findViewById(R.id.dc_card_tv);
        cardNoView = findViewById(R.id.dc_card_no_tv);
        thisIntegralView = findViewById(R.id.dc_this_integral_tv);
        accumulativeIntegralView = findViewById(R.id.dc_accumulative_integral_tv);
        couponRecycler = findViewById(R.id.dc_coupon_rv);
        scrollRefreshView = findViewById(R.id.prs_view);
        //为下拉刷新控件添加头部布局
        DCRefreshUtils.addHeaderLayout(scrollRefreshView);
        emptyErrorContainer = findViewById(R.id.widget_pullrefresh_container_id);
        smallChangeLayout = findViewById(R.id.dc_not_count_the_small_change_rl);
        smallChangeView = findViewById(R.id.dc_not_count_the_small_change_tv);
        couponLayout = findViewById(R.id.dc_coupon_ll);
        discountDetailIcon = findViewById(R.id.dc_discount_detail_iv);
        // Needs scrollRefreshView assigned above, since it configures that view and hands the same
        // view to the StateViewManager.
        refreshStatus();
        // Each RecyclerView gets its own layout manager instance, because one LayoutManager cannot
        // be attached to two RecyclerViews at once.
        goodsRecycler.setLayoutManager(new FullyLinearLayoutManager(this.getApplicationContext()));
        paymentRecycler.setLayoutManager(new FullyLinearLayoutManager(this.getApplicationContext()));
        couponRecycler.setLayoutManager(new FullyLinearLayoutManager(this.getApplicationContext()));
        goodsAdapter = new GoodsAdapter(this);
        paymentAdapter = new PaymentAdapter(this);
        couponAdapter = new CouponAdapter(this);
        goodsRecycler.setAdapter(goodsAdapter);
        paymentRecycler.setAdapter(paymentAdapter);
        couponRecycler.setAdapter(couponAdapter);
    }

    /**
     * 刷新状态设置
     */
    private void refreshStatus() {
        // Load-more is switched off, so this scroll view offers only pull-down refresh, which
        // lands in onRefresh.
        scrollRefreshView.setLoadEnabled(false);
        //设置下拉刷新可用
        scrollRefreshView.setRefreshEnable(true);
        //设置刷新监听
        scrollRefreshView.setOnRefreshListener(this);

        // The refresh view acts as the content view, paired with the empty and error views; the
        // receipt callbacks switch among the three through showHasData, showEmpty and showError.
        mStateViewMgr = new StateViewManager(this, findViewById(R.id.prs_view),
                findViewById(R.id.dc_view_empty), findViewById(R.id.dc_view_error));
    }

    @Override
    public void initData() {
        Intent intent = getIntent();
        if (intent != null) {
            // Read with the same keys that start() writes.
            orderNo = intent.getStringExtra("order_no");
            orderType = intent.getStringExtra("order_type");
        }

        // Title is picked by order type: "1" and "10" use dc_details_supermarket_ticket, "3" and
        // "5" use dc_details_department_store; for any other type the title is not set here.
        if (orderType.equals("1") || orderType.equals("10")) {
            titleBar.setTitle(getString(R.string.dc_details_supermarket_ticket));
        } else if (orderType.equals("3") || orderType.equals("5")) {
            titleBar.setTitle(getString(R.string.dc_details_department_store));
        }
        // presenter() must come before sendRequest, because sendRequest silently skips sending
        // when no presenter exists yet.
        presenter();
        sendRequest();
    }

    @Override
    public void initListener() {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The discount presenter exists only if a bound receipt had a positive total discount, so
        // each presenter is null-checked before being cancelled.
        if (mPresenter != null) {
            mPresenter.cancel();
        }
        if (mDiscountPresenter != null) {
            mDiscountPresenter.cancel();
        }
    }


    /**
     * 绑定小票数据
     *
     * @param aftersaleOrderSmallTicketBean 小票数据
     */
    private void bindOrder(final AftersaleOrderSmallTicketBean aftersaleOrderSmallTicketBean) {
        // A null bean leaves every view as it was.
        if (aftersaleOrderSmallTicketBean != null) {
            // The success icon is shown only when the status code equals "0180"; any other code,
            // or null, hides it, and calling equals on the literal avoids a null dereference.
            if ("0180".equals(aftersaleOrderSmallTicketBean.getStatus_code())) {
                successfulTradeIcon.setVisibility(View.VISIBLE);
            } else {
                successfulTradeIcon.setVisibility(View.GONE);
            }
            mallNameView.setText(aftersaleOrderSmallTicketBean.getMall_name());
            orderTimeView.setText(aftersaleOrderSmallTicketBean.getOrder_time());
            // Header lines depend on the order type: "1" and "3" show store code, clerk code and
            // device number; "5" shows counter name and assistant; "10" shows store code and
            // device number. Each line reads "label:value", or is set empty when the value is
            // empty. Types "5" and "10" do not write clerkCodeView.
            if (orderType.equals("1") || orderType.equals("3")) {
                if (!TextUtils.isEmpty(aftersaleOrderSmallTicketBean.getStore_code())) {
                    counterNameView.setText(getString(R.string.dc_store_code) + ":" + aftersaleOrderSmallTicketBean.getStore_code());
                } else {
                    counterNameView.setText("");
                }
                if (!TextUtils.isEmpty(aftersaleOrderSmallTicketBean.getClerk_code())) {
                    clerkCodeView.setText(getString(R.string.dc_clerk_code) + ":" + aftersaleOrderSmallTicketBean.getClerk_code());
                } else {
                    clerkCodeView.setText("");
                }
                if (TextUtils.isEmpty(aftersaleOrderSmallTicketBean.getDevice_number())) {
                    assistantNameView.setText("");
                } else {
                    assistantNameView.setText(getString(R.string.dc_equipment_number) + ":" + aftersaleOrderSmallTicketBean.getDevice_number());
                }
            } else if (orderType.equals("5")) {
                if (!TextUtils.isEmpty(aftersaleOrderSmallTicketBean.getCounter_name())) {
                    counterNameView.setText(getString(R.string.dc_counter) + ":" + aftersaleOrderSmallTicketBean.getCounter_name());
                } else {
                    counterNameView.setText("");
                }
                if (!TextUtils.isEmpty(aftersaleOrderSmallTicketBean.getAssistant_name())) {
                    assistantNameView.setText(getString(R.string.dc_assistant) + ":" + aftersaleOrderSmallTicketBean.getAssistant_name());
                } else {
                    assistantNameView.setText("");
                }
            } else if (orderType.equals("10")) {
                if (!TextUtils.isEmpty(aftersaleOrderSmallTicketBean.getStore_code())) {
                    counterNameView.setText(getString(R.string.dc_store_code) + ":" + aftersaleOrderSmallTicketBean.getStore_code());
                } else {
                    counterNameView.setText("");
                }
                if (TextUtils.isEmpty(aftersaleOrderSmallTicketBean.getDevice_number())) {
                    assistantNameView.setText("");
                } else {
                    assistantNameView.setText(getString(R.string.dc_equipment_number) + ":" + aftersaleOrderSmallTicketBean.getDevice_number());
                }
            }
            saleNoView.setText(getString(R.string.dc_saleno) + ":" + aftersaleOrderSmallTicketBean.getOrder_no());
            // The listener is replaced on every bind and captures this bean, so the copy always
            // uses the order number from the latest bind. If that number is empty, the click does
            // nothing.
            copyView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (!TextUtils.isEmpty(aftersaleOrderSmallTicketBean.getOrder_no())) {
                        ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                        cmb.setPrimaryClip(ClipData.newPlainText("text", aftersaleOrderSmallTicketBean.getOrder_no()));
                        Toast.makeText(getApplicationContext(), "复制成功", Toast.LENGTH_SHORT).show();
                    }
                }
            });
            // Each amount is turned into a string by concatenating it with "", passed through
            // NumberFormatter.subZeroAndDot and prefixed with the currency symbol. The discount
            // line also gets the minus-token prefix.
            payableView.setText(getString(R.string.dc_rmb_symbol) + NumberFormatter.subZeroAndDot(aftersaleOrderSmallTicketBean.getTotal_product_price() + ""));
            voucherDiscountView.setText(getString(R.string.dc_token_minus) + getString(R.string.dc_rmb_symbol) + NumberFormatter.subZeroAndDot(aftersaleOrderSmallTicketBean.getTotal_discount() + ""));
            // A positive total discount shows the icon and requests the details at once, so each
            // bind, including every refresh, sends another discount request. A click before a
            // non-empty result arrives sends the request again instead of opening the dialog, so
            // the user must tap a second time once the data is cached.
            if (aftersaleOrderSmallTicketBean.getTotal_discount() > 0) {
                //展示优惠详情
                discountDetailIcon.setVisibility(View.VISIBLE);
                discountPresenter();
                sendDiscountRequest();
                discountDetailIcon.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        if (discountBean != null) {
                            DiscountDialog.Builder builder = new DiscountDialog.Builder(AftersaleOrderSmallTicketActivity.this);
                            builder.create(discountBean).show();
                        } else {
                            discountPresenter();
                            sendDiscountRequest();
                        }
                    }
                });
            } else {
                discountDetailIcon.setVisibility(View.GONE);
            }

            // The residual-amount row appears only for a value above zero and shows it with the
            // minus-token and currency prefixes.
            if (aftersaleOrderSmallTicketBean.getPay_amount_residues() > 0) {
                smallChangeLayout.setVisibility(View.VISIBLE);
                smallChangeView.setText(getString(R.string.dc_token_minus) + getString(R.string.dc_rmb_symbol) + NumberFormatter.subZeroAndDot(aftersaleOrderSmallTicketBean.getPay_amount_residues() + ""));
            } else {
                smallChangeLayout.setVisibility(View.GONE);
            }
            disbursementsView.setText(getString(R.string.dc_rmb_symbol) + NumberFormatter.subZeroAndDot(aftersaleOrderSmallTicketBean.getTotal_pay_amount() + ""));
            // The label is built as the card string followed by the VIP level name in parentheses.
            cardLabelView.setText(getString(R.string.dc_membership_card) + "(" + aftersaleOrderSmallTicketBean.getVip_level_name() + ")");
            cardNoView.setText(aftersaleOrderSmallTicketBean.getVip_card_no());
            thisIntegralView.setText(NumberFormatter.subZeroAndDot(aftersaleOrderSmallTicketBean.getTotal_give_points() + ""));
            accumulativeIntegralView.setText(NumberFormatter.subZeroAndDot(aftersaleOrderSmallTicketBean.getTotal_points() + ""));
            // The goods and payment lists are replaced only when the bean provides a non-null
            // list; a null list leaves the adapter's earlier data. success already rejects null
            // goods, so that check matters only for other callers.
            if (aftersaleOrderSmallTicketBean.getGoods() != null) {
                goodsAdapter.setData(aftersaleOrderSmallTicketBean.getGoods());
            }
            if (aftersaleOrderSmallTicketBean.getPayments() != null) {
                paymentAdapter.setData(aftersaleOrderSmallTicketBean.getPayments());
            }

            // The coupon section is hidden when the list is null or empty; otherwise it is shown
            // and the adapter gets the list.
            if (aftersaleOrderSmallTicketBean.getCoupons_giveout() != null && aftersaleOrderSmallTicketBean.getCoupons_giveout().size() > 0) {
                couponLayout.setVisibility(View.VISIBLE);
                couponAdapter.setData(aftersaleOrderSmallTicketBean.getCoupons_giveout());
            } else {
                couponLayout.setVisibility(View.GONE);
            }
        }
    }

    //结束刷新
    private void finishRefresh() {
        // Called from every receipt callback so the pull-down spinner stops whether the load
        // succeeded, came back empty or failed.
        if (scrollRefreshView != null) {
            scrollRefreshView.onRefreshComplete();
        }
    }

    /**
     * Entry point for other screens; the extra keys must match what initData reads, or the order
     * number and type would not reach the requests.
     */
    public static void start(Context context, String orderNo, String orderType) {
        Intent intent = new Intent(context, AftersaleOrderSmallTicketActivity.class);
        intent.putExtra("order_no", orderNo);
        intent.putExtra("order_type", orderType);
        context.startActivity(intent);
    }

    @Override
    public boolean loading(PresenterContract.Presenter presenter, boolean start) {
        // Shows or hides the base activity's loading indicator with an empty message, depending on
        // start.
        showLoading(start, "");
        return false;
    }

    /**
     * Stops the refresh, makes the container visible, switches to the empty view and toasts the
     * message in PROMPT style.
     */
    @Override
    public void empty(AftersaleOrderSmallTicketPresenter.AftersaleOrderSmallTicketLoader loader, String message) {
        finishRefresh();
        emptyErrorContainer.setVisibility(View.VISIBLE);
        if (mStateViewMgr != null) {
            mStateViewMgr.showEmpty();
        }
        ToastHelper.showToast(this,message,ToastHelper.PROMPT);
    }

    /**
     * Same as empty, but switches to the error view and toasts the message in WRONG style.
     */
    @Override
    public void error(AftersaleOrderSmallTicketPresenter.AftersaleOrderSmallTicketLoader loader, String message) {
        finishRefresh();
        emptyErrorContainer.setVisibility(View.VISIBLE);
        if (mStateViewMgr != null) {
            mStateViewMgr.showError();
        }
        ToastHelper.showToast(this,message, ToastHelper.WRONG);
    }

    @Override
    public void success(AftersaleOrderSmallTicketPresenter.AftersaleOrderSmallTicketLoader loader, AftersaleOrderSmallTicketBean result) {
        finishRefresh();
        // A null result, a code other than BaseBean.REQ_SUCCESS, or a null goods list is shown as
        // empty and never bound. Only a result that passes all three checks switches to the data
        // view and goes to bindOrder.
        emptyErrorContainer.setVisibility(View.VISIBLE);
        if (result == null || result.getCode() != BaseBean.REQ_SUCCESS || result.getGoods() == null) {
            if (mStateViewMgr != null) {
                mStateViewMgr.showEmpty();
            }
            return;
        }
        if (mStateViewMgr != null) {
            mStateViewMgr.showHasData();
        }
        bindOrder(result);
    }

    @Override
    public void onRefresh(OnRefreshListener<ScrollView> refreshView) {
        // presenter() returns the existing presenter if there is one, so a refresh reuses it.
        // sendRequest then replaces its model with a fresh request and starts it again.
        presenter();
        sendRequest();
    }


    public PresenterContract2.Presenter getPresenter() {
        return mPresenter;
    }

    /**
     * 请求小票数据
     */
    public void sendRequest() {
        // Builds a new request on each call from the current orderNo and orderType, sets it as the
        // presenter's model and starts it.
        PresenterContract2.Presenter presenter = getPresenter();
        if (presenter != null) {
            AftersaleOrderSmallTicketRequest aftersaleOrderSmallTicket = new AftersaleOrderSmallTicketRequest();
            aftersaleOrderSmallTicket.addParams(orderNo, orderType);
            presenter.setModel(aftersaleOrderSmallTicket);
            presenter.start();
        }
    }

    /**
     * Created once and registered with this activity as its view; later calls return the same
     * instance.
     */
    public PresenterContract2.Presenter presenter() {
        if (mPresenter == null) {
            mPresenter = new AftersaleOrderSmallTicketPresenter.AftersaleOrderSmallTicketLoader();
            mPresenter.setView(this);
        }
        return mPresenter;
    }

    /**
     * Same lazy creation as presenter(), but for the discount loader; bindOrder and the icon click
     * call it before sendDiscountRequest.
     */
    public PresenterContract2.Presenter discountPresenter() {
        if (mDiscountPresenter == null) {
            mDiscountPresenter = new AftersaleOrderTicketDiscountPresenter.AftersaleOrderTicketDiscountLoader();
            mDiscountPresenter.setView(this);
        }
        return mDiscountPresenter;
    }

    public PresenterContract2.Presenter getDiscountPresenter() {
        return mDiscountPresenter;
    }
    /**
     * Same pattern as sendRequest, but with a discount request; it does nothing until
     * discountPresenter() has created the presenter.
     */
    public void sendDiscountRequest() {
        PresenterContract2.Presenter discountPresenter = getDiscountPresenter();
        if (discountPresenter != null) {
            AftersaleOrderTicketDiscountRequest ticketDiscountRequest = new AftersaleOrderTicketDiscountRequest();
            ticketDiscountRequest.addParams(orderNo, orderType);
            discountPresenter.setModel(ticketDiscountRequest);
            discountPresenter.start();
        }
    }

    /**
     * An empty discount result changes nothing, so discountBean keeps its earlier value, and a
     * null bean makes the next icon click request again.
     */
    @Override
    public void empty(AftersaleOrderTicketDiscountPresenter.AftersaleOrderTicketDiscountLoader loader, String message) {

    }

    /**
     * Errors are ignored in the same way as empty results; the icon stays visible and a click
     * retries the request.
     */
    @Override
    public void error(AftersaleOrderTicketDiscountPresenter.AftersaleOrderTicketDiscountLoader loader, String message) {

    }

    @Override
    public void success(AftersaleOrderTicketDiscountPresenter.AftersaleOrderTicketDiscountLoader loader, AftersaleOrderTicketDiscountBean result) {
        // Only a result with at least one discount replaces discountBean; a null result or an
        // empty list leaves the previous value, which may still be null.
        if (result != null && result.getDiscounts() != null && result.getDiscounts().size() > 0) {
            discountBean = result;
        }
    }
}
