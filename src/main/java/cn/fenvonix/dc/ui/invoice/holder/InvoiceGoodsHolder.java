/*
 * Binds one goods row of the invoice order detail list: the constructor looks up the image and
 * text views once, and updateView writes a Goods entry's name, unit price, quantity and picture
 * into them. The static layout id lets the caller inflate the row before building the holder.
 */
package cn.fenvonix.dc.ui.invoice.holder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.fenvonix.dc.R;
import cn.fenvonix.dc.bean.invoice.InvoiceOrderDetaileBean;

import com.bumptech.glide.Glide;

public class InvoiceGoodsHolder {
    private View itemView;
    private Context context;

    private ImageView goodsImage;//商品图片
    private TextView nameTv;//商品名称
    private TextView specTv;//商品规格
    private TextView priceTv;//商品单价
    private TextView noTv;//商品数量

    /**
     * 构造方法
     */
    public InvoiceGoodsHolder(Context context, View item) {
        this.context = context;
        this.itemView = item;
        goodsImage = (ImageView) item.findViewById(R.id.dc_order_manage_goods_iv);
        nameTv = (TextView) item.findViewById(R.id.dc_order_manage_goods_tv);
        specTv = (TextView) item.findViewById(R.id.dc_order_manage_goods_specifications_tv);
        priceTv = (TextView) item.findViewById(R.id.dc_order_manage_goods_price_tv);
        noTv = (TextView) item.findViewById(R.id.dc_order_manage_goods_no_tv);
    }

    /**
     * 商品条布局ID
     */
    public static int getContentView() {
        return R.layout.dc_invoice_item_order_detaile_goods;
    }

    public Context getContext() {
        return context;
    }

    public View getItemView() {
        return itemView;
    }

    /**
     * 设置View数据
     */
    public void updateView(InvoiceOrderDetaileBean.Goods goods) {
        // A null goods entry leaves every view in the row as it was.
        if (goods != null) {
            nameTv.setText(goods.getProduct_name());
            priceTv.setText("" + goods.getSale_price());
            // The quantity gets an X prefix, so a quantity of 3 is shown as X3.
            noTv.setText("X" + goods.getQuantity());
            // Glide loads a picture only when the image string is neither null nor empty.
            if (goods.getProduct_image() != null && goods.getProduct_image().length() > 0) {
                Glide.with(context).load(goods.getProduct_image()).into(goodsImage);
            }
        }
    }
}
