/*
 * Shows a goods item's store name and store info in two text views that initView finds in a fixed
 * layout. update writes both from the bean's store info. It blanks both when the bean, its goods
 * or its store info is missing.
 */
package cn.fenvonix.dc.ui.goods.viewholder;

import android.view.View;
import android.widget.TextView;

import cn.fenvonix.base.app.BaseActivity;
import cn.fenvonix.dc.R;
import cn.fenvonix.dc.bean.goods.GoodsTagBean;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class GoodsTagViewHolder extends GoodsItemViewHolder<GoodsTagBean> {
    public static ChangeQuickRedirect changeQuickRedirect;
    private TextView tagText;
    private TextView messageText;

    public GoodsTagViewHolder(BaseActivity activity, View view) {
        super(activity, view);
    }

    public GoodsTagViewHolder(BaseActivity activity, View view, boolean create) {
        super(activity, view, create);
    }

    /**
     * Acts only once initView has found tagText, and then also blanks messageText, which initView
     * looks up at the same time.
     */
    private void clearTexts() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2757, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (this.tagText != null) {
            this.tagText.setText("");
            this.messageText.setText("");
        }
    }

    /**
     * The type argument is ignored; every type maps to this one layout.
     */
    public static int getContentLayout(int type) {
        return R.layout.dc_goods_item_tag;
    }

    /**
     * Unless patched, returns the layout from getContentLayout(0).
     */
    public int getContent() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2755, new Class[0], Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        return getContentLayout(0);
    }

    public void initData() {
    }

    public void initListener() {
    }

    /**
     * Until this runs, both fields are null and update writes nothing.
     */
    public void initView() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2756, new Class[0], Void.TYPE).isSupported) {
            this.tagText = (TextView) findViewById(R.id.tv_tag);
            this.messageText = (TextView) findViewById(R.id.tv_message);
        }
    }

    public void update(GoodsTagBean bean) {
        if (!PatchProxy.proxy(new Object[]{bean}, this, changeQuickRedirect, false, 2754, new Class[]{GoodsTagBean.class}, Void.TYPE).isSupported) {
            // Any missing link in bean, goods or store info clears both texts, so a reused holder
            // shows no store left over from an earlier bind.
            if (bean == null || bean.getGoodsBean() == null || bean.getGoodsBean().getStore_info() == null) {
                clearTexts();
                return;
            }
            if (this.tagText != null) {
                this.tagText.setText(bean.getGoodsBean().getStore_info().getName());
            }
            if (this.messageText != null) {
                this.messageText.setText(bean.getGoodsBean().getStore_info().getInfo());
            }
        }
    }
}
