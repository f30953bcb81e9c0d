/*
 * Holds the view holders and row models for a presale detail list. Each holder looks up its child
 * views once in the constructor and fills them in update from whatever row object is bound. Most
 * holders take a TitleDescPair and show its title, its description or both, while GoodsHolder
 * reads a GoodsWrap, FeedbackHolder a ClickRightWrap and ScanItemHolder a ScanItemWrap. Holders
 * that react to taps forward them to an ItemActionListener that is set after construction, and
 * ScanItemHolder also writes edited text straight back into its bound ScanItemWrap. Every update,
 * click handler and text watcher first asks PatchProxy whether the call is supported and, if it
 * is, returns without running its own body.
 */
package cn.fenvonix.dc.ui.presale.viewholder;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.fenvonix.base.app.BaseActivity;
import cn.fenvonix.base.holder.AttachableViewHolder;
import cn.fenvonix.dc.R;
import cn.fenvonix.dc.bean.base.ISection;
import cn.fenvonix.dc.bean.presale.MaotaiDetailItem;

import com.bumptech.glide.Glide;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Integer view types for the detail rows; of these, only TYPE_TIPS_ITEM_2 is read in this file,
 * where TipsHolder uses it to pick a background.
 */
public interface DetailHolderGroup {
    int TYPE_STATUS = 1;
    int TYPE_LEFT_RIGHT = 2;
    int TYPE_ADDRESS = 3;
    int TYPE_STORE_INFO = 4;
    int TYPE_GOODS_ITEM = 5;
    int TYPE_SCAN_ITEM = 6;
    int TYPE_BOTTOM_ITEM = 7;
    int TYPE_BOTTOM_ACTION_ITEM = 8;
    int TYPE_TIPS_ITEM = 9;
    int TYPE_CLICK_RIGHT_ITEM = 10;
    int TYPE_QRCODE_ITEM = 11;
    int TYPE_TIPS_ITEM_2 = 12;

    /**
     * Status row: update copies the pair's title into tv_state. Any object that is not a
     * TitleDescPair is ignored and the old text stays.
     */
    class StateHolder extends AttachableViewHolder {

        /**
         * Static field handed to every PatchProxy guard in this class; each nested class declares
         * its own.
         */
        public static ChangeQuickRedirect changeQuickRedirect;
        private TextView stateView;

        public StateHolder(BaseActivity activity, View itemView) {
            super(activity, itemView);
            stateView = (TextView) itemView.findViewById(R.id.tv_state);
        }

        @Override
        public void update(Object object) {
            // When the proxy result reports isSupported, the rest of update is skipped and no view
            // changes.
            if (PatchProxy.proxy(new Object[]{object}, this, changeQuickRedirect,
                    false, 4660, new Class[]{Object.class}, Void.TYPE).isSupported) {
                return;
            }
            if (object instanceof TitleDescPair) {
                stateView.setText(((TitleDescPair) object).getTitle());
            }
        }

        @Override
        public void initView() {
        }

        /**
         * Names the layout this row uses; its tv_state view is the one the constructor looks up.
         */
        @Override
        public int getContent() {
            return R.layout.dc_pintuan_details1;
        }

        @Override
        public void initData() {

        }

        @Override
        public void initListener() {

        }
    }

    /**
     * Shop row that shows only the pair's title; the description is never read here.
     */
    class ShopHolder extends AttachableViewHolder {
        public static ChangeQuickRedirect changeQuickRedirect;
        private TextView textView;

        public ShopHolder(BaseActivity activity, View itemView) {
            super(activity, itemView);
            textView = (TextView) itemView.findViewById(R.id.text_view);
        }

        @Override
        public void update(Object object) {
            if (PatchProxy.proxy(new Object[]{object}, this, changeQuickRedirect,
                    false, 4661, new Class[]{Object.class}, Void.TYPE).isSupported) {
                return;
            }
            if (object instanceof TitleDescPair) {
                textView.setText(((TitleDescPair) object).getTitle());
            }
        }

