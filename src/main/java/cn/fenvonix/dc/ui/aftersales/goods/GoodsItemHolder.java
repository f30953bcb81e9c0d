/*
 * Binds one after-sale goods row to an AftersaleOrderDetailBean.Goods. The constructor finds the
 * child views in a row built from the layout that getContentView returns, and updateView fills
 * them from the bean. Editable goods show a selection toggle. Clicking it flips the bean's
 * is_select and notifies the DataChangeListener. Other goods are drawn dimmed, with a prompt
 * saying why they can't be chosen. setListener must be called before a toggle is clicked, because
 * the click handler calls the listener directly.
 */
package cn.fenvonix.dc.ui.aftersales.goods;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.fenvonix.dc.R;
import cn.fenvonix.dc.bean.aftersale.AftersaleOrderDetailBean;
import cn.fenvonix.dc.ui.utils.format.NumberFormatter;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class GoodsItemHolder {
    /**
     * Static hook passed to PatchProxy.proxy at the start of each patched method; when the proxy
     * reports isSupported, the method returns without running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private final TextView quantityText;
    private final TextView promptText;
    private final TextView totalLabel;
    private View itemView;
    private Context context;
    private TextView goodsName;
    private TextView goodsPrice;
    private ImageView selectIcon;
    private TextView quantityHint;
    private LinearLayout addSubLayout;
    private ImageView subIcon;
    private ImageView addIcon;
    private TextView totalPrice;
    private LinearLayout promptLayout;
    private ImageView promptIcon;
    private DataChangeListener listener;
    /**
     * itemView must contain every id looked up below, which holds for a view built from
     * getContentView's layout.
     */
    public GoodsItemHolder(Context context, View itemView) {

        this.context = context;
        this.itemView = itemView;

        goodsName = (TextView) itemView.findViewById(R.id.dc_goods_name_tv);
        goodsPrice = (TextView) itemView.findViewById(R.id.dc_goods_price_tv);
        selectIcon = (ImageView) itemView.findViewById(R.id.dc_need_back_iv);
        quantityText = (TextView) itemView.findViewById(R.id.dc_count_tv1);
        quantityHint = (TextView) itemView.findViewById(R.id.dc_count_tv2);
        addSubLayout = (LinearLayout) itemView.findViewById(R.id.dc_add_sub_ll);
        subIcon = (ImageView) itemView.findViewById(R.id.dc_sub_iv);
        addIcon = (ImageView) itemView.findViewById(R.id.dc_add_iv);
        totalLabel = (TextView) itemView.findViewById(R.id.dc_total_tv1);
        totalPrice = (TextView) itemView.findViewById(R.id.dc_total_tv2);
        promptLayout = (LinearLayout) itemView.findViewById(R.id.dc_prompt_ll);
        promptText = (TextView) itemView.findViewById(R.id.dc_prompt_tv);
        promptIcon = (ImageView) itemView.findViewById(R.id.dc_prompt_iv);

    }


    /**
     * Layout resource to build the row view from before it is passed to the constructor.
     */
    public static int getContentView() {

        return R.layout.dc_aftersale_order_item_modify_goods;
    }

    public Context getContext() {

        return context;
    }

    public View getItemView() {

        return itemView;
    }

    public void setListener(DataChangeListener listener) {
        this.listener = listener;
    }

    /**
     * When goods is null nothing is changed, so the views keep whatever an earlier call put in
     * them; position is only forwarded to the patch proxy.
     */
    public void updateView(int position, AftersaleOrderDetailBean.Goods goods) {
        if (PatchProxy.proxy(new Object[]{new Integer(position), goods}, this, changeQuickRedirect, false, 1757, new Class[]{Integer.TYPE, AftersaleOrderDetailBean.Goods.class}, Void.TYPE).isSupported) {
            return;
        }

        if (goods != null) {
            goodsName.setText(goods.getGoods_name());
            // The sale price is turned into a string with + "" and then formatted with
            // subZeroAndDot before the currency symbol is prepended.
            goodsPrice.setText(context.getString(R.string.dc_rmb_symbol) + NumberFormatter.subZeroAndDot(goods.getSale_price() + ""));
            // With a discount, the label carries both parts; for a discount of 5 it reads discount
            // label, ":", symbol, formatted 5, two spaces, then the subtotal label.
            if (goods.getTotal_discount() > 0) {
                totalLabel.setText(
                        context.getString(R.string.dc_discount) + ":" + context.getString(R.string.dc_rmb_symbol) + NumberFormatter.subZeroAndDot(goods.getTotal_discount() + "")
                                + "  " + context.getString(R.string.dc_subtotal));
            } else {
                totalLabel.setText(context.getString(R.string.dc_subtotal));
            }
            // Any value other than 1 falls to the dimmed branch, not only 0.
            if (goods.getIs_edit_goods() == 1) {
                // 1=>可以选择 0=》不可以选择

                goodsName.setTextColor(Color.parseColor("#323232"));//商品名称
                goodsPrice.setTextColor(Color.parseColor("#323232"));//商品原价
                totalLabel.setTextColor(Color.parseColor("#323232"));//小计标签
                totalPrice.setTextColor(Color.parseColor("#323232"));//小计内容
                quantityText.setTextColor(Color.parseColor("#999999"));//数量
                promptText.setTextColor(Color.parseColor("#FE6262"));//提示

                selectIcon.setVisibility(View.VISIBLE);
                // The view tag mirrors is_select so the click handler reads the current state from
                // the icon itself.
                if (goods.getIs_select()==1) {
                    selectIcon.setImageResource(R.mipmap.dc_bth_seleted_s);
                    selectIcon.setTag(1);
                } else {
                    selectIcon.setImageResource(R.mipmap.dc_bth_seleted_n);
                    selectIcon.setTag(0);
                }
                // Each bind installs a new listener, which holds this call's goods, so a click
                // updates the bean most recently bound.
                selectIcon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 1758, new Class[]{View.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        // The tag is always an Integer here, because it is set in both branches
                        // above before this listener exists.
                        if ((Integer) selectIcon.getTag() == 1) {

                            selectIcon.setImageResource(R.mipmap.dc_bth_seleted_n);
                            selectIcon.setTag(0);
                            goods.setIs_select(0);
                        } else {

                            selectIcon.setImageResource(R.mipmap.dc_bth_seleted_s);
                            selectIcon.setTag(1);
                            goods.setIs_select(1);
                        }
                        // Called after the bean is updated, so the receiver sees the new is_select
                        // value.
                        listener.dataChange();
                    }
                });
                // INVISIBLE keeps the add/subtract controls' space in the row, unlike GONE.
                addSubLayout.setVisibility(View.INVISIBLE);
                quantityText.setVisibility(View.VISIBLE);
                quantityText.setText("X" + goods.getQuantity());


                promptLayout.setVisibility(View.GONE);
                totalPrice.setText(context.getString(R.string.dc_rmb_symbol) + NumberFormatter.subZeroAndDot(goods.getTotal_refund_price() + ""));


            } else {

                addSubLayout.setVisibility(View.INVISIBLE);
                selectIcon.setVisibility(View.GONE);

                // The 99 prefix is the alpha byte in ARGB form, making the same grey translucent.
                goodsName.setTextColor(Color.parseColor("#99323232"));//商品名称
                goodsPrice.setTextColor(Color.parseColor("#99323232"));//商品原价
                totalLabel.setTextColor(Color.parseColor("#99323232"));//小计标签
                totalPrice.setTextColor(Color.parseColor("#99323232"));//小计内容
                quantityText.setTextColor(Color.parseColor("#99323232"));//数量


                promptLayout.setVisibility(View.VISIBLE);
                totalPrice.setText(context.getString(R.string.dc_rmb_symbol) + NumberFormatter.subZeroAndDot(goods.getTotal_refund_price() + ""));
                quantityText.setText("X" + goods.getQuantity());
                // Compared as a string; a null service_able is not equal to "0" and goes to the
                // else branch.
                if ("0".equals(goods.getService_able())) {
                    promptText.setTextColor(Color.parseColor("#FE6262"));
                    promptText.setText(context.getString(R.string.dc_do_not_support_return));

                } else {

                    // Only a current quantity of 0 changes the prompt; for any other value the
                    // prompt text, colour and icon stay as an earlier bind left them.
                    if (goods.getCur_squantity()==0) {
                        promptText.setTextColor(Color.parseColor("#99323232"));
                        promptIcon.setVisibility(View.GONE);
                        promptText.setText(context.getString(R.string.dc_have_applied_for_after_sale));

                    }

                }
            }
        }
    }

    /**
     * Lets the owning list react, for instance by recomputing totals, after a row's selection
     * toggles.
     */
    public interface DataChangeListener {

        void dataChange();


    }
}
