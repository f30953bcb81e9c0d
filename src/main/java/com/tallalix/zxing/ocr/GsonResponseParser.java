/*
 * Decodes the response bytes with the given charset and maps the JSON onto tClass with Gson. It
 * returns null when data is null or the charset is unsupported, while Gson syntax errors propagate
 * to the caller.
 */
package com.tallalix.zxing.ocr;

import com.google.gson.Gson;

import java.io.UnsupportedEncodingException;

import cn.fenvonix.core.Parser;

/**
 * 响应结果格式解析器，调用GSON包返回POJO
 */
public class GsonResponseParser implements Parser {

    @Override
    public <T> T parser(String charset, Class<T> tClass, byte[] data) {
        if (data != null) {
            String json = null;
            try {
                json = new String(data, charset);
                Gson gson = new Gson();
                T entity = gson.fromJson(json, tClass);
                return entity;

            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }

        }
        return null;
    }
}
