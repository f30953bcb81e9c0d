/*
 * Maps list view-type codes to a row layout and to a matching holder. getContentLayout gives the
 * layout resource for a code, and getViewHolder wraps a view already inflated for that same code
 * in the right subclass. Both methods test the same codes in the same order and fall back to
 * ShoppeDefaultHolder for any code not listed. A new code therefore has to be added to both
 * chains. Each subclass supplies its own static getContentLayout and overrides getContent,
 * initView, initListener, initData and update from ListHeaderView to bind one ISection bean.
 */
package cn.fenvonix.dc.ui.shoppe.holder;

import android.view.View;

import cn.fenvonix.base.app.BaseActivity;
import cn.fenvonix.base.holder.ListHeaderView;
import cn.fenvonix.dc.bean.base.ISection;
import cn.fenvonix.dc.bridge.app.DCBaseActivity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public abstract class ShoppeBaseHolder<T extends ISection> extends ListHeaderView<T> {

    /**
     * Slot that PatchProxy reads for an installed patch; while it is null, no patch applies and
     * the code below runs.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public ShoppeBaseHolder(BaseActivity activity, View root) {
        super(activity, root);
    }

    public ShoppeBaseHolder(BaseActivity activity, View root, boolean needBackground) {
        super(activity, root, needBackground);
    }

    public ShoppeBaseHolder(BaseActivity activity, boolean needBackground) {
        super(activity, needBackground);
    }

    /**
     * Codes 0 to 8, 10 and 11 are mapped, so 9, negative codes and codes above 11 get the default
     * layout. For example, viewType 10 returns the sub-title layout even though it is tested after
     * 5.
     */
    public static int getContentLayout(int viewType) {
        // An installed patch gets the first chance to answer; a supported result is unboxed and
        // returned in place of the mapping below.
        PatchProxyResult localPatchProxyResult1 = PatchProxy.proxy(
                new Object[] { new Integer(viewType) }, null,
                changeQuickRedirect, true, 5030, new Class[] { Integer.TYPE },
                Integer.TYPE);
        if (localPatchProxyResult1.isSupported)
            return ((Integer) localPatchProxyResult1.result).intValue();
        if (viewType == 0)
            return ShoppeRealSaleHolder.getContentLayout();
        if (viewType == 1)
            return ShoppeRankHolder.getContentLayout();
        if (viewType == 2)
            return ShoppeOrderCloseHolder.getContentLayout();
        if (viewType == 3)
            return OrderPayHolder.getContentLayout();
        if (viewType == 4)
            return SaleHourHolder.getContentLayout();
        if (viewType == 5)
            return ShoppeTitleHolder.getContentLayout();
        if (viewType == 10)
            return ShoppeSubTitleHolder.getContentLayout();
        if (viewType == 6)
            return ShoppeSaleDetailSubTitleHolder.getContentLayout();
        if (viewType == 11)
            return ShoppeDayHolder.getContentLayout();
        if (viewType == 7)
            return SaleDayHolder.getContentLayout();
        if (viewType == 8)
            return HourStatHolder.getContentLayout();
        return ShoppeDefaultHolder.getContentLayout();
    }

    /**
     * Must stay in step with getContentLayout: the holder built for a code has to match the layout
     * that was inflated for it, or a row would be paired with another holder's views.
     */
    public static ShoppeBaseHolder getViewHolder(DCBaseActivity activity,
            View convertView, int viewType) {
        PatchProxyResult localPatchProxyResult = PatchProxy.proxy(
                new Object[] { activity, convertView, new Integer(viewType) },
                null, changeQuickRedirect, true, 5031, new Class[] {
                        DCBaseActivity.class, View.class, Integer.TYPE },
                ShoppeBaseHolder.class);
        if (localPatchProxyResult.isSupported) {
            return (ShoppeBaseHolder) localPatchProxyResult.result;
        }
        if (viewType == 0) {
            return new ShoppeRealSaleHolder(activity, convertView);
        }
        if (viewType == 1) {
            return new ShoppeRankHolder(activity, convertView);
        }
        if (viewType == 2) {
            return new ShoppeOrderCloseHolder(activity, convertView);
        }
        if (viewType == 3) {
            return new OrderPayHolder(activity, convertView);
        }
        if (viewType == 4) {
            return new SaleHourHolder(activity, convertView);
        }
        if (viewType == 5) {
            return new ShoppeTitleHolder(activity, convertView);
        }
        if (viewType == 10) {
            return new ShoppeSubTitleHolder(activity, convertView);
        }
        if (viewType == 6) {
            return new ShoppeSaleDetailSubTitleHolder(activity, convertView);
        }
        if (viewType == 11) {
            return new ShoppeDayHolder(activity, convertView);
        }
        if (viewType == 7) {
            return new SaleDayHolder(activity, convertView);
        }
        if (viewType == 8) {
            return new HourStatHolder(activity, convertView);
        }
        // Unmapped codes such as 9 get a holder that binds nothing, so the row shows only the
        // default layout.
        return new ShoppeDefaultHolder(activity, convertView);
    }
}
