package cn.fenvonix.core.http;

import cn.fenvonix.core.ErrorException;

/**
 * http 请求器
 */
public interface HttpStack {

	/**
	 * 执行http 请求
	 *
	 * @param httpRequest 对应的请求
	 * @return 响应对象
	 */
	public HttpResponse performRequest(HttpRequest<?> httpRequest) throws ErrorException;

}
