/*
 * Every request sends through one static HttpTask, and its body is decoded by JsonParser unless a
 * subclass sets another parser. start wraps the request's own Interceptor: the HTTP call runs
 * first, then the optional interceptor sees the finished response and may replace what is
 * returned.
 */
package cn.fenvonix.dc.bridge.core.network;

import android.content.Context;

import cn.fenvonix.core.ErrorException;
import cn.fenvonix.core.Interceptor;
import cn.fenvonix.core.Parser;
import cn.fenvonix.core.Response;
import cn.fenvonix.core.http.HttpRequest;
import cn.fenvonix.core.http.HttpTask;

import com.alibaba.fastjson.JSON;

import java.io.UnsupportedEncodingException;

/**
 * Base of the app's server requests: parses the body with fastjson into getClazz() and sends
 * through the shared HttpTask. The request's interceptor sees each answer after the HTTP call,
 * as a ResponseChain holding the parsed response.
 */
public abstract class DCHttpRequest<T> extends HttpRequest<T> {

    /**
     * Static, so all requests of this kind share one client.
     */
    private static final HttpTask CLIENT = new HttpTask();

    private final Context context;
    /**
     * Optional; read when the answer arrives, not when the request is queued, so setting it after
     * start still takes effect if the call has not finished yet.
     */
    private Interceptor interceptor;

    public DCHttpRequest(Context context) {
        this.context = context;
        setParser(new JsonParser());
    }

    public Context getContext() {
        return context;
    }

    public void setInterceptor(Interceptor interceptor) {
        this.interceptor = interceptor;
    }

    public Interceptor getInterceptor() {
        return interceptor;
    }

    public boolean start() {
        return start(false);
    }

    /**
     * Queues the request. What the callers mean by reserve is not known; it changes nothing here.
     */
    public boolean start(boolean reserve) {
        return CLIENT.enqueue(this, new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws ErrorException {
                // The real HTTP call happens here; the outer interceptor only ever sees a response
                // that has already been fetched.
                Response response = chain.proceed(chain.request());
                // No interceptor or no response means the answer passes through untouched.
                if (interceptor == null || response == null) {
                    return response;
                }
                return interceptor.intercept(new ResponseChain(chain.request(), response));
            }
        });
    }

    /**
     * fastjson into the target class; a String target gets the text itself.
     */
    public static class JsonParser implements Parser {
        @Override
        @SuppressWarnings("unchecked")
        public <T> T parser(String encoding, Class<T> clazz, byte[] data) {
            // A null body yields null instead of an exception.
            if (data == null) {
                return null;
            }
            String text;
            try {
                text = new String(data, encoding);
            } catch (UnsupportedEncodingException e) {
                throw new RuntimeException(e);
            }
            if (clazz == String.class) {
                return (T) text;
            }
            return JSON.parseObject(text, clazz);
        }
    }
}
