/*
 * Receives a finished request with either its Response or the ErrorException describing the
 * failure.
 */
package cn.fenvonix.core;

public interface Callback <C extends Request,R extends Response>{
	public void onResponse(C request,R response);
	public void onFailure(C request,ErrorException error);
}
