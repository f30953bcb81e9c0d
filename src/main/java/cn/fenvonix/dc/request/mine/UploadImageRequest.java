/*
 * Builds an image upload request with a single "file" post parameter, taken either from a path
 * wrapped as a File or from raw bytes. The reply is read as a plain String.
 */
package cn.fenvonix.dc.request.mine;

import cn.fenvonix.dc.request.base.BaseRequest;

import com.meituan.robust.ChangeQuickRedirect;

import java.io.File;

/**
 * 描述：上传图片
 */
public class UploadImageRequest extends BaseRequest<String> {
    public static ChangeQuickRedirect changeQuickRedirect;
    public UploadImageRequest(String filePath){
        // new File only wraps the path; it does not check that the file exists.
        addPostParams("file", new File(filePath));
    }

    public UploadImageRequest(byte[] data){
        addPostParams("file",data);
    }
    @Override
    public Class<String> getClazz() {
        return String.class;
    }

    @Override
    public int getMethod() {
        return 1;
    }

    @Override
    public String getServer() {
        return "https://assets.retail.example/upload/image";
    }
}
