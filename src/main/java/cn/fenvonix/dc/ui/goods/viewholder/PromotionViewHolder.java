/*
 * Shows one promotion line on a goods detail page, picking the target view by the bean's type:
 * type 0 fills the range-price tag, type 1 fills the market-price text and strikes it through, and
 * any other value fills the product-promotion text. A null bean empties all three views. initView
 * looks the views up once, and each bind step skips a view that the inflated layout lacks.
 * getContentLayout maps the same type codes to layouts, but getContent always passes 0.
 */
package cn.fenvonix.dc.ui.goods.viewholder;

import android.graphics.Paint;
import android.text.TextPaint;
import android.view.View;
import android.widget.TextView;

import cn.fenvonix.base.app.BaseActivity;
import cn.fenvonix.base.holder.ListHeaderView;
import cn.fenvonix.dc.R;
import cn.fenvonix.dc.bean.goods.PromotionBean;
import cn.fenvonix.widget.tagLayout.TagView;

/****************************************************
 * 商品详情、促销信息
 ****************************************************/
public class PromotionViewHolder extends ListHeaderView<PromotionBean> {

    private TextView productPromotionView;
    private TagView rangePriceView;
    private TextView marketPriceView;

    public PromotionViewHolder(BaseActivity activity, View rootListView) {
        super(activity, rootListView);
    }

    public PromotionViewHolder(BaseActivity activity, View rootListView, boolean b) {
        super(activity, rootListView, b);
    }

    public PromotionViewHolder(BaseActivity activity, boolean b) {
        super(activity, b);
    }

    @Override
    public int getContent() {
        return getContentLayout(0);
    }

    @Override
    public void update(PromotionBean data) {
        if (data != null) {
            // The codes match getContentLayout, so a bean of type 1 normally lands in the
            // market-price layout; a type of 2 or 5 both fall through to the product-promotion
            // branch.
            if (data.getType() == 0) {
                bindRangePrice(data);
            } else if (data.getType() == 1) {
                bindMarketPrice(data);
            } else {
                bindProductPromotion(data);
            }
        } else {
            clearText();
        }
    }

    /**
     * Only the text is emptied; the strike-through flags set by bindMarketPrice stay on the
     * market-price paint.
     */
    private void clearText() {
        if (productPromotionView != null) {
            productPromotionView.setText("");
        }
        if (rangePriceView != null) {
            rangePriceView.setText("");
        }
        if (marketPriceView != null) {
            marketPriceView.setText("");
        }
    }

    private void bindRangePrice(PromotionBean data) {
        if (rangePriceView != null) {
            rangePriceView.setText(data.getProm_title());
        }
    }

    private void bindMarketPrice(PromotionBean data) {
        if (marketPriceView != null) {
            marketPriceView.setText(data.getProm_title());
            if (marketPriceView.getPaint() != null) {
                marketPriceView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                TextPaint paint = marketPriceView.getPaint();
                // setFlags replaces the whole flag set, so this call determines the final flags
                // (strike-through plus anti-alias) and the call two lines above has no lasting
                // effect.
                paint.setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
            }
        }
    }

    private void bindProductPromotion(PromotionBean data) {
        if (productPromotionView != null) {
            productPromotionView.setText(data.getProm_title());
        }
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        productPromotionView = (TextView) findViewById(R.id.tv_product_promotion);
        rangePriceView = (TagView) findViewById(R.id.tv_range_price);
        marketPriceView = (TextView) findViewById(R.id.tv_market_price);
    }

    @Override
    public void initListener() {

    }

    /**
     * Type 0 gives the range-price layout, 1 the market-price layout, and every other value,
     * including negatives, the product-promotion layout.
     */
    public static int getContentLayout(int type) {
        if (type == 0) {
            return R.layout.dc_goods_item_range_price;
        } else if (type == 1) {
            return R.layout.dc_goods_item_market_price;
        } else {
            return R.layout.dc_goods_item_product_promotion;
        }
    }
}
