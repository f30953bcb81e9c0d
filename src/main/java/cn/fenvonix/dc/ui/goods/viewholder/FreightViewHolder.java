/*
 * Shows a goods item's freight fee and opens a freight popup when the row is tapped. The
 * two-argument update registers the popup as the row's click listener and hands it the goods bean.
 * It then binds the text and divider through the one-argument update, which reads the fee from the
 * goods bean's transport info.
 */
package cn.fenvonix.dc.ui.goods.viewholder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.fenvonix.base.app.BaseActivity;
import cn.fenvonix.dc.R;
import cn.fenvonix.dc.bean.goods.GoodsFreightBean;
import cn.fenvonix.dc.ui.goods.utils.GoodsFreightPopup;

/**
 * 配送费用区域
 *
 */

public class FreightViewHolder extends GoodsItemViewHolder<GoodsFreightBean> {

    private ViewGroup freightItem;

    private TextView freight; // 运费

    private View line;

    /**
     * Popup from the last two-argument update. It is read only while binding.
     */
    private GoodsFreightPopup freightListener;

    public FreightViewHolder(BaseActivity activity, View item) {
        super(activity, item);
    }

    public FreightViewHolder(BaseActivity activity, View item, boolean alive) {
        super(activity, item, alive);
    }

    @Override
    public void initView() {
        freightItem = (ViewGroup) findViewById(R.id.vg_item_freight);

        freight = (TextView) findViewById(R.id.tv_freight);

        line = findViewById(R.id.view_line);
    }

    @Override
    public void initListener() {

    }

    @Override
    public void initData() {

    }

    @Override
    public int getContent() {
        return getContentLayout(0);
    }

    /**
     * Ignores its type argument and always returns the freight layout.
     */
    public static int getContentLayout(int type) {
        return R.layout.dc_goods_item_freight;
    }

    @Override
    public void update(GoodsFreightBean goodsDeliveryBean) {

        // The divider mirrors hasLine, and a null bean leaves it untouched.
        if (goodsDeliveryBean != null) {
            if (goodsDeliveryBean.isHasLine()) {
                line.setVisibility(View.VISIBLE);
            } else {
                line.setVisibility(View.GONE);
            }
        }

        // The fee text comes from transport info. A missing bean, goods bean or transport info
        // clears it.
        if (goodsDeliveryBean != null && goodsDeliveryBean.getGoodsBean() != null &&
                goodsDeliveryBean.getGoodsBean().getTransportInfo() != null) {

            if (freight != null) {
                freight.setText(goodsDeliveryBean.getGoodsBean().getTransportInfo().getTransport_fee());
            }
        } else {
            clearFreight();
        }

    }

    public void update(GoodsFreightBean goodsFreightBean, GoodsFreightPopup freightListener) {
        this.freightListener = freightListener;

        // A null popup keeps whatever click listener the row already had.
        if (this.freightListener != null) {
            if (freightItem != null) {
                freightItem.setOnClickListener(this.freightListener);
            }
        }

        // The popup receives the nested goods bean before the row is bound. A null section bean
        // skips this, so the popup keeps its previous data.
        if (this.freightListener != null && goodsFreightBean != null) {
            this.freightListener.setData(goodsFreightBean.getGoodsBean());
        }

        update(goodsFreightBean);
    }

    private void clearFreight() {

        if (freight != null) {
            freight.setText("");
        }
    }

}
