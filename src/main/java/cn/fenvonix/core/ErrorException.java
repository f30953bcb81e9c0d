/*
 * Exception carrying a numeric state from the STATE_ constants, a replaceable message, and an
 * optional wrapped Exception kept apart from the cause. Request.parseResponse and RequestTask set
 * the state before the error reaches Callback.onFailure; a new instance whose state is never set
 * keeps STATE_UNKNOWN.
 */
package cn.fenvonix.core;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * Request/Response 处理异常的时候封装的异常
 */
public class ErrorException extends Exception {
    
    public static ChangeQuickRedirect changeQuickRedirect;
    
    /** 未知错误 */
    public static final int STATE_UNKNOWN = -1;
    /** 解析数据报错 : 1 */
    public static final int STATE_PARSER_ERROR = 1;
    /** 请求为空 : 2 */
    public static final int STATE_REQUEST_NULL_ERROR = 2;
    /** 进行底层操作的时候报错 : 3 */
    public static final int STATE_PERFORM_ERROR = 3;
    /** 已经拦截 ： 4 */
    public static final int STATE_INTERCEPTOR_ERROR = 4;
    
    /** 状态最大值 + 1 */
    public static final int STATE_MAX = 5;
    
    /**
     * setState stores any int without checking it against STATE_MAX.
     */
    private int mState = STATE_UNKNOWN;
    private String mMsg = null;
    /**
     * Set by wrapException and read by getException; it is separate from the Throwable cause and
     * does not change getCause.
     */
    private Exception mException = null;

    public ErrorException() {
        super();
    }

    public ErrorException(String detailMessage) {
        super(detailMessage);
        mMsg = detailMessage;
    }

    public ErrorException(String detailMessage, Throwable throwable) {
        super(detailMessage, throwable);
        mMsg = detailMessage;
    }

    public ErrorException(String detailMessage, Throwable cause, boolean enableSuppression,
            boolean writableStackTrace) {
        super(detailMessage, cause, enableSuppression, writableStackTrace);
        mMsg = detailMessage;
    }

    public ErrorException(Throwable throwable) {
        super(throwable);
    }
    
    public void wrapException(Exception exception){
        mException = exception;
    }

    public int getState() {
        return mState;
    }

    @Override
    public String getMessage() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 519, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        // A null or empty stored message falls back to Throwable's own message, which is then
        // cached. For example, new ErrorException(cause) stores no text, so the first call returns
        // cause.toString() and keeps it until setMessage replaces it.
        if (mMsg == null || mMsg.isEmpty()) {
            mMsg = super.getMessage();
        }
        return mMsg;
    }
    
    public Exception getException(){
        return mException;
    }

    public void setState(int state) {
        this.mState = state;
    }

    public void setMessage(String msg) {
        mMsg = msg;
    }
    
    @Override
    public void finalize() throws Throwable {
        // Unless a patch handles the call, this defers to Throwable.finalize.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 520, new Class[0], void.class).isSupported) {
            return;
        }
        super.finalize();
    }
}
