/*
 * Callback for a TypedRequest that receives either the typed Response or the error that stopped
 * the request.
 */
package cn.fenvonix.core.request;

import cn.fenvonix.core.Callback;
import cn.fenvonix.core.ErrorException;

public interface ResponseListener<C extends TypedRequest, T> extends Callback<C, Response<T>> {
    void onFailure(C c, ErrorException errorException);

    void onResponse(C c, Response<T> response);
}
