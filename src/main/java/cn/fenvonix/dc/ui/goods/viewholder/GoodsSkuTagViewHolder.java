/*
 * Renders one attribute value as a selectable tag and keeps the product's in-progress tag
 * selection consistent with stock. Selections are strings of "attr:value" tokens held on the
 * shared GoodsBean. skuTagSelecting is the in-progress choice, and resolveSelectedTag falls back
 * to skuTagSelected when it is empty. Binding stamps the TextView with a GoodsAttrTagBean carrying
 * this tag's token and value. It then looks up stock for the combination in the bean's SKU map,
 * disables sold-out tags and marks the tag selected when its token is in the selection. onClick
 * toggles the token in skuTagSelecting, then forwards the click to the listener set by
 * setOnClickListener.
 */
package cn.fenvonix.dc.ui.goods.viewholder;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cn.fenvonix.base.app.BaseActivity;
import cn.fenvonix.base.holder.ListHeaderView;
import cn.fenvonix.dc.R;
import cn.fenvonix.dc.bean.goods.GoodsAttrBean;
import cn.fenvonix.dc.bean.goods.GoodsAttrTagBean;
import cn.fenvonix.dc.bean.goods.GoodsBean;
import cn.fenvonix.dc.bean.goods.GoodsSkuHelpBean;
import cn.fenvonix.dc.ui.goods.utils.GoodsSkuUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class GoodsSkuTagViewHolder extends ListHeaderView<GoodsAttrBean.AttrValue> implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Set only by the two-argument update. The one-argument update and onClick call methods on it
     * directly, so binding must go through the two-argument form first.
     */
    private GoodsBean goodsBean;
    private View.OnClickListener clickListener;
    private TextView tagView;

    public GoodsSkuTagViewHolder(BaseActivity baseActivity, View view) {
        super(baseActivity, view);
    }

    public GoodsSkuTagViewHolder(BaseActivity baseActivity, View view, boolean z) {
        super(baseActivity, view, z);
    }

    // The tags currently being selected, falling back to the already selected ones.
    private String resolveSelectedTag(GoodsBean goodsBean) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{goodsBean}, this, changeQuickRedirect, false, 2736, new Class[]{GoodsBean.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        if (goodsBean == null) {
            return null;
        }
        String skuTagSelecting = goodsBean.getSkuTagSelecting();
        // TextUtils.isEmpty treats null and "" alike. For example, a selecting value of "" and a
        // selected value of "color:red" resolve to "color:red".
        return TextUtils.isEmpty(skuTagSelecting) ? goodsBean.getSkuTagSelected() : skuTagSelecting;
    }

    private void clearTag() {
        // Only the text is emptied. The GoodsAttrTagBean tag and the enabled and selected states
        // stay as they were.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2740, new Class[0], Void.TYPE).isSupported || this.tagView == null) {
            return;
        }
        this.tagView.setText("");
    }

    /**
     * The argument is ignored, so every caller gets the same layout.
     */
    public static int getContentLayout(int i) {
        return R.layout.dc_goods_item_sku_tag_item;
    }

    @Override
    public int getContent() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2737, new Class[0], Integer.TYPE);
        return proxy.isSupported ? ((Integer) proxy.result).intValue() : getContentLayout(0);
    }

    @Override
    public void initData() {
    }

    @Override
    public void initListener() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2739, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (this.tagView != null) {
            this.tagView.setOnClickListener(this);
        }
    }

    @Override
    public void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2738, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this.tagView = (TextView) findViewById(R.id.tv_sku_tag);
    }

    @Override
    public void onClick(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 2741, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // The tag was stamped by update, so a click relies on this view having been bound with a
        // non-empty value.
        GoodsAttrTagBean goodsAttrTagBean = (GoodsAttrTagBean) view.getTag();
        // Toggles the tapped value: deselect it if already chosen, otherwise select it.
        if (GoodsSkuUtils.hasAttrValue(resolveSelectedTag(this.goodsBean), goodsAttrTagBean.getTag())) {
            // Removal goes by the attribute part before the colon, not by the full token, so
            // whatever value that attribute holds is dropped from the selection.
            this.goodsBean.setSkuTagSelecting(GoodsSkuUtils.removeAttrValue(resolveSelectedTag(this.goodsBean), goodsAttrTagBean.getAttr().getSelectedVal()));
        } else {
            // The result is stored as skuTagSelecting even when the current value came from the
            // skuTagSelected fallback. The first tap therefore starts the in-progress selection
            // from the committed one.
            this.goodsBean.setSkuTagSelecting(GoodsSkuUtils.toSelectedValue(resolveSelectedTag(this.goodsBean), goodsAttrTagBean.getTag()));
        }
        if (this.clickListener != null) {
            this.clickListener.onClick(view);
        }
    }

    public void setOnClickListener(View.OnClickListener onClickListener) {
        this.clickListener = onClickListener;
    }

    @Override
    public void update(GoodsAttrBean.AttrValue attrValue) {
        if (PatchProxy.proxy(new Object[]{attrValue}, this, changeQuickRedirect, false, 2735, new Class[]{GoodsAttrBean.AttrValue.class}, Void.TYPE).isSupported) {
            return;
        }
        // Run on every bind. setOnClickListener replaces any earlier listener, so repeated binds
        // still leave a single handler.
        initListener();
        if (attrValue == null || TextUtils.isEmpty(attrValue.getVal())) {
            clearTag();
            return;
        }
        if (this.tagView != null) {
            // A recycled view reuses its existing GoodsAttrTagBean, and a new one is made only the
            // first time.
            GoodsAttrTagBean goodsAttrTagBean = (GoodsAttrTagBean) this.tagView.getTag();
            if (goodsAttrTagBean == null) {
                goodsAttrTagBean = new GoodsAttrTagBean();
            }
            // The token joins the two parts with a colon. For example, a selectedVal of "color"
            // and a val of "red" give "color:red".
            goodsAttrTagBean.setTag(attrValue.getSelectedVal() + ":" + attrValue.getVal());
            goodsAttrTagBean.setAttr(attrValue);
            this.tagView.setTag(goodsAttrTagBean);
            this.tagView.setText(attrValue.getVal());
        }
        String filterSelectedValue = GoodsSkuUtils.getFilterSelectedValue(resolveSelectedTag(this.goodsBean), attrValue.getSelectedVal());
        String str = attrValue.getSelectedVal() + ":" + attrValue.getVal();
        if (this.goodsBean.getSkuMap() != null) {
            // The lookup key is the filtered selection joined by ";" to this tag's token, or the
            // token alone when the filtered part is empty. For example, "size:L" plus "color:red"
            // gives "size:L;color:red".
            GoodsSkuHelpBean goodsSkuHelpBean = (GoodsSkuHelpBean) this.goodsBean.getSkuMap().get(!TextUtils.isEmpty(filterSelectedValue) ? filterSelectedValue + ";" + attrValue.getSelectedVal() + ":" + attrValue.getVal() : attrValue.getSelectedVal() + ":" + attrValue.getVal());
            // A missing entry or a count of zero means sold out. If this value was part of the
            // selection, it is removed from skuTagSelecting so a sold-out combination cannot stay
            // chosen. When skuMap is null, the stock flag keeps whatever the AttrValue already
            // held.
            if (goodsSkuHelpBean == null || goodsSkuHelpBean.getTotalCount() <= 0) {
                attrValue.setStock(false);
                if (GoodsSkuUtils.hasAttrValue(resolveSelectedTag(this.goodsBean), str)) {
                    this.goodsBean.setSkuTagSelecting(GoodsSkuUtils.removeAttrValue(resolveSelectedTag(this.goodsBean), attrValue.getSelectedVal()));
                }
            } else {
                attrValue.setStock(true);
            }
        }
        if (!attrValue.isStock()) {
            // A disabled tag returns before setSelected, so its selected state is left as it was.
            this.tagView.setEnabled(false);
            return;
        }
        this.tagView.setEnabled(true);
        if (GoodsSkuUtils.hasAttrValue(resolveSelectedTag(this.goodsBean), str)) {
            this.tagView.setSelected(true);
        } else {
            this.tagView.setSelected(false);
        }
    }

    public void update(GoodsBean goodsBean, GoodsAttrBean.AttrValue attrValue) {
        if (PatchProxy.proxy(new Object[]{goodsBean, attrValue}, this, changeQuickRedirect, false, 2734, new Class[]{GoodsBean.class, GoodsAttrBean.AttrValue.class}, Void.TYPE).isSupported) {
            return;
        }
        this.goodsBean = goodsBean;
        // Storing the bean before delegating is required, because the one-argument update reads
        // this.goodsBean.
        update(attrValue);
    }
}
