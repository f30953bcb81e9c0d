/*
 * Wraps a finished call so that an Interceptor can run after the fact.
 */
package cn.fenvonix.dc.bridge.core.network;

import cn.fenvonix.core.Interceptor;
import cn.fenvonix.core.Request;
import cn.fenvonix.core.Response;

/**
 * The chain an interceptor gets once the HTTP call is done: the request and its parsed response.
 * proceed hands the response on.
 */
public class ResponseChain implements Interceptor.Chain {

    private final Request request;
    private final Response response;

    public ResponseChain(Request request, Response response) {
        this.request = request;
        this.response = response;
    }

    @Override
    public Request request() {
        return request;
    }

    public Response response() {
        return response;
    }

    @Override
    public Response proceed(Request request) {
        // Ignores the request passed in and returns the stored response, so an interceptor that
        // calls proceed with a changed request sends nothing again.
        return response;
    }
}
