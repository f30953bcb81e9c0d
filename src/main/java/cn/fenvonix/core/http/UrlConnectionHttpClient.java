/*
 * Sends an HttpRequest over HttpURLConnection and turns the reply into an HttpResponse.
 * performRequest checks for a null request, an empty server and hasNetwork. doRequest then opens a
 * connection with the request's timeouts, adds the headers, sets the verb and writes any body
 * through applyMethod, and reads the status. When the status allows a body, entityToBytes drains
 * the stream using buffers from the shared mPool and the response headers are gathered. response
 * then lets the request parse the bytes and attaches status, length and headers. Failures are
 * rethrown as HttpError with a state code.
 */
package cn.fenvonix.core.http;

import cn.fenvonix.core.ErrorException;
import cn.fenvonix.core.Logger;

import cn.fenvonix.core.multipart.ByteArrayPool;
import cn.fenvonix.core.multipart.MultiPartUtil;
import cn.fenvonix.core.multipart.PooledByteArrayOutputStream;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.ProtocolVersion;
import org.apache.http.StatusLine;
import org.apache.http.entity.BasicHttpEntity;
import org.apache.http.message.BasicHeader;
import org.apache.http.message.BasicHttpResponse;
import org.apache.http.message.BasicStatusLine;

/**
 * URL 请求客户端执行器
 */
public class UrlConnectionHttpClient implements HttpStack {

	/**
	 * Size handed to the ByteArrayPool: 4 × 1024 = 4096.
	 */
	private static int poolSize = 1024 * 4;
	/**
	 * Shared by every request this client runs; entityToBytes borrows its read buffer from here
	 * and hands it back in its finally block.
	 */
	protected final ByteArrayPool mPool = new ByteArrayPool(poolSize);

	private static final String HEADER_CONTENT_TYPE = "Content-Type";
	public static ChangeQuickRedirect changeQuickRedirect;

