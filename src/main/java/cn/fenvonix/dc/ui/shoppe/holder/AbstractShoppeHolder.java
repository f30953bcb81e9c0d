/*
 * Gives section holders whose data type implements ISection a common base, and adds a static
 * factory that turns an integer view-type code into the matching concrete holder bound to a given
 * root view. The constructors only forward their arguments to ShoppeBaseHolder.
 */
package cn.fenvonix.dc.ui.shoppe.holder;

import android.view.View;

import cn.fenvonix.base.app.BaseActivity;
import cn.fenvonix.dc.bean.base.ISection;
import cn.fenvonix.dc.bridge.app.DCBaseActivity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public abstract class AbstractShoppeHolder<T extends ISection> extends ShoppeBaseHolder<T> {
    /**
     * Patch hook read by PatchProxy.proxy; when the proxy reports isSupported, its result replaces
     * the method body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public AbstractShoppeHolder(BaseActivity activity, View root) {
        super(activity, root);
    }

    public AbstractShoppeHolder(BaseActivity activity, View root, boolean showArrow) {
        super(activity, root, showArrow);
    }

    public AbstractShoppeHolder(BaseActivity activity, boolean showArrow) {
        super(activity, showArrow);
    }

    /**
     * Codes 0 to 8, 10 and 11 each select one holder class, and 9 or any other value, including
     * negatives, falls through to ShoppeDefaultHolder, so the unpatched path never returns null.
     * The tests are exact equality, so their order does not matter: code 6 still yields
     * ShoppeSaleDetailSubTitleHolder even though 10 is tested first.
     */
    public static ShoppeBaseHolder getViewHolder(DCBaseActivity activity, View root, int type) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{activity, root, type}, null, changeQuickRedirect, true, 5079, new Class[]{DCBaseActivity.class, View.class, Integer.TYPE}, ShoppeBaseHolder.class);
        if (proxyResult.isSupported) {
            return (ShoppeBaseHolder) proxyResult.result;
        }
        if(type == 0){
            return new ShoppeRealSaleHolder(activity, root);
        }else if(type == 1){
            return new ShoppeRankHolder(activity, root);
        }else if (type == 2){
            return new ShoppeOrderCloseHolder(activity, root);
        }else if(type == 3){
            return new OrderPayHolder(activity, root);
        }else if (type == 4){
            return new SaleHourHolder(activity, root);
        }else if(type == 5){
            return new ShoppeTitleHolder(activity, root);
        }else if(type == 10){
            return new ShoppeSubTitleHolder(activity, root);
        }else if(type == 6){
            return new ShoppeSaleDetailSubTitleHolder(activity, root);
        }else if(type == 11){

            return new DayDetailHolder(activity, root);
        }else if(type == 7){
            return new SaleDayHolder(activity, root);
        }else if(type == 8){
            return new HourStatHolder(activity, root);
        }

        return new ShoppeDefaultHolder(activity, root);
    }
}
