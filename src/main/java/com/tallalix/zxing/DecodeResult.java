/*
 * Bundles what one frame's decode produced: the ZXing result, the luminance source it came from
 * for debug images, and the name of the decoder that succeeded. A plain mutable holder whose
 * fields all start null.
 */
package com.tallalix.zxing;

import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.Result;

/**
 * 一帧的解码结果：结果、调试用的图像源、解码器名称
 */
public class DecodeResult {
    private Result rawResult;
    private PlanarYUVLuminanceSource source;
    private String decodeTypeName;

    public Result getRawResult() {
        return rawResult;
    }

    public void setRawResult(Result rawResult) {
        this.rawResult = rawResult;
    }

    public PlanarYUVLuminanceSource getSource() {
        return source;
    }

    public void setSource(PlanarYUVLuminanceSource source) {
        this.source = source;
    }

    public String getDecodeTypeName() {
        return decodeTypeName;
    }

    public void setDecodeTypeName(String decodeTypeName) {
        this.decodeTypeName = decodeTypeName;
    }
}
