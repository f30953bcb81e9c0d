/*
 * The request package's Response, adding static factories that build a response from raw bytes and
 * a parsed result. Both factories defer to a registered patch first.
 */
package cn.fenvonix.core.request;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class Response<T> extends cn.fenvonix.core.Response<T> {
    public static ChangeQuickRedirect changeQuickRedirect;

    public Response() {
    }

    public Response(byte[] data, T result) {
        super(data, result);
    }

    /**
     * Pairs the raw data with its parsed result; TypedRequest.parseResponse builds its responses
     * through this.
     */
    public static <T> Response<T> response(byte[] data, T t) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{data, t}, null, changeQuickRedirect, true, 571, new Class[]{byte[].class, Object.class}, Response.class);
        return proxyResult.isSupported ? (Response) proxyResult.result : new Response<>(data, t);
    }

    /**
     * For results with no raw bytes: the data is null.
     */
    public static <T> Response<T> response(T t) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{t}, null, changeQuickRedirect, true, 572, new Class[]{Object.class}, Response.class);
        return proxyResult.isSupported ? (Response) proxyResult.result : new Response<>(null, t);
    }

    @Override
    public void finalize() throws Throwable {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 570, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.finalize();
    }
}
