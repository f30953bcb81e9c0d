/*
 * Fills the bottom section of an after-sales return order detail list from one order detail and
 * its goods list. The footer view is either passed to the two-argument constructor or inflated by
 * attach, and in both cases bindViews caches its children in fields. updateView and getRemark then
 * read those fields, so one of those two paths must run first; the one-argument constructor leaves
 * every view field null. updateView decides each block's visibility from the order fields and
 * installs click handlers that toggle local UI state, open hint or refund dialogs, start the
 * express screen, or report to the Listener given through setListener. Most methods and every
 * click handler first offer the call to PatchProxy and return early when a patch has handled it.
 */
package cn.fenvonix.dc.ui.aftersales.goods;

import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.fenvonix.base.app.BaseActivity;
import cn.fenvonix.dc.R;
import cn.fenvonix.dc.bean.aftersale.AftersaleOrderDetailBean;
import cn.fenvonix.dc.ui.aftersales.AftersaleOrderExpressActivity;
import cn.fenvonix.dc.ui.aftersales.adaper.ProblemImageAdapter;
import cn.fenvonix.dc.ui.aftersales.dialog.AftersaleHintsDialog;
import cn.fenvonix.dc.ui.aftersales.dialog.RefundDetailDialog;
import cn.fenvonix.dc.ui.utils.format.NumberFormatter;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.List;

/**
 * 功能描述 退货订单详情底部栏
 */
public class AftersaleOrderDetailFooter {
    /**
     * Shared static redirect handed to every PatchProxy.proxy call in this class, including those
     * inside the anonymous click handlers; the proxy uses it to decide whether a patched body
     * replaces the method that follows.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Receives the goods expand/collapse and quick-refund switch events; the handlers that use it
     * call it directly, so setListener must be called before the user can tap those controls.
     */
    private Listener listener;

    /**
     * The activity used as inflation context, string source and starter for the dial intent, the
     * hint and refund dialogs and the express screen.
     */
    protected BaseActivity mContext;

    private RelativeLayout getUpAndStartLayout;
    private TextView getUpAndStartText;
    private ImageView goodsGetUpAndStartIcon;

    private RelativeLayout customerGetUpAndStartLayout;
    private ImageView customerGetUpAndStartIcon;
    private LinearLayout customerInfoLayout;
    private TextView customerNameText;
    private TextView customerPhoneText;
    private TextView vipNoText;

    private TextView causeOfReturnText;
    private RelativeLayout causeOfReturnLayout;
    private TextView refundsWayText;
    private TextView refundAmount2Text;
    private TextView returnModeText;
    private RelativeLayout returnInfoLayout1;
    private RelativeLayout returnInfoLayout2;
    private RelativeLayout returnInfoLayout3;
    private TextView pickUpTimeText1;
    private TextView pickUpTimeText2;
    private TextView expressNoText;
    private TextView expressCompanyText;

    private TextView problemDescriptionText;
    private RelativeLayout problemDescriptionLayout;
    private RecyclerView problemDescriptionList;
    private EditText serviceRemarkInput;
    private TextView serviceRemarkText;

    private ImageView quickRefundCheck;
    private TextView quickRefundText;
    private LinearLayout quickRefundLayout;


    private RelativeLayout costTakingPartsLayout;
    private TextView costTakingPartsAmount;
    private TextView costTakingPartsStatus;

    private RelativeLayout cashCouponLayout;
    private ImageView cashCouponIcon;
    private TextView cashCouponText;

    private RelativeLayout integralLayout;
    private TextView integralText;
    private ImageView integralIcon;

    private RelativeLayout residueAmountLayout;
    private TextView residueAmountText;

    private ImageView refundAmountIcon;

    private LinearLayout serviceRemarkLayout;
    private TextView serviceRemarkHint;

    /**
     * Footer root: set by the two-argument constructor or replaced on each attach, and used by
     * attach and detach to find the view to remove from the list.
     */
    private View footerView;

    /**
     * Stores only the activity; footerView and the bound view fields stay null until attach is
     * called, so attach must precede updateView and getRemark on an instance built this way.
     */
    public AftersaleOrderDetailFooter(BaseActivity context) {
        mContext = context;
    }

