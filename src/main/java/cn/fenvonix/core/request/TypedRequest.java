/*
 * A request whose result comes from its own run() method instead of from parsing bytes, with no
 * server. parseResponse wraps the value from run() together with the given data.
 */
package cn.fenvonix.core.request;

import cn.fenvonix.core.Request;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public abstract class TypedRequest<T> extends Request<T> implements ResultSupplier<T> {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void finalize() throws Throwable {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 569, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.finalize();
    }

    /**
     * run() is called on every parse; data is only carried along, unread, into the Response.
     */
    @Override
    public Response<T> parseResponse(byte[] data) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 568, new Class[]{byte[].class}, Response.class);
        if (proxyResult.isSupported) {
            return (Response) proxyResult.result;
        }
        return Response.response(data, run());
    }

    /**
     * No server address: null.
     */
    @Override
    public String getServer() {
        return null;
    }
}
