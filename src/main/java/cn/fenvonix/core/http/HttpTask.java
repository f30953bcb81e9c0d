/*
 * RequestClient whose performer is an HttpExecutor, so the requests it runs go through
 * UrlConnectionHttpClient by default. finalize checks PatchProxy before calling the superclass
 * finalizer.
 */
package cn.fenvonix.core.http;

import cn.fenvonix.core.RequestClient;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class HttpTask extends RequestClient {
    public static ChangeQuickRedirect changeQuickRedirect;

  public HttpTask() {
    setPerform(new HttpExecutor());
  }

    @Override
    public void finalize() throws Throwable {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 543, new Class[0], void.class).isSupported) {
            return;
        }
        super.finalize();
    }
}
