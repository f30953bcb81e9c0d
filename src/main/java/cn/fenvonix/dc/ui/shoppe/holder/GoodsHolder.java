/*
 * Binds one goods row of a store order detail to its views. The constructor looks up the image,
 * name, price, quantity and total views inside the given row view once, and updateView later fills
 * them from a ShoppeOrderDetaileBean.Goods. getContentView names the layout the caller must
 * inflate so those ids resolve.
 */
package cn.fenvonix.dc.ui.shoppe.holder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.fenvonix.dc.R;
import cn.fenvonix.dc.bean.shoppe.ShoppeOrderDetaileBean;

import com.bumptech.glide.Glide;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class GoodsHolder {

    /**
     * Static hook read by PatchProxy.proxy at the top of updateView; when the proxy reports the
     * call as supported, updateView returns without touching any view.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private Context context;
    private ImageView goodsImageIv;
    private TextView goodsNameTv;
    private TextView goodsSpecTv;
    private TextView goodsPriceTv;
    private TextView goodsNoTv;
    private RelativeLayout totalLayout;
    private View itemView;

    public GoodsHolder(Context context, View itemView) {
        this.context = context;
        this.itemView = itemView;

        goodsImageIv = itemView.findViewById(R.id.dc_order_manage_goods_iv);
        goodsNameTv = itemView.findViewById(R.id.dc_order_manage_goods_tv);
        goodsSpecTv = itemView.findViewById(R.id.dc_order_manage_goods_specifications_tv);
        goodsPriceTv = itemView.findViewById(R.id.dc_order_manage_goods_price_tv);
        goodsNoTv = itemView.findViewById(R.id.dc_order_manage_goods_no_tv);
        totalLayout = itemView.findViewById(R.id.dc_order_manage_goods_total_rl);
    }

    public static int getContentView() {
        return R.layout.dc_order_item_manage_store_goods;
    }

    public Context getContext() {
        return context;
    }

    public View getItemView() {
        return itemView;
    }

    public void updateView(ShoppeOrderDetaileBean.Goods info) {
        if (PatchProxy.proxy(new Object[]{info}, this, changeQuickRedirect, false, 5047, new Class[]{ShoppeOrderDetaileBean.Goods.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null item returns without changes, so the row keeps whatever it showed before.
        if (null != info) {
            goodsNameTv.setText(info.getProduct_name());
            goodsPriceTv.setText(info.getSale_price());
            goodsNoTv.setText("X" + info.getQuantity());
            // The total strip in this shared layout is hidden on every non-null bind of a detail
            // row.
            totalLayout.setVisibility(View.GONE);
            // If the image fails to load, the placeholder drawable is shown instead.
            Glide.with(context).load(info.getProduct_image()).error(R.mipmap.dc_ptr_picture_g).into(goodsImageIv);
        }
    }

}
