/*
 * Shows one group-buy order's details as a RecyclerView list and lets staff confirm a pickup or
 * print a receipt from a button below the list. initData runs onRefresh, which calls loadDetails.
 * A successful OrderDetailRequest hands its data to bindDetails, which builds ordered ISection
 * rows. Each row's getListItemType then selects the layout in getContentView, the holder in
 * getViewHolder and the binding branch in updateViewAndData. The bottom ButtonHolder stores the
 * order status and on click starts ConfirmCheckRequest, which reloads the details, or
 * PrintReceiptRequest, whose data goes through print to the Bluetooth print queue; each request
 * reads the order number from the launching Intent.
 */
package cn.fenvonix.dc.ui.mine.pintuan;

import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ReplacementSpan;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.fenvonix.base.app.BaseActivity;
import cn.fenvonix.base.holder.AttachableViewHolder;
import cn.fenvonix.core.ErrorException;
import cn.fenvonix.core.http.HttpHandler;
import cn.fenvonix.core.http.HttpResponse;
import cn.fenvonix.dc.R;
import cn.fenvonix.dc.bean.base.BaseBean;
import cn.fenvonix.dc.bean.base.ISection;
import cn.fenvonix.dc.bridge.app.DCBaseRecyclerActivity;
import cn.fenvonix.dc.ui.goods.viewholder.DefaultViewHolder;
import cn.fenvonix.dc.ui.mine.pintuan.details.ConfirmCheckRequest;
import cn.fenvonix.dc.ui.mine.pintuan.details.DetailsBear;
import cn.fenvonix.dc.ui.mine.pintuan.details.OrderDetailRequest;
import cn.fenvonix.dc.ui.mine.pintuan.details.PrintReceiptRequest;
import cn.fenvonix.dc.ui.order.SearchDeviceActivity;
import cn.fenvonix.dc.ui.titlebar.TextTitleBar;
import cn.fenvonix.dc.ui.utils.state.StateViewManager;
import cn.fenvonix.westore.thbtlib.print.BtPrintManager;
import cn.fenvonix.westore.thbtlib.print.PrintJob;
import cn.fenvonix.widget.pullRefresh.OnLoadListener;
import cn.fenvonix.widget.pullRefresh.OnRefreshListener;

import com.bumptech.glide.Glide;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;

public class DetailsActivity extends DCBaseRecyclerActivity<ISection, AttachableViewHolder> {
    /**
     * Read by the PatchProxy.proxy calls in this class; when a call reports isSupported, the
     * method returns straight away, with the proxy's result where it has one, and skips the code
     * below it. Each nested class declares its own field of this name for its own methods.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Extra key for the order number; loadDetails, confirmPickup and requestPrintReceipt each read
     * it back from the Intent rather than keeping a field.
     */
    private static final String EXTRA_ORDER_NUMBER = "KEY_ORDER_NUMBER";
    /**
     * start only writes this extra when the flag is true, so bindDetails can test it with hasExtra
     * instead of reading a boolean.
     */
    private static final String EXTRA_FROM_LIST = "KEY_FROM_LIST";

    /**
     * Row kinds returned by each section's getListItemType. getContentView and getViewHolder
     * switch on the same values, so each value must stay distinct and have a branch in both. A
     * type missing from either chain falls back to DefaultViewHolder and its layout.
     */
    private static final int TYPE_STATUS = 0;
    private static final int TYPE_TABLE = 1;
    private static final int TYPE_ADDRESS = 2;
    private static final int TYPE_SHOP = 3;
    private static final int TYPE_GOODS = 4;
    private static final int TYPE_ORDER = 5;
    private static final int TYPE_BUTTON = 6;
    private static final int TYPE_PAYMENT = 7;
    private static final int TYPE_PAY_AMOUNT = 8;
    /**
     * Header row placed before the payment lines; its holder only inflates a layout and receives
     * no data in updateViewAndData.
     */
    private static final int TYPE_PAYMENT_TOP = 9;

    private TextTitleBar titleBar;
    /**
     * Created in initView only when a pull view exists; the detail request callbacks switch it
     * between the error state and the has-data state.
     */
    private StateViewManager statusView;
    /**
     * Wraps the bt_confirm view outside the list rather than a list row, so bindDetails drives it
     * directly instead of going through updateViewAndData.
     */
    private ButtonHolder bottomButton;

    /**
     * Opens this screen for one order. With fromList true and an order status of 1, bindDetails
     * hides the bottom button instead of offering pickup confirmation.
     */
    public static void start(Context context, String orderNumber, boolean fromList) {
        if (PatchProxy.proxy(new Object[]{context, orderNumber, new Byte(fromList ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 3883, new Class[]{Context.class, String.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        Intent intent = new Intent(context, DetailsActivity.class);
        intent.putExtra(EXTRA_ORDER_NUMBER, orderNumber);
        if (fromList) {
            intent.putExtra(EXTRA_FROM_LIST, fromList);
        }
        context.startActivity(intent);
    }

    @Override
    public int getContent() {
        return R.layout.dc_activity_pintuan_details;
    }

    /**
     * Maps a row type to its item layout. getViewHolder must create a holder that matches the same
     * layout for the same type, because each holder looks up its views by id in it. Unknown types
     * get DefaultViewHolder's layout.
     */
    @Override
    public int getContentView(int type) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(type)}, this, changeQuickRedirect, false, 3888, new Class[]{Integer.TYPE}, Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        if (type == TYPE_STATUS) {
            return R.layout.dc_pintuan_details1;
        } else if (type == TYPE_TABLE) {
            return R.layout.dc_pintuan_details_table;
        } else if (type == TYPE_ADDRESS) {
            return R.layout.dc_pintuan_details_address;
        } else if (type == TYPE_SHOP) {
            return R.layout.dc_pintuan_details_shop;
        } else if (type == TYPE_GOODS) {
            return R.layout.dc_pintuan_details_goods;
        } else if (type == TYPE_ORDER) {
            return R.layout.dc_pintuan_details_order;
        } else if (type == TYPE_BUTTON) {
            return R.layout.dc_pintuan_details_button;
        } else if (type == TYPE_PAYMENT) {
            return R.layout.dc_pintuan_details_payment;
        } else if (type == TYPE_PAY_AMOUNT) {
            return R.layout.dc_pintuan_details_pay_amount;
        } else if (type == TYPE_PAYMENT_TOP) {
            return R.layout.dc_pintuan_details_payment_top;
        }
        return DefaultViewHolder.getContentLayout();
    }

    /**
     * Takes the type from the section at this position, so each row built in bindDetails carries
     * its own type. Falls back to the base adapter's type when there is no list or the entry is
     * null.
     */
    @Override
    public int getItemViewType(int position) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 3887, new Class[]{Integer.TYPE}, Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        int defaultValue = super.getItemViewType(position);
        return getListData() != null && getListData().get(position) != null ? getListData().get(position).getListItemType() : defaultValue;
    }

    /**
     * Creates the holder for each row type and passes this activity in. Keep it in step with
     * getContentView: for example, type 4 inflates dc_pintuan_details_goods, and GoodsHolder
     * expects iv_goods, tv_price and the other goods views there.
     */
    @Override
    public AttachableViewHolder getViewHolder(View contentView, int type) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{contentView, new Integer(type)}, this, changeQuickRedirect, false, 3890, new Class[]{View.class, Integer.TYPE}, AttachableViewHolder.class);
        if (result.isSupported) {
            return (AttachableViewHolder) result.result;
        }
        if (type == TYPE_STATUS) {
            return new Details1Holder(this, contentView);
        } else if (type == TYPE_TABLE) {
            return new TableHolder(this, contentView);
        } else if (type == TYPE_ADDRESS) {
            return new AddressHolder(this, contentView);
        } else if (type == TYPE_SHOP) {
            return new ShopHolder(this, contentView);
        } else if (type == TYPE_GOODS) {
            return new GoodsHolder(this, contentView);
        } else if (type == TYPE_ORDER) {
            return new OrderHolder(this, contentView);
        } else if (type == TYPE_BUTTON) {
            return new ButtonHolder(this, contentView);
        } else if (type == TYPE_PAYMENT) {
            return new PaymentHolder(this, contentView);
        } else if (type == TYPE_PAY_AMOUNT) {
            return new AmountHolder(this, contentView);
        } else if (type == TYPE_PAYMENT_TOP) {
            return new PaymentTopHolder(this, contentView);
        }
        return new DefaultViewHolder(this, contentView);
    }

