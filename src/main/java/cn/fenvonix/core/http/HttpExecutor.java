/*
 * Runs a Request through a pluggable HttpStack and returns its Response; the default stack is
 * UrlConnectionHttpClient. execute rejects a null request, then calls performRequest in a loop.
 * The loop repeats after an ErrorException only while the request's retry policy asks for it.
 * setHttpClient swaps the stack for later calls.
 */
package cn.fenvonix.core.http;

import cn.fenvonix.core.ErrorException;
import cn.fenvonix.core.Logger;
import cn.fenvonix.core.Performer;
import cn.fenvonix.core.Request;
import cn.fenvonix.core.Response;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * HTTP 操作类
 */
public class HttpExecutor implements Performer {
	public static ChangeQuickRedirect changeQuickRedirect;
	private HttpStack httpClient = new UrlConnectionHttpClient();

	public HttpExecutor() {
	}

    @Override
    public void finalize() throws Throwable {
    }

    @Override
	public Response execute(Request request) throws ErrorException {
		// When PatchProxy reports the call as supported, its result is returned and nothing below
		// runs.
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{request}, this, changeQuickRedirect, false, 544, new Class[]{Request.class}, Response.class);
		if (proxyResult.isSupported) {
			return (Response) proxyResult.result;
		}
		Logger.d(getClass().getName(), "execute start");
		Response response = null;
		boolean retry = true;
		if (request == null) {
			Logger.d(getClass().getName(), "execute end");
			ErrorException errorException = new ErrorException("request is null");
			// State 2 marks a null request; UrlConnectionHttpClient.performRequest uses the same
			// code for the same case.
			errorException.setState(2);
			throw errorException;
		}
		while (retry) {
			try {
				// The cast requires an HttpRequest; any other Request fails with
				// ClassCastException, which the catch below does not handle.
				response = httpClient.performRequest((HttpRequest) request);
				retry = false;
			} catch (ErrorException e) {
				// A null policy, or retry() returning false, ends the loop and rethrows the last
				// error; only retry() bounds the number of attempts.
				if (request.getRetryPolicy() != null && request.getRetryPolicy().retry()) continue;
				retry = false;
				Logger.d(getClass().getName(), "execute end");
				throw e;
			}
		}
		Logger.d(getClass().getName(), "execute end");
		return response;
	}

	/**
	 * 设置请求器
	 *
	 * @param httpClient
	 */
	public void setHttpClient(HttpStack httpClient) {
		this.httpClient = httpClient;
	}
}
