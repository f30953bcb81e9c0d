/*
 * Exception type for the HTTP layer, extending ErrorException with matching constructors. The
 * state constants are the codes UrlConnectionHttpClient passes to setState: 9 for an empty server,
 * 6 when the request reports no network, 8 for URL and I/O failures, and 10 for other exceptions.
 */
package cn.fenvonix.core.http;

import cn.fenvonix.core.ErrorException;

/**
 * http 类错误
 */
public class HttpError extends ErrorException {

	public static final int STATE_HTTP_CLIENT_ERROR = 10;

	public static final int STATE_HTTP_NETWORK_ERROR = 6;
	public static final int STATE_HTTP_SERVER_ERROR = 8;
	public static final int STATE_HTTP_TIMEOUT_ERROR = 7;
	public static final int STATE_HTTP_URL_EMPTY_ERROR = 9;
	public static final int STATE_MAX_HTTP = 10;

	public HttpError() {
		super();
	}

	public HttpError(String detailMessage) {
		super(detailMessage);
	}

	public HttpError(String detailMessage, Throwable throwable) {
		super(detailMessage, throwable);
	}

	public HttpError(String detailMessage, Throwable throwable, boolean enableSuppression, boolean writableStackTrace) {
		super(detailMessage, throwable, enableSuppression, writableStackTrace);
	}

	public HttpError(Throwable throwable) {
		super(throwable);
	}
}