    /**
     * Runs the first load through the same path as pull-to-refresh, after the base class has done
     * its setup.
     */
    @Override
    public void initData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3885, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.initData();
        // The pull view serves as the OnRefreshListener here; if it is null, onRefresh skips
        // completing the indicator but still loads the details.
        onRefresh(getPullView());
    }

    /**
     * Sets the title and list decoration, then attaches the bottom button. The state manager and
     * the decoration are created only when the base class supplies a pull view.
     */
    @Override
    public void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3884, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.initView();
        titleBar = new TextTitleBar(this, findViewById(R.id.dc_title_bar));
        titleBar.setTitle("拼团详情");

        if (getPullView() != null) {
            statusView = new StateViewManager(this, getPullView());
            // Pull-to-refresh reloads the order. Paging is off because the details form one fixed
            // list and onLoad does nothing.
            getPullView().setRefreshEnable(true);
            getPullView().setLoadEnabled(false);
            if (getPullView().getPullView() != null) {
                ((RecyclerView) getPullView().getPullView()).addItemDecoration(new DividerItemDecoration2(this, DividerItemDecoration2.VERTICAL) {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public boolean needDivider(RecyclerView parent, View itemView) {
                        return false;
                    }

                    @Override
                    public void getItemOffsets(Rect outRect, View itemView, RecyclerView parent, RecyclerView.State state) {
                        if (PatchProxy.proxy(new Object[]{outRect, itemView, parent, state}, this, changeQuickRedirect, false, 3896, new Class[]{Rect.class, View.class, RecyclerView.class, RecyclerView.State.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        // The shop row gets a dc_dimen_2x_20 gap above it and the paid-amount row
                        // the same gap below it. Table and status rows get a gap below equal to
                        // the theme divider height, or 0 when the theme has no divider. Other
                        // holders leave outRect untouched.
                        if (parent.getChildViewHolder(itemView) instanceof ShopHolder) {
                            outRect.top = (int) getResources().getDimension(R.dimen.dc_dimen_2x_20);
                        } else if (parent.getChildViewHolder(itemView) instanceof AmountHolder) {
                            outRect.bottom = (int) getResources().getDimension(R.dimen.dc_dimen_2x_20);
                        } else if (parent.getChildViewHolder(itemView) instanceof TableHolder || parent.getChildViewHolder(itemView) instanceof Details1Holder) {
                            outRect.bottom = getDividerHeight();
                        }
                    }
                });
            }
        }
        // The bottom button is built from a view in the activity layout, not from the adapter, so
        // it keeps its state across list reloads until bindDetails sets it again.
        bottomButton = new ButtonHolder(this, findViewById(R.id.bt_confirm));
    }

    /**
     * Rows do not react to clicks; the screen's actions go through the bottom ButtonHolder.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        return false;
    }

    /**
     * Never called for more data in practice, since initView disables loading on the pull view.
     */
    @Override
    public void onLoad(OnLoadListener load) {
    }

    /**
     * Stops the refresh indicator at once rather than when the reply arrives; loadDetails then
     * shows its own loading view until a callback hides it.
     */
    @Override
    public void onRefresh(OnRefreshListener refresh) {
        if (PatchProxy.proxy(new Object[]{refresh}, this, changeQuickRedirect, false, 3891, new Class[]{OnRefreshListener.class}, Void.TYPE).isSupported) {
            return;
        }
        if (refresh != null) {
            refresh.onRefreshComplete();
        }
        loadDetails();
    }

    /**
     * Casts the bean according to the holder kind. This relies on bindDetails pairing each type
     * with its section class: TYPE_STATUS and TYPE_SHOP with TextBlock, TYPE_GOODS with
     * GoodsBlock, TYPE_BUTTON with ButtonBlock, and the rest with TextPair. A mismatched pair
     * throws ClassCastException. PaymentTopHolder and DefaultViewHolder have no branch and receive
     * no data.
     */
    @Override
    public void updateViewAndData(int position, ISection bean, AttachableViewHolder holder) {
        if (PatchProxy.proxy(new Object[]{new Integer(position), bean, holder}, this, changeQuickRedirect, false, 3889, new Class[]{Integer.TYPE, ISection.class, AttachableViewHolder.class}, Void.TYPE).isSupported) {
            return;
        }
        if (holder instanceof Details1Holder) {
            Details1Holder details1Holder = (Details1Holder) holder;
            TextBlock block = (TextBlock) bean;
            details1Holder.setText(block.getText());
        } else if (holder instanceof TableHolder) {
            TableHolder tableHolder = (TableHolder) holder;
            TextPair textPair = (TextPair) bean;
            tableHolder.setText(textPair.getLabel(), textPair.getText());
        } else if (holder instanceof AddressHolder) {
            // The label here is the store name and the text is the pickup address, as paired in
            // bindDetails.
            AddressHolder addressHolder = (AddressHolder) holder;
            TextPair textPair = (TextPair) bean;
            addressHolder.setText(textPair.getLabel(), textPair.getText());
        } else if (holder instanceof ShopHolder) {
            ShopHolder shopHolder = (ShopHolder) holder;
            TextBlock block = (TextBlock) bean;
            shopHolder.setText(block.getText());
        } else if (holder instanceof GoodsHolder) {
            GoodsHolder goodsHolder = (GoodsHolder) holder;
            GoodsBlock block = (GoodsBlock) bean;
            goodsHolder.setProduct(block.getProduct());
        } else if (holder instanceof OrderHolder) {
            OrderHolder orderHolder = (OrderHolder) holder;
            TextPair textPair = (TextPair) bean;
            orderHolder.setText(textPair.getLabel(), textPair.getText());
        } else if (holder instanceof ButtonHolder) {
            ButtonHolder buttonHolder = (ButtonHolder) holder;
            ButtonBlock block = (ButtonBlock) bean;
            buttonHolder.setState(block.getStatus());
        } else if (holder instanceof AmountHolder) {
            AmountHolder amountHolder = (AmountHolder) holder;
            TextPair textPair = (TextPair) bean;
            amountHolder.setText(textPair.getLabel(), textPair.getText());
        } else if (holder instanceof PaymentHolder) {
            PaymentHolder paymentHolder = (PaymentHolder) holder;
            TextPair textPair = (TextPair) bean;
            paymentHolder.setText(textPair.getLabel(), textPair.getText());
        }
    }

    /**
     * Empties the list first, so a reload never shows stale rows while the request runs, then
     * requests the order named in the Intent. Both callbacks hide the loading view. A failure or a
     * non-success code shows the error state, and a success rebuilds the rows through bindDetails.
     */
    private void loadDetails() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3892, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        clear();
        final String orderNumber = getIntent().getStringExtra(EXTRA_ORDER_NUMBER);
        OrderDetailRequest request = new OrderDetailRequest(orderNumber, new HttpHandler<OrderDetailRequest, DetailsBear>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onFailure(OrderDetailRequest request, ErrorException exception) {
                if (PatchProxy.proxy(new Object[]{request, exception}, this, changeQuickRedirect, false, 3897, new Class[]{OrderDetailRequest.class, ErrorException.class}, Void.TYPE).isSupported) {
                    return;
                }
                showLoading(false, "");
                statusView.showError();
            }

            @Override
            public void onResponse(OrderDetailRequest request, HttpResponse<DetailsBear> response) {
                if (PatchProxy.proxy(new Object[]{request, response}, this, changeQuickRedirect, false, 3898, new Class[]{OrderDetailRequest.class, HttpResponse.class}, Void.TYPE).isSupported) {
                    return;
                }
                showLoading(false, "");
                // A null response or a null entity only hides the loading view; the state view
                // keeps whatever it showed before.
                if (response != null) {
                    DetailsBear body = response.getEntity();
                    if (body != null) {
                        // A non-success code and missing data both count as failure; the server's
                        // message is shown as a short toast next to the error state.
                        if (body.getCode() != BaseBean.REQ_SUCCESS || body.getData() == null) {
                            statusView.showError();
                            Toast.makeText(DetailsActivity.this, body.getMessage(), Toast.LENGTH_SHORT).show();
                        } else {
                            // Rows are bound before the state switches to has-data, so the list is
                            // already filled when it becomes visible.
                            bindDetails(body.getData());
                            statusView.showHasData();
                        }
                    }
                }
            }
        });
        // The request starts before the loading view appears; every callback path of this handler
        // hides it again with showLoading(false, "").
        request.start(true);
        showLoading(true, "");
    }

    /**
     * Builds the rows in display order: status, then the optional table rows (pickup code, phone,
     * bag, planned pickup time), the address and shop rows, the goods row, the payment block, the
     * total paid, and finally the order rows. After that it sets the bottom button from the status
     * and replaces the list. Each row is an anonymous subclass whose only job is to return its row
     * type.
     */
    private void bindDetails(DetailsBear.Data data) {
        if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 3886, new Class[]{DetailsBear.Data.class}, Void.TYPE).isSupported) {
            return;
        }
        List<ISection> sections = new ArrayList<>();
        // The status row is always first and always present, even when the status name is empty.
        sections.add(new TextBlock(data.getStatusName()) {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public int getListItemType() {
                return TYPE_STATUS;
            }
        });
        // The pickup code appears only when the server sent one and the status is 1, the same
        // status for which the bottom button offers pickup confirmation.
        if (!TextUtils.isEmpty(data.getCheckCode()) && data.getStatus() == 1) {
            sections.add(new TextPair("提货码", data.getCheckCode()) {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public int getListItemType() {
                    return TYPE_TABLE;
                }
            });
        }
        if (!TextUtils.isEmpty(data.getPhone())) {
            sections.add(new TextPair("手机号", data.getPhone()) {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public int getListItemType() {
                    return TYPE_TABLE;
                }
            });
        }
        if(data.getBag()!= null) {
            // Joins the bag name, a currency sign and the sale price with no spaces; for example,
            // name "Bag" and price "0.50" give "Bag￥0.50".
            sections.add(new TextPair("购物袋", data.getBag().getBagName() + "￥" + data.getBag().getSalePrice()) {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public int getListItemType() {
                    return TYPE_TABLE;
                }
            });
        }
        if (!TextUtils.isEmpty(data.getPlanPickupTime())) {
            sections.add(new TextPair("预约提货时间", data.getPlanPickupTime()) {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public int getListItemType() {
                    return TYPE_TABLE;
                }
            });
        }
        // The address row is added unconditionally; AddressHolder shows the store name in tv_mall
        // and the pickup address in tv_address.
        sections.add(new TextPair(data.getStoreName(), data.getPickupAddr()) {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public int getListItemType() {
                return TYPE_ADDRESS;
            }
        });
        // The shop row repeats the store name in its own holder, which the decoration separates
        // from the rows above with a top gap.
        sections.add(new TextBlock(data.getStoreName()) {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public int getListItemType() {
                return TYPE_SHOP;
            }
        });
        // Without a product there is no goods row, so GoodsHolder never receives a null product
        // from here.
        if (data.getProduct() != null) {
            sections.add(new GoodsBlock(data.getProduct()) {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public int getListItemType() {
                    return TYPE_GOODS;
                }
            });
        }
        // The header row goes in only when at least one payment line follows it. Each payment then
        // gets a row with its name and its raw amount string, which PaymentHolder formats with a
        // currency sign.
        if (data.getPaymentList() != null && data.getPaymentList().size() > 0) {

            sections.add(new TextPair("", "") {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public int getListItemType() {
                    return TYPE_PAYMENT_TOP;
                }
            });

            for (int i = 0; i < data.getPaymentList().size(); i++) {
                final int index = i;
                sections.add(new TextPair(data.getPaymentList().get(index).getPayName(), data.getPaymentList().get(index).getAmount()) {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public int getListItemType() {
                        return TYPE_PAYMENT;
                    }
                });
            }
        }
        // The total is passed unformatted; AmountHolder adds the currency sign when it binds the
        // row.
        if (!TextUtils.isEmpty(data.getTotalPayAmount())) {
            sections.add(new TextPair("实付", data.getTotalPayAmount()) {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public int getListItemType() {
                    return TYPE_PAY_AMOUNT;
                }
            });
        }
        // The order-number row comes first among the TYPE_ORDER rows. OrderHolder gives exactly
        // this label extra top padding, so changing the label text here needs the same change in
        // OrderHolder.setText.
        if (!TextUtils.isEmpty(data.getOrderNo())) {
            sections.add(new TextPair("订单编号", data.getOrderNo()) {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public int getListItemType() {
                    return TYPE_ORDER;
                }
            });
        }
        if (!TextUtils.isEmpty(data.getPayTime())) {
            sections.add(new TextPair("支付时间", data.getPayTime()) {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public int getListItemType() {
                    return TYPE_ORDER;
                }
            });
        }
        if (!TextUtils.isEmpty(data.getCompletedAt())) {
            sections.add(new TextPair("成团时间", data.getCompletedAt()) {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public int getListItemType() {
                    return TYPE_ORDER;
                }
            });
        }
        if (!TextUtils.isEmpty(data.getPickupAt())) {
            sections.add(new TextPair("提货时间", data.getPickupAt()) {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public int getListItemType() {
                    return TYPE_ORDER;
                }
            });
        }
        // The cancel time shows only for status 3, which is also the status for which setState
        // hides the bottom button.
        if (!TextUtils.isEmpty(data.getCancelledAt()) && data.getStatus() == 3) {
            sections.add(new TextPair("取消时间", data.getCancelledAt()) {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public int getListItemType() {
                    return TYPE_ORDER;
                }
            });
        }
        if (!TextUtils.isEmpty(data.getOrderRemark())) {
            // The trailing spaces are part of the label and reach the label view unchanged.
            sections.add(new TextPair("备注       ", data.getOrderRemark()) {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public int getListItemType() {
                    return TYPE_ORDER;
                }
            });
        }
        // Status 1 opened from the list hides the button; every other case passes the status on.
        // setState has branches only for statuses 1 to 4, so any other value keeps the button's
        // previous text and visibility. A button hidden here becomes visible again on a later
        // reload whose status reaches setState with 1, 2 or 4.
        if (bottomButton != null) {
            if (data.getStatus() == 1 && getIntent().hasExtra(EXTRA_FROM_LIST)) {
                bottomButton.getView().setVisibility(View.GONE);
            } else {
                bottomButton.setState(data.getStatus());
            }
        }
        // The list is replaced only after the button is updated, and it shows the rows in the
        // order they were added above.
        setListData(sections);
    }

    /**
     * Sends the pickup confirmation for the Intent's order. Any non-null reply shows its message
     * and reloads the details whatever its code, so the rows and the button follow the server's
     * new status. A transport failure only shows the exception message.
     */
    private void confirmPickup() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3893, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        final String orderNumber = getIntent().getStringExtra(EXTRA_ORDER_NUMBER);
        ConfirmCheckRequest request = new ConfirmCheckRequest(orderNumber, new HttpHandler<ConfirmCheckRequest, BaseBean>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onFailure(ConfirmCheckRequest request, ErrorException exception) {
                if (PatchProxy.proxy(new Object[]{request, exception}, this, changeQuickRedirect, false, 3899, new Class[]{ConfirmCheckRequest.class, ErrorException.class}, Void.TYPE).isSupported) {
                    return;
                }
                showLoading(false, "");
                Toast.makeText(DetailsActivity.this, exception.getMessage(), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(ConfirmCheckRequest request, HttpResponse<BaseBean> response) {
                if (PatchProxy.proxy(new Object[]{request, response}, this, changeQuickRedirect, false, 3900, new Class[]{ConfirmCheckRequest.class, HttpResponse.class}, Void.TYPE).isSupported) {
                    return;
                }
                showLoading(false, "");
                if (response != null && response.getEntity() != null) {
                    BaseBean body = response.getEntity();
                    Toast.makeText(DetailsActivity.this, body.getMessage(), Toast.LENGTH_SHORT).show();
                    loadDetails();
                }
            }
        });
        request.start(true);
        showLoading(true, "");
    }

    /**
     * Fetches receipt data for the order. A success code with data goes to print, and a
     * non-success code shows the server's message. A success code without data only hides the
     * loading view.
     */
    private void requestPrintReceipt() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3894, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        final String orderNumber = getIntent().getStringExtra(EXTRA_ORDER_NUMBER);
        PrintReceiptRequest request = new PrintReceiptRequest(orderNumber, new HttpHandler<PrintReceiptRequest, PrintReceipt>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onFailure(PrintReceiptRequest request, ErrorException exception) {
                if (PatchProxy.proxy(new Object[]{request, exception}, this, changeQuickRedirect, false, 3901, new Class[]{PrintReceiptRequest.class, ErrorException.class}, Void.TYPE).isSupported) {
                    return;
                }
                showLoading(false, "");
                Toast.makeText(DetailsActivity.this, exception.getMessage(), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(PrintReceiptRequest request, HttpResponse<PrintReceipt> response) {
                if (PatchProxy.proxy(new Object[]{request, response}, this, changeQuickRedirect, false, 3902, new Class[]{PrintReceiptRequest.class, HttpResponse.class}, Void.TYPE).isSupported) {
                    return;
                }
                showLoading(false, "");
                if (response != null && response.getEntity() != null) {
                    PrintReceipt body = response.getEntity();
                    if (body.getCode() == BaseBean.REQ_SUCCESS) {
                        if (body != null && body.getData() != null) {
                            print(DetailsActivity.this, body.getData());
                        }
                    } else {
                        Toast.makeText(DetailsActivity.this, body.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
        request.start(true);
        showLoading(true, "");
    }

    /**
     * Section carrying an order status for a TYPE_BUTTON row, read by updateViewAndData through
     * getStatus. Like the other blocks it is abstract, and a subclass supplies getListItemType.
     */
    abstract class ButtonBlock implements ISection {

        public static ChangeQuickRedirect changeQuickRedirect;

        private int mStatus;

        public ButtonBlock(int status) {
            mStatus = status;
        }

        public int getStatus() {
            return mStatus;
        }

    }

    /**
     * Section holding the product for the goods row; GoodsHolder.setProduct receives it unchanged
     * through updateViewAndData.
     */
    abstract class GoodsBlock implements ISection {

        public static ChangeQuickRedirect changeQuickRedirect;

        private DetailsBear.Data.Product mProduct;

        public GoodsBlock(DetailsBear.Data.Product product) {
            mProduct = product;
        }

        public DetailsBear.Data.Product getProduct() {
            return mProduct;
        }

    }

    /**
     * Adds a label to TextBlock. Because it extends TextBlock, the text passes through the
     * TextBlock constructor, and a TextPair would also pass the TextBlock casts in
     * updateViewAndData.
     */
    abstract class TextPair extends TextBlock {

        public static ChangeQuickRedirect changeQuickRedirect;

        private String mLabel;

        public TextPair(String label, String text) {
            super(text);
            mLabel = label;
        }

        public String getLabel() {
            return mLabel;
        }

    }

    /**
     * Base text section. It is abstract so that each row built in bindDetails states its own type
     * through an anonymous subclass.
     */
    abstract class TextBlock implements ISection {

        public static ChangeQuickRedirect changeQuickRedirect;

        private String text;

        public TextBlock(String text) {
            this.text = text;
        }

        public String getText() {
            return text;
        }

    }

    /**
     * Shows the order status name in tv_state. Like the other holders here, its lifecycle hooks
     * are empty, and data arrives only through the setter that updateViewAndData calls.
     */
    class Details1Holder extends AttachableViewHolder {

        public static final int ITEM_VIEW = R.layout.dc_pintuan_details1;
        public static ChangeQuickRedirect changeQuickRedirect;

        private TextView stateView;

        public Details1Holder(BaseActivity activity, View itemView) {
            super(activity, itemView);
            stateView = (TextView) itemView.findViewById(R.id.tv_state);
        }

        @Override
        public int getContent() {
            return ITEM_VIEW;
        }

        @Override
        public void initData() {
        }

        @Override
        public void initListener() {
        }

        @Override
        public void initView() {
        }

        @Override
        public void update(Object object) {
        }

        public void setText(String text) {
            if (PatchProxy.proxy(new Object[]{text}, this, changeQuickRedirect, false, 3920, new Class[]{String.class}, Void.TYPE).isSupported) {
                return;
            }
            stateView.setText(text);
        }

    }

    /**
     * Label and value row used for the pickup code, phone number, bag and planned pickup time;
     * both views are overwritten on every bind, so a recycled holder keeps nothing from its
     * previous row.
     */
    class TableHolder extends AttachableViewHolder {

        public static final int ITEM_VIEW = R.layout.dc_pintuan_details_table;
        public static ChangeQuickRedirect changeQuickRedirect;

        private TextView labelView;
        private TextView contentView;

        public TableHolder(BaseActivity activity, View itemView) {
            super(activity, itemView);
            labelView = (TextView) itemView.findViewById(R.id.tv_label);
            contentView = (TextView) itemView.findViewById(R.id.tv_content);
        }

        @Override
        public int getContent() {
            return ITEM_VIEW;
        }

        @Override
        public void initData() {
        }

        @Override
        public void initListener() {
        }

        @Override
        public void initView() {
        }

        @Override
        public void update(Object object) {
        }

        public void setText(String label, String content) {
            if (PatchProxy.proxy(new Object[]{label, content}, this, changeQuickRedirect, false, 3921, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
                return;
            }
            labelView.setText(label);
            contentView.setText(content);
        }

    }

    /**
     * Shows the store name and pickup address in two separate text views.
     */
    class AddressHolder extends AttachableViewHolder {

        public static final int ITEM_LAYOUT = R.layout.dc_pintuan_details_address;
        public static ChangeQuickRedirect changeQuickRedirect;

        private TextView mallView;
        private TextView addressView;

        public AddressHolder(BaseActivity activity, View itemView) {
            super(activity, itemView);
            mallView = (TextView) itemView.findViewById(R.id.tv_mall);
            addressView = (TextView) itemView.findViewById(R.id.tv_address);
        }

        @Override
        public int getContent() {
            return ITEM_LAYOUT;
        }

        @Override
        public void initData() {
        }

        @Override
        public void initListener() {
        }

        @Override
        public void initView() {
        }

        @Override
        public void update(Object object) {
        }

        public void setText(String mall, String address) {
            if (PatchProxy.proxy(new Object[]{mall, address}, this, changeQuickRedirect, false, 3903, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
                return;
            }
            mallView.setText(mall);
            addressView.setText(address);
        }

    }

    /**
     * Shows the store name in the layout's text_view; its spacing above comes from the activity's
     * item decoration.
     */
    class ShopHolder extends AttachableViewHolder {

        public static final int ITEM_LAYOUT = R.layout.dc_pintuan_details_shop;
        public static ChangeQuickRedirect changeQuickRedirect;

        private TextView shopNameView;

        public ShopHolder(BaseActivity activity, View itemView) {
            super(activity, itemView);
            shopNameView = (TextView) itemView.findViewById(R.id.text_view);
        }

        @Override
        public int getContent() {
            return ITEM_LAYOUT;
        }

        @Override
        public void initData() {
        }

        @Override
        public void initListener() {
        }

        @Override
        public void initView() {
        }

        @Override
        public void update(Object object) {
        }

        public void setText(String content) {
            if (PatchProxy.proxy(new Object[]{content}, this, changeQuickRedirect, false, 3919, new Class[]{String.class}, Void.TYPE).isSupported) {
                return;
            }
            shopNameView.setText(content);
        }

    }

    /**
     * Binds the single product row: image, name with an optional group-size tag, group price,
     * struck-through sale price, specification and quantity.
     */
    class GoodsHolder extends AttachableViewHolder {

        public static final int ITEM_LAYOUT = R.layout.dc_pintuan_details_goods;
        public static ChangeQuickRedirect changeQuickRedirect;

        private ImageView imageView;
        private TextView nameView;
        private TextView priceView;
        private TextView originPriceView;
        private TextView skuView;
        private TextView quantityView;

        public GoodsHolder(BaseActivity activity, View itemView) {
            super(activity, itemView);
            imageView = (ImageView) itemView.findViewById(R.id.iv_goods);
            nameView = (TextView) itemView.findViewById(R.id.tv_goods_name);
            priceView = (TextView) itemView.findViewById(R.id.tv_price);
            originPriceView = (TextView) itemView.findViewById(R.id.tv_origin_price);
            // The strike-through flag is set once per holder on the view's paint and stays in
            // effect for every product later bound to this holder.
            originPriceView.getPaint().setStrikeThruText(true);
            skuView = (TextView) itemView.findViewById(R.id.tv_sku);
            quantityView = (TextView) itemView.findViewById(R.id.tv_quantity);
        }

        @Override
        public int getContent() {
            return ITEM_LAYOUT;
        }

        @Override
        public void initData() {
        }

        @Override
        public void initListener() {
        }

        @Override
        public void initView() {
        }

        @Override
        public void update(Object object) {
        }

        /**
         * Loads the image with Glide, then builds the name text. When requiredNum is positive, the
         * name gets a RoundTagSpan over the group-size prefix; otherwise the plain product name is
         * shown.
         */
        public void setProduct(DetailsBear.Data.Product product) {
            if (PatchProxy.proxy(new Object[]{product}, this, changeQuickRedirect, false, 3913, new Class[]{DetailsBear.Data.Product.class}, Void.TYPE).isSupported) {
                return;
            }
            // If the image fails to load, the dc_ptr_sku_xiaotian mipmap is shown in its place.
            Glide.with(getContext()).load(product.getProductImageUrl()).error(R.mipmap.dc_ptr_sku_xiaotian).into(imageView);
            //处理显示团购按钮
            CharSequence displayTxt = "";
            // With requiredNum 3, groupText is "3人团" and the full text is "3人团 " followed by the
            // name. The span covers the first 3 characters, so only the tag is drawn by
            // RoundTagSpan and the space and name keep the normal style. A value of 0 or less
            // shows the plain name.
            if(product.getRequiredNum() > 0){
                String groupText = product.getRequiredNum()+"人团";
                SpannableStringBuilder builder = new SpannableStringBuilder(groupText + " " + product.getProductName());
                displayTxt = builder;
                Rect rect = new Rect();
               nameView.getPaint().getTextBounds(groupText,0,groupText.length(),rect);
                int textColor = Color.parseColor("#FDD02C");
                // The corner radius is 2dp and the text size 14dp, both converted to pixels with
                // the screen density. Paddings and offset are zero, so the tag width is the
                // measured text width plus twice the radius.
                int radius = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,2,DetailsActivity.this.getResources().getDisplayMetrics());
                int textSize = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,14,DetailsActivity.this.getResources().getDisplayMetrics());
                int backgroundcolor = Color.parseColor("#323232");
                int paddingHorizontal = 0;
                int paddingVertical  = 0;
                int offset = 0;
                // The span is exclusive on both ends, so text inserted at either edge of the tag
                // is not drawn as part of it.
                builder.setSpan(new RoundTagSpan(textColor,radius,textSize,backgroundcolor,paddingHorizontal,paddingVertical,offset),0,groupText.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }else{
                displayTxt = product.getProductName();
            }

            nameView.setText(displayTxt);
            // The group price is shown as the main price and the sale price as the struck-through
            // one; the quantity shows as "x" followed by the count, for example "x2".
            priceView.setText("￥" + product.getGroupPrice());
            originPriceView.setText("￥" + product.getSalePrice());
            skuView.setText(product.getSpecification());
            quantityView.setText("x" + product.getQuantity());
        }

    }

    /**
     * Label and value row for the order number and the order times and remark. Its padding depends
     * on which label it shows, so the order block reads as one group.
     */
    class OrderHolder extends AttachableViewHolder {

        public static final int ITEM_LAYOUT = R.layout.dc_pintuan_details_order;
        public static ChangeQuickRedirect changeQuickRedirect;

        private TextView labelView;
        private TextView contentView;
        private int paddingTop;
        private int paddingSide;

        public OrderHolder(BaseActivity activity, View itemView) {
            super(activity, itemView);
            labelView = (TextView) itemView.findViewById(R.id.tv_label);
            contentView = (TextView) itemView.findViewById(R.id.tv_content);
            // 10dp and 12dp are converted to pixels once per holder rather than on every bind.
            paddingTop = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, activity.getResources().getDisplayMetrics());
            paddingSide = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, activity.getResources().getDisplayMetrics());
        }

        @Override
        public int getContent() {
            return ITEM_LAYOUT;
        }

        @Override
        public void initData() {
        }

        @Override
        public void initListener() {
        }

        @Override
        public void initView() {
        }

        @Override
        public void update(Object object) {
        }

        public void setText(String label, String content) {
            if (PatchProxy.proxy(new Object[]{label, content}, this, changeQuickRedirect, false, 3914, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
                return;
            }
            // Padding is set again on every bind because holders are reused. The order-number row
            // gets 10dp above and below, and every other order row gets 0 above and 10dp below. A
            // null label would throw here; bindDetails passes only literal labels.
            if (label.equals("订单编号")) {
                getView().setPadding(paddingSide, paddingTop, paddingSide, paddingTop);
            } else {
                getView().setPadding(paddingSide, 0, paddingSide, paddingTop);
            }
            labelView.setText(label);
            contentView.setText(content);
        }

    }

    /**
     * Bottom action button whose text and click action follow the stored order status. The
     * activity creates one for bt_confirm, and getViewHolder creates one for any TYPE_BUTTON row.
     */
    class ButtonHolder extends AttachableViewHolder implements View.OnClickListener {

        public static final int ITEM_LAYOUT = R.layout.dc_pintuan_details_button;
        public static ChangeQuickRedirect changeQuickRedirect;

        private TextView button;
        /**
         * Stays 0 until setState runs; a click in that state takes the print path, because only 1
         * leads to confirmation.
         */
        private int state;

        public ButtonHolder(BaseActivity activity, View itemView) {
            super(activity, itemView);
            // The whole item view is the button and is cast to TextView, so the view passed in
            // must be a TextView.
            itemView.setOnClickListener(this);
            button = (TextView) itemView;
        }

        @Override
        public int getContent() {
            return ITEM_LAYOUT;
        }

        @Override
        public void initData() {
        }

        @Override
        public void initListener() {
        }

        @Override
        public void initView() {
        }

        @Override
        public void update(Object object) {
        }

        /**
         * Status 1 confirms the pickup. Any other status tries to print a receipt, and only when a
         * Bluetooth printer is connected; without one it opens SearchDeviceActivity so a printer
         * can be chosen first.
         */
        @Override
        public void onClick(View v) {
            if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 3904, new Class[]{View.class}, Void.TYPE).isSupported) {
                return;
            }
            if (state == 1) {
                confirmPickup();
            } else {
                // The connection is checked before asking the server for receipt data, and print
                // checks it again when the data arrives, since the link can drop in between.
                if (BtPrintManager.getQueue().isConnect()) {
                    requestPrintReceipt();
                } else {
                    SearchDeviceActivity.start(getContext());
                }
            }
        }

        /**
         * Status 1 shows the confirm-verification text, statuses 2 and 4 show the print-receipt
         * text, and status 3 hides the button. Each visible case sets VISIBLE again, because an
         * earlier bind may have hidden the view.
         */
        public void setState(int state) {
            if (PatchProxy.proxy(new Object[]{new Integer(state)}, this, changeQuickRedirect, false, 3905, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            this.state = state;
            if (state == 1) {
                button.setText("确认核验");
                button.setVisibility(View.VISIBLE);
            } else if (state == 2 || state == 4) {
                button.setText("打印小票");
                button.setVisibility(View.VISIBLE);
            } else if (state == 3) {
                button.setVisibility(View.GONE);
            }
        }

    }

    /**
     * Shows the total paid as a label and amount; the decoration adds a gap below this row to
     * close the payment block.
     */
    class AmountHolder extends AttachableViewHolder {

        public static final int ITEM_LAYOUT = R.layout.dc_pintuan_details_pay_amount;
        public static ChangeQuickRedirect changeQuickRedirect;

        private TextView labelView;
        private TextView contentView;

        public AmountHolder(BaseActivity activity, View itemView) {
            super(activity, itemView);
            labelView = (TextView) itemView.findViewById(R.id.tv_label);
            contentView = (TextView) itemView.findViewById(R.id.tv_content);
        }

        @Override
        public int getContent() {
            return ITEM_LAYOUT;
        }

        @Override
        public void initData() {

        }

        @Override
        public void initListener() {

        }

        @Override
        public void initView() {

        }

        @Override
        public void update(Object object) {

        }

        /**
         * Prefixes the currency sign, so "12.50" shows as "￥12.50". The amount string is shown as
         * sent, without numeric parsing.
         */
        public void setText(@NonNull String label, @NonNull String content) {
            if (PatchProxy.proxy(new Object[]{label, content}, this, changeQuickRedirect, false, 3915, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
                return;
            }
            labelView.setText(label);
            contentView.setText("￥" + content);
        }
    }

    /**
     * One payment line; negative amounts keep their sign in front of the currency sign.
     */
    class PaymentHolder extends AttachableViewHolder {

        public static final int ITEM_LAYOUT = R.layout.dc_pintuan_details_payment;
        public static ChangeQuickRedirect changeQuickRedirect;

        private TextView labelView;
        private TextView contentView;

        public PaymentHolder(BaseActivity activity, View itemView) {
            super(activity, itemView);
            labelView = (TextView) itemView.findViewById(R.id.tv_label);
            contentView = (TextView) itemView.findViewById(R.id.tv_content);
        }

        @Override
        public int getContent() {
            return ITEM_LAYOUT;
        }

        @Override
        public void initData() {

        }

        @Override
        public void initListener() {

        }

        @Override
        public void initView() {

        }

        @Override
        public void update(Object data) {

        }

        public void setText(@NonNull String label, @NonNull String content) {
            if (PatchProxy.proxy(new Object[]{label, content}, this, changeQuickRedirect, false, 3916, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
                return;
            }
            labelView.setText(label);
            // A leading minus moves in front of the currency sign: "-5.00" becomes "-￥5.00", and
            // "3.20" becomes "￥3.20". replaceAll removes every '-' in the string, not only the
            // leading one.
            if (content.startsWith("-")) {
                content = "-￥" + content.replaceAll("-", "");
            } else {
                content = "￥" + content;
            }
            contentView.setText(content);
        }

    }

    /**
     * Header for the payment lines; it binds no views and only supplies its layout.
     */
    class PaymentTopHolder extends AttachableViewHolder {

        public static final int ITEM_LAYOUT = R.layout.dc_pintuan_details_payment_top;
        public static ChangeQuickRedirect changeQuickRedirect;

        public PaymentTopHolder(BaseActivity activity, View itemView) {
            super(activity, itemView);
        }

        @Override
        public int getContent() {
            return ITEM_LAYOUT;
        }

        @Override
        public void initData() {

        }

        @Override
        public void initListener() {

        }

        @Override
        public void initView() {

        }

        @Override
        public void update(Object data) {

        }


    }

    /**
     * Sends receipt data to the Bluetooth print queue when a printer is connected, and otherwise
     * opens device search. The data is set on a PintuanPrintJob, and its getData(context) result
     * is what the queue receives. The listener ignores its state messages, so print progress is
     * not reported on this screen.
     */
    public void print(final Context context, final PrintReceipt.Data data) {
        if (PatchProxy.proxy(new Object[]{context, data}, this, changeQuickRedirect, false, 3895, new Class[]{Context.class, PrintReceipt.Data.class}, Void.TYPE).isSupported) {
            return;
        }
        if (BtPrintManager.getQueue().isConnect()) {
            PrintJob printJob = new PintuanPrintJob();
            ((PintuanPrintJob) printJob).setData(data);
            BtPrintManager.getQueue().add(context, printJob.getData(context), new BtPrintManager.PrintConnectListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onPrintConnectMessage(int state, int message) {

                }
            });
        } else {
            SearchDeviceActivity.start(context);
        }
    }

    /**
     * ReplacementSpan that draws its characters as a tag: a filled rounded rectangle with the text
     * centred inside it. The size, colours, radius and paddings are fixed when the span is built
     * and do not depend on the surrounding text.
     */
    public static class RoundTagSpan extends ReplacementSpan {

        public static ChangeQuickRedirect changeQuickRedirect;

        private int textColor;
        private int backgroundColor;
        /**圆角半径**/
        private int radius;
        /**文字尺寸**/
        private float textSize;

        /**
         * Set by getSize and read by draw, so the rectangle's width is whatever the last
         * measurement produced.
         */
        private int width;

        /**左右内边距**/
        private int paddingHorizontal;
        /**上下内边距**/
        private int paddingVertical;
        /**起始偏移**/
        private int startOffset;


        public RoundTagSpan(int textColor,int radius,int textSize,int backgroundColor,int paddingHorizontal,int paddingVertical,int startOffset) {
            super();
            this.textColor = textColor;
            this.radius = radius;
            this.textSize = textSize;
            this.backgroundColor = backgroundColor;
            this.paddingHorizontal = paddingHorizontal;
            this.paddingVertical = paddingVertical;
            this.startOffset = startOffset;
        }

        /**
         * Measures the covered text at the span's own text size, then puts the caller's size back
         * so the rest of the line is unaffected. The font metrics are left alone, so the tag does
         * not change the line height.
         */
        @Override
        public int getSize(Paint paint, CharSequence charSequence, int start, int end, Paint.FontMetricsInt fontMetricsInt) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{paint, charSequence, new Integer(start), new Integer(end), fontMetricsInt}, this, changeQuickRedirect, false, 3917, new Class[]{Paint.class, CharSequence.class, Integer.TYPE, Integer.TYPE, Paint.FontMetricsInt.class}, Integer.TYPE);
            if (result.isSupported) {
                return (Integer) result.result;
            }
            final float textSize = paint.getTextSize();
            paint.setTextSize(this.textSize);
            // Width is the text width plus the corners and side paddings; for example, text
            // measuring 40px with radius 4 and padding 0 gives 48.
            width = (int) (paint.measureText(charSequence,start,end) + radius*2 + 2*paddingHorizontal);
            paint.setTextSize(textSize);
            return width;
        }

        /**
         * Draws the tag box centred on the line, then the text inside it, using the span's text
         * size on the shared paint.
         */
        @Override
        public void draw(Canvas canvas, CharSequence charSequence, int start, int end, float x, int top, int y, int bottom, Paint paint) {
            if (PatchProxy.proxy(new Object[]{canvas, charSequence, new Integer(start), new Integer(end), new Float(x), new Integer(top), new Integer(y), new Integer(bottom), paint}, this, changeQuickRedirect, false, 3918, new Class[]{Canvas.class, CharSequence.class, Integer.TYPE, Integer.TYPE, Float.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Paint.class}, void.class).isSupported) {
                return;
            }
            float ts = paint.getTextSize();
            int color = paint.getColor();
            float mx = startOffset + x;
            paint.setTextSize(textSize);
            paint.setColor(textColor);
            paint.setAntiAlias(true);


            // top plus bottom is twice the line's vertical centre, so halving each edge centres
            // the box on the line. For example, top 0, bottom 60, textSize 42, radius 6 and
            // paddingVertical 0 give a box from 6 to 54.
            float sp = top + bottom;
            RectF rect = new RectF(mx , (sp - textSize - radius - paddingVertical )/ 2f, mx + width,(sp + textSize + radius+paddingVertical) / 2f);
            // The box is filled with the colour set from textColor above; the paint then switches
            // to backgroundColor for the glyphs.
            canvas.drawRoundRect(rect,radius,radius,paint);

            paint.setColor(backgroundColor);
            // baseline that centers the text vertically inside the tag
            Paint.FontMetrics fm = paint.getFontMetrics();
            float mTop = fm.top;
            float mBottom = fm.bottom;
            // Baseline equals the box centre minus the midpoint of the font's top and bottom. For
            // example, centre 30, fm.top -40 and fm.bottom 10 give a baseline of 30 + 20 - 5 = 45.
            int spv = (int) (rect.centerY() - mTop / 2f - mBottom / 2f);
            // The text starts inside the box past the corner radius and the side padding.
            float xp = mx + radius + paddingHorizontal;
            canvas.drawText(charSequence, start, end, xp, spv, paint);
            // Puts the caller's text size back on the shared paint before returning.
            paint.setTextSize(ts);
        }

    }

    /**
     * RecyclerView decoration that reserves space for the theme's list divider after each child
     * and paints it there. needDivider is the hook that lets a subclass skip children; the
     * activity's subclass skips all of them and uses only the spacing.
     */
    public static class DividerItemDecoration2 extends RecyclerView.ItemDecoration {
        public static ChangeQuickRedirect changeQuickRedirect;

        private static final String TAG = "DividerItem";
        /**
         * Single theme attribute read in the constructor; index 0 of the styled array corresponds
         * to listDivider.
         */
        private static final int[] ATTRS = new int[]{android.R.attr.listDivider};
        public static final int HORIZONTAL = LinearLayoutManager.HORIZONTAL;
        public static final int VERTICAL = LinearLayoutManager.VERTICAL;
        private Drawable divider;
        private int orientation;
        /**
         * Reused for every child while drawing, so no Rect is allocated per child per frame.
         */
        private final Rect bounds = new Rect();

        /**
         * Takes the divider from the theme's listDivider and only logs a warning when it is
         * missing. With no divider, onDraw paints nothing and getItemOffsets reserves no space.
         */
        public DividerItemDecoration2(Context context, int orientation) {
            TypedArray array = context.obtainStyledAttributes(ATTRS);
            divider = array.getDrawable(0);

            if (divider == null) {
                Log.w(TAG, "@android:attr/listDivider was not set in the theme used for this "
                        + "DividerItemDecoration. Please set that attribute all call setDrawable()");
            }
            // The styled array is recycled right after the drawable is read, so it must not be
            // used again after this line.
            array.recycle();
            setOrientation(orientation);
        }


        /**
         * Accepts only the two LinearLayoutManager constants; any other value throws
         * IllegalArgumentException and leaves the orientation unchanged.
         */
        public void setOrientation(int orientation) {
            if (PatchProxy.proxy(new Object[]{new Integer(orientation)}, this, changeQuickRedirect, false, 3906, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            if (orientation != HORIZONTAL && orientation != VERTICAL) {
                throw new IllegalArgumentException(
                        "Invalid orientation. It should be either HORIZONTAL or VERTICAL");
            }
            this.orientation = orientation;
        }

        /**
         * Replaces the theme divider; a null argument throws rather than silently turning dividers
         * off.
         */
        public void setDrawable(@NonNull Drawable drawable) {
            if (PatchProxy.proxy(new Object[]{drawable}, this, changeQuickRedirect, false, 3907, new Class[]{Drawable.class}, Void.TYPE).isSupported) {
                return;
            }
            if (drawable == null) {
                throw new IllegalArgumentException("Drawable cannot be null.");
            }
            divider = drawable;
        }

        /**
         * Paints nothing until a layout manager is attached and a divider exists, then draws along
         * the configured orientation.
         */
        @Override
        public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
            if (PatchProxy.proxy(new Object[]{c, parent, state}, this, changeQuickRedirect, false, 3908, new Class[]{Canvas.class, RecyclerView.class, RecyclerView.State.class}, Void.TYPE).isSupported) {
                return;
            }
            if (parent.getLayoutManager() == null || divider == null) {
                return;
            }
            if (orientation == VERTICAL) {
                drawVertical(c, parent);
            } else {
                drawHorizontal(c, parent);
            }
        }

        /**
         * Draws a full-width divider at the bottom of each child that needDivider accepts, inside
         * the space that getItemOffsets reserved.
         */
        public void drawVertical(Canvas canvas, RecyclerView parent) {
            if (PatchProxy.proxy(new Object[]{canvas, parent}, this, changeQuickRedirect, false, 3909, new Class[]{Canvas.class, RecyclerView.class}, Void.TYPE).isSupported) {
                return;
            }
            canvas.save();
            final int left;
            final int right;
            // With clipToPadding the dividers span only the padded area and are clipped to it;
            // otherwise they span the whole width.
            if (parent.getClipToPadding()) {
                left = parent.getPaddingLeft();
                right = parent.getWidth() - parent.getPaddingRight();
                canvas.clipRect(left, parent.getPaddingTop(), right,
                        parent.getHeight() - parent.getPaddingBottom());
            } else {
                left = 0;
                right = parent.getWidth();
            }
            final int childCount = parent.getChildCount();
            for (int i = 0; i < childCount; i++) {
                final View child = parent.getChildAt(i);
                if (needDivider(parent, child)) {
                    parent.getDecoratedBoundsWithMargins(child, bounds);
                    // Adding translationY keeps the divider attached to a child while it animates
                    // vertically; the divider's top sits its intrinsic height above that bottom.
                    final int bottom = bounds.bottom + Math.round(child.getTranslationY());
                    final int top = bottom - divider.getIntrinsicHeight();
                    divider.setBounds(left, top, right, bottom);
                    divider.draw(canvas);
                }
            }
            canvas.restore();
        }

        /**
         * Hook for subclasses to skip individual children; returning true here draws a divider
         * after every child.
         */
        public boolean needDivider(RecyclerView parent, View child) {
            return true;
        }

        /**
         * Horizontal counterpart of drawVertical: a full-height divider drawn at the right edge of
         * each accepted child, shifted by translationX and clipped to the padding when
         * clipToPadding is set.
         */
        private void drawHorizontal(Canvas canvas, RecyclerView parent) {
            if (PatchProxy.proxy(new Object[]{canvas, parent}, this, changeQuickRedirect, false, 3910, new Class[]{Canvas.class, RecyclerView.class}, Void.TYPE).isSupported) {
                return;
            }
            canvas.save();
            final int top;
            final int bottom;
            if (parent.getClipToPadding()) {
                top = parent.getPaddingTop();
                bottom = parent.getHeight() - parent.getPaddingBottom();
                canvas.clipRect(parent.getPaddingLeft(), top,
                        parent.getWidth() - parent.getPaddingRight(), bottom);
            } else {
                top = 0;
                bottom = parent.getHeight();
            }

            final int childCount = parent.getChildCount();
            for (int i = 0; i < childCount; i++) {
                final View child = parent.getChildAt(i);
                if (needDivider(parent, child)) {
                    parent.getLayoutManager().getDecoratedBoundsWithMargins(child, bounds);
                    final int right = bounds.right + Math.round(child.getTranslationX());
                    final int left = right - divider.getIntrinsicWidth();
                    divider.setBounds(left, top, right, bottom);
                    divider.draw(canvas);
                }
            }
            canvas.restore();
        }

        /**
         * Reserves the divider's intrinsic height below each child for vertical lists, or its
         * width to the right for horizontal ones, and nothing when there is no divider. The
         * reserved space does not depend on needDivider.
         */
        @Override
        public void getItemOffsets(Rect outRect, View itemView, RecyclerView parent, RecyclerView.State state) {
            if (PatchProxy.proxy(new Object[]{outRect, itemView, parent, state}, this, changeQuickRedirect, false, 3911, new Class[]{Rect.class, View.class, RecyclerView.class, RecyclerView.State.class}, Void.TYPE).isSupported) {
                return;
            }
            if (divider == null) {
                outRect.set(0, 0, 0, 0);
                return;
            }
            if (orientation == VERTICAL) {
                outRect.set(0, 0, 0, divider.getIntrinsicHeight());
            } else {
                outRect.set(0, 0, divider.getIntrinsicWidth(), 0);
            }
        }

        /**
         * Intrinsic height of the divider, or 0 when the theme supplies none; the activity's
         * decoration uses it as the gap below table and status rows.
         */
        public int getDividerHeight() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3912, new Class[0], Integer.TYPE);
            if (result.isSupported) {
                return (Integer) result.result;
            }
            return divider != null ? divider.getIntrinsicHeight() : 0;
        }
    }
}
