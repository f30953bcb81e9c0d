/*
 * Drives the action bar at the foot of an order detail card. attach binds two buttons inside a
 * given view and creates a check presenter and a print presenter, updateView reads the order data
 * and picks which buttons show, and clicks start one of the two requests. The first button starts
 * the check request, and the second carries the order number as its view tag and starts the
 * print-info request with it. Both presenters report back to this object as their view, showing
 * toasts and moving the bar to a new state; callbacks that touch the views first test that detach
 * has not cleared the activity. attach must run before showStatus, updateView or any click.
 */
package cn.fenvonix.dc.ui.order.detail;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cn.fenvonix.base.app.BaseActivity;
import cn.fenvonix.dc.DCApplication;
import cn.fenvonix.dc.R;
import cn.fenvonix.dc.bean.order.OrderCheckBean;
import cn.fenvonix.dc.bean.order.OrderOverseasDetaileBean;
import cn.fenvonix.dc.controller.base.PresenterContract;
import cn.fenvonix.dc.controller.order.OrderCheckController;
import cn.fenvonix.dc.controller.order.OrderPrintContract;
import cn.fenvonix.dc.request.order.CasherOrderInfoRequest;
import cn.fenvonix.dc.request.order.OrderCheckRequest;
import cn.fenvonix.widget.ToastHelper;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * Used to handle order detail bottom bar things
 */
public class OrderBottomBarHolder implements View.OnClickListener, OrderCheckController.OrderCheckView, OrderPrintContract.OrderPrintView {
    /**
     * Read by every PatchProxy.proxy call below; when that call reports isSupported, the method
     * returns at once and its own body does not run.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Status values taken by showStatus; only the first three change the bar, and STATUS_REFUND
     * matches none of its branches.
     */
    public static final int STATUS_UNVERIFICATE = 1;  // 未核销
    public static final int STATUS_VERIFICATED = 2;  // 已核销
    public static final int STATUS_CANNTPRINT = 3;  // 已核销，不可打印
    public static final int STATUS_REFUND = 4;  // 核销已退款
    /**
     * Root of the bar. It is null before attach, after detach, or when attach was given null, and
     * showStatus does nothing while it is null.
     */
    public View mItemView;
    /**
     * Used for loading and toasts. detach sets it to null, and the presenter callbacks test that
     * before touching the views.
     */
    private BaseActivity activity;
    private OrderCheckController.OrderCheckPresenter checkPresenter;
    private OrderPrintContract.OrderPrintPresenter printPresenter;
    private TextView primaryButton;
    private TextView secondaryButton;

    /**
     * Init button presenter
     */
    public void attach(BaseActivity activity, View itemView) {
        if (PatchProxy.proxy(new Object[]{activity, itemView}, this, changeQuickRedirect, false, 4376, new Class[]{BaseActivity.class, View.class}, Void.TYPE).isSupported) {
            return;
        }
        this.activity = activity;
        // A fresh pair of presenters is made on each attach; their view and model are set only
        // when a request starts, in requestCheck and requestPrint.
        this.checkPresenter = new OrderCheckController.OrderCheckPresenter();
        this.printPresenter = new OrderPrintContract.OrderPrintPresenter(activity);
        this.mItemView = itemView;
        // With a null itemView the button fields are not reassigned, so later calls that reach the
        // buttons rely on a non-null view here.
        if (mItemView != null) {
            this.primaryButton = (TextView) mItemView.findViewById(R.id.dc_order_details_bottom_tv1);
            this.secondaryButton = (TextView) mItemView.findViewById(R.id.dc_order_details_bottom_tv2);
        }
    }

