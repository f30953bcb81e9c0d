/*
 * Retry policy that grants a fixed number of retries and counts each one it grants. With the
 * default limit of one, the first retry call returns true and every later call returns false.
 */
package cn.fenvonix.core;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class DefaultRetryPolicy  implements RetryPolicy {
	public static ChangeQuickRedirect changeQuickRedirect;
	private static final int DEFAULT_MAX_RETRY = 1;
	private int retryCount = 0;
	private int maxRetry = DEFAULT_MAX_RETRY;
	
	@Override
	public boolean retry() {
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 513, new Class[0], boolean.class);
		if(proxyResult.isSupported){
			return (Boolean) proxyResult.result;
		}
		// Example: the count is 0 and 0 < 1, so the count becomes 1 and true is returned; on the
		// next call 1 < 1 is false.
		if(retryCount < maxRetry){
			retryCount ++;
			Logger.d(getClass().getName() + ":" + this, "retry count:" + retryCount);
			return true;
		}
		return false;
	}

	@Override
	public int getCurrentRetryCount() {
		return retryCount;
	}
	
	@Override
	public void finalize() throws Throwable {
        
    }

}
