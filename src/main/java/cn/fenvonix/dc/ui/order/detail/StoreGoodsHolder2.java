/*
 * Holds the views of one product row in a store order list and fills them from a Goods item: name,
 * spec text, sale price, quantity and a Glide-loaded image.
 */
package cn.fenvonix.dc.ui.order.detail;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.fenvonix.dc.R;
import cn.fenvonix.dc.bean.order.OrderStoreDetaileBean;

import com.bumptech.glide.Glide;

public class StoreGoodsHolder2 {
    private Context context;
    private View itemView;

    // 商品名称
    private TextView nameText;
    // 商品型号
    private TextView specificationsText;
    // 商品价格
    private TextView priceText;
    // 数量
    private TextView numberText;

    // 商品图片
    private ImageView goodsImage;

    public static int getContentView() {
        return R.layout.dc_order_item_manage_store_goods;
    }

    /**
     * All child views are found once here, so updateView can be called again when the row is
     * reused.
     */
    public StoreGoodsHolder2(Context context, View view) {
        this.context = context;
        itemView = view;

        goodsImage = view.findViewById(R.id.dc_order_manage_goods_iv);
        nameText = view.findViewById(R.id.dc_order_manage_goods_tv);
        specificationsText = view.findViewById(R.id.dc_order_manage_goods_specifications_tv);
        priceText = view.findViewById(R.id.dc_order_manage_goods_price_tv);
        numberText = view.findViewById(R.id.dc_order_manage_goods_no_tv);

    }

    public Context getContext() {
        return context;
    }

    public View getItemView() {
        return this.itemView;
    }

    public void updateView(OrderStoreDetaileBean.Goods item) {
        if (item != null) {
            nameText.setText(item.getProduct_name());
            specificationsText.setText(item.getSkuspec_data());
            // The price becomes text by appending an empty string, and the quantity is prefixed
            // with "X", so a quantity of 2 shows as "X2".
            priceText.setText(item.getSale_price() + "");
            numberText.setText("X" + item.getQuantity());
            // A null or empty image URL starts no load and leaves the ImageView showing its
            // previous picture.
            if (item.getProduct_image() != null && item.getProduct_image().length() > 0) {
                Glide.with(context)
                        .load(item.getProduct_image())
                        .into(goodsImage);
            }
        }
    }
}