        @Override
        public void initView() {
        }

        @Override
        public int getContent() {
            return R.layout.dc_pintuan_details_shop;
        }

        @Override
        public void initData() {

        }

        @Override
        public void initListener() {

        }
    }

    /**
     * Address row: the title goes to tv_mall and the description to tv_address. Objects of other
     * types leave both views as they were.
     */
    class AddressHolder extends AttachableViewHolder {

        public static ChangeQuickRedirect changeQuickRedirect;
        private TextView mallView;
        private TextView addressView;

        public AddressHolder(BaseActivity activity, View itemView) {
            super(activity, itemView);
            mallView = (TextView) itemView.findViewById(R.id.tv_mall);
            addressView = (TextView) itemView.findViewById(R.id.tv_address);
        }

        @Override
        public void update(Object object) {
            if (PatchProxy.proxy(new Object[]{object}, this, changeQuickRedirect,
                    false, 4645, new Class[]{Object.class}, Void.TYPE).isSupported) {
                return;
            }
            if (object instanceof TitleDescPair) {
                mallView.setText(((TitleDescPair) object).getTitle());
                addressView.setText(((TitleDescPair) object).getDesc());
            }
        }

        @Override
        public void initView() {

        }

        @Override
        public int getContent() {
            return R.layout.dc_pintuan_details_address;
        }

        @Override
        public void initData() {

        }

        @Override
        public void initListener() {

        }
    }

    /**
     * Bottom button row whose whole item view is the button; a tap raises bottomAction on the
     * listener.
     */
    class ButtonHolder extends AttachableViewHolder {

        public static ChangeQuickRedirect changeQuickRedirect;
        private TextView buttonText;

        private ItemActionListener actionListener;

