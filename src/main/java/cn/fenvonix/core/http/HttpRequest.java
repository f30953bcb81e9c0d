/*
 * Abstract HTTP request that holds headers, a raw body or form parameters, timeouts, content type,
 * encoding, verb code and a progress listener. It also turns response bytes into a typed
 * HttpResponse. UrlConnectionHttpClient reads these settings when sending: getBody supplies the
 * bytes to write and getContentType the header value. parseResponse hands the bytes to the parser
 * installed by the constructor, together with getClazz; subclasses supply getClazz and the server
 * URL. The nested RequestBuilder creates an anonymous subclass from a URL, a response class and
 * headers.
 */
package cn.fenvonix.core.http;

import cn.fenvonix.core.ErrorException;
import cn.fenvonix.core.Request;
import cn.fenvonix.core.multipart.ProgressListener;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

/**
 * http请求对象的封装
 */
public abstract class HttpRequest<T> extends Request<T> {

	/**
	 * 默认超时时间2.5s
	 */
  	public static final int DEFAULT_TIMEOUT_MS = 2500;

	/**
	 * Passed to every PatchProxy.proxy call of this class; the anonymous subclass in
	 * RequestBuilder.build declares its own.
	 */
	public static ChangeQuickRedirect changeQuickRedirect;

	/**
	 * 请求头
	 */
	private Map<String, String> headers;
	/**
	 * body 正文内容
	 */
	private byte[] body;
	/***
	 * 请求参数
	 */
	private Map<String, Object> postParams;
	//默认默认的超时时间
	private int connectTimeoutMs = DEFAULT_TIMEOUT_MS;
	/**
	 * Ten times the connect timeout: 2500 × 10 = 25000 ms.
	 */
	private int readTimeoutMs = DEFAULT_TIMEOUT_MS * 10;
	/**
	 * getContentType appends the encoding, so by default the header reads
	 * application/x-www-form-urlencoded; charset=UTF-8, and after setEncoding("GBK") it ends in
	 * charset=GBK.
	 */
	private String contentType = "application/x-www-form-urlencoded";
	/**
	 * Used both to URL-encode postParams in getBody and as the charset given to the parser in
	 * parseResponse. DEFAULT_ENCODING is declared below, but as a compile-time constant it is
	 * already set here.
	 */
	private String encoding = DEFAULT_ENCODING;
	private ProgressListener progress;

	private static final String DEFAULT_ENCODING = "UTF-8";

	//注意：选择请求方式时，一定要考虑客户端实现的HttpClient是否支持该请求
	//默认get
	private int method = HttpMethod.GET;

	public HttpRequest() {
		// parseResponse uses this parser with the request encoding; if the parser is later set to
		// null, parsing is skipped and the result is null.
		setParser(new CharsetResponseParser());
	}

