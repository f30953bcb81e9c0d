/*
 * Holds the views of one goods row in an order detail list and fills them from a goods entry.
 * Product and flag images load through Glide, and name, price and quantity are set as text. The
 * views are looked up once in the constructor, so the view passed in must be inflated from the
 * layout that getContentView returns.
 */
package cn.fenvonix.dc.ui.order.detail;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.fenvonix.dc.R;
import cn.fenvonix.dc.bean.order.OrderOverseasDetaileBean;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class OrderGoodsItemHolder {

    /**
     * change quick redirect.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private Context context;
    private View itemView;
    private  ImageView goodsImage;// 商品照片
    private ImageView nationalFlagImage;// 国旗
    private TextView nameText;// 商品品名
    private TextView priceText;// 价格
    private TextView quantityText;// 数量
    public OrderGoodsItemHolder(Context context, View view) {
        this.context = context;
        this.itemView = view;
        goodsImage = (ImageView) view.findViewById(R.id.dc_goods_iv);
        nationalFlagImage = (ImageView) view.findViewById(R.id.dc_national_flag_iv);
        nameText  = (TextView) view.findViewById(R.id.dc_goods_tv);
        priceText  = (TextView) view.findViewById(R.id.dc_goods_price_tv);
        quantityText  = (TextView) view.findViewById(R.id.dc_goods_no_tv);



    }

    public static int getContentView() {
        return R.layout.dc_order_item_overseas_detaile_goods;
    }
    public Context getContext() {
        return context;
    }

    public View getItemView() {
        return itemView;
    }

    public void updateView(OrderOverseasDetaileBean.Goods goods) {
        if (PatchProxy.proxy(new Object[]{goods}, this, changeQuickRedirect, false, 4396, new Class[]{OrderOverseasDetaileBean.Goods.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null goods entry leaves every view in the row as it was.
        if (goods != null) {
            // Images load only for non-empty URLs; with a null or empty URL the image view keeps
            // whatever it showed before.
            if (goods.getProduct_image() != null && goods.getProduct_image().length() > 0) {
                com.bumptech.glide.Glide.with(context).load(goods.getProduct_image()).into(goodsImage);
            }
            if (goods.getCountry_img_url() != null && goods.getCountry_img_url().length() > 0) {
                com.bumptech.glide.Glide.with(context).load(goods.getCountry_img_url()).into(nationalFlagImage);
            }
            // The name is prefixed with tabName, the run of spaces declared at the end of the
            // class; field initializers run before the constructor body, so it is already set
            // here.
            nameText.setText(tabName + goods.getProduct_name());
            // Price and quantity each get a token string placed before the raw value.
            priceText.setText(context.getString(R.string.dc_token_yuan) + goods.getPrice());
            quantityText.setText(context.getString(R.string.dc_token_ride) + goods.getQuantity());
        }
    }

    private String tabName = "         ";// 商品名称前的留白
}
