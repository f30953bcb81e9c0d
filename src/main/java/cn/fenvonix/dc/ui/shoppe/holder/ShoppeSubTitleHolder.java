/*
 * Sub-title row whose only dynamic part is an arrow image, which update hides. With keepSpace the
 * arrow is made INVISIBLE and still takes up its room; otherwise it is GONE and takes none. The
 * two-argument constructor, the one ShoppeBaseHolder uses for code 10, passes false, so rows built
 * there collapse the arrow. initView must run before update, because update uses the cached arrow
 * view without a check.
 */
package cn.fenvonix.dc.ui.shoppe.holder;

import android.view.View;
import android.widget.ImageView;

import cn.fenvonix.base.app.BaseActivity;
import cn.fenvonix.dc.R;
import cn.fenvonix.dc.bean.shoppe.ShoppeItemSubTitleBean;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class ShoppeSubTitleHolder extends
        ShoppeBaseHolder<ShoppeItemSubTitleBean> {

    private ImageView arrowView;

    /**
     * Fixed at construction; it chooses between INVISIBLE and GONE for the arrow.
     */
    private boolean keepSpace;

    public static ChangeQuickRedirect changeQuickRedirect;

    public ShoppeSubTitleHolder(BaseActivity activity, View root) {
        this(activity, root, false);
    }

    public ShoppeSubTitleHolder(BaseActivity activity, View root,
            boolean keepSpace) {
        super(activity, root);
        this.keepSpace = keepSpace;
    }

    public static int getContentLayout() {
        return R.layout.dc_shoppe_item_sub_title;
    }

    @Override
    public int getContent() {
        PatchProxyResult localPatchProxyResult = PatchProxy.proxy(new Object[0],
                this, changeQuickRedirect, false, 5034, new Class[0],
                Integer.TYPE);
        if (localPatchProxyResult.isSupported) {
            return ((Integer) localPatchProxyResult.result).intValue();
        }
        // Same resource as the static getContentLayout, matching the layout ShoppeBaseHolder
        // inflates for code 10.
        return getContentLayout();
    }

    @Override
    public void initData() {

    }

    @Override
    public void initListener() {

    }

    @Override
    public void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false,
                5035, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this.arrowView = ((ImageView) findViewById(R.id.iv_arrow));
    }

    @Override
    public void update(ShoppeItemSubTitleBean bean) {
        if (PatchProxy.proxy(new Object[] { bean }, this, changeQuickRedirect,
                false, 5033, new Class[] { ShoppeItemSubTitleBean.class },
                Void.TYPE).isSupported) {
            return;
        }
        // The bean is not read here; only the construction-time flag decides how the arrow is
        // hidden.
        if (this.keepSpace) {
            this.arrowView.setVisibility(View.INVISIBLE);
        } else {
            this.arrowView.setVisibility(View.GONE);
        }
    }
}
