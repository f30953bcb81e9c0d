/*
 * Holds the views of one gift row in a prints order list and fills them from a Goods item: the
 * title text, and an image loaded through Glide when a picture URL is present.
 */
package cn.fenvonix.dc.ui.order.detail;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.fenvonix.dc.R;
import cn.fenvonix.dc.bean.order.OrderPrintsDetaileBean;

import com.bumptech.glide.Glide;

public class PrintsGoodsHolder {
    private Context context;
    private View itemView;

    // 标题
    private TextView titleText;
    // 商品图片
    private ImageView goodsImage;

    public static int getContentView() {
        return R.layout.dc_order_item_prints_goods;
    }

    /**
     * The views are found once here, so the holder can be kept with the row and updateView called
     * again when the row is reused.
     */
    public PrintsGoodsHolder(Context context, View view) {
        this.context = context;
        itemView = view;

        goodsImage = view.findViewById(R.id.dc_order_prints_goods_iv);
        titleText = view.findViewById(R.id.dc_order_prints_goods_tv);

    }

    public Context getContext() {
        return context;
    }

    public View getItemView() {
        return this.itemView;
    }

    public void updateView(OrderPrintsDetaileBean.Goods item) {
        if (item != null) {
            titleText.setText(item.getGift_title());
            // A null or empty URL starts no load and leaves the previous picture; a failed load
            // shows the dc_ptr_picture_g mipmap.
            if (item.getGift_pic() != null && item.getGift_pic().length() > 0) {
                Glide.with(context)
                        .load(item.getGift_pic())
                        .error(R.mipmap.dc_ptr_picture_g)
                        .into(goodsImage);
            }
        }
    }
}
