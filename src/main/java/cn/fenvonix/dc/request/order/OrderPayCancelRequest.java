/*
 * Confirms cancellation of an order payment by posting the order number and an action type, and
 * parses the generic BaseBean reply. getMethod is not overridden, so BaseRequest's default
 * applies.
 */
package cn.fenvonix.dc.request.order;

import cn.fenvonix.dc.bean.base.BaseBean;
import cn.fenvonix.dc.request.base.BaseRequest;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 描述：订单支付取消确认
 */
public class OrderPayCancelRequest extends BaseRequest<BaseBean> {
    public static ChangeQuickRedirect changeQuickRedirect;

    private static final String ORDER_NO = "orderNo";
    private static final String ACTION_TYPE = "actionType";

    public void addParam(String orderNo, int actionType) {
        // The int is boxed so Robust can pass it in the argument array; a supported redirect skips
        // both additions.
        if (PatchProxy.proxy(new Object[]{orderNo, new Integer(actionType)}, this, changeQuickRedirect, false, 1375, new Class[]{String.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        addPostParams(ORDER_NO, orderNo);
        // Concatenating an empty string turns the int into its decimal text; for example, 2
        // becomes "2".
        addPostParams(ACTION_TYPE, actionType + "");
    }

    @Override
    public Class<BaseBean> getClazz() {
        return BaseBean.class;
    }

    @Override
    public String getServer() {
        return "https://rm.retail.example/my/order/paycancelconfirm";
    }
}
