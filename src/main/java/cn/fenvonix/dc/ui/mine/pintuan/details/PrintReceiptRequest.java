/*
 * Asks the order print-receipt endpoint for one order's receipt, posting the order number and
 * login token as JSON and parsing the reply into PrintReceipt for the given handler.
 */
package cn.fenvonix.dc.ui.mine.pintuan.details;

import cn.fenvonix.core.http.HttpHandler;
import cn.fenvonix.dc.controller.login.LoginManager;
import cn.fenvonix.dc.request.base.JsonRequest;
import cn.fenvonix.dc.ui.mine.pintuan.PrintReceipt;

import com.meituan.robust.ChangeQuickRedirect;

import java.util.HashMap;
import java.util.Map;

public class PrintReceiptRequest extends JsonRequest<PrintReceipt> {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Uses the same parameter shape as the other order requests in this package; only the endpoint
     * and the result type differ.
     */
    public PrintReceiptRequest(String str, HttpHandler httpHandler) {
        Map map = new HashMap<>();
        map.put("orderNo", str);
        map.put("loginToken", LoginManager.getInstance().getLoginToken());
        addJsonParam(map);
        setCallback(httpHandler);
    }

    @Override
    public Class<PrintReceipt> getClazz() {
        return PrintReceipt.class;
    }

    @Override
    public String getServer() {
        return "https://api.store.example/pintuan-ms-butler/order/printReceipt";
    }
}
