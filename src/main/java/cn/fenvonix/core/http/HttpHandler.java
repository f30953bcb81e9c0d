package cn.fenvonix.core.http;

import cn.fenvonix.core.Callback;

/**
 * 请求回调处理器
 */
public interface HttpHandler<C extends HttpRequest, T> extends Callback<C, HttpResponse<T>> {

}
