/*
 * Checks a scanned key against the order service by posting the key and its type, and parses the
 * reply into OrderCheckBean. It keeps BaseRequest's default getMethod.
 */
package cn.fenvonix.dc.request.order;

import cn.fenvonix.dc.bean.order.OrderCheckBean;
import cn.fenvonix.dc.request.base.BaseRequest;

import com.meituan.robust.ChangeQuickRedirect;

/**
 * 描述：验证获取的订单
 */
public class OrderCheckRequest extends BaseRequest<OrderCheckBean>{
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String KEY = "key";
    private static final String KEY_TYPE = "keyType";
    /**
     * The no-argument constructor leaves both key and keyType unset.
     */
    public OrderCheckRequest(){
    }
    public OrderCheckRequest(String key,String keyType){
        addPostParams(KEY,key);
        addPostParams(KEY_TYPE,keyType);
    }

    @Override
    public Class<OrderCheckBean> getClazz() {
        return OrderCheckBean.class;
    }

    @Override
    public String getServer() {
        return "https://rm.retail.example/scan/check";
    }
}
