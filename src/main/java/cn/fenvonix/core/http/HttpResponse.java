/*
 * Holds one HTTP result: the value and raw bytes kept by the Response base class, plus a status
 * code, a content length and a header map that HttpBodyProcessor fills in. setContentLength is
 * package-private, so only code in this package sets the length. isSuccessful is derived from the
 * status code alone.
 */
package cn.fenvonix.core.http;

import cn.fenvonix.core.Response;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.HashMap;
import java.util.Map;

public class HttpResponse<T> extends Response<T> {
    public static ChangeQuickRedirect changeQuickRedirect;
    private long contentLength;
    /**
     * Created empty for each instance. addHeader and addHeaders write into it, and getHeaders
     * returns this same map, so changes made through it show in the response.
     */
    private Map<String, String> headers = new HashMap<String, String>();
    private int statusCode;

    public HttpResponse(byte[] data, T value) {
        super(data, value);
    }

    void setContentLength(long contentLength2) {
        this.contentLength = contentLength2;
    }

    @Override
    public void finalize() throws Throwable {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 559, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.finalize();
    }

    public long getContentLength() {
        return this.contentLength;
    }

    public T getEntity() {
        return this.value;
    }

    public Map<String, String> getHeaders() {
        return this.headers;
    }

    public byte[] getRawData() {
        return this.entity;
    }

    public int getStatusCode() {
        return this.statusCode;
    }

    /**
     * Only 2xx counts: 200 and 299 pass, while 199, 300 and the default 0 of a response whose
     * status was never set all fail.
     */
    public boolean isSuccessful() {
        return this.statusCode >= 200 && this.statusCode < 300;
    }

    /**
     * A later put for the same key overwrites the earlier value; returns true once the entry is
     * stored.
     */
    public boolean addHeader(String key, String value) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{key, value}, this, changeQuickRedirect, false, 560, new Class[]{String.class, String.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        } else if (this.headers == null) {
            return false;
        } else {
            this.headers.put(key, value);
            return true;
        }
    }

    public boolean addHeaders(Map<String, String> headers2) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{headers2}, this, changeQuickRedirect, false, 561, new Class[]{Map.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        } else if (this.headers == null) {
            return false;
        } else {
            // Entries from headers2 overwrite existing ones with the same keys.
            this.headers.putAll(headers2);
            return true;
        }
    }

    public void setRawData(byte[] data) {
        this.entity = data;
    }

    public void setStatusCode(int statusCode2) {
        this.statusCode = statusCode2;
    }

    /**
     * Builds the same object as the constructor, but goes through its own static PatchProxy check.
     */
    public static <T> HttpResponse<T> response(byte[] data, T value) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{data, value}, (Object) null, changeQuickRedirect, true, 562, new Class[]{byte[].class, Object.class}, HttpResponse.class);
        if (result.isSupported) {
            return (HttpResponse) result.result;
        }
        return new HttpResponse<>(data, value);
    }
}