    /**
     * Wraps a footer the caller inflated itself, typically from getContentView, and binds its
     * children at once, so updateView can run without attach.
     */
    public AftersaleOrderDetailFooter(BaseActivity context, View view) {
        mContext = context;
        footerView = view;
        bindViews(view);
    }

    /**
     * Caches each child looked up by id under the given root; every id must exist in the layout
     * from getContentView, since a failed lookup leaves the field null and updateView dereferences
     * these fields without checks.
     */
    private void bindViews(View view) {
        // When the proxy reports the call as supported, a patched implementation has already run,
        // so the lookups below are skipped.
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 1763, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        getUpAndStartLayout = (RelativeLayout) view.findViewById(R.id.dc_get_up_and_start_rl);
        getUpAndStartText = (TextView) view.findViewById(R.id.dc_goods_get_up_and_start_tv);
        goodsGetUpAndStartIcon = (ImageView) view.findViewById(R.id.dc_goods_get_up_and_start_iv);

        customerGetUpAndStartIcon = (ImageView) view.findViewById(R.id.dc_customer_get_up_and_start_iv);
        customerGetUpAndStartLayout = (RelativeLayout) view.findViewById(R.id.dc_customer_get_up_and_start_rl);
        customerInfoLayout = (LinearLayout) view.findViewById(R.id.dc_customer_info_ll);
        customerNameText = (TextView) view.findViewById(R.id.dc_customer_name_tv);
        customerPhoneText = (TextView) view.findViewById(R.id.dc_customer_phone_tv);
        vipNoText = (TextView) view.findViewById(R.id.dc_vip_no_tv);

        causeOfReturnText = (TextView) view.findViewById(R.id.dc_cause_of_return_tv);
        causeOfReturnLayout = (RelativeLayout) view.findViewById(R.id.dc_cause_of_return_rl);
        refundsWayText = (TextView) view.findViewById(R.id.dc_refunds_way_tv);
        refundAmount2Text = (TextView) view.findViewById(R.id.dc_refund_amount2_tv);
        returnModeText = (TextView) view.findViewById(R.id.dc_return_mode_of_goods_tv);
        returnInfoLayout1 = (RelativeLayout) view.findViewById(R.id.dc_return_info_rl1);
        returnInfoLayout2 = (RelativeLayout) view.findViewById(R.id.dc_return_info_rl2);
        returnInfoLayout3 = (RelativeLayout) view.findViewById(R.id.dc_return_info_rl3);
        pickUpTimeText1 = (TextView) view.findViewById(R.id.dc_pick_up_time_tv1);
        pickUpTimeText2 = (TextView) view.findViewById(R.id.dc_pick_up_time_tv2);
        expressNoText = (TextView) view.findViewById(R.id.dc_express_no_tv);
        expressCompanyText = (TextView) view.findViewById(R.id.dc_express_company_tv);

        problemDescriptionText = (TextView) view.findViewById(R.id.dc_problem_description_tv);
        problemDescriptionLayout = (RelativeLayout) view.findViewById(R.id.dc_problem_description_rl);
        problemDescriptionList = (RecyclerView) view.findViewById(R.id.dc_problem_description_rv);
        serviceRemarkInput = (EditText) view.findViewById(R.id.dc_customer_service_remark_et);
        serviceRemarkText = (TextView) view.findViewById(R.id.dc_customer_service_remark_tv);

        quickRefundCheck = (ImageView) view.findViewById(R.id.dc_quick_refund_cb);
        quickRefundText = (TextView) view.findViewById(R.id.dc_quick_refund_tv);
        quickRefundLayout = (LinearLayout) view.findViewById(R.id.dc_quick_refund_ll);

        costTakingPartsLayout = (RelativeLayout) view.findViewById(R.id.dc_cost_taking_parts_rl);
        costTakingPartsAmount = (TextView) view.findViewById(R.id.dc_cost_taking_parts_tv);
        costTakingPartsStatus = (TextView) view.findViewById(R.id.dc_cost_taking_parts);

        cashCouponLayout = (RelativeLayout) view.findViewById(R.id.dc_cash_coupon_rl);
        cashCouponIcon = (ImageView) view.findViewById(R.id.dc_cash_coupon_iv);
        cashCouponText = (TextView) view.findViewById(R.id.dc_cash_coupon_tv);

        integralLayout = (RelativeLayout) view.findViewById(R.id.dc_integral_rl);
        integralText = (TextView) view.findViewById(R.id.dc_integral_tv);
        residueAmountLayout = (RelativeLayout) view.findViewById(R.id.dc_deduction_residue_amount_rl);
        residueAmountText = (TextView) view.findViewById(R.id.dc_deduction_residue_amount_tv);

        integralIcon = (ImageView) view.findViewById(R.id.dc_integral_iv);

        serviceRemarkLayout = (LinearLayout) view.findViewById(R.id.dc_customer_service_remark_ll);
        serviceRemarkHint = (TextView) view.findViewById(R.id.dc_customer_service_remark_hint);

        refundAmountIcon = (ImageView) view.findViewById(R.id.dc_refund_amount_iv);
    }

