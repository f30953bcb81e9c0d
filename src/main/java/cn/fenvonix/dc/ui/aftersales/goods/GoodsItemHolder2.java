/*
 * Fills one after-sale goods row: a name line with either the storerm id or the barcode, the unit
 * price, the quantity or weight, the discount and subtotal, and a mark for whether the goods must
 * be sent back. When return is possible, the send-back state is kept in two places: the icon's tag
 * (0 or 1) and the goods bean's is_nend_back field. Each accepted tap flips both and reports the
 * new value, the row position and the order-goods id through OnNeedBackListener. A listener must
 * be set with setListener before the icon can be tapped in an editable row.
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

/**
 * 售后商品holder
 */

public class GoodsItemHolder2 {

    private View itemView;
    private TextView goodsNameTv;
    private TextView goodsPriceTv;
    private TextView countTv;
    private TextView totalTv;
    private LinearLayout noNeedToReturnLl;
    private ImageView noNeedToReturnIv;
    private TextView noNeedToReturnTv;

    // 不需要退货
    private LinearLayout checkNoNeedToReturnLl;

    private Context context;

    /**
     * Called from the send-back icon's click handler with the row position, the new is_nend_back
     * value and the order-goods id, so the owner can record the choice.
     */
    private OnNeedBackListener listener;

    public void setListener(OnNeedBackListener listener) {
        this.listener = listener;
    }

    public interface OnNeedBackListener {
        void setNeedBack(int position, int isNeedBack, String goodId);
    }


    public GoodsItemHolder2(Context context, View itemView) {
        this.context = context;
        this.itemView = itemView;

        goodsNameTv = (TextView) itemView.findViewById(R.id.dc_goods_name_tv);
        goodsPriceTv = (TextView) itemView.findViewById(R.id.dc_goods_price_tv);
        countTv = (TextView) itemView.findViewById(R.id.dc_count_tv);
        totalTv = (TextView) itemView.findViewById(R.id.dc_total_tv);

        noNeedToReturnLl = (LinearLayout) itemView.findViewById(R.id.dc_no_need_to_return_ll);
        checkNoNeedToReturnLl = (LinearLayout) itemView.findViewById(R.id.dc_check_no_need_to_return_ll);
        noNeedToReturnIv = (ImageView) itemView.findViewById(R.id.dc_no_need_to_return_iv);
        noNeedToReturnTv = (TextView) itemView.findViewById(R.id.dc_no_need_to_return_tv);
    }

    public Context getContext() {
        return context;
    }

    public View getItemView() {
        return itemView;
    }

    public static int getContentView() {
        return R.layout.dc_aftersale_order_item_detail_goods;
    }

    /**
     * A null goods leaves every view as it was. A workerType of "1" puts the storerm id under the
     * name; any other value shows the barcode. The total line shows the discount, two spaces and
     * then the subtotal only when total_discount is above 0; otherwise it shows the subtotal
     * alone.
     */
    public void updateView(final int position, final AftersaleOrderDetailBean.Goods goods, final String workerType, final String editFlag) {
        if (goods != null) {
            if ("1".equals(workerType)) {
                goodsNameTv.setText(goods.getGoods_name() + "\n" + goods.getStorerm_id());
            } else {
                goodsNameTv.setText(goods.getGoods_name() + "\n" + goods.getBarcode());
            }

            // 单价
            goodsPriceTv.setText(context.getString(R.string.dc_rmb_symbol) + NumberFormatter.subZeroAndDot(goods.getSale_price() + ""));

            // 数量
            if (!"1".equals(goods.getGoods_type())) {
                // A goods_type other than "1" shows a count, such as "x3". Type "1" shows the
                // weight with a kg suffix, such as "0.5kg".
                countTv.setText("x" + goods.getCur_squantity());
            } else {
                countTv.setText(goods.getGoods_weight() + "kg");
            }

            // 合计
            totalTv.setText(goods.getTotal_discount() > 0 ?
                    context.getString(R.string.dc_discount) + ":" + context.getString(R.string.dc_rmb_symbol) + NumberFormatter.subZeroAndDot(goods.getTotal_discount() + "") + "  " + context.getString(R.string.dc_subtotal) + context.getString(R.string.dc_rmb_symbol) + NumberFormatter.subZeroAndDot(goods.getTotal_refund_price() + "") :
                    context.getString(R.string.dc_subtotal) + context.getString(R.string.dc_rmb_symbol) + NumberFormatter.subZeroAndDot(goods.getTotal_refund_price() + ""));

            // 仅退款
            if ("0".equals(goods.getNeed_send_back())) {
                // need_send_back "0" shows only the fixed no-return layout. "1" shows the
                // checkable layout instead. Any other value, including null, hides both.
                noNeedToReturnLl.setVisibility(View.VISIBLE);
                checkNoNeedToReturnLl.setVisibility(View.GONE);
            } else if ("1".equals(goods.getNeed_send_back())) {
                noNeedToReturnLl.setVisibility(View.GONE);
                checkNoNeedToReturnLl.setVisibility(View.VISIBLE);
                // is_nend_back 0 shows the dc_icon_seleted_s state whatever editFlag is. A value
                // of 1 shows the dc_icon_seleted_n state only when editFlag is "0". Every other
                // case hides the checkable layout, and in that case the icon's tag is not set.
                if (goods.getIs_nend_back() == 0) {
                    // The tag holds the state that onClick reads and flips, so it must match the
                    // icon shown here.
                    noNeedToReturnIv.setTag(0);
                    noNeedToReturnIv.setImageResource(R.mipmap.dc_icon_seleted_s);

                    noNeedToReturnTv.setTextColor(Color.parseColor("#FFFE6262"));
                } else if (goods.getIs_nend_back() == 1 && "0".equals(editFlag)) {
                    noNeedToReturnIv.setTag(1);
                    noNeedToReturnIv.setImageResource(R.mipmap.dc_icon_seleted_n);
                    noNeedToReturnTv.setTextColor(Color.parseColor("#999999"));
                } else {
                    checkNoNeedToReturnLl.setVisibility(View.GONE);
                }

                // The listener is attached on every bind, even when the checkable layout was just
                // hidden. It captures this call's position, goods and editFlag.
                noNeedToReturnIv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // 仅在可编辑时切换是否需要退货
                        if ("0".equals(editFlag)) {
                            int isNeedBack;
                            // Flips the tag-held state. A tag of 0 becomes 1 with the
                            // dc_icon_seleted_n look, and anything else becomes 0 with the
                            // dc_icon_seleted_s look. The bean is updated before the listener is
                            // told, so both agree.
                            if ((int) noNeedToReturnIv.getTag() == 0) {
                                noNeedToReturnIv.setTag(1);
                                noNeedToReturnIv.setImageResource(R.mipmap.dc_icon_seleted_n);

                                noNeedToReturnTv.setTextColor(Color.parseColor("#999999"));
                                isNeedBack = 1;
                            } else {
                                noNeedToReturnIv.setTag(0);
                                noNeedToReturnIv.setImageResource(R.mipmap.dc_icon_seleted_s);

                                noNeedToReturnTv.setTextColor(Color.parseColor("#FFFE6262"));

                                isNeedBack = 0;
                            }
                            goods.setIs_nend_back(isNeedBack);

                            // Called without a null check, so setListener must run before any tap
                            // on an editable row.
                            listener.setNeedBack(position, isNeedBack, goods.getOrder_goods_id());
                        }
                    }
                });

            } else {
                noNeedToReturnLl.setVisibility(View.GONE);
                checkNoNeedToReturnLl.setVisibility(View.GONE);
            }

        }
    }

}
