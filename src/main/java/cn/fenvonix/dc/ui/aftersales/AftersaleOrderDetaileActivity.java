/*
 * Shows one after-sale service order: the service id and number come from the launching Intent, a
 * detail presenter loads the order, and the result fills a header holder, rows of selected goods
 * and a footer holder, plus bottom buttons whose labels and visibility come from the server's
 * button list. Each action button asks for confirmation, then builds a request and starts its own
 * presenter, and each action success callback clears the rows and reloads the detail. The first
 * detail response also triggers a hint-text request, whose texts feed a not-returned-goods
 * reminder and the close-quick-refund dialog. Selected goods are kept in selectedGoods and
 * flattened into selectedGoodsIds for the review-pass request. Most methods first call
 * PatchProxy.proxy and return its result instead when it reports isSupported.
 */
package cn.fenvonix.dc.ui.aftersales;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.fenvonix.dc.R;
import cn.fenvonix.dc.bean.aftersale.AftersaleOrderDetailBean;
import cn.fenvonix.dc.bean.aftersale.AftersaleOrderShowDescBean;
import cn.fenvonix.dc.bean.base.BaseBean;
import cn.fenvonix.dc.bridge.app.DCBaseListActivity;
import cn.fenvonix.dc.controller.aftersale.AftersaleOrderDetailPresenter;
import cn.fenvonix.dc.controller.aftersale.AftersaleOrderShowDescPresenter;
import cn.fenvonix.dc.controller.aftersale.BaseOrderPresenterA;
import cn.fenvonix.dc.controller.aftersale.BaseOrderPresenterL;
import cn.fenvonix.dc.controller.aftersale.BaseOrderPresenterM;
import cn.fenvonix.dc.controller.aftersale.RequestContract;
import cn.fenvonix.dc.controller.aftersale.BaseOrderPresenterB;
import cn.fenvonix.dc.controller.base.PresenterContract;
import cn.fenvonix.dc.controller.base.PresenterContract2;
import cn.fenvonix.dc.request.aftersale.AftersaleOrderDetailRequest;
import cn.fenvonix.dc.request.aftersale.AftersaleOrderShowDescRequest;
import cn.fenvonix.dc.request.aftersale.CloseAsOrderRequest;
import cn.fenvonix.dc.request.aftersale.ReceiveTicketRequest;
import cn.fenvonix.dc.request.aftersale.RefundFeesRequest;
import cn.fenvonix.dc.request.aftersale.ServiceCheckRequest;
import cn.fenvonix.dc.request.aftersale.SetQuickReturnRequest;
import cn.fenvonix.dc.ui.aftersales.dialog.AftersaleHintsDialog;
import cn.fenvonix.dc.ui.aftersales.dialog.CloseRefundDialog;
import cn.fenvonix.dc.ui.aftersales.goods.AftersaleOrderDetailFooter;
import cn.fenvonix.dc.ui.aftersales.goods.GoodsItemHolder2;
import cn.fenvonix.dc.ui.aftersales.goods.OrderDetailHeadHolder;
import cn.fenvonix.dc.ui.aftersales.b.MorePopupWindow;
import cn.fenvonix.dc.ui.mine.CommonAlertDialog;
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

/**
 * 售后订单详情
 */