    /**
     * Static so a caller can inflate the same layout before using the two-argument constructor;
     * attach inflates it too.
     */
    public static int getContentView() {
        return R.layout.dc_aftersale_order_item_details_foot;
    }

    /**
     * Swaps any footer this object added earlier for a fresh inflation and rebinds all fields to
     * it, so calling attach twice leaves one footer and the fields point at the newest views. A
     * null list does nothing and keeps the old fields.
     */
    public void attach(ListView listView) {
        if (PatchProxy.proxy(new Object[]{listView}, this, changeQuickRedirect, false, 1759, new Class[]{ListView.class}, Void.TYPE).isSupported) {
            return;
        }
        if (listView != null) {
            // Turns off the divider drawn before footer views, so no line separates the last goods
            // row from this section.
            listView.setFooterDividersEnabled(false);
            if (footerView != null) {
                // Removing the earlier footer first is what keeps repeated attach calls from
                // stacking copies at the bottom of the list.
                listView.removeFooterView(footerView);
            }
            // With a null root the attachToRoot flag has no effect, so the view is returned
            // unattached and is added to the list only by addFooterView.
            footerView = LayoutInflater.from(mContext).inflate(getContentView(), null, true);
            listView.addFooterView(footerView);
            // Binding after inflation makes every field refer to the new footer; views from a
            // previous attach are no longer reachable through this object.
            bindViews(footerView);
        }
    }

    /**
     * Removes the footer whenever the list has footers, whether or not it is currently on screen.
     * The bound view fields are kept.
     */
    public void detach(ListView listView) {
        if (PatchProxy.proxy(new Object[]{listView}, this, changeQuickRedirect, false, 1760, new Class[]{ListView.class}, Void.TYPE).isSupported) {
            return;
        }
        if (footerView != null && listView != null && listView.getFooterViewsCount() > 0) {
            listView.removeFooterView(footerView);
        }
    }


