/*
 * Shows a delivery type and description from a DeliverBean in two text views that initView finds
 * in a fixed layout. update writes both, or blanks both when the bean is null. The holder sets up
 * no data and no listeners.
 */
package cn.fenvonix.dc.ui.goods.viewholder;

import android.view.View;
import android.widget.TextView;

import cn.fenvonix.base.app.BaseActivity;
import cn.fenvonix.base.holder.ListHeaderView;
import cn.fenvonix.dc.R;
import cn.fenvonix.dc.bean.goods.GoodsTransportInfoBean;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class GoodsTransportViewHolder extends ListHeaderView<GoodsTransportInfoBean.DeliverBean> {
    public static ChangeQuickRedirect changeQuickRedirect;
    private TextView descText;
    private TextView typeText;

    public GoodsTransportViewHolder(BaseActivity activity, View itemView) {
        super(activity, itemView);
    }

    /**
     * Each view is checked on its own, so blanking still works if only one of them was found.
     */
    private void clearTexts() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2761, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (this.typeText != null) {
            this.typeText.setText("");
        }
        if (this.descText != null) {
            this.descText.setText("");
        }
    }

    /**
     * The type argument is ignored; every type maps to this one layout.
     */
    public static int getContentLayout(int type) {
        return R.layout.dc_goods_item_freight_transport;
    }

    /**
     * Unless patched, returns the layout from getContentLayout(0).
     */
    public int getContent() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2759, new Class[0], Integer.TYPE);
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
     * Until this runs, update and clearTexts find null fields and write nothing.
     */
    public void initView() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2760, new Class[0], Void.TYPE).isSupported) {
            this.typeText = (TextView) findViewById(R.id.tv_type);
            this.descText = (TextView) findViewById(R.id.tv_desc);
        }
    }

    /**
     * A null bean clears text left from an earlier bind; a non-null bean passes its type and
     * description straight to setText.
     */
    public void update(GoodsTransportInfoBean.DeliverBean bean) {
        if (!PatchProxy.proxy(new Object[]{bean}, this, changeQuickRedirect, false, 2758, new Class[]{GoodsTransportInfoBean.DeliverBean.class}, Void.TYPE).isSupported) {
            if (bean != null) {
                if (this.typeText != null) {
                    this.typeText.setText(bean.getDeliver_type());
                }
                if (this.descText != null) {
                    this.descText.setText(bean.getDeliver_desc());
                    return;
                }
                return;
            }
            clearTexts();
        }
    }
}