public class AftersaleOrderDetaileActivity extends DCBaseListActivity<AftersaleOrderDetailBean.Goods, GoodsItemHolder2>
        implements BaseOrderPresenterA.BaseOrderCallbackA, BaseOrderPresenterB.BaseOrderCallbackB,
          AftersaleOrderDetailPresenter.AftersaleOrderDetailCallback,AftersaleOrderShowDescPresenter.AftersaleOrderShowDescCallback,
        BaseOrderPresenterL.BaseOrderCallbackL, BaseOrderPresenterM.BaseOrderCallbackM, RequestContract.RequestView,
        AftersaleOrderDetailFooter.Listener , GoodsItemHolder2.OnNeedBackListener{

    /**
     * Passed to every PatchProxy.proxy call in this class; a method runs its own body only when
     * the returned PatchProxyResult does not report isSupported.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    //售后单按钮 type
    private final static String BUTTON_RECEIVE_REFUSE = "bnt_receive_refuse"; //拒收
    /**
     * These type strings, together with BUTTON_RECEIVE_REFUSE above, are compared in updateButtons
     * with each server button's getType(); a type matching none of them shows nothing.
     */
    private final static String BUTTON_CANCEL = "bnt_cancel"; //取消回寄
    private final static String BUTTON_RECEIVE_OK = "bnt_receive_ok"; //收件确认
    private final static String BUTTON_FEES = "bnt_fees"; //返运费
    private final static String BUTTON_CHECK_REFUSE = "bnt_check_refuse";//审核不通过
    private final static String BUTTON_CHECK_OK = "bnt_check_ok";//复审通过

    /**
     * Created in initView, so initView must run before initData, which sets the title on it.
     */
    private TextTitleBar titleBar = null;

    /**
     * Order detail loader, created once by presenter() and reused for every reload; sendRequest
     * does nothing while it is still null.
     */
    protected PresenterContract2.Presenter mPresenter = null;

    /**
     * Header and footer holders are attached to the same list view in initView and detached in
     * onDestroy; the footer also supplies the audit remark and calls back through its Listener.
     */
    private OrderDetailHeadHolder orderInfoView;
    private AftersaleOrderDetailFooter goodsListView;
    /**
     * Action presenters; the dialog handlers replace these with a new instance on each confirmed
     * action, and the fields keep the latest one so onDestroy can cancel it.
     */
    protected PresenterContract2.Presenter mCancelReturnPresenter = null;
    protected PresenterContract2.Presenter mCheckPresenter = null;
    protected PresenterContract2.Presenter mReceivePresenter = null;
    protected PresenterContract2.Presenter mReturnFreightPresenter = null;
    protected PresenterContract2.Presenter mOrderShowDescPresenter = null;
    /**
     * Unlike the other action presenters, this one is created on first use in
     * closeQuickRefundPermissions and then reused.
     */
    protected PresenterContract2.Presenter mSetQuickReturnPresenter = null;

    /**
     * Kept hidden by updateButtons and made visible only through showButton.
     */
    private LinearLayout actionLayout; //底部操作按钮


    private TextView returnFreightView; //返运费
    private TextView cancelReturnView; //取消回寄
    private TextView refuseCollectView; //拒收
    private TextView confirmReceiptView; //收件确认
    private TextView reviewPassView; //复审通过
    private TextView auditRejectView; //审核不通过
    /**
     * Shown instead of cancelReturnView when the cancel button arrives together with more than
     * three buttons in total.
     */
    private TextView moreView; //更多
    /**
     * A new popup is built on every tap of moreView.
     */
    private MorePopupWindow morePopup;

    /**
     * Starts as the Intent extra, then is replaced by the service id in each successful detail
     * response; every action request sends this value.
     */
    private String serviceId;
    private String serviceNo;

    /**
     * Null until the first successful callback; each action method returns without doing anything
     * while it or its data is null.
     */
    private AftersaleOrderDetailBean orderDetailBean; //订单详情数据
    //loading控件管理器
    protected StateViewManager mStateViewMgr;

    /**
     * Set only by a successful hint response that arrives while detail data exists; closing quick
     * refund needs it to build its dialog.
     */
    private AftersaleOrderShowDescBean showDescBean ; //售后描述
    /**
     * Goods whose is_select is 1 in the latest detail; the list shows either all of them or only
     * the first, while the footer receives them all.
     */
    private List<AftersaleOrderDetailBean.Goods> selectedGoods = new ArrayList<>();
    /**
     * Comma-joined "orderGoodsId_isNeedBack" pairs built by buildSelectedGoodsIds, for example
     * "11_1,13_0"; empty when nothing is selected.
     */
    private String selectedGoodsIds = "";
    /**
     * Becomes true when any selected good has is_nend_back 0; nothing in this class sets it back
     * to false.
     */
    private boolean needsReturnReminder = false;
    /**
     * Cleared after the first detail response so the hint texts are requested only once per
     * activity.
     */
    private boolean firstLoad = true;
    /**
     * Records the last type passed to onGetUpAndStart.
     */
    private int startMode = 1;

    /**
     * Opens this screen; the extra keys "service_id" and "service_no" must match the ones initData
     * reads.
     */
    public static void start(Context context, String serviceId,String serviceNo) {
        if (PatchProxy.proxy(new Object[]{context,serviceId,serviceNo}, null, changeQuickRedirect, true, 1461, new Class[]{Context.class,String.class,String.class}, Void.TYPE).isSupported) {
            return;
        }
        Intent intent = new Intent(context, AftersaleOrderDetaileActivity.class);
        intent.putExtra("service_id",serviceId);
        intent.putExtra("service_no",serviceNo);
        context.startActivity(intent);
    }

    /**
     * Reads the extras, then creates the detail presenter before sending the first request,
     * because sendRequest skips the load when no presenter exists.
     */
    @Override
    public void initData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1463, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.initData();

        serviceId = getIntent().getStringExtra("service_id");
        serviceNo = getIntent().getStringExtra("service_no");

        //初始化数据加载器
        presenter();
        // Concatenating with "" turns a missing extra into the text "null" rather than a null
        // parameter.
        sendRequest();
        titleBar.setTitle(getString(R.string.dc_details_of_aftersales_service));
        }


    /**
     * 发送请求
     */
    public void sendRequest() {
        // Builds a fresh detail request from the current serviceId and serviceNo on every call and
        // starts the shared loader; with no presenter it silently does nothing.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1479, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        PresenterContract2.Presenter presenter = getPresenter();
        if (presenter != null) {
            AftersaleOrderDetailRequest request = new AftersaleOrderDetailRequest();
            request.addParams("" + serviceId,"" + serviceNo);
            presenter.setModel(request);
            presenter.start();
        }

    }


    /**
     * Returns the field as it is and never creates a presenter; callers use presenter() first.
     */
    public PresenterContract2.Presenter getPresenter() {
        return mPresenter;
    }



    /**
     * Lazily creates the detail loader and binds this activity as its view; repeated calls return
     * the same instance, which is why reload paths can call it before every sendRequest.
     */
    public PresenterContract2.Presenter presenter() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1478, new Class[0], PresenterContract2.Presenter.class);
        if (proxyResult.isSupported) {
            return (PresenterContract2.Presenter) proxyResult.result;
        }
        if (mPresenter == null) {
            mPresenter = new AftersaleOrderDetailPresenter.AftersaleOrderDetailLoader();
            mPresenter.setView(this);
        }
        return mPresenter;
    }
    /**
     * Layout inflated by the base list activity; it must contain every view id looked up in
     * initView.
     */
    @Override
    public int getContent() {
        return R.layout.dc_activity_aftersale_order_detail;
    }
    /**
     * Looks up the bottom buttons, attaches header and footer around the goods list, creates the
     * title bar and state manager, and hides the list until data arrives.
     */
    @Override
    public void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1462, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.initView();
        actionLayout = findViewById(R.id.dc_pass_through_ll);
        returnFreightView = findViewById(R.id.dc_return_freight_tv); //返运费
        cancelReturnView = findViewById(R.id.dc_cancel_return_list_tv); //取消回寄
        refuseCollectView = findViewById(R.id.dc_refusing_to_collect_goods_tv); //拒收
        confirmReceiptView = findViewById(R.id.dc_confirmation_of_receipt_tv); //收件确认
        reviewPassView = findViewById(R.id.dc_review_and_pass_through_tv);//复审通过
        auditRejectView = findViewById(R.id.dc_audit_does_not_pass_through_tv); //审核不通过
        moreView =  findViewById(R.id.dc_more_tv); //更多

        //header
        orderInfoView = new OrderDetailHeadHolder(this);
        // Attaching before any rows are added puts the header above the goods rows.
        orderInfoView.attach(getListView());

        //footer
        goodsListView = new AftersaleOrderDetailFooter(this);
        goodsListView.attach(getListView());
        titleBar = new TextTitleBar(this, findViewById(R.id.dc_title_bar));
        // Load-more is turned off, so onLoad is not expected from pulling; the page is reloaded
        // only by refresh and after actions.
        getPullView().setLoadEnabled(false);

        mStateViewMgr = new StateViewManager(this, getPullView());

        // Stays hidden through loading, and on error or empty responses, because only the detail
        // success callback makes it visible.
        getListView().setVisibility(View.GONE);

    }


    /**
     * Wires the footer listener and each bottom button to its action method; the cancel path can
     * also be reached from the More popup set up in updateButtons.
     */
    @Override
    public void initListener() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1466, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        goodsListView.setListener(this);
        returnFreightView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
             returnFreight();
            }
        });
        cancelReturnView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
             cancelReturnList();
            }
        });
        refuseCollectView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                refusingToCollectGoods();
            }
        });
        confirmReceiptView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmationOfReceipt();
            }
        });
        auditRejectView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both audit buttons require a non-empty footer remark; a blank one only shows a
                // hint toast and no dialog opens.
                if (TextUtils.isEmpty(goodsListView.getRemark())) {
                    ToastHelper.showToast(getApplicationContext(), getString(R.string.dc_audit_note_information_hints), ToastHelper.PROMPT);
                    return;
                }
                 auditDoesNotPassThrough(goodsListView.getRemark());
            }
        });

        reviewPassView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(goodsListView.getRemark())) {
                    ToastHelper.showToast(getApplicationContext(), getString(R.string.dc_audit_note_information_hints), ToastHelper.PROMPT);
                    return;
                }
                 reviewAndPassThrough(goodsListView.getRemark());
            }
        });
    }

    /**
     * Each row holder reports need-back toggles to this activity, which handles them in
     * setNeedBack.
     */
    @Override
    public GoodsItemHolder2 getViewHolder(View view, int viewType) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{view, new Integer(viewType)}, this, changeQuickRedirect, false, 1482, new Class[]{View.class, Integer.TYPE}, GoodsItemHolder2.class);
        if (proxyResult.isSupported) {
            return (GoodsItemHolder2) proxyResult.result;
        }
        GoodsItemHolder2 holder =  new GoodsItemHolder2(this,view);
        holder.setListener(this);
        return holder;
    }

    /**
     * Uses the department flag and status code from orderDetailBean; rows are only added after a
     * successful response with data, so the bean is set whenever a row is bound.
     */
    @Override
    public void updateViewAndData(int position, AftersaleOrderDetailBean.Goods item, GoodsItemHolder2 holder) {
        if (PatchProxy.proxy(new Object[]{new Integer(position), item, holder}, this, changeQuickRedirect, false, 1481, new Class[]{Integer.TYPE, AftersaleOrderDetailBean.Goods.class, GoodsItemHolder2.class}, Void.TYPE).isSupported) {
            return;
        }
        if (holder != null) {
            holder.updateView(position,item, orderDetailBean.getData().getIs_department(),orderDetailBean.getData().getStatus_code());
        }
    }
    /**
     * All rows share one view type, so the same value is returned for every position.
     */
    @Override
    public int getItemViewType(int position) {
        return -1;
    }

    /**
     * Row layout comes from the holder class, keeping layout and holder in step.
     */
    @Override
    public int getContentView(int viewType) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(viewType)}, this, changeQuickRedirect, false, 1480, new Class[]{Integer.TYPE}, Integer.TYPE);
        if (proxyResult.isSupported) {
            return (Integer) proxyResult.result;
        }
        return GoodsItemHolder2.getContentView();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        return false;
    }

    /**
     * Stops the refresh indicator at once, removes the current rows and reloads the detail;
     * clear() is needed because success appends rows with addAll.
     */
    @Override
    public void onRefresh(OnRefreshListener<ListView> refreshView) {
        if (PatchProxy.proxy(new Object[]{refreshView}, this, changeQuickRedirect, false, 1485, new Class[]{OnRefreshListener.class}, Void.TYPE).isSupported) {
            return;
        }
        if (null != refreshView) {
            refreshView.onRefreshComplete();
        }
        clear();
        presenter();
        sendRequest();
    }

    /**
     * Unlike onRefresh, this does not clear rows before reloading; load-more is disabled in
     * initView.
     */
    @Override
    public void onLoad(OnLoadListener<ListView> loadView) {
        if (PatchProxy.proxy(new Object[]{loadView}, this, changeQuickRedirect, false, 1484, new Class[]{OnLoadListener.class}, Void.TYPE).isSupported) {
            return;
        }
        if (null != loadView) {
            loadView.onLoadComplete();
        }
        presenter();
        sendRequest();
    }

    /**
     * 订单详情 获取售后提示文案
     */
    private void loadOrderShowDesc() {
        // Builds a new hint-text loader and starts a parameterless request; its result arrives in
        // the AftersaleOrderShowDescLoader success callback.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1470, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        mOrderShowDescPresenter = new AftersaleOrderShowDescPresenter.AftersaleOrderShowDescLoader();
        mOrderShowDescPresenter.setView(this);
        AftersaleOrderShowDescRequest request = new AftersaleOrderShowDescRequest();
        mOrderShowDescPresenter.setModel(request);
        mOrderShowDescPresenter.start();
    }


    /**
     * 订单详情 加载完毕
     *
     * @param bean 数据
     */
    @Override
    public void success(AftersaleOrderDetailPresenter.AftersaleOrderDetailLoader loader, AftersaleOrderDetailBean bean) {
        // Steps run in a fixed order: show the list, stop refreshing, store the bean, rebuild
        // selectedGoodsIds and, on the first call only, request hint texts, all before the null
        // checks. The hint request is therefore issued even when this first response is empty, and
        // needsReturnReminder already reflects the first response when the hints come back.
        if (PatchProxy.proxy(new Object[]{loader, bean}, this, changeQuickRedirect, false, 1489, new Class[]{AftersaleOrderDetailPresenter.AftersaleOrderDetailLoader.class, AftersaleOrderDetailBean.class}, Void.TYPE).isSupported) {
            return;
        }
        getListView().setVisibility(View.VISIBLE);
        if (getPullView() != null) {
            getPullView().onRefreshComplete();
        }
        orderDetailBean = bean;

        buildSelectedGoodsIds();

        //获取售后提示文案
        if(firstLoad){
            loadOrderShowDesc();
        }
        firstLoad =false;

        // A null bean or missing data shows the empty state and leaves rows, header, footer and
        // buttons as they were.
        if (bean == null || bean.getData() == null) {
            if(mStateViewMgr != null){
                mStateViewMgr.showEmpty();
            }
            return;
        }
        if (bean.getCode() == BaseBean.REQ_SUCCESS) {
            if(mStateViewMgr != null){
                mStateViewMgr.showHasData();
                }
            // Later action requests use the id returned here rather than the one from the Intent.
            serviceId = bean.getData().getService_id();
            orderInfoView.updateView(bean.getData(), serviceId);
            //选中的商品信息。
            if(bean.getData().getGoods_list() != null){
                // Rebuilt from scratch on each success. Example: goods with is_select 1, 0, 1 give
                // two selected goods, and since there is more than one, only the first is added as
                // a row until the footer asks for all of them.
                selectedGoods.clear();
                for (int i = 0; i < bean.getData().getGoods_list().size(); i++) {
                    if (bean.getData().getGoods_list().get(i).getIs_select() == 1) {//选中状态
                        selectedGoods.add(bean.getData().getGoods_list().get(i));
                    }
                }
                if(selectedGoods.size()>1){
                    addAll(selectedGoods.subList(0,1));
                }else{
                    addAll(selectedGoods);

                }
            }

            // The footer gets the full selection even when the list shows only the first item.
            goodsListView.updateView(bean.getData(),selectedGoods);
            updateButtons(bean.getData()); //显示更新操作button
        } else {
            // A response whose code is not REQ_SUCCESS shows its message as an error toast and the
            // empty state.
            ToastHelper.showToast(this, bean.getMessage(), ToastHelper.WRONG);
            if(mStateViewMgr != null){
                mStateViewMgr.showEmpty();
            }
        }
    }

    /**
     * 显示与隐藏 Button
     */
    private void updateButtons(AftersaleOrderDetailBean.OrderDetail detail) {
        // Hides every button and the container first so buttons from an earlier response do not
        // linger, then shows one view per recognised button type.
        if (PatchProxy.proxy(new Object[]{detail}, this, changeQuickRedirect, false, 1491, new Class[]{AftersaleOrderDetailBean.OrderDetail.class}, Void.TYPE).isSupported) {
            return;
        }
        actionLayout.setVisibility(View.GONE);
        returnFreightView.setVisibility(View.GONE);
        cancelReturnView.setVisibility(View.GONE);
        refuseCollectView.setVisibility(View.GONE);
        confirmReceiptView.setVisibility(View.GONE);
        reviewPassView.setVisibility(View.GONE);
        auditRejectView.setVisibility(View.GONE);
        moreView.setVisibility(View.GONE);

        // With no buttons all action views stay hidden.
        if (detail.getButtons() == null || detail.getButtons().size() <= 0) {
            return;
        } else {
            for (int i = 0; i < detail.getButtons().size(); i++) {
                if(BUTTON_RECEIVE_REFUSE.equals(detail.getButtons().get(i).getType())){
                    showButton(refuseCollectView, detail.getButtons().get(i));
                }
                if(BUTTON_RECEIVE_OK.equals(detail.getButtons().get(i).getType())){
                    showButton(confirmReceiptView, detail.getButtons().get(i));
                }
                if(BUTTON_FEES.equals(detail.getButtons().get(i).getType())){
                    showButton(returnFreightView, detail.getButtons().get(i));
                }
                if(BUTTON_CANCEL.equals(detail.getButtons().get(i).getType())){
                    // The count includes every button in the response, whatever its type. Example:
                    // receive_ok, fees, check_ok and cancel make four, so the More view appears
                    // and cancelReturnView stays hidden; with only receive_ok and cancel,
                    // cancelReturnView is shown directly.
                    if(detail.getButtons().size()>3){
                        moreView.setVisibility(View.VISIBLE);
                        moreView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The popup's only action runs cancelReturnList, which still asks
                                // for confirmation.
                                morePopup = new MorePopupWindow(AftersaleOrderDetaileActivity.this);
                                morePopup.setListener(new MorePopupWindow.MoreClickListener() {
                                    @Override
                                    public void onClickMore() {
                                       cancelReturnList();
                                    }
                                });
                                morePopup.showPopupWindow(moreView);
                            }
                        });
                    }else{
                        showButton(cancelReturnView, detail.getButtons().get(i));
                    }
                }
                if(BUTTON_CHECK_REFUSE.equals(detail.getButtons().get(i).getType())){
                    showButton(auditRejectView, detail.getButtons().get(i));
                }
                if(BUTTON_CHECK_OK.equals(detail.getButtons().get(i).getType())){
                    showButton(reviewPassView, detail.getButtons().get(i));
                }

            }
        }

    }

    /**
     * 显示button
     */
    private void showButton(TextView textView, AftersaleOrderDetailBean.Button data){
        // Makes both the container and the given view visible, copies the server label, and picks
        // the filled background when getTop() is "1" and the stroked one for any other value, null
        // included.
        if (PatchProxy.proxy(new Object[]{textView,data}, this, changeQuickRedirect, false, 1490, new Class[]{TextView.class,AftersaleOrderDetailBean.Button.class}, Void.TYPE).isSupported) {
            return;
        }
            actionLayout.setVisibility(View.VISIBLE);
            textView.setVisibility(View.VISIBLE);
            textView.setText(data.getText());
            textView.setBackgroundResource("1".equals(data.getTop()) ? R.drawable.dc_button_bg : R.drawable.dc_999999_stroke_bg);
    }

    /**
     * 订单详情 加载失败
     *
     * @param msg 消息
     */
    @Override
    public void error(AftersaleOrderDetailPresenter.AftersaleOrderDetailLoader loader, String msg) {
        // Shows the error state and the message as an error toast; on a first load the list stays
        // hidden because only success reveals it.
        if (PatchProxy.proxy(new Object[]{loader, msg}, this, changeQuickRedirect, false, 1487, new Class[]{AftersaleOrderDetailPresenter.AftersaleOrderDetailLoader.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (getPullView() != null) {
            getPullView().onRefreshComplete();
        }
        if(mStateViewMgr != null){
            mStateViewMgr.showError();
       }
        ToastHelper.showToast(this, msg, ToastHelper.WRONG);
    }

    /**
     * 订单详情 没有数据
     *
     * @param msg 消息
     */
    @Override
    public void empty(AftersaleOrderDetailPresenter.AftersaleOrderDetailLoader loader, String msg) {
        // Shows the empty state with a prompt toast; existing rows are not cleared here.
        if (PatchProxy.proxy(new Object[]{loader, msg}, this, changeQuickRedirect, false, 1488, new Class[]{AftersaleOrderDetailPresenter.AftersaleOrderDetailLoader.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (getPullView() != null) {
            getPullView().onRefreshComplete();
        }
        if(mStateViewMgr != null){
            mStateViewMgr.showEmpty();
        }
        ToastHelper.showToast(this, msg, ToastHelper.PROMPT);
    }


    /**
     * 取消回寄
     */
    @Override
    public void cancelReturnList() {
        // Confirms, then sends a close request for the current serviceId through a new loader; the
        // answer arrives in the BaseOrderLoaderA callbacks.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1472, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (orderDetailBean == null || orderDetailBean.getData() == null) {
            return;
        }
        CommonAlertDialog dialog = new CommonAlertDialog(this);
        dialog.setContent(R.string.dc_aftersale_order_button_hit4);
        dialog.setOnCancelButtonChlickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setOnOKButtonChlickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                mCancelReturnPresenter = new BaseOrderPresenterA.BaseOrderLoaderA();
                mCancelReturnPresenter.setView(AftersaleOrderDetaileActivity.this);
                CloseAsOrderRequest request = new CloseAsOrderRequest();
                request.addParams(serviceId);
                mCancelReturnPresenter.setModel(request);
                mCancelReturnPresenter.start();
            }
        });
        dialog.show();
    }

    /**
     * The toast type follows the code, DETERMINE for REQ_SUCCESS and WRONG otherwise, with the
     * server message in both cases; the detail is reloaded whatever the code.
     */
    @Override
    public void success(BaseOrderPresenterA.BaseOrderLoaderA loader, BaseBean data) {
        if (PatchProxy.proxy(new Object[]{loader, data}, this, changeQuickRedirect, false, 1495, new Class[]{BaseOrderPresenterA.BaseOrderLoaderA.class, BaseBean.class}, Void.TYPE).isSupported) {
            return;
        }
        if (null != data) {
            ToastHelper.showToast(this, data.getCode() == BaseBean.REQ_SUCCESS ? data.getMessage() : data.getMessage(), data.getCode() == BaseBean.REQ_SUCCESS ? ToastHelper.DETERMINE : ToastHelper.WRONG);
        }
        clear();
        presenter();
        sendRequest();
    }

    /**
     * Failed or empty action responses only toast and do not reload, so the screen keeps its
     * current state.
     */
    @Override
    public void error(BaseOrderPresenterA.BaseOrderLoaderA loader, String msg) {
        if (PatchProxy.proxy(new Object[]{loader, msg}, this, changeQuickRedirect, false, 1493, new Class[]{BaseOrderPresenterA.BaseOrderLoaderA.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        ToastHelper.showToast(this, msg, ToastHelper.WRONG);
    }

    @Override
    public void empty(BaseOrderPresenterA.BaseOrderLoaderA loader, String msg) {
        if (PatchProxy.proxy(new Object[]{loader, msg}, this, changeQuickRedirect, false, 1494, new Class[]{BaseOrderPresenterA.BaseOrderLoaderA.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        ToastHelper.showToast(this, msg, ToastHelper.PROMPT);
    }

    /**
     * 审核通过复审按钮
     */
    @Override
    public void reviewAndPassThrough(final String remark) {
        // Confirms, then sends an "ok" check request with the current serviceId, selectedGoodsIds
        // and the remark; the answer arrives in the BaseOrderLoaderB callbacks.
        if (PatchProxy.proxy(new Object[]{remark}, this, changeQuickRedirect, false, 1476, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (orderDetailBean == null || orderDetailBean.getData() == null) {
            return;
        }
        CommonAlertDialog dialog = new CommonAlertDialog(this);
        dialog.setContent(R.string.dc_aftersale_order_button_hit1);
        dialog.setOnCancelButtonChlickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setOnOKButtonChlickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                mCheckPresenter = new BaseOrderPresenterB.BaseOrderLoaderB();
                mCheckPresenter.setView(AftersaleOrderDetaileActivity.this);
                ServiceCheckRequest request = new ServiceCheckRequest();
                // selectedGoodsIds carries each selected good's need-back flag, so toggles made
                // through setNeedBack before confirming are included, for example "11_1,13_0".
                request.addParams(serviceId, "ok", selectedGoodsIds,remark);
                mCheckPresenter.setModel(request);
                mCheckPresenter.start();
            }
        });
        dialog.show();
    }

    /**
     * Shared by the review-pass and audit-reject requests, since both use BaseOrderLoaderB.
     */
    @Override
    public void success(BaseOrderPresenterB.BaseOrderLoaderB loader, BaseBean data) {
        if (PatchProxy.proxy(new Object[]{loader, data}, this, changeQuickRedirect, false, 1504, new Class[]{BaseOrderPresenterB.BaseOrderLoaderB.class, BaseBean.class}, Void.TYPE).isSupported) {
            return;
        }
        if (null != data) {
            ToastHelper.showToast(this, data.getCode() == BaseBean.REQ_SUCCESS ? data.getMessage() : data.getMessage(), data.getCode() == BaseBean.REQ_SUCCESS ? ToastHelper.DETERMINE : ToastHelper.WRONG);
        }
        clear();
        presenter();
        sendRequest();
    }

    @Override
    public void error(BaseOrderPresenterB.BaseOrderLoaderB loader, String msg) {
        if (PatchProxy.proxy(new Object[]{loader, msg}, this, changeQuickRedirect, false, 1502, new Class[]{BaseOrderPresenterB.BaseOrderLoaderB.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        ToastHelper.showToast(this, msg, ToastHelper.WRONG);
    }

    @Override
    public void empty(BaseOrderPresenterB.BaseOrderLoaderB loader, String msg) {
        if (PatchProxy.proxy(new Object[]{loader, msg}, this, changeQuickRedirect, false, 1503, new Class[]{BaseOrderPresenterB.BaseOrderLoaderB.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        ToastHelper.showToast(this, msg, ToastHelper.PROMPT);
    }
    /**
     * 审核不通过按钮
     */
    @Override
    public void auditDoesNotPassThrough(final String remark) {
        // Same flow as reviewAndPassThrough, but sends "refuse" and an empty goods id list with
        // the remark.
        if (PatchProxy.proxy(new Object[]{remark}, this, changeQuickRedirect, false, 1475, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (orderDetailBean == null || orderDetailBean.getData() == null) {
            return;
        }
        CommonAlertDialog dialog = new CommonAlertDialog(this);
        dialog.setContent(R.string.dc_refusal_review_hints);
        dialog.setOnCancelButtonChlickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setOnOKButtonChlickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                mCheckPresenter = new BaseOrderPresenterB.BaseOrderLoaderB();
                mCheckPresenter.setView(AftersaleOrderDetaileActivity.this);
                ServiceCheckRequest request = new ServiceCheckRequest();
                request.addParams(serviceId, "refuse", "", remark);
                mCheckPresenter.setModel(request);
                mCheckPresenter.start();
            }
        });
        dialog.show();
    }

    /**
     * 返运费
     */
    @Override
    public void returnFreight() {
        // Confirms, then sends a refund-fees request for the current serviceId; the answer arrives
        // in the BaseOrderLoaderM callbacks.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1471, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (orderDetailBean == null || orderDetailBean.getData() == null) {
            return;
        }
        CommonAlertDialog dialog = new CommonAlertDialog(this);
        dialog.setContent(R.string.dc_aftersale_order_button_hit5);
        dialog.setOnCancelButtonChlickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setOnOKButtonChlickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                mReturnFreightPresenter = new BaseOrderPresenterM.BaseOrderLoaderM();
                mReturnFreightPresenter.setView(AftersaleOrderDetaileActivity.this);
                RefundFeesRequest request = new RefundFeesRequest();
                request.addParams(serviceId);
                mReturnFreightPresenter.setModel(request);
                mReturnFreightPresenter.start();
            }
        });
        dialog.show();
    }

    @Override
    public void success(BaseOrderPresenterM.BaseOrderLoaderM loader, BaseBean data) {
        if (PatchProxy.proxy(new Object[]{loader, data}, this, changeQuickRedirect, false, 1501, new Class[]{BaseOrderPresenterM.BaseOrderLoaderM.class, BaseBean.class}, Void.TYPE).isSupported) {
            return;
        }
        if (null != data) {
            ToastHelper.showToast(this, data.getCode() == BaseBean.REQ_SUCCESS ? data.getMessage() : data.getMessage(), data.getCode() == BaseBean.REQ_SUCCESS ? ToastHelper.DETERMINE : ToastHelper.WRONG);
        }
        clear();
        presenter();
        sendRequest();
    }

    @Override
    public void error(BaseOrderPresenterM.BaseOrderLoaderM loader, String msg) {
        if (PatchProxy.proxy(new Object[]{loader, msg}, this, changeQuickRedirect, false, 1499, new Class[]{BaseOrderPresenterM.BaseOrderLoaderM.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        ToastHelper.showToast(this, msg, ToastHelper.WRONG);
    }

    @Override
    public void empty(BaseOrderPresenterM.BaseOrderLoaderM loader, String msg) {
        if (PatchProxy.proxy(new Object[]{loader, msg}, this, changeQuickRedirect, false, 1500, new Class[]{BaseOrderPresenterM.BaseOrderLoaderM.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        ToastHelper.showToast(this, msg, ToastHelper.PROMPT);
    }

    /**
     * 拒收
     */
    @Override
    public void refusingToCollectGoods() {
        // Confirms, then sends a receive request with "refuse"; it shares the loader type and the
        // BaseOrderLoaderL callbacks with confirmationOfReceipt.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1473, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (orderDetailBean == null || orderDetailBean.getData() == null) {
            return;
        }
        final CommonAlertDialog dialog = new CommonAlertDialog(this);
        dialog.setContent(R.string.dc_aftersale_order_button_hit3);
        dialog.setOnCancelButtonChlickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setOnOKButtonChlickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                mReceivePresenter = new BaseOrderPresenterL.BaseOrderLoaderL();
                mReceivePresenter.setView(AftersaleOrderDetaileActivity.this);
                ReceiveTicketRequest request = new ReceiveTicketRequest();
                request.addParams(serviceId, "refuse");
                mReceivePresenter.setModel(request);
                mReceivePresenter.start();
            }
        });
        dialog.show();
    }

    /**
     * 收件确认
     */
    @Override
    public void confirmationOfReceipt() {
        // Same flow as refusingToCollectGoods, but the receive request carries "ok".
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1474, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (orderDetailBean == null || orderDetailBean.getData() == null) {
            return;
        }
        final CommonAlertDialog dialog = new CommonAlertDialog(this);
        dialog.setContent(R.string.dc_aftersale_order_button_hit2);
        dialog.setOnCancelButtonChlickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setOnOKButtonChlickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                mReceivePresenter = new BaseOrderPresenterL.BaseOrderLoaderL();
                mReceivePresenter.setView(AftersaleOrderDetaileActivity.this);
                ReceiveTicketRequest request = new ReceiveTicketRequest();
                request.addParams(serviceId, "ok");
                mReceivePresenter.setModel(request);
                mReceivePresenter.start();
            }
        });
        dialog.show();
    }

    /**
     * Reached by both receive outcomes; toasts by code and reloads the detail.
     */
    @Override
    public void success(BaseOrderPresenterL.BaseOrderLoaderL loader, BaseBean data) {
        if (PatchProxy.proxy(new Object[]{loader, data}, this, changeQuickRedirect, false, 1498, new Class[]{BaseOrderPresenterL.BaseOrderLoaderL.class, BaseBean.class}, Void.TYPE).isSupported) {
            return;
        }
        if (null != data) {
            ToastHelper.showToast(this, data.getCode() == BaseBean.REQ_SUCCESS ? data.getMessage() : data.getMessage(), data.getCode() == BaseBean.REQ_SUCCESS ? ToastHelper.DETERMINE : ToastHelper.WRONG);
        }
        clear();
        presenter();
        sendRequest();
    }

    @Override
    public void error(BaseOrderPresenterL.BaseOrderLoaderL loader, String msg) {
        if (PatchProxy.proxy(new Object[]{loader, msg}, this, changeQuickRedirect, false, 1496, new Class[]{BaseOrderPresenterL.BaseOrderLoaderL.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        ToastHelper.showToast(this, msg, ToastHelper.WRONG);
    }

    @Override
    public void empty(BaseOrderPresenterL.BaseOrderLoaderL loader, String msg) {
        if (PatchProxy.proxy(new Object[]{loader, msg}, this, changeQuickRedirect, false, 1497, new Class[]{BaseOrderPresenterL.BaseOrderLoaderL.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        ToastHelper.showToast(this, msg, ToastHelper.PROMPT);
    }

    /**
     * Reloads the detail whenever any started activity returns, whatever the request or result
     * code.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (PatchProxy.proxy(new Object[]{new Integer(requestCode), new Integer(resultCode), data}, this, changeQuickRedirect, false, 1464, new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE).isSupported) {
            return;
        }
        clear();
        presenter();
        sendRequest();
    }

    /**
     * Shows the base loading view with an empty message whenever a presenter reports loading.
     */
    @Override
    public boolean loading(PresenterContract.Presenter presenter, boolean pullToRefresh) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{presenter, new Byte(pullToRefresh ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 1486, new Class[]{PresenterContract.Presenter.class, Boolean.TYPE}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        showLoading(pullToRefresh, "");
        return false;
    }

    /**
     * Detaches header and footer from the list, then cancels every presenter that was created.
     */
    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1465, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onDestroy();
        orderInfoView.detach(getListView());
        goodsListView.detach(getListView());
        if (mPresenter != null) {
            mPresenter.cancel();
        }
        if (mCancelReturnPresenter != null) {
            mCancelReturnPresenter.cancel();
        }
        if (mCheckPresenter != null) {
            mCheckPresenter.cancel();
        }
        if (mReceivePresenter != null) {
            mReceivePresenter.cancel();
        }
        if (mReturnFreightPresenter != null) {
            mReturnFreightPresenter.cancel();
        }
        if( mOrderShowDescPresenter != null){
            mOrderShowDescPresenter.cancel();
        }
        if( mSetQuickReturnPresenter != null){
            mSetQuickReturnPresenter.cancel();
        }
    }

    /**
     * 点击输入框外部时隐藏软键盘
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // On ACTION_DOWN, hides the soft keyboard when the touch lands outside the focused
        // EditText and then uses the normal dispatch; every other action goes straight to the
        // window, falling back to onTouchEvent.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{ev}, this, changeQuickRedirect, false, 1467, new Class[]{MotionEvent.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            // 获得当前得到焦点的View
            View v = getCurrentFocus();
            if (isShouldHideInput(v, ev)) {

                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    // isShouldHideInput returns true only for a non-null EditText, so v is
                    // non-null here.
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
            }
            return super.dispatchTouchEvent(ev);
        }
        // 必不可少，否则所有的组件都不会有TouchEvent了
        if (getWindow().superDispatchTouchEvent(ev)) {
            return true;
        }
        return onTouchEvent(ev);
    }

    /**
     * Compares the touch point with the EditText's window location and size using strict
     * inequalities. Example: a field at (100, 200) sized 300 by 80 covers x from 100 to 400 and y
     * from 200 to 280, so a touch at (50, 250) returns true, and a touch exactly at x = 100 also
     * counts as outside.
     */
    public boolean isShouldHideInput(View v, MotionEvent event) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{v, event}, this, changeQuickRedirect, false, 1468, new Class[]{View.class, MotionEvent.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        if (v != null && (v instanceof EditText)) {
            int[] leftTop = {0, 0};
            //获取输入框当前的location位置
            v.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            return !(event.getX() > left) || !(event.getX() < right)
                    || !(event.getY() > top) || !(event.getY() < bottom);
        }
        // 如果焦点不是EditText则忽略
        return false;
    }

    /**
     * 设置是否NeedBack
     */
    @Override
    public void setNeedBack(int position,int isNeedBack,String orderGoodsId) {
        // Updates the flag in two places: the selectedGoods row at this position (ignored when the
        // position is out of range) and every good in the detail list whose order_goods_id
        // matches. It then rebuilds selectedGoodsIds. equals is called on orderGoodsId, so it must
        // be non-null when the goods list is present.
        if (PatchProxy.proxy(new Object[]{new Integer(position),new Integer(isNeedBack),orderGoodsId}, this, changeQuickRedirect, false, 1483, new Class[]{Integer.TYPE, Integer.TYPE,String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (selectedGoods != null && position < selectedGoods.size()) {
            selectedGoods.get(position).setIs_nend_back(isNeedBack);
        }

        //更新数据源
        if (orderDetailBean != null && orderDetailBean.getData() != null && orderDetailBean.getData().getGoods_list() != null) {
            for (int i = 0; i < orderDetailBean.getData().getGoods_list().size(); i++) {
                if(orderGoodsId.equals(orderDetailBean.getData().getGoods_list().get(i).getOrder_goods_id())){
                    orderDetailBean.getData().getGoods_list().get(i).setIs_nend_back(isNeedBack);
                }
            }
        }
        buildSelectedGoodsIds();
    }

    /**
     * 获取已选商品id
     */
    private void buildSelectedGoodsIds(){
        // Rebuilds selectedGoodsIds from the detail goods list. Example: ids 11 (selected,
        // need-back 1), 12 (not selected) and 13 (selected, need-back 0) give "11_1,13_0" and set
        // needsReturnReminder.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1492, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        selectedGoodsIds = "";
        if(orderDetailBean != null && orderDetailBean.getData() != null && orderDetailBean.getData().getGoods_list() != null){
            for (int i = 0; i < orderDetailBean.getData().getGoods_list().size(); i++) {
                if(orderDetailBean.getData().getGoods_list().get(i).getIs_select() == 1 ){//选中
                    // Adds a comma only before the second and later entries; the first match
                    // starts from "".
                    selectedGoodsIds = selectedGoodsIds.equals("") ? "" : selectedGoodsIds + ",";
                    selectedGoodsIds =  selectedGoodsIds + orderDetailBean.getData().getGoods_list().get(i).getOrder_goods_id()+"_"+
                            orderDetailBean.getData().getGoods_list().get(i).getIs_nend_back();
                    if(orderDetailBean.getData().getGoods_list().get(i).getIs_nend_back() == 0){//不需要寄回
                        needsReturnReminder = true;
                    }
                }
            }
        }
    }



    /**
     * 订单详情 售后提示文案加载完毕
     *
     * @param bean 数据
     */
    @Override
    public void success(AftersaleOrderShowDescPresenter.AftersaleOrderShowDescLoader loader, AftersaleOrderShowDescBean bean) {
        // Stores the hints and shows the reminder dialog only when the order's status code is "0",
        // a selected good needs no return, and the not-returned-goods text is non-empty; a
        // successful response that arrives while detail data is missing is dropped.
        if (PatchProxy.proxy(new Object[]{loader, bean}, this, changeQuickRedirect, false, 1507, new Class[]{AftersaleOrderShowDescPresenter.AftersaleOrderShowDescLoader.class, AftersaleOrderShowDescBean.class}, Void.TYPE).isSupported) {
            return;
        }
        if (bean == null ) {
            return;
        }
        if (bean.getCode() == BaseBean.REQ_SUCCESS && orderDetailBean != null && orderDetailBean.getData() != null) {
            this.showDescBean  = bean;
            //有不需要寄回的商品时弹出提示
                    if("0".equals(orderDetailBean.getData().getStatus_code()) && needsReturnReminder && showDescBean !=null && showDescBean.getData() != null
                            && showDescBean.getData().getOnlineTicket() != null && !TextUtils.isEmpty(showDescBean.getData().getOnlineTicket().getNotReturnsGoods())){
                            final AftersaleHintsDialog hintsDialog = new AftersaleHintsDialog(AftersaleOrderDetaileActivity.this);
                            hintsDialog.setmImageId(R.mipmap.dc_ptr_prompt);
                            hintsDialog.setmTitleString(R.string.dc_reminder);
                            hintsDialog.setContent(showDescBean.getData().getOnlineTicket().getNotReturnsGoods());
                            hintsDialog.setmOkBuString(R.string.dc_got_it);
                            hintsDialog.setmClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    hintsDialog.dismiss();
                                }
                            });
                            hintsDialog.show();
                    }
        }
    }


    /**
     * 售后提示文案加载失败：提示文案只在有时显示，失败时不提示。
     */
    @Override
    public void error(AftersaleOrderShowDescPresenter.AftersaleOrderShowDescLoader loader, String msg) {
    }

    /**
     * Same as error: an empty hint response shows nothing.
     */
    @Override
    public void empty(AftersaleOrderShowDescPresenter.AftersaleOrderShowDescLoader loader, String msg) {
    }


    /**
     * 取消享受快赔服务
     */
    @Override
    public void closeQuickRefundPermissions(boolean closeAction) {
        // Needs user info in the detail. With closeAction the request is sent only after the user
        // confirms a dialog showing the close-speedy text, and it needs the hint texts loaded.
        // Otherwise the request goes out at once. Both paths send the card number, the service
        // number and "1"; the second value is "2" on the close path and "1" on the open path.
        if (PatchProxy.proxy(new Object[]{new Byte(closeAction ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 1477, new Class[]{boolean.class}, Void.TYPE).isSupported) {
            return;
        }
        if (orderDetailBean == null || orderDetailBean.getData() == null || orderDetailBean.getData().getUser_info() == null) {
            return;
        }
        if (mSetQuickReturnPresenter == null) {
            mSetQuickReturnPresenter = new RequestContract.RequestPresenter();
            mSetQuickReturnPresenter.setView(this);
        }

        if (closeAction){ //关闭享受快赔服务，提示关闭快赔信息
            if(showDescBean == null || showDescBean.getData() == null || showDescBean.getData().getOnlineTicket() == null){
                return;
            }
            final CloseRefundDialog dialog = new CloseRefundDialog(AftersaleOrderDetaileActivity.this);
            dialog.setmImageId(R.mipmap.dc_ptr_prompt);
            dialog.setmTitleString(R.string.dc_reminder);
            dialog.setContent(showDescBean.getData().getOnlineTicket().getCloseSpeedy());
            dialog.setmOkBuString(R.string.dc_got_it);
            dialog.setmClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            }, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SetQuickReturnRequest request = new SetQuickReturnRequest();
                    request.addParams(orderDetailBean.getData().getUser_info().getCard_no(), "2", orderDetailBean.getData().getService_no(), "1");
                    mSetQuickReturnPresenter.setModel(request);
                    mSetQuickReturnPresenter.start();
                    dialog.dismiss();
                }
            });
            dialog.show();
        }else{//开启快赔服务
            SetQuickReturnRequest request = new SetQuickReturnRequest();
            request.addParams(orderDetailBean.getData().getUser_info().getCard_no(), "1", orderDetailBean.getData().getService_no(), "1");
            mSetQuickReturnPresenter.setModel(request);
            mSetQuickReturnPresenter.start();
        }
    }

    /**
     * Toasts by code like the other action callbacks and reloads the detail.
     */
    @Override
    public void success(RequestContract.RequestPresenter loader, BaseBean bean) {
        if (PatchProxy.proxy(new Object[]{loader, bean}, this, changeQuickRedirect, false, 1510, new Class[]{RequestContract.RequestPresenter.class, BaseBean.class}, Void.TYPE).isSupported) {
            return;
        }
        if (null != bean) {
            ToastHelper.showToast(this, bean.getCode() == BaseBean.REQ_SUCCESS ? bean.getMessage() : bean.getMessage(), bean.getCode() == BaseBean.REQ_SUCCESS ? ToastHelper.DETERMINE : ToastHelper.WRONG);
        }
        clear();
        presenter();
        sendRequest();
    }

    /**
     * Unlike the other action callbacks, failure and empty results here also reload the detail, so
     * the footer goes back to the server's state.
     */
    @Override
    public void error(RequestContract.RequestPresenter loader, String msg) {
        if (PatchProxy.proxy(new Object[]{loader, msg}, this, changeQuickRedirect, false, 1508, new Class[]{RequestContract.RequestPresenter.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        ToastHelper.showToast(this, msg, ToastHelper.WRONG);
        clear();
        presenter();
        sendRequest();
    }

    @Override
    public void empty(RequestContract.RequestPresenter loader, String msg) {
        if (PatchProxy.proxy(new Object[]{loader, msg}, this, changeQuickRedirect, false, 1509, new Class[]{RequestContract.RequestPresenter.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        ToastHelper.showToast(this, msg, ToastHelper.PROMPT);
        clear();
        presenter();
        sendRequest();
    }

    /**
     * 切换商品列表的显示范围
     *
     * @param type 0 显示全部选中商品，其他值只显示第一个
     */
    @Override
    public void onGetUpAndStart(int type) {
        // With type 0 all selected goods are shown. Any other type collapses to the first item
        // only when more than one is selected, so with one or none the rows stay as they are;
        // startMode records the type either way.
        if (PatchProxy.proxy(new Object[]{new Integer(type)}, this, changeQuickRedirect, false, 1469, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if(selectedGoods != null){
                if(type == 0){
                    clear();
                    addAll(selectedGoods);
                }else if(selectedGoods.size()>1){
                    clear();
                    addAll(selectedGoods.subList(0,1));
                }
            startMode = type;
            }
    }


}