    /**
     * Returns whatever is typed in the editable remark box, an empty string if nothing, whether or
     * not the box is visible; updateView shows the box only when the status code is "0".
     */
    public String getRemark() {
        // The value-returning form of the patch check: when supported, the patched result is cast
        // to String and returned in place of the input text.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1762, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        return serviceRemarkInput.getText().toString();
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    /**
     * Applies one order detail to the footer as a series of independent blocks, each choosing its
     * own visibility from specific fields, and does nothing when orderDetail is null. orderDetail
     * is final because the click handlers capture it, so later taps read the tracking number,
     * phone, remarks and payments passed in on this call. goodsList is used only for its size.
     */
    public void updateView(final AftersaleOrderDetailBean.OrderDetail orderDetail, List<AftersaleOrderDetailBean.Goods> goodsList) {
        if (PatchProxy.proxy(new Object[]{orderDetail, goodsList}, this, changeQuickRedirect, false, 1761, new Class[]{AftersaleOrderDetailBean.OrderDetail.class, List.class}, Void.TYPE).isSupported) {
            return;
        }
        if (orderDetail != null) {
            // A new horizontal layout manager and a new adapter are made on each call, so images
            // from an earlier call are replaced rather than appended.
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
            linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            problemDescriptionList.setLayoutManager(linearLayoutManager);
            ProblemImageAdapter problemImageAdapter = new ProblemImageAdapter(mContext);
            problemDescriptionList.setAdapter(problemImageAdapter);
            // Images are shown only for a non-null, non-empty list. Without images the whole
            // problem block is hidden only if the problem text is also empty, because the text can
            // still stand alone.
            if (orderDetail.getProblem_img() != null && orderDetail.getProblem_img().size() > 0) {
                problemDescriptionList.setVisibility(View.VISIBLE);
                problemImageAdapter.setData(orderDetail.getProblem_img());
                // The horizontal image row is made non-focusable, so it cannot take focus from the
                // rest of the list.
                problemDescriptionList.setFocusable(false);
                problemDescriptionList.setFocusableInTouchMode(false);
                problemDescriptionList.requestFocus();
            } else {
                problemDescriptionList.setVisibility(View.GONE);
                if (TextUtils.isEmpty(orderDetail.getProblem_txt())) {
                    problemDescriptionLayout.setVisibility(View.GONE);
                }
            }

            // The goods toggle appears only for more than one item: 1 item hides it, 3 items show
            // it with the open label and the spread icon.
            if (goodsList != null && goodsList.size() > 1) {
                getUpAndStartLayout.setVisibility(View.VISIBLE);
                getUpAndStartText.setText(mContext.getString(R.string.dc_open));
                goodsGetUpAndStartIcon.setImageResource(R.mipmap.dc_icon_spread);
                getUpAndStartLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 1764, new Class[]{View.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        // The toggle state is read back from the label text. Starting from the
                        // open label, a tap switches to the collapsed label and retract icon and
                        // reports 0; the next tap restores both and reports 1.
                        if (getUpAndStartText.getText().equals(mContext.getString(R.string.dc_open))) {
                            getUpAndStartText.setText(mContext.getString(R.string.dc_collected));
                            goodsGetUpAndStartIcon.setImageResource(R.mipmap.dc_icon_retract);
                            listener.onGetUpAndStart(0);
                        } else {
                            getUpAndStartText.setText(mContext.getString(R.string.dc_open));
                            goodsGetUpAndStartIcon.setImageResource(R.mipmap.dc_icon_spread);
                            listener.onGetUpAndStart(1);
                        }
                    }
                });
            } else {
                getUpAndStartLayout.setVisibility(View.GONE);
            }

            if (orderDetail.getUser_info() != null) {
                customerNameText.setText(orderDetail.getUser_info().getUsername());
                // The dial handler is installed only when a phone number exists, and it re-reads
                // the number from orderDetail at tap time.
                if (!TextUtils.isEmpty(orderDetail.getUser_info().getPhone())) {
                    customerPhoneText.setText(orderDetail.getUser_info().getPhone());
                    customerPhoneText.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 1765, new Class[]{View.class}, Void.TYPE).isSupported) {
                                return;
                            }
                            // ACTION_DIAL opens the dialer with the number filled in and places no
                            // call, so it needs no call permission.
                            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + orderDetail.getUser_info().getPhone()));
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            mContext.startActivity(intent);
                        }
                    });
                }
                vipNoText.setText(orderDetail.getUser_info().getCard_no());
                // The customer details start collapsed; the icon's tag holds the state, 1 for
                // collapsed and 0 for expanded.
                customerInfoLayout.setVisibility(View.GONE);
                customerGetUpAndStartIcon.setImageResource(R.mipmap.dc_icon_spread);
                customerGetUpAndStartIcon.setTag(1);
                customerGetUpAndStartLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 1766, new Class[]{View.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        // The int cast relies on the tag set just above, which always runs before
                        // this handler is installed.
                        if ((int) customerGetUpAndStartIcon.getTag() == 1) {
                            customerGetUpAndStartIcon.setTag(0);
                            customerInfoLayout.setVisibility(View.VISIBLE);
                            customerGetUpAndStartIcon.setImageResource(R.mipmap.dc_icon_retract);
                        } else {
                            customerGetUpAndStartIcon.setTag(1);
                            customerInfoLayout.setVisibility(View.GONE);
                            customerGetUpAndStartIcon.setImageResource(R.mipmap.dc_icon_spread);
                        }
                    }
                });
            } else {
                // Without user info, both the customer header and its details are hidden.
                customerGetUpAndStartLayout.setVisibility(View.GONE);
                customerInfoLayout.setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(orderDetail.getProblem_type())) {
                causeOfReturnLayout.setVisibility(View.VISIBLE);
                causeOfReturnText.setText(orderDetail.getProblem_type());
            } else {
                causeOfReturnLayout.setVisibility(View.GONE);
            }
            refundsWayText.setText(orderDetail.getRefund_method());
            // The refund amount is turned into a string by concatenation, passed through
            // NumberFormatter.subZeroAndDot, and prefixed with the currency symbol string.
            refundAmount2Text.setText(mContext.getString(R.string.dc_rmb_symbol) + NumberFormatter.subZeroAndDot(orderDetail.getRefund_amount() + ""));
            returnModeText.setText(orderDetail.getProduct_return_method());
            // The three code checks are separate ifs on the same value, so at most one matches.
            // "3" hides all three return-info rows, "1" and "2" choose rows below, and any other
            // code leaves the rows as they are.
            if ("3".equals(orderDetail.getProduct_return_method_code())) {
                returnInfoLayout1.setVisibility(View.GONE);
                returnInfoLayout2.setVisibility(View.GONE);
                returnInfoLayout3.setVisibility(View.GONE);
            }
            // Code "1" never shows row 3. With no tracking number it shows row 1 with the pickup
            // time; with one it shows row 2 with the pickup time, and tapping that row opens the
            // express screen.
            if ("1".equals(orderDetail.getProduct_return_method_code())) {
                returnInfoLayout3.setVisibility(View.GONE);
                if (TextUtils.isEmpty(orderDetail.getReturn_tracking_number())) {
                    returnInfoLayout2.setVisibility(View.GONE);
                    returnInfoLayout1.setVisibility(View.VISIBLE);
                    pickUpTimeText1.setText(orderDetail.getEstimated_pickup_time());
                } else {
                    returnInfoLayout2.setVisibility(View.VISIBLE);
                    returnInfoLayout1.setVisibility(View.GONE);
                    pickUpTimeText2.setText(orderDetail.getEstimated_pickup_time());
                    returnInfoLayout2.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 1767, new Class[]{View.class}, Void.TYPE).isSupported) {
                                return;
                            }
                            AftersaleOrderExpressActivity.start(mContext, orderDetail.getReturn_tracking_number(), orderDetail.getReturn_delivery_method());
                        }
                    });
                }
            }
            // Code "2" hides rows 1 and 2 and shows row 3 only when a tracking number exists, with
            // the express label, a colon, the number and the carrier. Tapping row 3 opens the same
            // express screen.
            if ("2".equals(orderDetail.getProduct_return_method_code())) {
                returnInfoLayout1.setVisibility(View.GONE);
                returnInfoLayout2.setVisibility(View.GONE);
                if (TextUtils.isEmpty(orderDetail.getReturn_tracking_number())) {
                    returnInfoLayout3.setVisibility(View.GONE);
                } else {
                    returnInfoLayout3.setVisibility(View.VISIBLE);
                    expressNoText.setText(mContext.getString(R.string.dc_express_no) + ":" + orderDetail.getReturn_tracking_number());
                    expressCompanyText.setText(orderDetail.getReturn_delivery_method());
                    returnInfoLayout3.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 1768, new Class[]{View.class}, Void.TYPE).isSupported) {
                                return;
                            }
                            AftersaleOrderExpressActivity.start(mContext, orderDetail.getReturn_tracking_number(), orderDetail.getReturn_delivery_method());
                        }
                    });
                }
            }
            // The problem text view is toggled on its own, apart from the image row, so an order
            // with images but no text shows only the images.
            if (!TextUtils.isEmpty(orderDetail.getProblem_txt())) {
                problemDescriptionText.setVisibility(View.VISIBLE);
                problemDescriptionText.setText(orderDetail.getProblem_txt());
            } else {
                problemDescriptionText.setVisibility(View.GONE);
            }

            // The remark block is hidden when either speedy or offline is "1". Otherwise status
            // code "0" shows the editable input and its hint, whose text getRemark reads; any
            // other status shows the verified remarks read-only.
            if ("1".equals(orderDetail.getSpeedy()) || "1".equals(orderDetail.getOffline())) {
                serviceRemarkLayout.setVisibility(View.GONE);
            } else {
                serviceRemarkLayout.setVisibility(View.VISIBLE);
                if ("0".equals(orderDetail.getStatus_code())) {
                    serviceRemarkInput.setVisibility(View.VISIBLE);
                    serviceRemarkText.setVisibility(View.GONE);
                    serviceRemarkHint.setVisibility(View.VISIBLE);
                } else {
                    serviceRemarkInput.setVisibility(View.GONE);
                    serviceRemarkText.setVisibility(View.VISIBLE);
                    serviceRemarkText.setText(orderDetail.getVerified_remarks());
                    serviceRemarkHint.setVisibility(View.GONE);
                }
            }

            // The delivery fee row appears only for a positive fee; 0 or a negative value hides
            // it. Both texts combine a string resource with the order data.
            if (orderDetail.getDelivery_fees() > 0) {
                costTakingPartsLayout.setVisibility(View.VISIBLE);
                costTakingPartsStatus.setText(mContext.getString(R.string.dc_cost_taking_parts) + orderDetail.getDelivery_fees_status_text());
                costTakingPartsAmount.setText(mContext.getString(R.string.dc_rmb_symbol) + NumberFormatter.subZeroAndDot(orderDetail.getDelivery_fees() + ""));
            } else {
                costTakingPartsLayout.setVisibility(View.GONE);
            }



            // Hidden by default. show_member_speedy 1 gives an interactive switch and 2 gives a
            // read-only on/off label; any other value leaves the row hidden.
            quickRefundLayout.setVisibility(View.GONE);
            if (orderDetail.getShow_member_speedy() == 1) {
                quickRefundLayout.setVisibility(View.VISIBLE);
                quickRefundCheck.setVisibility(View.VISIBLE);
                quickRefundText.setVisibility(View.GONE);

                if ("1".equals(orderDetail.getMember_speedy())) {
                    quickRefundCheck.setImageResource(R.mipmap.dc_bt_switch_on);
                    // The tag records the switch state from member_speedy. The tap handler below
                    // does not flip the image or the tag itself; it only passes the current state
                    // to closeQuickRefundPermissions.
                    quickRefundCheck.setTag(true);
                } else {
                    quickRefundCheck.setImageResource(R.mipmap.dc_bt_switch_off);
                    quickRefundCheck.setTag(false);
                }
                quickRefundCheck.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 1769, new Class[]{View.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        listener.closeQuickRefundPermissions((boolean) quickRefundCheck.getTag());
                    }
                });
            } else {
                // In read-only mode, member_speedy "1" shows the already-opened string and
                // anything else shows the close string.
                if (orderDetail.getShow_member_speedy() == 2) {
                    quickRefundLayout.setVisibility(View.VISIBLE);
                    quickRefundCheck.setVisibility(View.GONE);
                    quickRefundText.setVisibility(View.VISIBLE);
                    if ("1".equals(orderDetail.getMember_speedy())) {
                        quickRefundText.setText(mContext.getString(R.string.dc_already_opened));
                    } else {
                        quickRefundText.setText(mContext.getString(R.string.dc_close));
                    }
                }
            }


            // The coupon row appears if the amount is positive or remarks exist. With amount 0 and
            // non-empty remarks, the row still shows, with the amount built from the string of 0
            // and an info icon.
            if (orderDetail.getDeduction_amount() > 0.0 || !TextUtils.isEmpty(orderDetail.getDeduction_remarks())) {
                cashCouponLayout.setVisibility(View.VISIBLE);
                cashCouponText.setText(mContext.getString(R.string.dc_rmb_symbol) + NumberFormatter.subZeroAndDot(orderDetail.getDeduction_amount() + ""));
                if (!TextUtils.isEmpty(orderDetail.getDeduction_remarks())) {
                    cashCouponIcon.setVisibility(View.VISIBLE);
                    cashCouponIcon.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 1770, new Class[]{View.class}, Void.TYPE).isSupported) {
                                return;
                            }
                            // A new dialog is built on each tap, showing the remarks under the
                            // cash-voucher title; its single button only dismisses it.
                            final AftersaleHintsDialog hintsDialog = new AftersaleHintsDialog(mContext);
                            hintsDialog.setmTitleString(R.string.dc_cash_voucher_explain);
                            hintsDialog.setContent(orderDetail.getDeduction_remarks());
                            hintsDialog.setmOkBuString(R.string.dc_close);
                            hintsDialog.setmClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 1771, new Class[]{View.class}, Void.TYPE).isSupported) {
                                        return;
                                    }
                                    hintsDialog.dismiss();
                                }
                            });
                            hintsDialog.show();
                        }
                    });
                } else {
                    cashCouponIcon.setVisibility(View.GONE);
                }
            } else {
                cashCouponLayout.setVisibility(View.GONE);
            }

            // The points row needs a description. The info icon and its tips dialog appear only
            // when tips text also exists, and that dialog works like the coupon one.
            if (!TextUtils.isEmpty(orderDetail.getReturn_points_desc())) {
                integralLayout.setVisibility(View.VISIBLE);
                integralText.setText(orderDetail.getReturn_points_desc());
                if (!TextUtils.isEmpty(orderDetail.getReturn_points_tips())) {
                    integralIcon.setVisibility(View.VISIBLE);
                    integralIcon.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 1772, new Class[]{View.class}, Void.TYPE).isSupported) {
                                return;
                            }
                            final AftersaleHintsDialog hintsDialog = new AftersaleHintsDialog(mContext);
                            hintsDialog.setmTitleString(R.string.dc_deduction_of_integral);
                            hintsDialog.setContent(orderDetail.getReturn_points_tips());
                            hintsDialog.setmOkBuString(R.string.dc_close);
                            hintsDialog.setmClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 1773, new Class[]{View.class}, Void.TYPE).isSupported) {
                                        return;
                                    }
                                    hintsDialog.dismiss();
                                }
                            });
                            hintsDialog.show();
                        }
                    });
                } else {
                    integralIcon.setVisibility(View.GONE);
                }
            } else {
                integralLayout.setVisibility(View.GONE);
            }

            // The remaining deduction row appears only for a positive amount and is formatted like
            // the other amounts.
            if (orderDetail.getDeduction_residue_amount() > 0f) {
                residueAmountLayout.setVisibility(View.VISIBLE);
                residueAmountText.setText(mContext.getString(R.string.dc_rmb_symbol) + NumberFormatter.subZeroAndDot(orderDetail.getDeduction_residue_amount() + ""));
            } else {
                residueAmountLayout.setVisibility(View.GONE);
            }

            // The breakdown icon appears only for a non-empty payment list. Each tap builds a
            // RefundDetailDialog from the list captured in orderDetail.
            if (orderDetail.getRefund_payment() != null && orderDetail.getRefund_payment().size() > 0) {
                refundAmountIcon.setVisibility(View.VISIBLE);
                refundAmountIcon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 1774, new Class[]{View.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        new RefundDetailDialog.Builder(mContext).create(orderDetail.getRefund_payment()).show();
                    }
                });
            } else {
                refundAmountIcon.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Callbacks to the host screen. Of these, this class itself invokes only onGetUpAndStart and
     * closeQuickRefundPermissions.
     */
    public interface Listener {
        void cancelReturnList();
        void refusingToCollectGoods();
        void confirmationOfReceipt();
        void returnFreight();
        void reviewAndPassThrough(String remark);
        void auditDoesNotPassThrough(String remark);
        /**
         * Receives 0 when the goods toggle moves from the open label to the collapsed label, and 1
         * when it moves back.
         */
        void onGetUpAndStart( int type);
        /**
         * Receives the switch state stored in the tag when the switch was tapped, true when
         * member_speedy was "1".
         */
        void closeQuickRefundPermissions(boolean isChecked);
    }
}
