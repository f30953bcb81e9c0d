/*
 * Builds a POST to the Baidu OCR general_basic endpoint, sending the image and sign from an
 * OCRReqBen as form parameters and parsing the JSON reply into OCRRespBean with
 * GsonResponseParser. encodeParameters turns the parameter map into the request body, and start
 * hands the request to the shared OcrHttpClient. setUrl can replace the endpoint before start is
 * called.
 */
package com.tallalix.zxing.ocr;

import android.text.TextUtils;

import com.tallalix.zxing.ocr.bean.OCRReqBen;
import com.tallalix.zxing.ocr.bean.OCRRespBean;
import com.google.gson.Gson;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;

import cn.fenvonix.core.http.HttpRequest;

/**
 * 调用百度OCR通用文字识别接口，以POST方式提交图片和签名
 */
public class OcrBasicRequest extends HttpRequest<OCRRespBean> {

    private byte[] data;

    private String url = "https://aip.baidubce.com/rest/2.0/ocr/v1/general_basic?";

    private OCRReqBen request;

    public OcrBasicRequest(OCRReqBen requestP) {
        setParser(new GsonResponseParser());

        // String concatenation turns a null image into the text null rather than dropping the
        // parameter.
        addPostParams("image", "" + requestP.getImage());
        this.request = requestP;

        addPostParams("sign", requestP.getSign());
    }


    @Override
    public String getServer() {


        return url;
    }

    @Override
    public Class<OCRRespBean> getClazz() {

        return OCRRespBean.class;
    }

    @Override
    public int getMethod() {
        // POST
        return 1;
    }

    /**
     * 将参数编码为请求体；遇到名为json的参数时只输出该参数的JSON内容
     *
     * @param paramsEncoding
     * @return
     */
    @Override
    public byte[] encodeParameters(Map<String, Object> params, String paramsEncoding) {
        // Names are URL-encoded but String values are appended as they are, non-String values
        // leave the value empty, and entries with empty names are skipped. For example, image=abc
        // and sign=xyz, iterated in that order, give image=abc&sign=xyz. An entry named json
        // replaces everything built so far with the Gson form of its value and ends the loop.
        try {
            StringBuilder encodedParams = null;

            if (params != null) {
                encodedParams = new StringBuilder();
                int paramsCount = params.size();
                int index = 0;
                for (Map.Entry<String, Object> entry : params.entrySet()) {
                    index++;

                    String name = entry.getKey();
                    if (TextUtils.isEmpty(name)) {
                        continue;
                    }
                    if(TextUtils.isEmpty(name) || name.compareToIgnoreCase("json")!=0){
                        encodedParams.append(URLEncoder.encode(name, "utf-8"));
                        encodedParams.append('=');

                        if (entry.getValue() instanceof String) {
                            String value = (String)entry.getValue();
                            if (!TextUtils.isEmpty(value)) {
                                encodedParams.append(value);
                            }
                        }

                        // The separator test also counts skipped entries, because index advances
                        // before the empty-name check.
                        if(index < paramsCount){
                            encodedParams.append('&');
                        }
                        continue;
                    }
                    StringBuilder jsonBuilder = new StringBuilder();
                    //处理转换为json的字符串
                    Object json = entry.getValue();
                    Gson gson = new Gson();

                    jsonBuilder.append(gson.toJson(json));

                    encodedParams = jsonBuilder;
                    break;
                }
            }

            if (encodedParams == null) {
                encodedParams = new StringBuilder();
            }

            // An empty body becomes a placeholder, shaped as JSON when the content type mentions
            // json, so the encoded body is never empty.
            if (encodedParams.length() == 0) {
                String contentType = getContentType();
                if (contentType != null && contentType.toLowerCase().contains("json")) {
                    encodedParams.append("{default:null}");
                } else {
                    encodedParams.append("default=null");
                }
            }

            // An unknown paramsEncoding surfaces as a RuntimeException that carries the original
            // error.
            return encodedParams.toString().getBytes(paramsEncoding);
        } catch (UnsupportedEncodingException uee) {
            throw new RuntimeException("Encoding not supported: " + paramsEncoding, uee);
        }
    }

    public byte[] getData() {
        return data;
    }

    public void setData(byte[] data) {
        this.data = data;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public boolean start() {
        OcrHttpClient client = OcrHttpClient.getInstance();
        // Returns whatever the shared client's enqueue reports, with no second argument supplied.
        return client.enqueue(this, null);
    }
}
