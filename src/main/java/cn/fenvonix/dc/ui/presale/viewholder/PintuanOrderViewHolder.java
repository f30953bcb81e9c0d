/*
 * Shows one group-buy order as a list row. The constructor looks up every child view once and
 * strikes through the original-price text. update then writes an order's store, status, first
 * product line, phone number and the optional pay and appointment times into those views each time
 * a row is bound. The empty init hooks add nothing to the constructor's setup.
 */
package cn.fenvonix.dc.ui.presale.viewholder;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.fenvonix.base.app.BaseActivity;
import cn.fenvonix.base.holder.AttachableViewHolder;
import cn.fenvonix.dc.R;
import cn.fenvonix.dc.bean.presale.MaotaiDetailItem;

import com.bumptech.glide.Glide;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * class note：拼团订单列表ViewHolder
 * @ClassName: {@link PintuanOrderViewHolder}
 * @PackageName: cn.fenvonix.dc.ui.presale.viewholder
 */
public class PintuanOrderViewHolder extends AttachableViewHolder<MaotaiDetailItem> {
    public static ChangeQuickRedirect changeQuickRedirect;

    private BaseActivity activity;
    private TextView mallView;
    private TextView statusView;
    private ImageView goodsImage;
    private TextView goodsNameView;
    private TextView priceView;
    private TextView originPriceView;
    private TextView quantityView;
    private TextView phoneView;
    private TextView groupTimeView;
    private TextView planTimeView;

    public PintuanOrderViewHolder(BaseActivity activity, View itemView) {
        super(activity, itemView);
        this.activity = activity;
        mallView = (TextView) itemView.findViewById(R.id.tv_mall);
        statusView = (TextView) itemView.findViewById(R.id.tv_status);
        goodsImage = (ImageView) itemView.findViewById(R.id.iv_goods);
        goodsNameView = (TextView) itemView.findViewById(R.id.tv_goods_name);
        priceView = (TextView) itemView.findViewById(R.id.tv_price);
        originPriceView = (TextView) itemView.findViewById(R.id.tv_origin_price);
        // The strike-through flag is set once on this TextView's paint and never cleared, so it
        // stays in force for every order later bound to this row.
        originPriceView.getPaint().setStrikeThruText(true);
        phoneView = (TextView) itemView.findViewById(R.id.tv_phone);
        groupTimeView = (TextView) itemView.findViewById(R.id.tv_group_time);
        planTimeView = (TextView) itemView.findViewById(R.id.tv_plan_time);
        quantityView = (TextView) itemView.findViewById(R.id.tv_quantity);
    }

    @Override
    public int getContent() {
        return R.layout.dc_list_item_pintuan;
    }

    @Override
    public void initView() {

    }

    @Override
    public void initListener() {

    }

    @Override
    public void initData() {

    }

    @Override
    public void update(MaotaiDetailItem orderItem) {
        // When PatchProxy reports that a patch supports this call, the patch has handled it and
        // all of the binding below is skipped.
        if (PatchProxy.proxy(new Object[]{orderItem}, this, changeQuickRedirect, false, 4663, new Class[]{MaotaiDetailItem.class}, Void.TYPE).isSupported) {
            return;
        }

        mallView.setText(orderItem.getStoreName());
        statusView.setText(orderItem.getOrderStatusName());

        // Only the first product line is displayed; when the list is null or empty this block is
        // skipped and the image, name, price, original price and quantity views are left
        // untouched.
        if (orderItem.getOrderButlerItemResList() != null && orderItem.getOrderButlerItemResList().size() > 0) {
            Glide.with(activity)
                    .load(orderItem.getOrderButlerItemResList().get(0).getProductImageUrl())
                    .error(R.mipmap.dc_ptr_sku_xiaotian)
                    .into(goodsImage);
            goodsNameView.setText(orderItem.getOrderButlerItemResList().get(0).getProductName());
            priceView.setText(orderItem.getOrderButlerItemResList().get(0).getPromoPrice());
            // The original price appears only when it differs from the promo price, e.g. unit
            // 99.00 with promo 79.00 shows a struck 99.00, while equal values or two nulls
            // (TextUtils.equals treats them as equal) clear the text.
            if (!TextUtils.equals(orderItem.getOrderButlerItemResList().get(0).getUnitPrice(),
                    orderItem.getOrderButlerItemResList().get(0).getPromoPrice())) {
                originPriceView.setText(orderItem.getOrderButlerItemResList().get(0).getUnitPrice());
            } else {
                originPriceView.setText("");
            }
            // With a sale number of 2 this shows x2.
            quantityView.setText(String.format("x%s", orderItem.getOrderButlerItemResList().get(0).getSaleNum()));
        }
        // The label is padded with full-width spaces to five characters, the same width as the pay
        // and appointment labels, so the values line up.
        phoneView.setText(String.format("手机号　　%s", orderItem.getMobPhoneNum()));

        String payTime = orderItem.getPayTime();
        // The literal text "null" is treated like an empty value, so the row is hidden rather than
        // showing that word; GONE also removes its space from the layout.
        if (!TextUtils.isEmpty(payTime) && !TextUtils.equals(payTime, "null")) {
            groupTimeView.setVisibility(View.VISIBLE);
            groupTimeView.setText(String.format("支付时间　%s", payTime));
        } else {
            groupTimeView.setVisibility(View.GONE);
        }
        String arrivalTime = orderItem.getArrivalTime();
        if (!TextUtils.isEmpty(arrivalTime) && !TextUtils.equals(arrivalTime, "null")) {
            planTimeView.setText(String.format("预约时间　%s", arrivalTime));
            planTimeView.setVisibility(View.VISIBLE);
        } else {
            planTimeView.setVisibility(View.GONE);
        }
    }
}
