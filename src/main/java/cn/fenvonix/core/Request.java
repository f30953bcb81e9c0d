/*
 * Abstract request whose callback, parser, string-keyed tags, cancel flag and main-thread flag are
 * read by RequestClient.RequestTask while it runs. Subclasses supply the server, the target class,
 * the builder and isWait, which makes the task perform again after each round. parseResponse turns
 * raw bytes into a Response through the parser. The setters return this so calls can be chained.
 */
package cn.fenvonix.core;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.HashMap;
import java.util.Map;

/**
 * 请求,封装回调、解析器、重试策略与tag
 */
public abstract class Request<T> {
    public static ChangeQuickRedirect changeQuickRedirect;
    protected static final String ENCODING = "UTF-8";
    private Callback callback;
    private RetryPolicy retryPolicy;
    /**
     * Defaults to true, so callbacks are posted to the main looper unless setUICallback(false)
     * makes them run on the worker thread.
     */
    private boolean uiCallback = true;

    private Parser parser = null;

    private Map<String, Object> tags = new HashMap<String, Object>();

    /**
     * RequestTask checks this before posting a callback, again when the callback runs, and after
     * each round of its repeat loop. Setting it does not interrupt a perform that is already in
     * progress.
     */
    private boolean canceled = false;

    /**
     * 执行取消请求
     */
    public void cancel() {
        canceled = true;
    }
    
    public abstract String getServer();

    /**
     * 设置重试策略
     */
    public Request setRetryPolicy(RetryPolicy policy) {
        retryPolicy = policy;
        return this;
    }

    /**
     * 获取重试策略
     */
    public RetryPolicy getRetryPolicy() {
        return retryPolicy;
    }

    /**
     * 是否取消请求
     */
    public boolean isCancel() {
        return canceled;
    }

    /**
     * 解析响应
     */
    public Response<T> parseResponse(byte[] data) throws ErrorException {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 524, new Class[]{byte[].class}, Response.class);
        if(proxyResult.isSupported){
            return (Response) proxyResult.result;
        }
        T result = null;
        try {
            // Without a parser the result stays null, and the Response still carries the raw
            // bytes.
            if (getParser() != null) {
                result = getParser().parser(ENCODING, getClazz(), data);
            }
        } catch (Exception e) {
            e.printStackTrace();
            ErrorException error = new ErrorException("parse error");
            error.wrapException(e);
            error.setState(ErrorException.STATE_PARSER_ERROR);
            throw error;
        }
        return Response.response(data, result);
    }

    /**
     * 获取回调
     */
    public Callback getCallback() {
        return callback;
    }

    /**
     * 获取解析器
     */
    public Parser getParser() {
        return parser;
    }

    /**
     * 设置解析器
     */
    public Request setParser(Parser parser) {
        this.parser = parser;
        return this;
    }

    /**
     * 设置回调
     */
    @SuppressWarnings("unchecked")
    public <K extends Callback> Request setCallback(K callback) {
        this.callback = callback;
        return this;
    }

    /**
     * 如果返回true，表示需要继续循环请求
     */
    public abstract boolean isWait();

    public abstract RequestBuilder builder();

    public abstract Class<T> getClazz();

    /**
     * 设置tag
     */
    public Request setTag(String tag, Object value) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{tag, value}, this, changeQuickRedirect, false, 526, new Class[]{String.class, Object.class}, Request.class);
        if(proxyResult.isSupported){
            return (Request) proxyResult.result;
        }
        // A null or empty key is ignored and the call still returns this. A repeated key replaces
        // the earlier value, and null values are stored.
        if (!TextUtils.isEmpty(tag)) {
            tags.put(tag, value);
        }
        return this;
    }

    /**
     * 获取Tag
     */
    public Object getTag(String tag) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{tag}, this, changeQuickRedirect, false, 525, new Class[]{String.class}, Object.class);
        if(proxyResult.isSupported){
            return (Object) proxyResult.result;
        }
        // An unknown key, or one dropped because it was empty, yields null.
        return tags.get(tag);
    }

    public static class RequestBuilder {
        public static ChangeQuickRedirect changeQuickRedirect;

        private Callback callback;
        private RetryPolicy retryPolicy;

        public Request build() {
            return null;
        }
        
        @Override
        public void finalize() throws Throwable {
            
        }
    }
    
    /**
     * 请求执行完回调在主线程中执行
     */
    public void setUICallback(boolean uiCallback) {
        // Read at each delivery, so changing it after enqueue affects only deliveries that have
        // not happened yet.
        this.uiCallback = uiCallback;
    }
    
    public boolean isUICallback(){
        return uiCallback;
    }
    
    @Override
    public void finalize() throws Throwable {
        
    }
}
