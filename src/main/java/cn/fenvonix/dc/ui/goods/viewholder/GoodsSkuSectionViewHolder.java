/*
 * Shows a product's SKU row in a list: a title, the chosen SKU text (or a gray hint when nothing
 * is chosen yet) and an optional divider line. The two-argument update connects a
 * GoodsSkuInfoView. It hands the view the GoodsBean, registers this holder as its SKU listener and
 * makes it the target for taps on the row, then renders through the one-argument update. When the
 * info view reports a pick through onSkuInfoListener, the holder writes it to the row text and to
 * the shared GoodsBean, then asks the adapter to rebind every row. initView must run before
 * initListener, because the listener goes on the container that initView finds.
 */
package cn.fenvonix.dc.ui.goods.viewholder;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.fenvonix.base.app.BaseActivity;
import cn.fenvonix.dc.R;
import cn.fenvonix.dc.bean.goods.GoodsBean;
import cn.fenvonix.dc.bean.goods.GoodsSkuBean;
import cn.fenvonix.dc.ui.goods.dialog.SkuDialog;
import cn.fenvonix.dc.ui.goods.utils.GoodsSkuInfoView;
import cn.fenvonix.dc.ui.goods.utils.MultiKeyHashMap;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class GoodsSkuSectionViewHolder extends GoodsItemViewHolder<GoodsSkuBean> implements View.OnClickListener, SkuDialog.SkuInfoListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    private ViewGroup containerView;
    /**
     * Kept from the last two-argument update, and only that update sets it. onSkuInfoListener
     * writes the picked value into it, so later binds read the choice back through
     * getSku_value_selected.
     */
    private GoodsBean goodsBean;
    /**
     * Receives taps on the row container. It may be null, and then taps do nothing.
     */
    private View.OnClickListener itemClickListener;
    private View lineView;
    private TextView skuValueView;
    private TextView titleView;

    public GoodsSkuSectionViewHolder(BaseActivity baseActivity, View view) {
        super(baseActivity, view);
    }

    public GoodsSkuSectionViewHolder(BaseActivity baseActivity, View view, boolean z) {
        super(baseActivity, view, z);
    }

    /**
     * Used when there is no bean to show. It puts back the default title and empties the value, so
     * a recycled row does not keep the previous product's SKU text.
     */
    private void resetViews() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2747, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (this.titleView != null) {
            this.titleView.setText(R.string.dc_goods_sku_title);
        }
        if (this.skuValueView != null) {
            this.skuValueView.setText("");
        }
    }

    /**
     * The argument is ignored, so every caller gets the same layout.
     */
    public static int getContentLayout(int i) {
        return R.layout.dc_goods_item_sku;
    }

    @Override
    public int getContent() {
        // If the patch redirect handles the call, its boxed int is returned; otherwise the layout
        // from getContentLayout is used.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2744, new Class[0], Integer.TYPE);
        return proxy.isSupported ? ((Integer) proxy.result).intValue() : getContentLayout(0);
    }

    @Override
    public void initData() {
    }

    @Override
    public void initListener() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2746, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Null when the layout has no vg_sku view or initView has not run yet; then the row gets
        // no click handling.
        if (this.containerView != null) {
            this.containerView.setOnClickListener(this);
        }
    }

    @Override
    public void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2745, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this.skuValueView = (TextView) findViewById(R.id.tv_sku);
        this.titleView = (TextView) findViewById(R.id.tv_sku_title);
        this.containerView = (ViewGroup) findViewById(R.id.vg_sku);
        this.lineView = findViewById(R.id.view_line);
    }

    @Override
    public void onClick(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 2748, new Class[]{View.class}, Void.TYPE).isSupported || this.itemClickListener == null) {
            return;
        }
        this.itemClickListener.onClick(view);
    }

    @Override
    public void onSkuInfoListener(String str, boolean z) {
        // The boolean argument is not read here. notifyDataSetChanged rebinds all rows rather than
        // just this one, so any row that reads the same GoodsBean picks up the new selection.
        if (PatchProxy.proxy(new Object[]{str, new Byte(z ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 2749, new Class[]{String.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (this.skuValueView != null) {
            this.skuValueView.setText(str);
        }
        if (this.goodsBean != null) {
            this.goodsBean.setSku_value_selected(str);
        }
        if (getRecycleViewAdapter() != null) {
            getRecycleViewAdapter().notifyDataSetChanged();
        }
    }

    public void setOnItemClickListener(View.OnClickListener onClickListener) {
        this.itemClickListener = onClickListener;
    }

    @Override
    public void update(GoodsSkuBean goodsSkuBean) {
        if (PatchProxy.proxy(new Object[]{goodsSkuBean}, this, changeQuickRedirect, false, 2743, new Class[]{GoodsSkuBean.class}, Void.TYPE).isSupported) {
            return;
        }
        if (goodsSkuBean != null) {
            // lineView is not null-checked here, unlike the text views, so initView must have
            // found view_line before update is called.
            if (goodsSkuBean.isHasLine()) {
                this.lineView.setVisibility(View.VISIBLE);
            } else {
                this.lineView.setVisibility(View.GONE);
            }
        }
        // When the wrapper exists but its GoodsBean does not, the divider setting made just above
        // stays and only the texts are reset.
        if (goodsSkuBean == null || goodsSkuBean.getGoodsBean() == null) {
            resetViews();
            return;
        }
        String sku_value_selected = goodsSkuBean.getGoodsBean().getSku_value_selected();
        if (this.skuValueView != null) {
            // The color is set back to light black first, so a recycled row that showed the gray
            // hint does not keep it once a value is chosen.
            this.skuValueView.setTextColor(this.skuValueView.getResources().getColor(R.color.light_black));
            String sku_value;
            if (TextUtils.isEmpty(sku_value_selected)) {
                // Nothing chosen yet: show the hint text in gray
                sku_value = goodsSkuBean.getGoodsBean().getSku_value();
                this.skuValueView.setTextColor(this.skuValueView.getResources().getColor(R.color.dc_middle_gray));
            } else {
                // The text shown is whatever genNewKey derives from the stored selection and the
                // product's attributes, not the raw stored value.
                sku_value = MultiKeyHashMap.genNewKey(sku_value_selected, goodsSkuBean.getGoodsBean().getAttributes());
            }
            this.skuValueView.setText(sku_value);
        }
    }

    public void update(GoodsSkuBean goodsSkuBean, GoodsSkuInfoView goodsSkuInfoView) {
        if (PatchProxy.proxy(new Object[]{goodsSkuBean, goodsSkuInfoView}, this, changeQuickRedirect, false, 2742, new Class[]{GoodsSkuBean.class, GoodsSkuInfoView.class}, Void.TYPE).isSupported) {
            return;
        }
        if (goodsSkuBean != null) {
            // If null is passed, the bean from an earlier call is kept, so onSkuInfoListener may
            // write into the previous product.
            this.goodsBean = goodsSkuBean.getGoodsBean();
        }
        if (goodsSkuInfoView != null && goodsSkuBean != null) {
            goodsSkuInfoView.setData(goodsSkuBean.getGoodsBean());
            goodsSkuInfoView.setOnSkuInfoListener(this);
        }
        // This runs even when goodsSkuInfoView is null, which clears the tap target so row taps
        // then do nothing.
        setOnItemClickListener(goodsSkuInfoView);
        update(goodsSkuBean);
    }
}
