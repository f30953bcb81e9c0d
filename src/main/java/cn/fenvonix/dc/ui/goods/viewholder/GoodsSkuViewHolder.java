/*
 * Fills the product header of the SKU picker with the image, name, price and stock of a GoodsBean.
 * The name, price and image resolvers use the same order: the product-level field, then the
 * committed selectedSku, then selectingSku. selectingSku wins only when isTokenAllIn says the
 * in-progress tags cover the product's attributes, and the SKU field is non-empty. Stock follows
 * the same order, except that a partial selection shows the total count from the bean's SKU map
 * for the tags chosen so far. update clears all four views first and then fills them, so a value
 * that resolves empty leaves its view blank.
 */
package cn.fenvonix.dc.ui.goods.viewholder;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.fenvonix.base.app.BaseActivity;
import cn.fenvonix.base.holder.ListHeaderView;
import cn.fenvonix.dc.R;
import cn.fenvonix.dc.bean.goods.GoodsBean;
import cn.fenvonix.dc.bean.goods.GoodsSkuHelpBean;
import cn.fenvonix.dc.ui.goods.utils.GoodsSkuUtils;

import com.bumptech.glide.Glide;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class GoodsSkuViewHolder extends ListHeaderView<GoodsBean> {
    public static ChangeQuickRedirect changeQuickRedirect;
    private ViewGroup containerView;
    private ImageView imageView;
    private TextView nameView;
    private TextView priceView;
    private TextView stockView;

    public GoodsSkuViewHolder(BaseActivity baseActivity, View view) {
        super(baseActivity, view);
    }

    // Prefers the SKU being selected (when its tags cover all attributes), then the selected SKU, then the product.
    private String resolveName(GoodsBean goodsBean) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{goodsBean}, this, changeQuickRedirect, false, 2727, new Class[]{GoodsBean.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        // A null bean gives "" as the starting name.
        String product_name = goodsBean != null ? goodsBean.getProduct_name() : "";
        if (goodsBean != null && goodsBean.getSelectedSku() != null && !TextUtils.isEmpty(goodsBean.getSelectedSku().getSku_name())) {
            product_name = goodsBean.getSelectedSku().getSku_name();
        }
        // Every condition must hold for the in-progress SKU's name to win; otherwise the name
        // chosen above is returned.
        return (goodsBean == null || goodsBean.getSelectingSku() == null || TextUtils.isEmpty(goodsBean.getSelectingSku().getSku_name()) || !GoodsSkuUtils.isTokenAllIn(goodsBean.getSkuTagSelecting(), goodsBean.getAttributes())) ? product_name : goodsBean.getSelectingSku().getSku_name();
    }

    /**
     * No null checks here, unlike in update, so initView must have found all four views before any
     * bind.
     */
    private void resetViews() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2733, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this.imageView.setImageBitmap(null);
        this.nameView.setText("");
        this.priceView.setText("");
        this.stockView.setText("");
    }

    private String resolvePrice(GoodsBean goodsBean) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{goodsBean}, this, changeQuickRedirect, false, 2728, new Class[]{GoodsBean.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        String range_price = goodsBean != null ? goodsBean.getRange_price() : "";
        if (goodsBean != null && goodsBean.getSelectedSku() != null && !TextUtils.isEmpty(goodsBean.getSelectedSku().getPrice())) {
            range_price = goodsBean.getSelectedSku().getPrice();
        }
        // Same order as resolveName: product range price, then selected SKU price, then the
        // in-progress SKU price when the selection is complete.
        if (goodsBean != null && goodsBean.getSelectingSku() != null && !TextUtils.isEmpty(goodsBean.getSelectingSku().getPrice()) && GoodsSkuUtils.isTokenAllIn(goodsBean.getSkuTagSelecting(), goodsBean.getAttributes())) {
            range_price = goodsBean.getSelectingSku().getPrice();
        }
        String string = getContext().getString(R.string.dc_token_yuan);
        // The currency string from dc_token_yuan is prefixed unless the price is empty or already
        // contains it. For example, "12.50" becomes that string followed by "12.50".
        return (TextUtils.isEmpty(range_price) || range_price.contains(string)) ? range_price : string + range_price;
    }

    private String resolveStock(GoodsBean goodsBean) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{goodsBean}, this, changeQuickRedirect, false, 2729, new Class[]{GoodsBean.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        String product_qty = goodsBean != null ? goodsBean.getProduct_qty() : "";
        if (goodsBean != null && goodsBean.getSelectedSku() != null) {
            // The numeric quantity is turned into text by concatenation, so it replaces
            // product_qty even when it is zero.
            product_qty = "" + goodsBean.getSelectedSku().getQty();
        }
        if (goodsBean == null || goodsBean.getSelectingSku() == null) {
            return product_qty;
        }
        // With a complete selection, the in-progress SKU's own quantity is shown. Otherwise the
        // skuMap entry keyed by the exact skuTagSelecting string supplies a total count, so that
        // map must hold an entry for every partial selection.
        return (GoodsSkuUtils.isTokenAllIn(goodsBean.getSkuTagSelecting(), goodsBean.getAttributes()) ? new StringBuilder().append(goodsBean.getSelectingSku().getQty()).append("") : new StringBuilder().append(((GoodsSkuHelpBean) goodsBean.getSkuMap().get(goodsBean.getSkuTagSelecting())).getTotalCount()).append("")).toString();
    }

    private String resolveImage(GoodsBean goodsBean) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{goodsBean}, this, changeQuickRedirect, false, 2730, new Class[]{GoodsBean.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        // The product's first image is the baseline; a null or empty list gives "".
        String str = (goodsBean == null || goodsBean.getImages() == null || goodsBean.getImages().size() <= 0) ? "" : (String) goodsBean.getImages().get(0);
        if (goodsBean != null && goodsBean.getSelectedSku() != null && goodsBean.getSelectedSku().getImages() != null && goodsBean.getSelectedSku().getImages().size() > 0 && !TextUtils.isEmpty((CharSequence) goodsBean.getSelectedSku().getImages().get(0))) {
            str = (String) goodsBean.getSelectedSku().getImages().get(0);
        }
        // The in-progress SKU's first image wins only when it is non-empty and the tags cover all
        // attributes; otherwise the earlier choice stands.
        return (goodsBean == null || goodsBean.getSelectingSku() == null || goodsBean.getSelectingSku().getImages() == null || goodsBean.getSelectingSku().getImages().size() <= 0 || TextUtils.isEmpty((CharSequence) goodsBean.getSelectingSku().getImages().get(0)) || !GoodsSkuUtils.isTokenAllIn(goodsBean.getSkuTagSelecting(), goodsBean.getAttributes())) ? str : (String) goodsBean.getSelectingSku().getImages().get(0);
    }

    /**
     * The argument is ignored, so every caller gets the same layout.
     */
    public static int getContentLayout(int i) {
        return R.layout.dc_item_goods_for_sku;
    }

    @Override
    public int getContent() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2731, new Class[0], Integer.TYPE);
        return proxy.isSupported ? ((Integer) proxy.result).intValue() : getContentLayout(0);
    }

    @Override
    public void initData() {
    }

    @Override
    public void initListener() {
    }

    @Override
    public void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2732, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this.containerView = (ViewGroup) findViewById(R.id.vg_item_goods_for_sku);
        this.imageView = (ImageView) findViewById(R.id.iv_image);
        this.nameView = (TextView) findViewById(R.id.tv_name);
        this.priceView = (TextView) findViewById(R.id.tv_price);
        this.stockView = (TextView) findViewById(R.id.tv_stock);
    }

    @Override
    public void update(GoodsBean goodsBean) {
        if (PatchProxy.proxy(new Object[]{goodsBean}, this, changeQuickRedirect, false, 2726, new Class[]{GoodsBean.class}, Void.TYPE).isSupported) {
            return;
        }
        // Clearing first means a recycled row never keeps the previous product's image or text
        // where the new bean resolves nothing.
        resetViews();
        if (goodsBean != null) {
            if (this.nameView != null) {
                this.nameView.setText(resolveName(goodsBean));
            }
            if (this.priceView != null) {
                this.priceView.setText(resolvePrice(goodsBean));
            }
            if (this.stockView != null) {
                String resolveStock = resolveStock(goodsBean);
                // An empty stock leaves the view cleared, rather than showing the format string
                // with a blank count.
                if (!TextUtils.isEmpty(resolveStock)) {
                    this.stockView.setText(String.format(getContext().getString(R.string.dc_goods_stock_format), resolveStock));
                }
            }
            if (this.imageView != null) {
                String resolveImage = resolveImage(goodsBean);
                if (!TextUtils.isEmpty(resolveImage)) {
                    // The same drawable serves as placeholder and error image, so a failed load
                    // looks the same as one in progress.
                    Glide.with(getContext()).load(resolveImage).error(R.mipmap.dc_ptr_shop_xiaotian).placeholder(R.mipmap.dc_ptr_shop_xiaotian).into(this.imageView);
                }
            }
        }
    }
}
