/*
 * Static sub-title row for the sale-detail section, mapped from code 6 in ShoppeBaseHolder. It
 * only supplies its layout, through the patch hook in getContent. Its view, listener, data and
 * update steps are empty, so the bean it receives never changes what the row shows.
 */
package cn.fenvonix.dc.ui.shoppe.holder;

import android.view.View;

import cn.fenvonix.base.app.BaseActivity;
import cn.fenvonix.dc.R;
import cn.fenvonix.dc.bean.shoppe.ShoppeItemSaleDetailSubTitleBean;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class ShoppeSaleDetailSubTitleHolder extends ShoppeBaseHolder<ShoppeItemSaleDetailSubTitleBean> {

    public static ChangeQuickRedirect changeQuickRedirect;

    public ShoppeSaleDetailSubTitleHolder(BaseActivity activity, View root) {
        super(activity, root);
    }

    public static int getContentLayout() {
        return R.layout.dc_shoppe_item_sale_detail_sub_title;
    }

    @Override
    public int getContent() {
        PatchProxyResult localPatchProxyResult = PatchProxy.proxy(new Object[0],
                this, changeQuickRedirect, false, 5032, new Class[0],
                Integer.TYPE);
        if (localPatchProxyResult.isSupported) {
            return ((Integer) localPatchProxyResult.result).intValue();
        }
        // Same resource as the static getContentLayout, keeping the holder consistent with the
        // layout inflated for code 6.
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
    }

    @Override
    public void update(ShoppeItemSaleDetailSubTitleBean bean) {

    }
}