        public ButtonHolder(BaseActivity activity, View itemView) {
            super(activity, itemView);
            // The item view itself is cast, so the root of this holder's layout must be a
            // TextView; any other root type makes this cast throw.
            buttonText = (TextView) itemView;
            // The click handler reads actionListener at tap time, so setActionListener may be
            // called before or after binding. With no listener set, a tap does nothing.
            buttonText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Inside the anonymous listener, this is the listener object, while
                    // changeQuickRedirect still resolves to the holder's static field.
                    if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect,
                            false, 4647, new Class[]{View.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    if (actionListener != null) {
                        actionListener.bottomAction();
                    }
                }
            });
        }

        /**
         * Replaces any earlier listener; passing null turns taps into no-ops.
         */
        public void setActionListener(ItemActionListener actionListener) {
            this.actionListener = actionListener;
        }

        @Override
        public void update(Object object) {
            if (PatchProxy.proxy(new Object[]{object}, this, changeQuickRedirect, false, 4646,
                    new Class[]{Object.class}, Void.TYPE).isSupported) {
                return;
            }
            if (object instanceof TitleDescPair) {
                buttonText.setText(((TitleDescPair) object).getTitle());
            }
        }

        @Override
        public void initView() {
        }

        @Override
        public int getContent() {
            return R.layout.dc_pintuan_details_button;
        }

        @Override
        public void initData() {

        }

        @Override
        public void initListener() {

        }
    }

    /**
     * Typed on TitleDescPair, so update receives the pair directly and, unlike the other holders,
     * has no instanceof check.
     */
    class QrCodeHolder extends AttachableViewHolder<TitleDescPair> {

        public static ChangeQuickRedirect changeQuickRedirect;
        private ImageView qrCodeImage;

        public QrCodeHolder(BaseActivity activity, View itemView) {
            super(activity, itemView);
            qrCodeImage = (ImageView) itemView.findViewById(R.id.iv_qrcode);
        }

        @Override
        public void update(TitleDescPair object) {
            if (PatchProxy.proxy(new Object[]{object}, this, changeQuickRedirect,
                    false, 4651, new Class[]{TitleDescPair.class}, Void.TYPE).isSupported) {
                return;
            }
            // The description, not the title, is passed to Glide as the image source. If loading
            // fails, the dc_ptr_sku_xiaotian mipmap is shown instead.
            Glide.with(getContext()).
                    load(object.getDesc()).
                    error(R.mipmap.dc_ptr_sku_xiaotian).
                    into(qrCodeImage);
        }

        @Override
        public void initView() {

        }

        @Override
        public int getContent() {
            return R.layout.dc_presale_qrcode_item;
        }

        @Override
        public void initData() {

        }

        @Override
        public void initListener() {

        }
    }

    /**
     * Label and content row whose top and bottom padding come from the pair's margin values, given
     * in dp.
     */
    class OrderHolder extends AttachableViewHolder {
        public static ChangeQuickRedirect changeQuickRedirect;
        private TextView labelView;
        private TextView contentView;
        /**
         * smallPadding and largePadding hold 10dp and 12dp, converted to pixels once with the
         * activity's display metrics. At a density of 2.0 they are 20px and 24px.
         */
        private int smallPadding;
        private int largePadding;

        public OrderHolder(BaseActivity activity, View itemView) {
            super(activity, itemView);
            labelView = (TextView) itemView.findViewById(R.id.tv_label);
            contentView = (TextView) itemView.findViewById(R.id.tv_content);
            smallPadding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10,
                    activity.getResources().getDisplayMetrics());
            largePadding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12,
                    activity.getResources().getDisplayMetrics());
        }

        @Override
        public void update(Object object) {
            if (PatchProxy.proxy(new Object[]{object}, this, changeQuickRedirect,
                    false, 4648, new Class[]{Object.class}, Void.TYPE).isSupported) {
                return;
            }
            if (object instanceof TitleDescPair) {
                TitleDescPair titleDescPair = (TitleDescPair) object;
                labelView.setText(titleDescPair.getTitle());
                contentView.setText(titleDescPair.getDesc());
                // Left and right padding are largePadding in every branch. The top value follows
                // the same rule as topMargin below.
                if (titleDescPair.getTopMargin() > 1) {
                    getView().setPadding(largePadding, (int) TypedValue.applyDimension(TypedValue
                                    .COMPLEX_UNIT_DIP, titleDescPair.getTopMargin(),
                            contentView.getContext().getResources().getDisplayMetrics()), largePadding, 0);
                } else {
                    getView().setPadding(largePadding, smallPadding, largePadding, 0);
                }
                // A top margin above 1 is taken as dp and converted: 16 at density 2.0 gives 32px.
                // A value of 0 or 1 falls back to smallPadding. A bottom margin above 0 is
                // converted the same way, and anything else gives no bottom padding.
                int topMargin;
                int bottomMargin;
                if (titleDescPair.getTopMargin() > 1) {
                    topMargin = (int) TypedValue.applyDimension(TypedValue
                                    .COMPLEX_UNIT_DIP, titleDescPair.getTopMargin(),
                            contentView.getContext().getResources().getDisplayMetrics());
                } else {
                    topMargin = smallPadding;
                }
                if (titleDescPair.getBottomMargin() > 0) {
                    bottomMargin = (int) TypedValue.applyDimension(TypedValue
                                    .COMPLEX_UNIT_DIP, titleDescPair.getBottomMargin(),
                            contentView.getContext().getResources().getDisplayMetrics());
                } else {
                    bottomMargin = 0;
                }
                // This call sets all four sides from the values worked out above, so it is the
                // padding the row keeps.
                getView().setPadding(largePadding, topMargin, largePadding, bottomMargin);
            }

        }

        @Override
        public void initView() {

        }

        @Override
        public int getContent() {
            return R.layout.dc_pintuan_details_order;
        }

        @Override
        public void initData() {

        }

        @Override
        public void initListener() {

        }
    }

    /**
     * Product row filled from a GoodsWrap: image, name, promo price, struck-through original price
     * and a quantity.
     */
    class GoodsHolder extends AttachableViewHolder {
        public static ChangeQuickRedirect changeQuickRedirect;
        private ImageView goodsImage;
        private TextView goodsNameView;
        private TextView priceView;
        private TextView originPriceView;
        private TextView skuView;
        private TextView quantityView;

        public GoodsHolder(BaseActivity activity, View itemView) {
            super(activity, itemView);
            goodsImage = (ImageView) itemView.findViewById(R.id.iv_goods);
            goodsNameView = (TextView) itemView.findViewById(R.id.tv_goods_name);
            priceView = (TextView) itemView.findViewById(R.id.tv_price);
            originPriceView = (TextView) itemView.findViewById(R.id.tv_origin_price);
            // The strike-through flag is set once on the view's paint, so it holds for every item
            // later bound to this holder.
            originPriceView.getPaint().setStrikeThruText(true);
            skuView = (TextView) itemView.findViewById(R.id.tv_sku);
            quantityView = (TextView) itemView.findViewById(R.id.tv_quantity);
        }

        @Override
        public void update(Object object) {
            if (PatchProxy.proxy(new Object[]{object}, this, changeQuickRedirect,
                    false, 4649, new Class[]{Object.class}, Void.TYPE).isSupported) {
                return;
            }
            if (object instanceof GoodsWrap) {
                GoodsWrap goodsWrap = (GoodsWrap) object;
                // The product image URL is loaded with the same error placeholder that
                // QrCodeHolder uses.
                Glide.with(getContext()).
                        load(goodsWrap.getGoods().getProductImageUrl()).
                        error(R.mipmap.dc_ptr_sku_xiaotian).
                        into(goodsImage);
                goodsNameView.setText(goodsWrap.getGoods().getProductName());
                priceView.setText(goodsWrap.getGoods().getPromoPrice());
                // The original price appears only when it differs from the promo price. For
                // example, unit "120" with promo "99" shows a struck "120", while "99" and "99"
                // give empty text. TextUtils.equals also treats two nulls as equal, which blanks
                // the view.
                originPriceView.setText(TextUtils.equals(goodsWrap.getGoods().getUnitPrice(), goodsWrap.getGoods().getPromoPrice()) ? "" : goodsWrap.getGoods().getUnitPrice());
                // The sale count gets an x prefix, so a count of 3 shows "x3". %s formats the
                // value through String.valueOf, whatever its type.
                quantityView.setText(String.format("x%s", goodsWrap.getGoods().getSaleNum()));
            }
        }

        @Override
        public void initView() {

        }

        @Override
        public int getContent() {
            return R.layout.dc_pintuan_details_goods;
        }

        @Override
        public void initData() {

        }

        @Override
        public void initListener() {

        }
    }

    /**
     * Two-column row that shows the title as the label and the description as the content. The
     * view fields are package-private so FeedbackHolder can reach them.
     */
    class TableHolder extends AttachableViewHolder {
        public static ChangeQuickRedirect changeQuickRedirect;
        TextView labelView;
        TextView contentView;

        public TableHolder(BaseActivity activity, View itemView) {
            super(activity, itemView);
            labelView = (TextView) itemView.findViewById(R.id.tv_label);
            contentView = (TextView) itemView.findViewById(R.id.tv_content);
        }

        @Override
        public void update(Object object) {
            if (PatchProxy.proxy(new Object[]{object}, this, changeQuickRedirect,
                    false, 4650, new Class[]{Object.class}, Void.TYPE).isSupported) {
                return;
            }
            if (object instanceof TitleDescPair) {
                labelView.setText(((TitleDescPair) object).getTitle());
                contentView.setText(((TitleDescPair) object).getDesc());
            }
        }

        @Override
        public void initView() {

        }

        @Override
        public int getContent() {
            return R.layout.dc_pintuan_details_table;
        }

        @Override
        public void initData() {

        }

        @Override
        public void initListener() {

        }
    }

    /**
     * Reuses TableHolder's layout and views through inheritance and turns the content cell into a
     * tappable field driven by a ClickRightWrap.
     */
    class FeedbackHolder extends TableHolder {
        /**
         * Declared again so that this class's guards use their own static field, which hides the
         * one in TableHolder.
         */
        public static ChangeQuickRedirect changeQuickRedirect;
        ItemActionListener actionListener;
        ClickRightWrap clickItem;

        public FeedbackHolder(BaseActivity activity, View itemView) {
            super(activity, itemView);
            // The hint shows in the content cell whenever its text is empty.
            contentView.setHint("扫描结果反馈");
            contentView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect,
                            false, 4654, new Class[]{View.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    if (actionListener != null) {
                        // Passes the item bound by the latest update. Before the first update
                        // clickItem is still null, and that null is what the listener receives.
                        actionListener.clicked(clickItem);
                    }
                }
            });
        }

        public void setActionListener(ItemActionListener actionListener) {
            this.actionListener = actionListener;
        }

        /**
         * Overrides without calling super, so a plain TitleDescPair that is not a ClickRightWrap
         * changes nothing in this row.
         */
        @Override
        public void update(Object object) {
            if (PatchProxy.proxy(new Object[]{object}, this, changeQuickRedirect,
                    false, 4652, new Class[]{Object.class}, Void.TYPE).isSupported) {
                return;
            }
            if (object instanceof ClickRightWrap) {
                clickItem = (ClickRightWrap) object;
                labelView.setText(clickItem.getTitle());
                contentView.setText(clickItem.getDesc());
                boolean canClick = clickItem.isCanClick;

                // When canClick is true, a right-hand arrow icon is set with an 8dp gap. When it
                // is false, drawable stays null, so the later call clears any arrow left from a
                // previously bound item.
                Drawable drawable = null;
                if (canClick) {
                    drawable = ContextCompat.getDrawable(mActivity, R.mipmap.dc_icon_extension_gray);
                    drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                    contentView.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
                    int drawbalePadding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8,
                            getActivity().getResources().getDisplayMetrics());
                    contentView.setCompoundDrawablePadding(drawbalePadding);
                }

                // A disabled view does not run its click listener, so non-clickable items never
                // reach clicked.
                contentView.setEnabled(canClick);
                contentView.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
            }
        }

        /**
         * Runs TableHolder's empty initView behind this class's own guard.
         */
        @Override
        public void initView() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect,
                    false, 4653, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            super.initView();
        }
    }

    /**
     * Single-line tips row used for both tip view types, told apart only by background color.
     */
    class TipsHolder extends AttachableViewHolder {
        public static ChangeQuickRedirect changeQuickRedirect;
        TextView tipsText;

        public TipsHolder(BaseActivity activity, View itemView) {
            super(activity, itemView);
            tipsText = (TextView) itemView.findViewById(R.id.tv_tips);
        }

        @Override
        public void update(Object object) {
            if (PatchProxy.proxy(new Object[]{object}, this, changeQuickRedirect,
                    false, 4662, new Class[]{Object.class}, Void.TYPE).isSupported) {
                return;
            }
            // The background is set before the type check, so it applies to any bound object.
            // TYPE_TIPS_ITEM_2 rows get white, and all others get a fixed color parsed from a hex
            // string.
            tipsText.setBackgroundColor(getItemViewType() == TYPE_TIPS_ITEM_2 ? Color.WHITE : (int) Color.parseColor("#FFFBEB"));
            if (object instanceof TitleDescPair) {
                tipsText.setText(((TitleDescPair)object).getTitle());
            }
        }

        @Override
        public void initView() {

        }

        @Override
        public int getContent() {
            return R.layout.dc_presale_tips_item;
        }

        @Override
        public void initData() {

        }

        @Override
        public void initListener() {

        }
    }

    /**
     * One scan entry per bottle, with a scanned code, a date, a batch field and a bottle-count
     * field. Edits are kept in the bound ScanItemWrap, and taps on the code or date rows are
     * passed to the listener.
     */
    class ScanItemHolder extends AttachableViewHolder {
        public static ChangeQuickRedirect changeQuickRedirect;

        private BaseActivity activity;

        private ItemActionListener actionListener;

        private TextView posView;
        private RelativeLayout codeLayout;
        private TextView codeView;
        private ImageView codeIcon;
        private TextView codeStrView;
        private RelativeLayout dateLayout;
        private TextView dateView;
        private ImageView dateIcon;
        private TextView dateStrView;
        private RelativeLayout batchLayout;
        private TextView batchView;
        private ImageView batchIcon;
        private EditText batchEdit;
        private RelativeLayout bottleLayout;
        private TextView bottleTitleView;
        private ImageView bottleIcon;
        private EditText bottleEdit;

        /**
         * Item from the latest update; the watchers write into it and the click handlers pass it
         * on, so edits and taps always refer to the row currently shown.
         */
        private ScanItemWrap scanItem;


        public ScanItemHolder(BaseActivity activity, View itemView) {
            super(activity, itemView);
            this.activity = activity;

            // Makes the row itself focusable even in touch mode, so focus can rest on the row and
            // not only on its edit fields.
            itemView.setFocusable(true);
            itemView.setFocusableInTouchMode(true);

            posView = (TextView) findViewById(R.id.tv_pos);
            codeLayout = (RelativeLayout) findViewById(R.id.rl_code);
            codeView = (TextView) findViewById(R.id.tv_code);
            codeIcon = (ImageView) findViewById(R.id.iv_code);
            codeStrView = (TextView) findViewById(R.id.tv_code_str);
            dateLayout = (RelativeLayout) findViewById(R.id.rl_date);
            dateView = (TextView) findViewById(R.id.tv_date);
            dateIcon = (ImageView) findViewById(R.id.iv_date);
            dateStrView = (TextView) findViewById(R.id.tv_date_str);
            batchLayout = (RelativeLayout) findViewById(R.id.rl_batch);
            batchView = (TextView) findViewById(R.id.tv_batch);
            batchIcon = (ImageView) findViewById(R.id.iv_batch);
            batchEdit = (EditText) findViewById(R.id.et_batch_str);
            bottleLayout = (RelativeLayout) findViewById(R.id.rl_bottle);
            bottleTitleView = (TextView) findViewById(R.id.tv_bottle_title);
            bottleIcon = (ImageView) findViewById(R.id.iv_bottle);
            bottleEdit = (EditText) findViewById(R.id.et_bottle_value);

            // Each change to the batch text is stored on scanItem as a raw String. The watcher
            // also fires when update calls setText, which writes the same value back.
            batchEdit.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    if (PatchProxy.proxy(new Object[]{s}, this, changeQuickRedirect,
                            false, 4656, new Class[]{Editable.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    scanItem.setBatch(s.toString());
                }
            });
            // The bottle count is stored the same way, as unparsed text.
            bottleEdit.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    if (PatchProxy.proxy(new Object[]{s}, this, changeQuickRedirect,
                            false, 4657, new Class[]{Editable.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    scanItem.setBottleNum(s.toString());
                }
            });
            // A tap on the code row asks the listener to start a scan for this item, and a tap on
            // the date row asks it to start date entry. Read-only items make both rows unclickable
            // in update.
            codeLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect,
                            false, 4658, new Class[]{View.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    if (actionListener != null) {
                        actionListener.startScan(scanItem);
                    }
                }
            });
            dateLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect,
                            false, 4659, new Class[]{View.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    if (actionListener != null) {
                        actionListener.startDate(scanItem);
                    }
                }
            });
        }

        public void setActionListener(ItemActionListener actionListener) {
            this.actionListener = actionListener;
        }

        @Override
        public void update(Object object) {
            if (PatchProxy.proxy(new Object[]{object}, this, changeQuickRedirect,
                    false, 4655, new Class[]{Object.class}, Void.TYPE).isSupported) {
                return;
            }
            if (object instanceof ScanItemWrap) {
                scanItem = (ScanItemWrap) object;
                // The position label appears only when maxCount is above 1; pos 0 with maxCount 3
                // shows bottle number 1. The default maxCount of 0, or a value of 1, hides it.
                if (((ScanItemWrap) object).getMaxCount() > 1) {
                    posView.setVisibility(View.VISIBLE);
                    posView.setText(String.format("第%s瓶", scanItem.getPos() + 1));
                } else {
                    posView.setVisibility(View.GONE);
                }
                // A non-empty description counts as a scanned code. It is shown in a fixed dark
                // color, and the date, batch and bottle rows appear, filled from the item. An
                // empty or null description instead shows a prompt in a lighter color and hides
                // those three rows.
                if (!TextUtils.isEmpty(scanItem.getDesc())) {
                    codeStrView.setText(scanItem.getDesc());
                    codeStrView.setTextColor(Color.parseColor("#323232"));
                    dateLayout.setVisibility(View.VISIBLE);
                    batchLayout.setVisibility(View.VISIBLE);
                    bottleLayout.setVisibility(View.VISIBLE);
                    dateStrView.setText(((ScanItemWrap) object).getDate());
                    // scanItem is assigned before these setText calls, so the watchers they
                    // trigger write into this item and not into the one bound before.
                    batchEdit.setText(scanItem.getBatch());
                    bottleEdit.setText(scanItem.getBottleNum());
                    // Editable items enable both edit fields and the code and date rows and show
                    // all four icons. Otherwise everything is disabled and the icons become
                    // INVISIBLE, which keeps their space, unlike GONE.
                    if (scanItem.isEditAble()) {
                        batchEdit.setEnabled(true);
                        codeLayout.setClickable(true);
                        dateLayout.setClickable(true);
                        bottleEdit.setEnabled(true);
                        codeIcon.setVisibility(View.VISIBLE);
                        dateIcon.setVisibility(View.VISIBLE);
                        batchIcon.setVisibility(View.VISIBLE);
                        bottleIcon.setVisibility(View.VISIBLE);
                    } else {
                        batchEdit.setEnabled(false);
                        codeLayout.setClickable(false);
                        dateLayout.setClickable(false);
                        bottleEdit.setEnabled(false);
                        codeIcon.setVisibility(View.INVISIBLE);
                        dateIcon.setVisibility(View.INVISIBLE);
                        batchIcon.setVisibility(View.INVISIBLE);
                        bottleIcon.setVisibility(View.INVISIBLE);
                    }
                } else {
                    // Enabled state and icons are not touched on this path, since the rows that
                    // hold them are hidden.
                    codeStrView.setText("请扫描外箱上的物流码");
                    codeStrView.setTextColor(Color.parseColor("#cccccc"));
                    dateLayout.setVisibility(View.GONE);
                    batchLayout.setVisibility(View.GONE);
                    bottleLayout.setVisibility(View.GONE);
                }
            }
        }

        @Override
        public void initView() {

        }

        @Override
        public int getContent() {
            return R.layout.dc_presale_scan_item;
        }

        @Override
        public void initData() {

        }

        @Override
        public void initListener() {

        }
    }

    /**
     * Row model for one scan entry, read and written by ScanItemHolder. Until set, counts are 0,
     * the item is not editable and the strings are null.
     */
    abstract class ScanItemWrap extends TitleDescPair implements ISection {
        public static ChangeQuickRedirect changeQuickRedirect;
        private int maxCount;
        private int pos;
        private boolean isEditAble;
        private String batch;
        private String bottleNum;
        private String date;
        private String skuId;
        private String bottleItemIdentity;

        public ScanItemWrap(String title, String desc) {
            super(title, desc);
        }

        public void setMaxCount(int maxCount) {
            this.maxCount = maxCount;
        }

        public int getPos() {
            return pos;
        }

        public void setPos(int pos) {
            this.pos = pos;
        }

        public boolean isEditAble() {
            return isEditAble;
        }

        /**
         * Returns this so it can chain with setSkuId; the other setters here return nothing.
         */
        public ScanItemWrap setEditAble(boolean editAble) {
            isEditAble = editAble;
            return this;
        }

        public String getBatch() {
            return batch;
        }

        public void setBatch(String batch) {
            this.batch = batch;
        }

        public String getBottleNum() {
            return bottleNum;
        }

        public void setBottleNum(String bottleNum) {
            this.bottleNum = bottleNum;
        }

        public String getDate() {
            return date;
        }

        public void setDate(String date) {
            this.date = date;
        }


        public String getSkuId() {
            return skuId;
        }

        public ScanItemWrap setSkuId(String skuId) {
            this.skuId = skuId;
            return this;
        }

        public String getBottleItemIdentity() {
            return bottleItemIdentity;
        }

        public void setBottleItemIdentity(String bottleItemIdentity) {
            this.bottleItemIdentity = bottleItemIdentity;
        }

        public int getMaxCount() {
            return maxCount;
        }
    }

    /**
     * Title and description pair with a click flag and a status string. The fields are
     * package-private, and FeedbackHolder reads isCanClick directly.
     */
    abstract class ClickRightWrap extends TitleDescPair implements ISection {
        public static ChangeQuickRedirect changeQuickRedirect;
        String status;
        boolean isCanClick;

        public ClickRightWrap(String title, String desc) {
            super(title, desc);
        }

        public boolean isCanClick() {
            return isCanClick;
        }

        public void setCanClick(boolean canClick) {
            isCanClick = canClick;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }
    }

    /**
     * Base row model for most holders. The margins are dp values that stay 0 unless set, and
     * OrderHolder is the only holder here that reads them.
     */
    abstract class TitleDescPair implements ISection {
        public static ChangeQuickRedirect changeQuickRedirect;
        private String title;
        private String desc;
        private int topMargin;
        private int bottomMargin;

        public TitleDescPair(String title, String desc) {
            this.title = title;
            this.desc = desc;
        }

        public int getBottomMargin() {
            return bottomMargin;
        }

        /**
         * Margin setters return this, so they can follow a constructor in one expression; the
         * title and description setters do not.
         */
        public TitleDescPair setBottomMargin(int bottomMargin) {
            this.bottomMargin = bottomMargin;
            return this;
        }

        public int getTopMargin() {
            return topMargin;
        }

        public TitleDescPair setTopMargin(int topMargin) {
            this.topMargin = topMargin;
            return this;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }
    }

    /**
     * Wraps one order item for GoodsHolder, which reads the image URL, name, prices and sale count
     * through getGoods.
     */
    abstract class GoodsWrap implements ISection {
        public static ChangeQuickRedirect changeQuickRedirect;
        MaotaiDetailItem.OrderButlerItem mGoods;

        public GoodsWrap(MaotaiDetailItem.OrderButlerItem goods) {
            this.mGoods = goods;
        }

        public MaotaiDetailItem.OrderButlerItem getGoods() {
            return mGoods;
        }

        public void setGoods(MaotaiDetailItem.OrderButlerItem goods) {
            this.mGoods = goods;
        }
    }

    /**
     * Callbacks raised by the holders: startScan and startDate come from ScanItemHolder, clicked
     * from FeedbackHolder and bottomAction from ButtonHolder, each only while a listener is set.
     */
    interface ItemActionListener {
        void startScan(ScanItemWrap item);

        void startDate(ScanItemWrap item);

        void clicked(ClickRightWrap item);

        void bottomAction();
    }
}
