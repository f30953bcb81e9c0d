/*
 * Plain holder for an OCR request: the Base64 image text and a sign value, both null until set.
 */
package com.tallalix.zxing.ocr.bean;

/**
 * 通用文字识别请求参数
 */
public class OCRReqBen {
    private String image;
    private String sign;

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }
}