    /**
     * detach view and presenter
     */
    public void detach() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4379, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this.mItemView = null;
        this.primaryButton = null;
        this.secondaryButton = null;
        // Loading shown through loading() is turned off before the activity reference is dropped,
        // since a request still running will then find activity null and skip its own showLoading
        // call.
        if (activity != null) {
            activity.showLoading(false, "");
        }
        this.activity = null;
    }

    /**
     * Update the status of bottom bar
     */
    public void showStatus(int status) {
        if (PatchProxy.proxy(new Object[]{new Integer(status)}, this, changeQuickRedirect, false, 4378, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Example: showStatus(2) shows both buttons with the print button active, while
        // showStatus(4) or any value outside 1 to 3 leaves the bar as it was.
        if (mItemView != null) {
            if (status == STATUS_UNVERIFICATE) {
                showUncheckedState();
            } else if (status == STATUS_VERIFICATED) {
                showCheckedState();
            } else if (status == STATUS_CANNTPRINT) {
                showCheckedNoPrint();
            }
        }
    }

    /**
     * Start the order check request
     */
    private void requestCheck() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4380, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The view and model are set again on every request, so each click sends a new
        // OrderCheckRequest through the same presenter.
        this.checkPresenter.setView(this);
        this.checkPresenter.setModel(new OrderCheckRequest());
        this.checkPresenter.start();
    }

    /**
     * Start the print info request
     */
    private void requestPrint(String order_sub_no) {
        if (PatchProxy.proxy(new Object[]{order_sub_no}, this, changeQuickRedirect, false, 4381, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        this.printPresenter.setView(this);
        // The order number read from the second button's tag is the only parameter added to the
        // request.
        CasherOrderInfoRequest request = new CasherOrderInfoRequest();
        request.addParams(order_sub_no);
        this.printPresenter.setModel(request);
        this.printPresenter.start();
    }

    /**
     * Show button for UnVerify state
     */
    private void showUncheckedState() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4382, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this.mItemView.setVisibility(View.VISIBLE);
        this.secondaryButton.setVisibility(View.GONE);
        // The check button appears only when the application grants the dc.selfcashier.ckorder
        // route; without it the bar is visible but both buttons are gone.
        if (DCApplication.getInstance().hasRoutes("dc.selfcashier.ckorder")) {
            this.primaryButton.setVisibility(View.VISIBLE);
            this.primaryButton.setText(R.string.dc_order_uncheck);
            this.primaryButton.setEnabled(true);
            this.primaryButton.setOnClickListener(this);
        } else {
            this.primaryButton.setVisibility(View.GONE);
        }
    }

    /**
     * Show button for Verify state
     */
    private void showCheckedState() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4383, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this.mItemView.setVisibility(View.VISIBLE);
        this.primaryButton.setVisibility(View.VISIBLE);
        this.secondaryButton.setVisibility(View.VISIBLE);
        this.primaryButton.setText(R.string.dc_order_chacked);
        // Disabling the button and removing its listener makes the checked label inert, so a
        // second check cannot be started from it.
        this.primaryButton.setEnabled(false);
        this.primaryButton.setOnClickListener(null);
        this.secondaryButton.setText(R.string.dc_order_print_ticket);
        this.secondaryButton.setEnabled(true);
        // Clicks here reach onClick, which reads the order number from this button's tag.
        this.secondaryButton.setOnClickListener(this);
    }

    /**
     * Show button for Verify cann't print state
     */
    private void showCheckedNoPrint() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4384, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Shows the same checked label as showCheckedState but hides the print button; the print
        // success callback switches to this once isPrinting is reported as true.
        this.mItemView.setVisibility(View.VISIBLE);
        this.primaryButton.setVisibility(View.VISIBLE);
        this.secondaryButton.setVisibility(View.GONE);
        this.primaryButton.setText(R.string.dc_order_chacked);
        this.primaryButton.setEnabled(false);
        this.primaryButton.setOnClickListener(null);
    }

    /**
     * Show button for status code
     */
    private void showStatusText(String statusText) {
        if (PatchProxy.proxy(new Object[]{statusText}, this, changeQuickRedirect, false, 4385, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Only visibility and text change here, so the primary button keeps whatever enabled state
        // and click listener it had before.
        this.mItemView.setVisibility(View.VISIBLE);
        this.primaryButton.setVisibility(View.VISIBLE);
        this.secondaryButton.setVisibility(View.GONE);
        this.primaryButton.setText(statusText);
    }

    @Override
    public boolean loading(PresenterContract.Presenter presenter, boolean isLoading) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{presenter, new Byte(isLoading ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 4387, new Class[]{PresenterContract.Presenter.class, Boolean.TYPE}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        // Forwards the presenter's loading flag to the activity; the method answers false for
        // every call.
        if (activity != null) {
            activity.showLoading(isLoading, "");
        }
        return false;
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 4386, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // The two buttons are told apart by id; a print click whose tag is null or empty does
        // nothing.
        if (v.getId() == R.id.dc_order_details_bottom_tv1) {
            this.requestCheck();
        } else if (v.getId() == R.id.dc_order_details_bottom_tv2) {
            String order_sub_no = (String) v.getTag();
            if (!TextUtils.isEmpty(order_sub_no)) {
                this.requestPrint(order_sub_no);
            }
        }
    }

    @Override
    public void success(OrderCheckController.OrderCheckPresenter presenter, OrderCheckBean result) {
        if (PatchProxy.proxy(new Object[]{presenter, result}, this, changeQuickRedirect, false, 4389, new Class[]{OrderCheckController.OrderCheckPresenter.class, OrderCheckBean.class}, Void.TYPE).isSupported) {
            return;
        }
        // The server's message is shown as a caveat toast, then the bar switches to checked with
        // the print button. After detach there is no bar left to update.
        if (activity != null) {
            ToastHelper.showToast(activity, result.getMessage(), ToastHelper.CAVEAT);
            this.showCheckedState();
        }
    }

    @Override
    public void error(OrderCheckController.OrderCheckPresenter presenter, String errorMessage) {
        if (PatchProxy.proxy(new Object[]{presenter, errorMessage}, this, changeQuickRedirect, false, 4388, new Class[]{OrderCheckController.OrderCheckPresenter.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (activity != null) {
            // Failures only show a toast and leave the bar in its current state, so the check
            // button stays enabled for another try.
            ToastHelper.showToast(activity, errorMessage, ToastHelper.WRONG);
        }
    }

    @Override
    public void success(OrderPrintContract.OrderPrintPresenter presenter, boolean isPrinting) {
        if (PatchProxy.proxy(new Object[]{presenter, new Byte(isPrinting ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 4391, new Class[]{OrderPrintContract.OrderPrintPresenter.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // When isPrinting is false nothing happens here.
        if (isPrinting && activity != null) {
            ToastHelper.showToast(activity, activity.getResources().getString(R.string.dc_print_cannt), ToastHelper.WRONG);
            this.showCheckedNoPrint();
        }
    }

    @Override
    public void error(OrderPrintContract.OrderPrintPresenter presenter, String errorMessage) {
        if (PatchProxy.proxy(new Object[]{presenter, errorMessage}, this, changeQuickRedirect, false, 4390, new Class[]{OrderPrintContract.OrderPrintPresenter.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (activity != null) {
            ToastHelper.showToast(activity, errorMessage, ToastHelper.WRONG);
        }
    }

    /**
     * Sets the print button's tag first, then picks a state from the status code and check_status.
     */
    public void updateView(OrderOverseasDetaileBean result) {
        if (PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 4377, new Class[]{OrderOverseasDetaileBean.class}, Void.TYPE).isSupported) {
            return;
        }
        if (result != null && result.getData() != null) {
            // An empty order number leaves any earlier tag on the button in place.
            if (!TextUtils.isEmpty(result.getData().getOrder_no())) {
                this.secondaryButton.setTag(result.getData().getOrder_no());
            }
            // Status codes 0153 and 0131 show the server's status name on the primary button and
            // return here, so check_status is never read for them.
            if (result.getData().getStatus_code() != null && result.getData().getStatus_code().length() > 0 && (result.getData().getStatus_code().equals("0153") || result.getData().getStatus_code().equals("0131"))) {
                showStatusText(result.getData().getStatus_name());
                return;
            }
            // Example: code 0180 with check_status 0 still shows the checked state because the
            // first clause wins, while any other code with check_status 2 matches neither branch
            // and leaves the bar unchanged.
            if ((result.getData().getStatus_code() != null && result.getData().getStatus_code().length() > 0 && result.getData().getStatus_code().equals("0180")) || result.getData().getCheck_status() == 1) {
                showStatus(OrderBottomBarHolder.STATUS_VERIFICATED);
            } else if (result.getData().getCheck_status() == 0) {
                showStatus(OrderBottomBarHolder.STATUS_UNVERIFICATE);
            }
        }
    }

}
