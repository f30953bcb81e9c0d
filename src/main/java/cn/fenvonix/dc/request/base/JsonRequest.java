/*
 * Sends a single object as the JSON request body. addJsonParam stores the object under the JSON
 * key, and encodeParameters serializes only that entry with fastjson and encodes it in the
 * requested charset.
 */
package cn.fenvonix.dc.request.base;

import android.text.TextUtils;

import cn.fenvonix.common.log.Logger;

import com.alibaba.fastjson.JSON;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.UnsupportedEncodingException;
import java.util.Map;

public abstract class JsonRequest<T> extends BaseRequest<T> {

    /**
     * Key under which addJsonParam stores the body object. encodeParameters matches it ignoring
     * case.
     */
    protected static final String JSON_TOKEN = "JSON";
    public static ChangeQuickRedirect changeQuickRedirect;

    public void addJsonParam(Object jsonParam) {
        if (PatchProxy.proxy(new Object[]{jsonParam}, this, changeQuickRedirect, false, 1301, new Class[]{Object.class}, void.class).isSupported) {
            return;
        }
        addPostParams(JSON_TOKEN, jsonParam);
    }

    /**
     * Walks the map and stops at the first key equal to JSON ignoring case. Every other entry is
     * left out of the body. With a null map or no JSON key, the body is zero bytes. An unknown
     * charset name surfaces as a RuntimeException wrapping the UnsupportedEncodingException.
     */
    @Override
    public byte[] encodeParameters(Map<String, Object> params, String paramsEncoding) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{params, paramsEncoding}, this, changeQuickRedirect, false, 1302, new Class[]{Map.class, String.class}, byte[].class);
        if (result.isSupported) {
            return (byte[]) result.result;
        }
        StringBuilder encodeParams = new StringBuilder();
        try {
            if (params != null) {
                for (Map.Entry<String, Object> map : params.entrySet()) {
                    Object value = map.getValue();
                    String key = map.getKey();
                    if (!TextUtils.isEmpty(key)) {
                        if (key.compareToIgnoreCase(JSON_TOKEN) == 0) {
                            // 只取第一个 JSON 参数作为请求体
                            encodeParams.append(JSON.toJSONString(value));
                            break;
                        }
                    }
                }
            }
            Logger.w(getClass().getName(), "encodeParameters:" + encodeParams.toString() + " server:" + getServer());
            return encodeParams.toString().getBytes(paramsEncoding);
        } catch (UnsupportedEncodingException uee) {
            throw new RuntimeException("Encoding not supported: " + paramsEncoding, uee);
        }

    }
}
