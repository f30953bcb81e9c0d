/*
 * Drives the action bar at the bottom of the order detail screen. updateView picks a button state
 * from the order's status code, taps start one of three presenters (order check, cancel, receipt
 * print), and the presenters answer through the success, error and loading callbacks this class
 * implements. attach must run before updateView, because it creates the presenters and looks up
 * the buttons; detach clears the item view and button fields, hides the loading indicator and
 * cancels the check and print presenters. The order number travels as a tag on the print and
 * cancel buttons, and onClick reads it back from the tapped view. Successful check or cancel
 * results go to the OnCheckListener given to setListener.
 */
package cn.fenvonix.dc.ui.order.detail;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.fenvonix.base.app.BaseActivity;
import cn.fenvonix.dc.R;
import cn.fenvonix.dc.bean.base.BaseBean;
import cn.fenvonix.dc.bean.order.OrderCheckBean;
import cn.fenvonix.dc.bean.order.OrderPhoneDetaileBean;
import cn.fenvonix.dc.controller.base.PresenterContract.Presenter;
import cn.fenvonix.dc.controller.order.OrderCheckController.OrderCheckPresenter;
import cn.fenvonix.dc.controller.order.OrderCheckController.OrderCheckView;
import cn.fenvonix.dc.controller.order.OrderPrintContract.OrderPrintPresenter;
import cn.fenvonix.dc.controller.order.OrderPrintContract.OrderPrintView;
import cn.fenvonix.dc.controller.order.OrderStatusController.OrderStatusPresenter;
import cn.fenvonix.dc.controller.order.OrderStatusController.OrderStatusView;
import cn.fenvonix.dc.request.order.CasherOrderInfoRequest;
import cn.fenvonix.dc.request.order.OrderCheckRequest;
import cn.fenvonix.dc.request.order.OrderPayCancelRequest;
import cn.fenvonix.dc.ui.order.BtPrinterListActivity;
import cn.fenvonix.westore.thbtlib.print.BtPrintManager;
import cn.fenvonix.widget.ToastHelper;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class OrderDetailBottomBar implements View.OnClickListener, OrderStatusView, OrderCheckView, OrderPrintView {

    /**
     * Host screen, used for toasts, the loading indicator and starting the printer list; detach
     * sets it to null.
     */
    private BaseActivity activity;
    private OrderCheckPresenter checkController;
    private OrderStatusPresenter cancelController;
    private OnCheckListener listener;
    private OrderPrintPresenter printController;
    /**
     * Left button: shown as the check button or, disabled, as the "checked" label.
     */
    private TextView leftButton;
    /**
     * Right button: the print button; its tag holds the order number that onClick sends to
     * requestPrint.
     */
    private TextView rightButton;
    public View mItemView;
    /**
     * Looked up in parentView rather than the item view, so it can be shown while showCancelState
     * hides the item view.
     */
    private ViewGroup cancelLayout;
    private TextView uncancelButton;
    private TextView cancelButton;
    /**
     * Last order number taken from the bean by updateView, written only when that number is
     * non-empty.
     */
    private String orderNo;
    private String viewCode;
    /**
     * Request code for the printer list; onActivityResult re-enables the print button when a
     * result with this code comes back.
     */
    public static final int REQUEST_CODE = 1;
    //未验证
    public static final int STATUS_UNVERIFICATE = 1;
    //已验证
    public static final int STATUS_VERIFICATED = 2;
    //不可打小票
    public static final int STATUS_CANNTPRINT = 3;
    //已退款
    public static final int STATUS_REFUND = 4;
    //已取消
    public static final int STATUS_CANCEL = 5;
    /**
     * Robust hot-fix hook read by PatchProxy at the start of each method below.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Presenters are created whether or not itemView is null, but the buttons are looked up only
     * when it is non-null; in that case parentView must be non-null as well, since the cancel
     * views come from it.
     */
    public void attach(BaseActivity activity, View itemView, View parentView) {
        if (PatchProxy.isSupport(new Object[]{activity, itemView, parentView}, this, changeQuickRedirect, false, 4401, new Class[]{BaseActivity.class, View.class, View.class}, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[]{activity, itemView, parentView}, this, changeQuickRedirect, false, 4401, new Class[]{BaseActivity.class, View.class, View.class}, Void.TYPE);
            return;
        }
        this.activity = activity;
        checkController = new OrderCheckPresenter();
        cancelController = new OrderStatusPresenter();
        printController = new OrderPrintPresenter(this.activity);
        this.mItemView = itemView;
        if (mItemView != null) {
            leftButton = (TextView) mItemView.findViewById(R.id.dc_order_details_bottom_tv1);
            rightButton = (TextView) mItemView.findViewById(R.id.dc_order_details_bottom_tv2);
            cancelLayout = (ViewGroup) parentView.findViewById(R.id.dc_order_details_bottom_layout_cancel);
            uncancelButton = (TextView) parentView.findViewById(R.id.dc_order_details_bottom_tv_uncancel);
            cancelButton = (TextView) parentView.findViewById(R.id.dc_order_details_bottom_tv_cancel);
        }
    }

    public void detach() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 4405, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 4405, new Class[0], Void.TYPE);
            return;
        }
        // Clearing mItemView makes showStatus return early from now on.
        mItemView = null;
        leftButton = null;
        rightButton = null;
        // The loading indicator is hidden before activity is cleared, because loading() can't
        // reach it afterwards.
        if (activity != null) {
            activity.showLoading(false, "");
        }
        if (checkController != null) {
            checkController.cancel();
        }
        if (printController != null) {
            printController.cancel();
        }
        activity = null;
    }

    public void updateView(OrderPhoneDetaileBean bean) {
        if (PatchProxy.isSupport(new Object[]{bean}, this, changeQuickRedirect, false, 4402, new Class[]{OrderPhoneDetaileBean.class}, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[]{bean}, this, changeQuickRedirect, false, 4402, new Class[]{OrderPhoneDetaileBean.class}, Void.TYPE);
            return;
        }
        // A null bean or null data does nothing; otherwise getOrder_info() is used without a null
        // check.
        if (bean != null && bean.getData() != null) {
            viewCode = bean.getView();
            // Tags are refreshed only for a non-empty order number, so an empty one leaves the
            // tags from an earlier bean in place.
            if (!TextUtils.isEmpty(bean.getData().getOrder_info().getOrder_no())) {
                orderNo = bean.getData().getOrder_info().getOrder_no();
                rightButton.setTag(bean.getData().getOrder_info().getOrder_no());
                uncancelButton.setTag(bean.getData().getOrder_info().getOrder_no());
                cancelButton.setTag(bean.getData().getOrder_info().getOrder_no());
            }
            // The cancel layout is hidden first; only the 0142 branch, through showCancelState,
            // shows it again.
            cancelLayout.setVisibility(View.GONE);
            // The status code picks the state: 0153, 0131 and 0110 hide the bar through refund,
            // 0180 shows the print button, 0142 shows the cancel choice, 0130 shows the check
            // button, and any other code, including a null or empty one, also goes to refund.
            if (bean.getData().getOrder_info().getStatus_code() != null && bean.getData().getOrder_info().getStatus_code().length() > 0 && (bean.getData().getOrder_info().getStatus_code().equals("0153") || bean.getData().getOrder_info().getStatus_code().equals("0131") || bean.getData().getOrder_info().getStatus_code().equals("0110"))) {
                refund(bean.getData().getOrder_info().getStatus_name());
            } else if (bean.getData().getOrder_info().getStatus_code() != null && bean.getData().getOrder_info().getStatus_code().length() > 0 && bean.getData().getOrder_info().getStatus_code().equals("0180")) {
                showStatus(STATUS_VERIFICATED);
            } else if (bean.getData().getOrder_info().getStatus_code() != null && bean.getData().getOrder_info().getStatus_code().length() > 0 && bean.getData().getOrder_info().getStatus_code().equals("0142")) {
                showStatus(STATUS_CANCEL);
            } else if (bean.getData().getOrder_info().getStatus_code() != null && bean.getData().getOrder_info().getStatus_code().length() > 0 && bean.getData().getOrder_info().getStatus_code().equals("0130")) {
                // Same layout as showUncheckState, except that tips type "1" leaves the check
                // button disabled and sets no click listener.
                mItemView.setVisibility(View.VISIBLE);
                rightButton.setVisibility(View.GONE);
                leftButton.setVisibility(View.VISIBLE);
                leftButton.setText(R.string.dc_order_uncheck);
                if ("1".equals(bean.getData().getTips_type())) {
                    leftButton.setEnabled(false);
                } else {
                    leftButton.setEnabled(true);
                    leftButton.setOnClickListener(this);
                }
            } else {
                refund(bean.getData().getOrder_info().getStatus_name());
            }
            // Each non-null bean sets up the check presenter with the order number and view code,
            // so checkOrder can start it later without arguments.
            checkController.setView(OrderDetailBottomBar.this);
            checkController.setModel(new OrderCheckRequest(bean.getData().getOrder_info().getOrder_no(), bean.getView()));
        }
    }

    public void setListener(OnCheckListener listener) {
        this.listener = listener;
    }

    /**
     * Hides the whole item view; the cancel layout stays as updateView left it.
     */
    public void refund(String statusName) {
        if (PatchProxy.isSupport(new Object[]{statusName}, this, changeQuickRedirect, false, 4412, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[]{statusName}, this, changeQuickRedirect, false, 4412, new Class[]{String.class}, Void.TYPE);
            return;
        }
        mItemView.setVisibility(View.GONE);
    }

    /**
     * 不同订单过程的状态,只支持点击一种按钮
     *
     * @param status
     */
    public void showStatus(int status) {
        if (PatchProxy.isSupport(new Object[]{status}, this, changeQuickRedirect, false, 4403, new Class[]{int.class}, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[]{status}, this, changeQuickRedirect, false, 4403, new Class[]{int.class}, Void.TYPE);
            return;
        }
        // After detach the item view is null and no state is drawn.
        if (mItemView == null) {
            return;
        }
        // STATUS_REFUND and unknown values change nothing; STATUS_CANNTPRINT shows both buttons
        // disabled.
        switch (status) {
            case STATUS_UNVERIFICATE:
                showUncheckState();
                break;
            case STATUS_VERIFICATED:
                showPrintState();
                break;
            case STATUS_CANNTPRINT:
                showCheckedState();
                break;
            case STATUS_REFUND:
                break;
            case STATUS_CANCEL:
                showCancelState();
                break;
            default:
                break;
        }
    }

    /**
     * Swaps the item view for the cancel layout and wires its two buttons, whose tags updateView
     * set to the order number.
     */
    private void showCancelState() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 4404, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 4404, new Class[0], Void.TYPE);
            return;
        }
        cancelLayout.setVisibility(View.VISIBLE);
        mItemView.setVisibility(View.GONE);
        uncancelButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, 4413, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[]{v}, this, changeQuickRedirect, false, 4413, new Class[]{View.class}, Void.TYPE);
            return;
        }
        // The check button needs no tag, because updateView already gave the check presenter its
        // request.
        if (v.getId() == R.id.dc_order_details_bottom_tv1) {
            checkOrder();
        } else if (v.getId() == R.id.dc_order_details_bottom_tv2) {
            String orderSubNo = (String) v.getTag();
            // An empty tag returns with the button still enabled and nothing started.
            if (!TextUtils.isEmpty(orderSubNo)) {
                // Disabled before printing or the printer list starts, so repeat taps are ignored
                // until error() or onActivityResult enables it again.
                v.setEnabled(false);
                // If the Bluetooth print queue is already connected, the receipt is requested at
                // once; otherwise the printer list opens for a result, and onActivityResult only
                // re-enables the button, so the user taps again to print.
                if (BtPrintManager.getQueue().isConnect()) {
                    requestPrint(orderSubNo);
                } else {
                    BtPrinterListActivity.startForResult(activity, REQUEST_CODE);
                }
            } else {//打印的参数有误
                return;
            }
        } else if (R.id.dc_order_details_bottom_tv_uncancel == v.getId()) {
            // The uncancel button sends 2 and the cancel button sends 1 as the request's cancel
            // value, each with the order number from its tag.
            cancelOrder((String) v.getTag(), 2);
        } else if (R.id.dc_order_details_bottom_tv_cancel == v.getId()) {
            cancelOrder((String) v.getTag(), 1);
        } else {
            return;
        }
    }

    /**
     * Builds a new request for each tap and starts the status presenter; its reply arrives in
     * success(OrderStatusPresenter, BaseBean) or error(OrderStatusPresenter, String).
     */
    private void cancelOrder(String orderNo, int cancle) {
        if (PatchProxy.isSupport(new Object[]{orderNo, new Integer(cancle)}, this, changeQuickRedirect, false, 4408, new Class[]{String.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[]{orderNo, new Integer(cancle)}, this, changeQuickRedirect, false, 4408, new Class[]{String.class, Integer.TYPE}, Void.TYPE);
            return;
        }
        cancelController.setView(OrderDetailBottomBar.this);
        OrderPayCancelRequest request = new OrderPayCancelRequest();
        request.addParam(orderNo, cancle);
        cancelController.setModel(request);
        cancelController.start();
    }

    /**
     * The print presenter answers through success(OrderPrintPresenter, boolean) or
     * error(OrderPrintPresenter, String).
     */
    private void requestPrint(String orderSubNo) {
        if (PatchProxy.isSupport(new Object[]{orderSubNo}, this, changeQuickRedirect, false, 4407, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[]{orderSubNo}, this, changeQuickRedirect, false, 4407, new Class[]{String.class}, Void.TYPE);
            return;
        }
        printController.setView(this);
        CasherOrderInfoRequest request = new CasherOrderInfoRequest();
        request.addParams(orderSubNo);
        printController.setModel(request);
        printController.start();
    }

    private void checkOrder() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 4406, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 4406, new Class[0], Void.TYPE);
            return;
        }
        // Uses the model set in the last updateView; no new request is built here.
        checkController.start();
    }

    /**
     * 未验证
     */
    private void showUncheckState() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 4409, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 4409, new Class[0], Void.TYPE);
            return;
        }
        // Unlike the 0130 branch in updateView, this always enables the check button.
        mItemView.setVisibility(View.VISIBLE);
        rightButton.setVisibility(View.GONE);
        leftButton.setVisibility(View.VISIBLE);
        leftButton.setText(R.string.dc_order_uncheck);
        leftButton.setEnabled(true);
        leftButton.setOnClickListener(this);
    }

    /**
     * 已验证的状态，显示打印小票
     */
    private void showPrintState() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 4410, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 4410, new Class[0], Void.TYPE);
            return;
        }
        // The click listener is set here, so onClick sees the print button only after this state
        // has been shown.
        mItemView.setVisibility(View.VISIBLE);
        leftButton.setVisibility(View.GONE);
        rightButton.setVisibility(View.VISIBLE);
        rightButton.setText(R.string.dc_order_print_ticket);
        rightButton.setEnabled(true);
        rightButton.setOnClickListener(this);
    }

    /**
     * 不可点击按钮的显示状态
     */
    private void showCheckedState() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 4411, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 4411, new Class[0], Void.TYPE);
            return;
        }
        // Also reached from the print success callback when the order cannot be printed, leaving
        // both buttons disabled and with no listener.
        mItemView.setVisibility(View.VISIBLE);
        leftButton.setVisibility(View.VISIBLE);
        rightButton.setVisibility(View.VISIBLE);
        leftButton.setText(R.string.dc_order_chacked);
        leftButton.setEnabled(false);
        leftButton.setOnClickListener(null);
        rightButton.setText(R.string.dc_order_print_ticket);
        rightButton.setEnabled(false);
        rightButton.setOnClickListener(null);
    }


    @Override
    public void success(OrderStatusPresenter presenter, BaseBean data) {
        if (PatchProxy.isSupport(new Object[]{presenter, data}, this, changeQuickRedirect, false, 4417, new Class[]{OrderStatusPresenter.class, BaseBean.class}, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[]{presenter, data}, this, changeQuickRedirect, false, 4417, new Class[]{OrderStatusPresenter.class, BaseBean.class}, Void.TYPE);
            return;
        }
        // Only REQ_SUCCESS tells the listener, with CODE_LIST, after a caution toast of the server
        // message; any other code shows the message as an error toast, and a null reply does
        // nothing. A listener must be set before a successful reply.
        if (data != null && data.getCode() == BaseBean.REQ_SUCCESS) {
            ToastHelper.showToast(activity, data.getMessage() + "", ToastHelper.CAVEAT);
            listener.OnCheck(OnCheckListener.CODE_LIST);
        } else if (data != null) {
            ToastHelper.showToast(activity, data.getMessage(), ToastHelper.WRONG);
        }
    }

    @Override
    public void success(OrderCheckPresenter presenter, OrderCheckBean bean) {
        if (PatchProxy.isSupport(new Object[]{presenter, bean}, this, changeQuickRedirect, false, 4419, new Class[]{OrderCheckPresenter.class, OrderCheckBean.class}, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[]{presenter, bean}, this, changeQuickRedirect, false, 4419, new Class[]{OrderCheckPresenter.class, OrderCheckBean.class}, Void.TYPE);
            return;
        }
        // A passed check asks the listener to act with CODE_DETAIL; a failed one shows the server
        // message, and a null bean does nothing.
        if (bean != null && bean.getCode() == BaseBean.REQ_SUCCESS) {
            listener.OnCheck(OnCheckListener.CODE_DETAIL);
        } else if (bean != null) {
            ToastHelper.showToast(activity, bean.getMessage(), ToastHelper.WRONG);
        }
    }

    @Override
    public void success(OrderPrintPresenter presenter, boolean cannotPrint) {
        if (PatchProxy.isSupport(new Object[]{presenter, new Byte(cannotPrint ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 4421, new Class[]{OrderPrintPresenter.class, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[]{presenter, new Byte(cannotPrint ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 4421, new Class[]{OrderPrintPresenter.class, Boolean.TYPE}, Void.TYPE);
            return;
        }
        // Only cannotPrint changes the screen; when it is false the print button keeps the
        // disabled state onClick gave it.
        if (cannotPrint) {
            ToastHelper.showToast(activity, activity.getResources().getString(R.string.dc_print_cannt), ToastHelper.WRONG);
            showCheckedState();
        } else {
            return;
        }
    }

    @Override
    public void error(OrderStatusPresenter presenter, String text) {
        if (PatchProxy.isSupport(new Object[]{presenter, text}, this, changeQuickRedirect, false, 4416, new Class[]{OrderStatusPresenter.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[]{presenter, text}, this, changeQuickRedirect, false, 4416, new Class[]{OrderStatusPresenter.class, String.class}, Void.TYPE);
            return;
        }
        // Shows the presenter's error text; the bar's state is left unchanged.
        ToastHelper.showToast(activity, text, ToastHelper.WRONG);
    }

    @Override
    public void error(OrderCheckPresenter presenter, String text) {
        if (PatchProxy.isSupport(new Object[]{presenter, text}, this, changeQuickRedirect, false, 4418, new Class[]{OrderCheckPresenter.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[]{presenter, text}, this, changeQuickRedirect, false, 4418, new Class[]{OrderCheckPresenter.class, String.class}, Void.TYPE);
            return;
        }
        // Same as the cancel error: the text is shown and no button state changes.
        ToastHelper.showToast(activity, text, ToastHelper.WRONG);
    }

    @Override
    public void error(OrderPrintPresenter presenter, String text) {
        if (PatchProxy.isSupport(new Object[]{presenter, text}, this, changeQuickRedirect, false, 4420, new Class[]{OrderPrintPresenter.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[]{presenter, text}, this, changeQuickRedirect, false, 4420, new Class[]{OrderPrintPresenter.class, String.class}, Void.TYPE);
            return;
        }
        ToastHelper.showToast(activity, text, ToastHelper.WRONG);
        // Re-enables the print button that onClick disabled, so the user can try again.
        if (rightButton != null) {
            rightButton.setEnabled(true);
        }
    }

    @Override
    public boolean loading(Presenter presenter, boolean show) {
        // Maps the presenters' loading flag onto the host's indicator and always returns false
        // from its own body.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{presenter, new Byte(show ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 4415, new Class[]{Presenter.class, Boolean.TYPE}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        if (activity != null) {
            activity.showLoading(show, "");
        }
        return false;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (PatchProxy.isSupport(new Object[]{new Integer(requestCode), new Integer(resultCode), data}, this, changeQuickRedirect, false, 4414, new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[]{new Integer(requestCode), new Integer(resultCode), data}, this, changeQuickRedirect, false, 4414, new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE);
            return;
        }
        // The host must forward its results here. Any result with REQUEST_CODE, whatever
        // resultCode is, only re-enables the print button and does not start printing.
        if (requestCode == OrderDetailBottomBar.REQUEST_CODE) {
            if (rightButton != null) {
                rightButton.setEnabled(true);
            }
        }
    }

    /**
     * Host callback: CODE_LIST after a successful cancel or uncancel, CODE_DETAIL after a
     * successful check.
     */
    public interface OnCheckListener {
        int CODE_LIST = 1;
        int CODE_DETAIL = 2;

        void OnCheck(int requestCode);
    }

}
