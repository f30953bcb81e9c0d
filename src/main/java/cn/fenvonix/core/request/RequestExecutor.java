/*
 * A Performer that produces a response without any transfer of bytes, by letting the request parse
 * a null payload.
 */
package cn.fenvonix.core.request;

import cn.fenvonix.core.ErrorException;
import cn.fenvonix.core.Performer;
import cn.fenvonix.core.Request;
import cn.fenvonix.core.Response;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class RequestExecutor implements Performer {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void finalize() throws Throwable {
    }

    /**
     * For a TypedRequest, parseResponse(null) yields a Response whose data is null and whose
     * result comes from run().
     */
    @Override
    public Response execute(Request r) throws ErrorException {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{r}, this, changeQuickRedirect, false, 567, new Class[]{Request.class}, Response.class);
        if (proxyResult.isSupported) {
            return (Response) proxyResult.result;
        }
        return r.parseResponse(null);
    }
}
