/*
 * Shows one rental order's details as a list of card sections and drives its pickup and return
 * actions. initView reads the order number from the launching Intent and calls loadOrderDetail,
 * which fetches the order, stores its status and stock list, sets the bottom button and rebuilds
 * the sections through buildListSections. Each section reports an item type that getContentView
 * and getViewHolder map to a layout and a holder. The return-info and address holders are kept in
 * fields so that onClick can read the chosen location and amounts before it calls confirmPickup or
 * confirmReturn. Both of those reload the order when they succeed.
 */
package cn.fenvonix.dc.ui.renting;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import cn.fenvonix.base.BaseCommonDialog;
import cn.fenvonix.base.holder.AttachableViewHolder;
import cn.fenvonix.core.ErrorException;
import cn.fenvonix.core.http.HttpHandler;
import cn.fenvonix.core.http.HttpResponse;
import cn.fenvonix.dc.R;
import cn.fenvonix.dc.bean.base.BaseBean;
import cn.fenvonix.dc.bean.base.ISection;
import cn.fenvonix.dc.bridge.app.DCBaseRecyclerActivity;
import cn.fenvonix.dc.ui.renting.cards.GoodsHolder;
import cn.fenvonix.dc.ui.renting.cards.OrderInfoHolder;
import cn.fenvonix.dc.ui.renting.cards.RentingInfoHolder;
import cn.fenvonix.dc.ui.renting.cards.ReturnAddressHolder;
import cn.fenvonix.dc.ui.renting.cards.ReturnInfoHolder;
import cn.fenvonix.dc.ui.titlebar.TextTitleBar;
import cn.fenvonix.dc.ui.utils.state.StateViewManager;
import cn.fenvonix.widget.ToastHelper;
import cn.fenvonix.widget.pullRefresh.OnLoadListener;
import cn.fenvonix.widget.pullRefresh.OnRefreshListener;

import cn.fenvonix.dc.ui.renting.wrap.AddressSelectWrap;
import cn.fenvonix.dc.ui.renting.wrap.GoodsWrap;
import cn.fenvonix.dc.ui.renting.wrap.OrderInfoWrap;
import cn.fenvonix.dc.ui.renting.wrap.RentingInfoWrap;
import cn.fenvonix.dc.ui.renting.wrap.ReturnInfoWrap;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;

/**
 * The adapter's items are ISection values and its holders are AttachableViewHolder subclasses, so
 * each card type needs both a layout and a holder for its item type.
 */
public class RentingOrderDetailActivity extends DCBaseRecyclerActivity<ISection, AttachableViewHolder> implements View.OnClickListener {
    /**
     * Every method below first passes its arguments to PatchProxy with this field; when the result
     * reports isSupported, the method returns at once (or returns the result) and skips its own
     * body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Taken from the ORDER_NO extra in initView and sent by every detail request.
     */
    private String orderNo;
    private boolean canVerify;
    /**
     * Last successful detail response; onClick reads the order id, refund data and unable-return
     * text from it.
     */
    private RentingOrderDetailBean orderDetail;
    private StateViewManager loadingView;

    private TextView confirmButton;
    /**
     * Stays 0 until the first successful load, and 0 falls into the default branch of
     * updateActionButton, which hides the button.
     */
    private int orderStatus = 0;// 3: 待领取, 5: 已领取, 待归还, 6:已归还
    /**
     * Set only when getViewHolder builds a type 2 card, so it stays null while no return-info
     * section has been shown.
     */
    private ReturnInfoHolder returnHolder = null;
    /**
     * Set when getViewHolder builds a type 3 card; it supplies the picked stock location and is
     * cleared on reload and dismissed in onDestroy.
     */
    private ReturnAddressHolder addressHolder = null;

    /**
     * Stock locations from the latest response, passed into AddressSelectWrap when the sections
     * are rebuilt.
     */
    private List<RentStockResponseEntity> rentStockResponseEntity;

