/*
 * Wraps QR decoding of a local image file as an asynchronous request; run returns the zxing Result
 * for the stored path.
 */
package cn.fenvonix.dc.request.scan;

import cn.fenvonix.dc.bridge.core.async.AsyncRequest;
import cn.fenvonix.dc.ui.scan.capture.QrCodeDecoder;

import com.google.zxing.Result;

/**
 * 文件描述：扫描图片的请求
 */
public class ScanImageRequest extends AsyncRequest<Result>{
    /**
     * Starts as an empty string, but the only constructor overwrites it with the path it is given.
     */
    private String imagePath = "";

    public ScanImageRequest(String imagePath) {
        this.imagePath = imagePath;
    }

    @Override
    public Class<Result> getClazz() {
        return Result.class;
    }

    @Override
    public Result run() {
        return QrCodeDecoder.scanningImage(imagePath);
    }

}
