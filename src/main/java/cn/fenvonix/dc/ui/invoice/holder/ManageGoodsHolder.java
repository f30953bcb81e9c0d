/*
 * Binds one goods row of the invoice order list, a row that also carries its order's totals when
 * it is the last of that order. updateLastView writes the item's name, price and quantity, shows
 * or hides the totals block from the showTotal flag, and sets a click on the row that opens the
 * invoice order detail screen for the row's order.
 */
package cn.fenvonix.dc.ui.invoice.holder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.fenvonix.dc.DCApplication;
import cn.fenvonix.dc.R;
import cn.fenvonix.dc.bean.invoice.InvoiceOrderListBean;
import cn.fenvonix.dc.ui.invoice.InvoiceOrderDetaileActivity;

/**
 * 订单管理-商品列表
 */
public class ManageGoodsHolder {
    private View itemView;
    private Context context;

    private ImageView goodsImage;//商品图片
    private TextView nameTv;//商品名称
    private TextView specTv;//商品规格
    private TextView priceTv;//商品单价
    private TextView noTv;//商品数量
    private RelativeLayout totalRl;//总计的布局
    private TextView totalCountTv;//商品数量统计
    private TextView totalPriceTv;//商品总价
    private TextView totalThirdTv;

    /**
     * 构造方法
     */
    public ManageGoodsHolder(Context context, View item) {
        this.context = context;
        this.itemView = item;
        goodsImage = (ImageView) item.findViewById(R.id.dc_order_manage_goods_iv);
        nameTv = (TextView) item.findViewById(R.id.dc_order_manage_goods_tv);
        specTv = (TextView) item.findViewById(R.id.dc_order_manage_goods_specifications_tv);
        priceTv = (TextView) item.findViewById(R.id.dc_order_manage_goods_price_tv);
        noTv = (TextView) item.findViewById(R.id.dc_order_manage_goods_no_tv);
        totalCountTv = (TextView) item.findViewById(R.id.dc_order_manage_goods_total_tv1);
        totalPriceTv = (TextView) item.findViewById(R.id.dc_order_manage_goods_total_tv2);
        totalThirdTv = (TextView) item.findViewById(R.id.dc_order_manage_goods_total_tv3);
        totalRl = (RelativeLayout) item.findViewById(R.id.dc_order_manage_goods_total_rl);
    }

    /**
     * 商品条布局ID
     */
    public static int getContentView() {
        return R.layout.dc_order_item_manage_store_goods;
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
    public void updateLastView(final InvoiceOrderListBean.Goods goods, final InvoiceOrderListBean.OrderList orderList, boolean showTotal) {
        // A null goods entry skips every update, including the totals and the click listener.
        if (goods != null) {
            nameTv.setText(goods.getProduct_name());
            priceTv.setText("" + goods.getSale_price());
            noTv.setText("X" + goods.getQuantity());
            //最后一个显示总条目
            if (showTotal) {
                totalRl.setVisibility(View.VISIBLE);
                // The count adds the quantities of every goods entry in the order, not just this
                // row: quantities 2 and 3 give 5, which is formatted into the dc_total_goods_no
                // string.
                int count = 0;
                for (int i = 0; i < orderList.getGoods().size(); i++) {
                    count += orderList.getGoods().get(i).getQuantity();
                }
                totalCountTv.setText(String.format(context.getString(R.string.dc_total_goods_no), count + ""));
                // The total price is taken from the order as given, not summed from the rows.
                totalPriceTv.setText("" + orderList.getTotalProductPrice());
            } else {
                totalRl.setVisibility(View.GONE);
            }
            //商品的点击事件
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(DCApplication.getInstance().hasRoutes("dc.member.invoice.modify")) {
                        InvoiceOrderDetaileActivity.start(context,orderList.getOrderSubNo(),orderList.getMerchantId());
                    }
                }
            });
        }
    }
}