	private static HttpEntity buildEntity(HttpURLConnection connection) {
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{connection}, null, changeQuickRedirect, true, 541, new Class[]{HttpURLConnection.class}, HttpEntity.class);
		if (proxyResult.isSupported) {
			return (HttpEntity) proxyResult.result;
		}
		BasicHttpEntity basicHttpEntity = new BasicHttpEntity();
		try {
			// HttpURLConnection throws IOException from getInputStream for error statuses such as
			// 404 or 500. The error stream is used instead so the server's error body still
			// reaches the parser; if that stream is null, entityToBytes fails with "server can't
			// connect".
			basicHttpEntity.setContent(connection.getInputStream());
		} catch (IOException ioex) {
			basicHttpEntity.setContent(connection.getErrorStream());
		}
		// getContentLength is -1 when the server sends no length, and that value passes through to
		// HttpResponse.setContentLength.
		basicHttpEntity.setContentLength(connection.getContentLength());
		basicHttpEntity.setContentEncoding(connection.getContentEncoding());
		basicHttpEntity.setContentType(connection.getContentType());
		return basicHttpEntity;
	}

	/**
	 * 往HTTP路由请求添加类型和内容体
	 *
	 * @param connection
	 * @param request
	 * @throws IOException
	 */
	private void applyMethod(HttpURLConnection connection, HttpRequest<?> request) throws IOException {
		if (PatchProxy.proxy(new Object[]{connection, request}, this, changeQuickRedirect, false, 537, new Class[]{HttpURLConnection.class, HttpRequest.class}, void.class).isSupported) {
			return;
		}
		// POST, PUT and PATCH write a body; the other verbs only set the method. A code outside
		// 0–7 throws IllegalStateException, which is not an IOException, so doRequest maps it to
		// STATE_HTTP_CLIENT_ERROR.
		switch (request.getMethod()) {
			case HttpMethod.GET:
				connection.setRequestMethod("GET");
				break;
			case HttpMethod.DELETE:
				connection.setRequestMethod("DELETE");
				break;
			case HttpMethod.POST:
				connection.setRequestMethod("POST");
				writeRequestBody(connection, request);
				break;
			case HttpMethod.PUT:
				connection.setRequestMethod("PUT");
				writeRequestBody(connection, request);
				break;
			case HttpMethod.HEAD:
				connection.setRequestMethod("HEAD");
				break;
			case HttpMethod.OPTIONS:
				connection.setRequestMethod("OPTIONS");
				break;
			case HttpMethod.TRACE:
				connection.setRequestMethod("TRACE");
				break;
			case HttpMethod.PATCH:
				connection.setRequestMethod("PATCH");
				writeRequestBody(connection, request);
				break;
			default:
				throw new IllegalStateException("Unknown method type.");
		}
	}

	/**
	 * doRequest passes the response status code as the second argument. HEAD, any 1xx status, 204
	 * and 304 get no entity; for example, a GET answered with 204 leads processBody to return an
	 * empty byte array with length 0.
	 */
	private boolean isResponseWithBody(int method, int resContentLength) {
		if (method == HttpMethod.HEAD
				|| (100 <= resContentLength && resContentLength < 200)
				|| resContentLength == 204
				|| resContentLength == 304) {
			return false;
		}
		return true;
	}

	/**
	 * 写响应体
	 *
	 * @param entity
	 * @return
	 * @throws IOException
	 */
	private byte[] entityToBytes(HttpEntity entity) throws IOException {
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{entity}, this, changeQuickRedirect, false, 542, new Class[]{HttpEntity.class}, byte[].class);
		if (proxyResult.isSupported) {
			return (byte[]) proxyResult.result;
		}
		// Initial capacity is taken from the entity's content length, narrowed to int.
		PooledByteArrayOutputStream bytes = new PooledByteArrayOutputStream(mPool, (int) entity.getContentLength());
		byte[] buffer = null;
		try {
			InputStream in = entity.getContent();
			if (in == null) {
				throw new IOException("server can't connect");
			}
			// Reads into a buffer obtained from mPool for 1024 bytes until read returns -1.
			buffer = mPool.getBuf(1024);
			int count;
			while ((count = in.read(buffer)) != -1) {
				bytes.write(buffer, 0, count);
			}
			return bytes.toByteArray();
		} finally {
			// Runs on success and failure alike: it consumes the entity to release its stream,
			// logs instead of throwing if that fails, returns the buffer to mPool and closes the
			// output stream.
			try {
				entity.consumeContent();
			} catch (IOException e) {
				Logger.e(getClass().getName(), "Error occured when calling consumingContent");
			}
			mPool.returnBuf(buffer);
			bytes.close();
		}
	}

	/**
	 * 写入请求体
	 *
	 * @param connection
	 * @param request
	 * @throws IOException
	 */
	private void writeRequestBody(HttpURLConnection connection, HttpRequest<?> request) throws IOException {
		if (PatchProxy.proxy(new Object[]{connection, request}, this, changeQuickRedirect, false, 538, new Class[]{HttpURLConnection.class, HttpRequest.class}, void.class).isSupported) {
			return;
		}
		// When MultiPartUtil recognises the parameters as multipart, it writes them itself with
		// the request's progress listener, and no Content-Type is added here; everything else is
		// sent as the bytes from getBody.
		Map<String, Object> params = getParams(request);
		if (MultiPartUtil.isMultiPart(getParams(request))) {
			MultiPartUtil.writeObject(connection, params, request != null ? request.getProgress() : null);
			return;
		}
		final byte[] bodyContent = getBody(request);
		if (bodyContent != null) {
			// 允许向连接写入请求体
			connection.setDoOutput(true);
			// With default request settings this is application/x-www-form-urlencoded;
			// charset=UTF-8.
			connection.addRequestProperty(HEADER_CONTENT_TYPE, request.getContentType());
			// 得到输出流
			DataOutputStream out = new DataOutputStream(connection.getOutputStream());
			out.write(bodyContent);
			out.close();
		}
	}

	/**
	 * 将URL转为HTTP URL连接
	 *
	 * @param url
	 * @return HttpURLConnection连接对象
	 * @throws IOException
	 */
	public HttpURLConnection createConnection(URL url) throws IOException {
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{url}, this, changeQuickRedirect, false, 536, new Class[]{URL.class}, HttpURLConnection.class);
		if (proxyResult.isSupported) {
			return (HttpURLConnection) proxyResult.result;
		}
		// 获取HTTP URL连接
		HttpURLConnection connection = (HttpURLConnection) url.openConnection();
		// 沿用全局的重定向设置
		connection.setInstanceFollowRedirects(HttpURLConnection.getFollowRedirects());
		return connection;
	}

	public HttpResponse doRequest(HttpRequest<?> request) throws ErrorException {
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{request}, this, changeQuickRedirect, false, 531, new Class[]{HttpRequest.class}, HttpResponse.class);
		if (proxyResult.isSupported) {
			return (HttpResponse) proxyResult.result;
		}
		//初始化请求头数据
		Map<String, String> headers = new HashMap<String, String>();
		Map<String, String> responseHeaders = new HashMap<String, String>();
		try {
			if (request.getHeaders() != null) {
				// A null header map simply means no headers are sent.
				headers.putAll(request.getHeaders());
			}
			URL parsedUrl = new URL(request.getServer());
			HttpURLConnection connection = openConnection(parsedUrl, request);
			// All request properties must be set before applyMethod, because writing a body or
			// reading the status connects, and HttpURLConnection rejects new properties after
			// that.
			for (String headerName : headers.keySet()) {
				connection.addRequestProperty(headerName, headers.get(headerName));
			}
			applyMethod(connection, request);
			// getResponseCode performs the exchange if it is still pending; -1 means the reply was
			// not valid HTTP, and it is treated as an I/O failure.
			if (connection.getResponseCode() == -1) {
				throw new IOException("Could not retrieve response code from HttpUrlConnection.");
			}
			//创建状态行
			StatusLine responseStatus = new BasicStatusLine(new ProtocolVersion("HTTP", 1, 1), connection.getResponseCode(), connection.getResponseMessage());
			BasicHttpResponse response = new BasicHttpResponse(responseStatus);
			//只有带响应体的响应才设置实体
			if (isResponseWithBody(request.getMethod(), responseStatus.getStatusCode())) {
				response.setEntity(buildEntity(connection));
			}
			// responseHeaders holds one joined value per repeated header, while the
			// BasicHttpResponse keeps each occurrence.
			processHeaderMap(responseHeaders, connection, response);
			return processBody(request, response, responseHeaders);
		} catch (MalformedURLException e) {
			e.printStackTrace();
			HttpError error = new HttpError("MalformedURLException");
			error.setState(HttpError.STATE_HTTP_SERVER_ERROR);
			error.wrapException(e);
			throw error;
		} catch (IOException e) {
			e.printStackTrace();
			HttpError error = new HttpError("IOException");
			error.setState(HttpError.STATE_HTTP_SERVER_ERROR);
			error.wrapException(e);
			throw error;
		} catch (Exception e) {
			e.printStackTrace();
			HttpError error = new HttpError("Exception");
			error.setState(HttpError.STATE_HTTP_CLIENT_ERROR);
			error.wrapException(e);
			throw error;
		}
	}

	public byte[] getBody(HttpRequest request) {
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{request}, this, changeQuickRedirect, false, 539, new Class[]{HttpRequest.class}, byte[].class);
		if (proxyResult.isSupported) {
			return (byte[]) proxyResult.result;
		}
		// A null request gives null; otherwise the request applies its own precedence of body,
		// then parameters, then an empty array.
		if (request != null) {
			return request.getBody();
		}
		return null;
	}

	public Map<String, Object> getParams(HttpRequest request) {
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{request}, this, changeQuickRedirect, false, 540, new Class[]{HttpRequest.class}, Map.class);
		if (proxyResult.isSupported) {
			return (Map) proxyResult.result;
		}
		if (request != null) {
			return request.getPostParams();
		}
		return null;
	}

	/**
	 * 将URL转化为 HTTP连接
	 *
	 * @param url
	 * @param request
	 * @return HttpURLConnection连接对象
	 * @throws IOException
	 */
	public HttpURLConnection openConnection(URL url, HttpRequest<?> request) throws IOException {
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{url, request}, this, changeQuickRedirect, false, 535, new Class[]{URL.class, HttpRequest.class}, HttpURLConnection.class);
		if (proxyResult.isSupported) {
			return (HttpURLConnection) proxyResult.result;
		}
		// With default request values this sets a 2500 ms connect timeout and a 25000 ms read
		// timeout; caching is off so every call reaches the server.
		HttpURLConnection connection = createConnection(url);
		int timeoutMs = request.getConnectTimeout();
		int readTimeoutMs = request.getReadTimeout();
		connection.setConnectTimeout(timeoutMs);
		connection.setReadTimeout(readTimeoutMs);
		connection.setUseCaches(false);
		connection.setDoInput(true);
		return connection;
	}

	@Override
	public HttpResponse performRequest(HttpRequest<?> httpRequest) throws ErrorException {
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{httpRequest}, this, changeQuickRedirect, false, 530, new Class[]{HttpRequest.class}, HttpResponse.class);
		if (proxyResult.isSupported) {
			return (HttpResponse) proxyResult.result;
		}
		if (httpRequest == null) {
			Logger.e(getClass().getName(), "request is null");
			HttpError error = new HttpError("request is null");
			error.setState(2);
			throw error;
		}
		// compareToIgnoreCase against "" is zero only for the empty string, so null or empty
		// servers are rejected with state 9 before any URL is parsed.
		if (httpRequest.getServer() == null || httpRequest.getServer().compareToIgnoreCase("") == 0) {
			HttpError httpError = new HttpError("server is empty");
			httpError.setState(HttpError.STATE_HTTP_URL_EMPTY_ERROR);
			throw httpError;
		}
		// State 6 when the request reports no network; the base HttpRequest always reports one.
		if (!httpRequest.hasNetwork()) {
			HttpError httpError = new HttpError("network error");
			httpError.setState(HttpError.STATE_HTTP_NETWORK_ERROR);
			throw httpError;
		}
		return doRequest(httpRequest);
	}

	public HttpResponse processBody(HttpRequest<?> request, BasicHttpResponse response, Map<String, String> responseHeaders) throws IOException, ErrorException {
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{request, response, responseHeaders}, this, changeQuickRedirect, false, 533, new Class[]{HttpRequest.class, BasicHttpResponse.class, Map.class}, HttpResponse.class);
		if (proxyResult.isSupported) {
			return (HttpResponse) proxyResult.result;
		}
		HttpEntity entity = response.getEntity();
		// Without an entity the bytes are empty and the length is 0; otherwise the entity's
		// length, possibly -1, is passed on.
		byte[] bytes = entity != null ? entityToBytes(entity) : new byte[0];
		return response(request, response.getStatusLine().getStatusCode(),
				entity != null ? entity.getContentLength() : 0, responseHeaders, bytes);
	}

	public void processHeaderMap(Map<String, String> headerMap, HttpURLConnection connection, BasicHttpResponse response) {
		if (PatchProxy.proxy(new Object[]{headerMap, connection, response}, this, changeQuickRedirect, false, 532, new Class[]{Map.class, HttpURLConnection.class, BasicHttpResponse.class}, void.class).isSupported) {
			return;
		}
		// HttpURLConnection lists the status line under a null key, which is skipped here.
		for (Map.Entry<String, List<String>> header : connection.getHeaderFields().entrySet()) {
			if (header.getKey() != null) {
				for (int i = 0; i < header.getValue().size(); i++) {
					Header h = new BasicHeader(header.getKey(), header.getValue().get(i));
					response.addHeader(h);
					if (headerMap != null) {
						if (headerMap.containsKey(h.getName())) {
							// Repeated names are joined with ';', so two Set-Cookie values a=1 and
							// b=2 become "a=1;b=2"; keys match only with the exact case the
							// connection reports.
							headerMap.put(h.getName(), headerMap.get(h.getName()) + ";" + h.getValue());
						} else {
							headerMap.put(h.getName(), h.getValue());
						}
					}
				}
			}
		}
	}

	public HttpResponse response(HttpRequest request, int responseCode, long contentLength, Map<String, String> responseHeaders, byte[] bytes) throws ErrorException {
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{request, new Integer(responseCode), new Long(contentLength), responseHeaders, bytes}, this, changeQuickRedirect, false, 534, new Class[]{HttpRequest.class, int.class, long.class, Map.class, byte[].class}, HttpResponse.class);
		if (proxyResult.isSupported) {
			return (HttpResponse) proxyResult.result;
		}
		// The request parses the bytes, so decoding depends on its parser and encoding, and parse
		// failures come out as the ErrorException from parseResponse.
		HttpResponse httpResponse = request.parseResponse(bytes);
		if (httpResponse != null) {
			httpResponse.addHeaders(responseHeaders);
		}
		httpResponse.setStatusCode(responseCode);
		httpResponse.setContentLength(contentLength);
		return httpResponse;
	}
}
