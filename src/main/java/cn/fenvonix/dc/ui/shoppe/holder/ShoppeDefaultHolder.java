/*
 * Fallback row holder for view-type codes that ShoppeBaseHolder does not map. It shows the default
 * item layout and has empty setup and update steps, so any ISection passed to update is ignored.
 */
package cn.fenvonix.dc.ui.shoppe.holder;

import android.view.View;

import cn.fenvonix.base.app.BaseActivity;
import cn.fenvonix.dc.R;
import cn.fenvonix.dc.bean.base.ISection;

import com.meituan.robust.ChangeQuickRedirect;

public class ShoppeDefaultHolder extends ShoppeBaseHolder<ISection> {

    public static ChangeQuickRedirect changeQuickRedirect;

    public ShoppeDefaultHolder(BaseActivity activity, View root) {
        super(activity, root);
    }

    public static int getContentLayout() {
        return R.layout.dc_item_default;
    }

    @Override
    public int getContent() {
        // Returns the resource directly, with no patch hook in front of it.
        return R.layout.dc_item_default;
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
    public void update(ISection bean) {

    }
}
