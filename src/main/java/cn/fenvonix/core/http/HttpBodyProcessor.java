/*
 * Turns an Apache BasicHttpResponse into this package's HttpResponse. processBody overrides the
 * hook inherited from UrlConnectionHttpClient and hands off to parseResponse, which copies the
 * status code, the caller-supplied headers and the content length. It stores the entity's content
 * stream as the response value without reading it. The raw byte data stays null, so callers read
 * the body through getEntity.
 */
package cn.fenvonix.core.http;

import cn.fenvonix.core.ErrorException;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.IOException;
import java.util.Map;

import org.apache.http.HttpEntity;
import org.apache.http.message.BasicHttpResponse;

public class HttpBodyProcessor extends UrlConnectionHttpClient {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Headers come from the caller's map, not from basicHttpResponse's own header lines.
     */
    private HttpResponse parseResponse(BasicHttpResponse basicHttpResponse, Map<String, String> headers) throws IOException {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{basicHttpResponse, headers}, this, changeQuickRedirect, false, 564, new Class[]{BasicHttpResponse.class, Map.class}, HttpResponse.class);
        if (result.isSupported) {
            return (HttpResponse) result.result;
        }
        HttpEntity entity = basicHttpResponse.getEntity();
        // The stream is passed on unread, and nothing here reads or closes it; with no entity the
        // value is null.
        HttpResponse httpResponse = new HttpResponse<>(null, entity != null ? entity.getContent() : null);
        if (httpResponse != null) {
            httpResponse.addHeaders(headers);
        }
        httpResponse.setStatusCode(basicHttpResponse.getStatusLine().getStatusCode());
        // With no entity the length is 0. Otherwise it is whatever the entity reports, which the
        // Apache API gives as negative when the length is unknown.
        httpResponse.setContentLength(entity != null ? entity.getContentLength() : 0);
        return httpResponse;
    }

    @Override
    public HttpResponse processBody(HttpRequest<?> httpRequest, BasicHttpResponse basicHttpResponse, Map<String, String> headers) throws IOException, ErrorException {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{httpRequest, basicHttpResponse, headers}, this, changeQuickRedirect, false, 563, new Class[]{HttpRequest.class, BasicHttpResponse.class, Map.class}, HttpResponse.class);
        if (result.isSupported) {
            return (HttpResponse) result.result;
        }
        // httpRequest is not consulted; the result depends only on the response and the headers.
        return parseResponse(basicHttpResponse, headers);
    }
}
