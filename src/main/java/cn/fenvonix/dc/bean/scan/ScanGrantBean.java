/*
 * Carries the result of a scan as a BaseBean response plus a view string, an order number, a raw
 * data string and three optional detail payloads. Public String constants and one int code are
 * exposed for callers, and copy lets one instance take over another's response header, view and
 * order number. Each field is a plain reference with no validation, so null is a legal value for
 * every one of them.
 */
package cn.fenvonix.dc.bean.scan;

import cn.fenvonix.dc.bean.base.BaseBean;
import cn.fenvonix.dc.bean.mini.MiniData;
import cn.fenvonix.dc.bean.order.OrderPhoneDetaileBean;
import cn.fenvonix.dc.bean.order.OrderPrintsDetaileBean;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ScanGrantBean extends BaseBean {

    public static final String MINICARD = "minicard";
    public static final String SELFCASHIER = "selfcashier";
    public static final String RENTING_DETAILS = "malllease";
    public static final String GLOBALSTORE = "globalstore";
    public static final String STAMP = "stamp";

    public static final String NONE = "none";

    public static final int CODE_SCAN_FAIL = 10008;

    public static final String PRESALE_DETAILS = "djMtDetail";
    public static final String TUANGOOU_DETAILS = "tuangouDetail";

    public static final String PINTUAN_DETAILS = "pintuanDetail";

    public static final String LUCKY_DRAW_DETAILS = "scrmPrize";

    /**
     * Read by PatchProxy in copy; while the proxy reports a method as supported, that method's own
     * body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private String view;
    private String data;
    private String orderNo;
    private OrderPrintsDetaileBean.PrintsDetaileData printData;
    private OrderPhoneDetaileBean.PhoneDetaileData phoneData;
    private MiniData miniData;

    /**
     * Shallow copy of five values read through getters: code, message and timestamp from BaseBean,
     * then view and orderNo. data, printData, phoneData and miniData are not touched, so they keep
     * whatever this instance already held. A null other throws NullPointerException at the first
     * getter call.
     */
    public void copy(ScanGrantBean other) {
        // When the proxy result reports support, the method returns before copying anything and
        // leaves this instance unchanged.
        if (PatchProxy.proxy(new Object[]{other}, this, changeQuickRedirect, false, 817, new Class[]{ScanGrantBean.class}, Void.TYPE).isSupported) {
            return;
        }
        this.setCode(other.getCode());
        this.setMessage(other.getMessage());
        this.setTimestamp(other.getTimestamp());
        this.setView(other.getView());
        this.setOrderNo(other.getOrderNo());
    }

    public String getView() {
        return view;
    }

    public void setView(String view) {
        this.view = view;
    }

    public String getData() {
        return data;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public void setData(String data) {
        this.data = data;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setPrintData(OrderPrintsDetaileBean.PrintsDetaileData printData) {
        this.printData = printData;
    }

    public OrderPrintsDetaileBean.PrintsDetaileData getPrintData() {
        return printData;
    }
    public void setPhoneData(OrderPhoneDetaileBean.PhoneDetaileData phoneData) {
        this.phoneData = phoneData;
    }

    public OrderPhoneDetaileBean.PhoneDetaileData getPhoneData() {
        return phoneData;
    }
    public MiniData getMiniData() {
        return miniData;
    }

    public void setMiniData(MiniData miniData) {
        this.miniData = miniData;
    }
}