	public Map<String, String> addHeader(String key, String value) {
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{key, value}, this, changeQuickRedirect, false, 546, new Class[]{String.class, String.class}, Map.class);
		if (proxyResult.isSupported) {
			return (Map) proxyResult.result;
		}
		// The map is created on first use, so getHeaders returns null until some header is added.
		if (headers == null) {
			headers = new HashMap<String, String>();
		}
		headers.put(key, value);
		// Returns the live map, not a copy, so changes made through it alter the headers that are
		// sent.
		return headers;
	}

	public Map<String, String> addHeaders(Map<String, String> headers) {
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{headers}, this, changeQuickRedirect, false, 547, new Class[]{Map.class}, Map.class);
		if (proxyResult.isSupported) {
			return (Map) proxyResult.result;
		}
		if (this.headers == null) {
			this.headers = new HashMap<String, String>();
		}
		// putAll copies the entries, so later changes to the argument map don't reach this
		// request; keys already present are overwritten.
		this.headers.putAll(headers);
		return this.headers;
	}

    public HttpRequest addPostParams(String name, Object value) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{name, value}, this, changeQuickRedirect, false, 551, new Class[]{String.class, Object.class}, HttpRequest.class);
        if (proxyResult.isSupported) {
            return (HttpRequest) proxyResult.result;
        }
        // Created lazily like the header map; a repeated name replaces the earlier value.
        if (postParams == null) {
            postParams = new HashMap<String, Object>();
        }
        postParams.put(name, value);
        return this;
    }

    @Override
    public Request.RequestBuilder builder() {
        return null;
    }

    /**
     * 编码参数
     */
    public byte[] encodeParameters(Map<String, Object> params, String paramsEncoding) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{params, paramsEncoding}, this, changeQuickRedirect, false, 553, new Class[]{Map.class, String.class}, byte[].class);
        if (proxyResult.isSupported) {
            return (byte[]) proxyResult.result;
        }
        StringBuilder encodedParams = new StringBuilder();
        try {
            // Only String values are written; entries of any other type are left out of the form
            // body. Example: {"q": "a b", "n": 5} with UTF-8 gives q=a+b& — the Integer is dropped
            // and the last pair keeps its trailing '&'.
            for (Map.Entry<String, Object> entry : params.entrySet()) {
                if (entry.getValue() instanceof String) {
                    String value = (String) entry.getValue();
                    encodedParams.append(URLEncoder.encode(entry.getKey(), paramsEncoding));
                    encodedParams.append('=');
                    encodedParams.append(URLEncoder.encode(value, paramsEncoding));
                    encodedParams.append('&');
                }
            }
            // An empty map yields an empty array.
            return encodedParams.toString().getBytes(paramsEncoding);
        } catch (UnsupportedEncodingException uee) {
            // The checked encoding failure becomes an unchecked RuntimeException, so callers such
            // as getBody declare nothing for it.
            throw new RuntimeException("Encoding not supported: " + paramsEncoding, uee);
        }
    }

    @Override
    public void finalize() throws Throwable {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 545, new Class[0], void.class).isSupported) {
            return;
        }
        super.finalize();
    }

    public byte[] getBody() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 548, new Class[0], byte[].class);
        if (proxyResult.isSupported) {
            return (byte[]) proxyResult.result;
        }
        // Precedence is an explicit body first, then the form-encoded postParams, then an empty
        // array, so outside the patch path this never returns null.
        if (body != null) {
            return body;
        } else if (getPostParams() == null) {
            return new byte[0];
        } else {
            return encodeParameters(getPostParams(), encoding);
        }
    }

    @Override
    public abstract Class<T> getClazz();

    public int getConnectTimeout() {
        return connectTimeoutMs;
    }

    public String getContentType() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 552, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        return contentType + "; charset=" + encoding;
    }

    public String getEncoding() {
        return encoding;
    }

    public Map<String, String> getHeaders() {
        return headers;
    }

    public int getMethod() {
        return method;
    }

    public Map<String, Object> getPostParams() {
        return postParams;
    }

    public ProgressListener getProgress() {
        return progress;
    }

    public int getReadTimeout() {
        return readTimeoutMs;
    }

    /**
     * Always true here; UrlConnectionHttpClient.performRequest throws a network error with state 6
     * when a subclass returns false.
     */
    public boolean hasNetwork() {
        return true;
    }

    @Override
    public boolean isWait() {
        return false;
    }

    /**
     * 转化网络响应数据
     */
    @Override
    public HttpResponse<T> parseResponse(byte[] bytes) throws ErrorException {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{bytes}, this, changeQuickRedirect, false, 549, new Class[]{byte[].class}, HttpResponse.class);
        if (proxyResult.isSupported) {
            return (HttpResponse) proxyResult.result;
        }
        T result = null;
        try {
            if (getParser() != null) {
                // The parser receives the request's encoding, the class from getClazz and the raw
                // bytes; the unchecked cast means a type mismatch only shows when the caller uses
                // the result.
                result = (T) getParser().parser(encoding, getClazz(), bytes);
            }
        } catch (Exception e) {
            // Any parser exception becomes an ErrorException with state 1 that wraps the original
            // cause.
            e.printStackTrace();
            ErrorException errorException = new ErrorException("parse error");
            errorException.wrapException(e);
            errorException.setState(1);
            throw errorException;
        }
        // The raw bytes travel with the parsed value, which is null when no parser is set.
        return HttpResponse.response(bytes, result);
    }

    public void setBody(byte[] body) {
        this.body = body;
    }

    public HttpRequest setConnectTimeout(int connectTimeout) {
        connectTimeoutMs = connectTimeout;
        return this;
    }

    public HttpRequest setContentType(String contentType) {
        this.contentType = contentType;
        return this;
    }

    public HttpRequest setEncoding(String encoding) {
        this.encoding = encoding;
        return this;
    }

    public HttpRequest setMethod(int method) {
        this.method = method;
        return this;
    }

    public HttpRequest setPostParams(Map<String, Object> postParams) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{postParams}, this, changeQuickRedirect, false, 550, new Class[]{Map.class}, HttpRequest.class);
        if (proxyResult.isSupported) {
            return (HttpRequest) proxyResult.result;
        }
        // Merges into an existing map; when there is none, the caller's map itself is kept, so
        // later addPostParams calls write into the caller's map.
        if (this.postParams != null) {
            this.postParams.putAll(postParams);
        } else {
            this.postParams = postParams;
        }
        return this;
    }

    public void setProgress(ProgressListener progress) {
        this.progress = progress;
    }

    public HttpRequest setReadTimeout(int readTimeout) {
        this.readTimeoutMs = readTimeout;
        return this;
    }

	/**
	 * 请求构造器
	 */
	public static class RequestBuilder extends Request.RequestBuilder {

		public static ChangeQuickRedirect changeQuickRedirect;

		/**
		 * The built request's getServer reads this field at every call instead of copying it, so a
		 * later url(...) on the same builder changes where an already built request goes.
		 */
		private String url;

		/**
		 * Unlike url and responseClass, headers are copied into the request when build runs, so
		 * header calls made afterwards don't affect it.
		 */
		private Map<String, String> headers = new HashMap<String, String>();

		private Class responseClass;

		public RequestBuilder() {

		}

        @Override
        public HttpRequest build() {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 556, new Class[0], HttpRequest.class);
            if (proxyResult.isSupported) {
                return (HttpRequest) proxyResult.result;
            }
            // getClazz and getServer are answered from the enclosing builder's fields each time
            // they are called.
            HttpRequest request = new HttpRequest() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public Class getClazz() {
                    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 557, new Class[0], Class.class);
                    if (proxyResult.isSupported) {
                        return (Class) proxyResult.result;
                    }
                    return responseClass;
                }

                @Override
                public String getServer() {
                    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 558, new Class[0], String.class);
                    if (proxyResult.isSupported) {
                        return (String) proxyResult.result;
                    }
                    return url;
                }
            };
            // Copies the builder's headers; even an empty builder map makes the request's header
            // map non-null.
            request.addHeaders(headers);
            return request;
        }

		/**
		 * 设置返回值类
		 *
		 * @param responseClass
		 * @return
		 */
		public RequestBuilder clazz(Class responseClass) {
			this.responseClass = responseClass;
			return this;
		}

        @Override
        public void finalize() throws Throwable {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 554, new Class[0], void.class).isSupported) {
                return;
            }
            super.finalize();
        }

        /**
		 * 添加请求头
		 *
		 * @param name
		 * @param value
		 * @return
		 */
		public RequestBuilder header(String name, String value) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{name, value}, this, changeQuickRedirect, false, 555, new Class[]{String.class, String.class}, RequestBuilder.class);
            if (proxyResult.isSupported) {
                return (RequestBuilder) proxyResult.result;
            }
            headers.put(name, value);
			return this;
		}

		/**
		 * 设置链接
		 *
		 * @param url
		 * @return
		 */
		public RequestBuilder url(String url) {
			this.url = url;
			return this;
		}
	}
}