    /**
     * Requests the order by orderNo and refreshes all state from the answer; it is called from
     * initView, pull-to-refresh and after a successful pickup or return.
     */
    private void loadOrderDetail() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4690, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        OrderDetailRequest orderDetailRequest = new OrderDetailRequest(orderNo);
        orderDetailRequest.setCallback(new HttpHandler<OrderDetailRequest, RentingOrderDetailBean>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onFailure(OrderDetailRequest request, ErrorException error) {
                if (PatchProxy.proxy(new Object[]{request, error}, this, changeQuickRedirect, false, 4696, new Class[]{OrderDetailRequest.class, ErrorException.class}, Void.TYPE).isSupported) {
                    return;
                }
                // The pull view's refresh indicator is ended first so that it stops on every
                // outcome, including the error paths below.
                getPullView().onRefreshComplete();
                loadingView.showError();

            }

            @Override
            public void onResponse(OrderDetailRequest request, HttpResponse<RentingOrderDetailBean> response) {
                if (PatchProxy.proxy(new Object[]{request, response}, this, changeQuickRedirect, false, 4697, new Class[]{OrderDetailRequest.class, HttpResponse.class}, Void.TYPE).isSupported) {
                    return;
                }
                getPullView().onRefreshComplete();
                if (null == response || null == response.getEntity()) {
                    loadingView.showError();
                    return;
                }

                // Success needs both the success code and a data payload; any other code shows the
                // error state, toasts the server message and empties the list.
                if (BaseBean.REQ_SUCCESS == response.getEntity().getCode() && null != response.getEntity().getData()) {
                    // The previous location selection is cleared before the new data is applied,
                    // so the address card starts fresh with the reloaded stock list.
                    if (null != addressHolder) {
                        addressHolder.clear();
                    }
                    loadingView.showHasData();
                    orderDetail = response.getEntity();
                    rentStockResponseEntity = response.getEntity().getData().getRentStockResponse();
                    // orderStatus must be stored before buildListSections runs, because that
                    // method reads the field and not the argument to choose the middle card.
                    orderStatus = response.getEntity().getData().getOrderStatus();
                    updateActionButton(orderStatus);
                    buildListSections(response.getEntity());
                    notifyDataSetChanged();
                } else {
                    loadingView.showError();
                    ToastHelper.showToast(RentingOrderDetailActivity.this, response.getEntity().getMessage(), ToastHelper.WRONG);
                    // Passing null makes buildListSections set an empty list, so stale cards from
                    // an earlier load are removed.
                    buildListSections(null);
                }

            }
        });
        orderDetailRequest.start();
    }

    /**
     * Maps the status to the bottom button: 3 shows an enabled pickup label, 5 an enabled return
     * label, 6 a disabled grey returned label, and any other value hides it.
     */
    private void updateActionButton(int orderStatus) {
        if (PatchProxy.proxy(new Object[]{new Integer(orderStatus)}, this, changeQuickRedirect, false, 4694, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        switch (orderStatus) {
            case 3:
                confirmButton.setText("确认领取");
                confirmButton.setBackgroundResource(R.color.dc_heavy_orange);
                confirmButton.setVisibility(View.VISIBLE);
                confirmButton.setEnabled(true);
                break;
            case 5:
                confirmButton.setText("确认归还");
                confirmButton.setBackgroundResource(R.color.dc_heavy_orange);
                confirmButton.setVisibility(View.VISIBLE);
                confirmButton.setEnabled(true);
                break;
            case 6:
                confirmButton.setText("已归还");
                confirmButton.setBackgroundResource(R.color.dc_thin_gray);
                confirmButton.setVisibility(View.VISIBLE);
                confirmButton.setEnabled(false);
                break;
            // Covers the initial 0 and any status not listed, so no action can be started for
            // those orders.
            default:
                confirmButton.setText("");
                confirmButton.setVisibility(View.GONE);
                confirmButton.setEnabled(false);
                break;
        }

    }

    /**
     * Builds the card list in display order: goods (type 0), then rental info (1) for status 3 or
     * return info (2) for status 5 or 6, then the address selector (3) and order info (4); other
     * statuses get only goods, address and order info.
     */
    private void buildListSections(RentingOrderDetailBean response) {
        if (PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 4693, new Class[]{RentingOrderDetailBean.class}, Void.TYPE).isSupported) {
            return;
        }
        List<ISection> sections = new ArrayList<>();
        // 无数据时清空列表
        if (response == null) {
            // An empty list clears the screen when the load failed.
            setListData(sections);
            return;
        }

        // Each wrap is an anonymous subclass whose getListItemType returns a fixed number, and
        // that number must match the cases in getContentView and getViewHolder.
        GoodsWrap goodsWrap = new GoodsWrap(response.getData().getRentGoodsResponse().getImageUrl(),
                response.getData().getRentGoodsResponse().getGoodsName(),
                response.getData().getShopName()) {
            @Override
            public int getListItemType() {
                return 0;
            }
        };
        sections.add(goodsWrap);

        if (orderStatus == 3) {
            RentingInfoWrap rentingInfoWrap = new RentingInfoWrap(response.getData().getRentGoodsResponse().getDepositString(),
                    response.getData().getRentGoodsResponse().getFreeTimeString(),
                    response.getData().getRentGoodsResponse().getRentAmountString(),
                    response.getData().getPhone()) {
                @Override
                public int getListItemType() {
                    return 1;
                }
            };
            sections.add(rentingInfoWrap);
        } else if (orderStatus == 5 || orderStatus == 6) {
            String usedTime;
            // The used time is a count of hours split into days and hours, for example 50 gives 2
            // days and 2 hours, shown as 2天2小时.
            int days = response.getData().getRentRefundResponse().getUsedTime() / 24;
            int hours = response.getData().getRentRefundResponse().getUsedTime() % 24;
            // Under 24 hours only the hour count is shown (5 gives 5小时); whole days drop the hour
            // part, so 48 gives 2天.
            if (days == 0) {
                usedTime = response.getData().getRentRefundResponse().getUsedTime() + "小时";
            } else {
                usedTime = days + "天" + (hours == 0 ? "" : (hours + "小时"));
            }

            String payment = response.getData().getRentPaymentResponse().getPaymentAmount();
            String rentRefund;
            // A returned order (6) shows the refund amount from the server; an order still out (5)
            // shows the payment amount in that slot.
            if (orderStatus == 6) {
                rentRefund = response.getData().getRentRefundResponse().getRefundAmount();
            } else {
                rentRefund = payment;
            }
            ReturnInfoWrap returnInfoWrap = new ReturnInfoWrap(response.getData().getGetTime(),
                    usedTime, response.getData().getRentPaymentResponse().getPaymentAmount(),
                    response.getData().getRentRefundResponse().getRentAmount(), rentRefund,
                    response.getData().getRentRefundResponse().getDepreciationAmount(),
                    orderStatus, response.getData().getUnableReturnDesc(),
                    response.getData().getDepreciationAmountDescList()) {
                @Override
                public int getListItemType() {
                    return 2;
                }
            };
            sections.add(returnInfoWrap);
        }

        // The address card gets the status and the current stock list, along with the goods'
        // return location.
        AddressSelectWrap addressSelectWrap = new AddressSelectWrap(orderStatus, rentStockResponseEntity, response.getData().getRentGoodsResponse().getBackLocation()) {
            @Override
            public int getListItemType() {
                return 3;
            }
        };
        sections.add(addressSelectWrap);

        OrderInfoWrap orderInfoWrap = new OrderInfoWrap(response.getData().getOrderNum(),
                response.getData().getReturnTime(),
                response.getData().getPaymentTime(),
                response.getData().getRentPaymentResponse().getPaymentTypeDesc()) {
            public int getListItemType() {
                return 4;
            }
        };
        sections.add(orderInfoWrap);

        setListData(sections);
    }

    /**
     * Sends the pickup for the given order id and chosen stock id; success toasts the server
     * message and reloads, so the status and button move on from 3.
     */
    private void confirmPickup(String orderNo, String stockId) {
        if (PatchProxy.proxy(new Object[]{orderNo, stockId}, this, changeQuickRedirect, false, 4691, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        OrderReceiveRequest request = new OrderReceiveRequest(orderNo, stockId);
        request.setCallback(new HttpHandler<OrderReceiveRequest, BaseBean>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onFailure(OrderReceiveRequest request, ErrorException error) {
                if (PatchProxy.proxy(new Object[]{request, error}, this, changeQuickRedirect, false, 4698, new Class[]{OrderReceiveRequest.class, ErrorException.class}, Void.TYPE).isSupported) {
                    return;
                }
                // On a network failure only the error message is shown, and the screen keeps its
                // current data.
                ToastHelper.showToast(RentingOrderDetailActivity.this, error.getMessage(), ToastHelper.PROMPT);
            }

            @Override
            public void onResponse(OrderReceiveRequest request, HttpResponse<BaseBean> response) {
                if (PatchProxy.proxy(new Object[]{request, response}, this, changeQuickRedirect, false, 4699, new Class[]{OrderReceiveRequest.class, HttpResponse.class}, Void.TYPE).isSupported) {
                    return;
                }
                // An empty response is ignored without a toast.
                if (null == response || null == response.getEntity()) {
                    return;
                }
                if (BaseBean.REQ_SUCCESS == response.getEntity().getCode()) {
                    ToastHelper.showToast(RentingOrderDetailActivity.this, response.getEntity().getMessage(), ToastHelper.PROMPT);
                    loadOrderDetail();
                } else {
                    ToastHelper.showToast(RentingOrderDetailActivity.this, response.getEntity().getMessage(), ToastHelper.PROMPT);
                }

            }
        });
        request.start();
    }

    /**
     * Sends the return with the amounts read from the return-info card; success toasts and reloads
     * the order, and a failure only shows a toast.
     */
    private void confirmReturn(String orderNo, String stockId, String depreciationAmount, String returnAmount, String rentAmount, String remark) {
        if (PatchProxy.proxy(new Object[]{orderNo, stockId, depreciationAmount, returnAmount, rentAmount, remark}, this, changeQuickRedirect, false, 4692, new Class[]{String.class, String.class, String.class, String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        OrderReturnRequest request = new OrderReturnRequest(orderNo, stockId, depreciationAmount, returnAmount, rentAmount, remark);
        request.setCallback(new HttpHandler<OrderReturnRequest, BaseBean>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onFailure(OrderReturnRequest request, ErrorException error) {
                if (PatchProxy.proxy(new Object[]{request, error}, this, changeQuickRedirect, false, 4700, new Class[]{OrderReturnRequest.class, ErrorException.class}, Void.TYPE).isSupported) {
                    return;
                }
                ToastHelper.showToast(RentingOrderDetailActivity.this, error.getMessage(), ToastHelper.PROMPT);
            }

            @Override
            public void onResponse(OrderReturnRequest request, HttpResponse<BaseBean> response) {
                if (PatchProxy.proxy(new Object[]{request, response}, this, changeQuickRedirect, false, 4701, new Class[]{OrderReturnRequest.class, HttpResponse.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (null == response || null == response.getEntity()) {
                    return;
                }
                if (BaseBean.REQ_SUCCESS == response.getEntity().getCode()) {
                    ToastHelper.showToast(RentingOrderDetailActivity.this, response.getEntity().getMessage(), ToastHelper.PROMPT);
                    loadOrderDetail();
                } else {
                    ToastHelper.showToast(RentingOrderDetailActivity.this, response.getEntity().getMessage(), ToastHelper.PROMPT);
                }
            }
        });
        request.start();
    }

    /**
     * 租金详情入口 （orderNo 必填）
     */
    public static void start(Context context, String orderNo) {
        if (PatchProxy.proxy(new Object[]{context, orderNo}, null, changeQuickRedirect, true, 4682, new Class[]{Context.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // The extra key must match the one read in initView, or orderNo will be null there.
        Intent starter = new Intent(context, RentingOrderDetailActivity.class);
        starter.putExtra("ORDER_NO", orderNo);
        context.startActivity(starter);
    }

    /**
     * 带 ORDER_CAN_VERIFY 标记的入口 （orderNo 必填）
     */
    public static void start(Context context, String orderNo, boolean canVerfy) {
        if (PatchProxy.proxy(new Object[]{context, orderNo, new Byte(canVerfy ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 4683, new Class[]{Context.class, String.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Same as the one-argument start, plus the ORDER_CAN_VERIFY flag, which initView reads
        // with a default of false.
        Intent starter = new Intent(context, RentingOrderDetailActivity.class);
        starter.putExtra("ORDER_NO", orderNo);
        starter.putExtra("ORDER_CAN_VERIFY", canVerfy);
        context.startActivity(starter);
    }

    @Override
    public int getContent() {
        // Screen layout; initView looks up bt_confirm and the title bar inside it.
        return R.layout.dc_activity_renting_oder_details;
    }

    @Override
    public int getContentView(int viewType) {
        // Item type to card layout; the numbers are the ones returned by the wraps in
        // buildListSections.
        switch (viewType) {
            case 0:
                return R.layout.dc_renting_details_item_goods;
            case 1:
                return R.layout.dc_renting_details_item_rent_info;
            case 2:
                return R.layout.dc_renting_details_item_return_info;
            case 3:
                return R.layout.dc_renting_details_item_address_select;
            case 4:
                return R.layout.dc_renting_details_item_order_info;
        }
        // Any type outside 0 to 4 gets no layout id.
        return 0;
    }

    @Override
    public int getItemViewType(int position) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 4685, new Class[]{Integer.TYPE}, Integer.TYPE);
        if (patchProxyResult.isSupported) {
            return ((Integer) patchProxyResult.result).intValue();
        }
        // Uses the section's own item type, and falls back to the base adapter's type when there
        // is no list data or the item is null.
        if (getListData() != null && getListData().get(position) != null)
            return getListData().get(position).getListItemType();
        return super.getItemViewType(position);
    }

    @Override
    public void updateViewAndData(int position, ISection object, AttachableViewHolder holder) {
        if (PatchProxy.proxy(new Object[]{new Integer(position), object, holder}, this, changeQuickRedirect, false, 4686, new Class[]{Integer.TYPE, ISection.class, AttachableViewHolder.class}, Void.TYPE).isSupported) {
            return;
        }
        // Each holder fills its own card from the section it is given.
        holder.update(object);
    }

    @Override
    public AttachableViewHolder getViewHolder(View itemView, int viewType) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{itemView, new Integer(viewType)}, this, changeQuickRedirect, false, 4687, new Class[]{View.class, Integer.TYPE}, AttachableViewHolder.class);
        if (patchProxyResult.isSupported) {
            return (AttachableViewHolder) patchProxyResult.result;
        }
        // Item type to holder, in the same numbering as getContentView.
        switch (viewType) {
            case 0:
                return new GoodsHolder(this, itemView);
            case 1:
                return new RentingInfoHolder(this, itemView);
            case 2:
                // The newest return-info holder replaces the field, and onClick later reads the
                // return and depreciation amounts from it.
                returnHolder = new ReturnInfoHolder(this, itemView);
                return returnHolder;
            case 3:
                // Kept so that onClick can read the picked location and onDestroy can dismiss it.
                addressHolder = new ReturnAddressHolder(this, itemView);
                return addressHolder;
            case 4:
                return new OrderInfoHolder(this, itemView);
        }
        return null;
    }

    @Override
    public void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4684, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.initView();
        // Both extras are read before the first load, because loadOrderDetail builds its request
        // from orderNo.
        orderNo = getIntent().getStringExtra("ORDER_NO");
        canVerify = getIntent().getBooleanExtra("ORDER_CAN_VERIFY", false);
        // 设置titlebar 文字
        TextTitleBar mTitleBar = new TextTitleBar(this, findViewById(R.id.dc_title_bar));
        mTitleBar.setTitle("订单详情");

        confirmButton = (TextView) findViewById(R.id.bt_confirm);
        confirmButton.setOnClickListener(this);
        // Hidden until a loaded status shows it through updateActionButton.
        confirmButton.setVisibility(View.GONE);

        // The state view and the refresh settings are set up only when the base activity provides
        // a pull view; refresh is on and loading more is off for this single-order screen.
        if (null != getPullView()) {
            loadingView = new StateViewManager(this, getPullView());
            // 支持下拉刷新
            getPullView().setRefreshEnable(true);
            // 首先提前设置 不支持上拉加载
            getPullView().setLoadEnabled(false);
            RecyclerView view = (RecyclerView) getPullView().getPullView();
        }
        // First fetch of the order; later fetches come from pull-to-refresh or a completed action.
        loadOrderDetail();
    }

    @Override
    public void onClick(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 4689, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        int i = view.getId();
        if (i == R.id.bt_confirm) {
            // Both actions need a location from the address card; with none chosen, the prompt
            // asks for a pickup place when the status is 3 and a return place otherwise.
            if (addressHolder.getRentStockResponseEntity() == null) {
                String tip = "请选择归还地点";
                if (orderStatus == 3) {
                    tip = "请选择领取地点";
                }
                ToastHelper.showToast(this, tip, ToastHelper.PROMPT);
                return;
            }
            // Status 3 sends a pickup and status 5 sends a return; any other status does nothing
            // after the location check.
            if (orderStatus == 3) {
                confirmPickup(String.valueOf(orderDetail.getData().getId()), String.valueOf(addressHolder.getRentStockResponseEntity().getId()));
            } else if (orderStatus == 5) {
                // The return amount is parsed as a decimal so it can be compared with zero.
                String returnAmount = returnHolder.getReturnAmount();
                BigDecimal bigReturn = new BigDecimal(returnAmount);// 归还金额
                BigDecimal bigZero = new BigDecimal("0");// 0
                // Rounding to cents with HALF_UP decides borderline cases: -0.004 becomes 0.00 and
                // the return goes ahead, while -0.005 becomes -0.01 and is blocked.
                bigReturn = bigReturn.setScale(2, RoundingMode.HALF_UP);
                // A negative amount opens a dialog with the server's unable-return text instead of
                // sending a request.
                if (bigReturn.compareTo(bigZero) < 0) {
                    //不能进行该操作
                    BaseCommonDialog.createDialog()
                            .setTitle("")
                            .setContent(orderDetail.getData().getUnableReturnDesc())
                            .setmConfirmText("好的")
                            .show(getSupportFragmentManager(), "dialog");
                } else {
                    // Order id and stock id are sent as strings, the amounts come from the
                    // return-info card, and the rent amount comes from the loaded order's refund
                    // data.
                    confirmReturn(String.valueOf(orderDetail.getData().getId()),
                            String.valueOf(addressHolder.getRentStockResponseEntity().getId()),
                            returnHolder.getDepreciationAmount(), returnHolder.getReturnAmount(), String.valueOf(orderDetail.getData().getRentRefundResponse().getRentAmount()), "");
                }


            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        // Returning false leaves long clicks unconsumed.
        return false;
    }

    @Override
    public void onRefresh(OnRefreshListener<RecyclerView> refreshView) {
        if (PatchProxy.proxy(new Object[]{refreshView}, this, changeQuickRedirect, false, 4688, new Class[]{OnRefreshListener.class}, Void.TYPE).isSupported) {
            return;
        }
        // Pull-to-refresh reloads the whole order, and the callbacks end the refresh indicator.
        loadOrderDetail();
    }

    @Override
    public void onLoad(OnLoadListener<RecyclerView> loadView) {

    }

    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4695, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onDestroy();
        // The address holder is only present after a type 3 card was built, hence the null check
        // before dismissing it.
        if (addressHolder != null) {
            addressHolder.dismiss();
        }
    }
}
