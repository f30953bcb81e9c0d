/*
 * A RequestClient that runs its requests through a RequestExecutor, which it sets as its performer
 * on construction.
 */
package cn.fenvonix.core.request;

import cn.fenvonix.core.RequestClient;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class BaseRequest extends RequestClient {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Each instance gets its own RequestExecutor.
     */
    public BaseRequest() {
        setPerform(new RequestExecutor());
    }

    @Override
    public void finalize() throws Throwable {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 566, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.finalize();
    }
}
