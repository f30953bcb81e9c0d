/*
 * Prepares the IDcardQualityProcess library in the background. run first checks that the native
 * library loaded, then initialises it with the license, then loads its models from the assets'
 * models folder. Any failure yields null, and full success yields the string success. start hands
 * the task to the shared OcrQueue.
 */
package com.tallalix.zxing.ocr;

import android.content.Context;

import cn.fenvonix.core.Request;
import cn.fenvonix.core.request.TypedRequest;

import com.baidu.idcardquality.IDcardQualityProcess;

/**
 * 初始化百度身份证质量检测库的任务
 */

public class IdCardQualityTask extends TypedRequest<String> {

    private Context context;
    private String license;
    public IdCardQualityTask(Context contextP, String licenseP){
        this.context = contextP;
        this.license = licenseP;
    }
    @Override
    public Request.RequestBuilder builder() {
        return null;
    }

    @Override
    public Class<String> getClazz() {
        return String.class;
    }

    @Override
    public boolean isWait() {
        return false;
    }

    @Override
    public String run() {

        //库加载成功录入密钥成功，以及初始化情况都执行成功了返回默认结果
        //加载有无打开
        Throwable ecp = com.baidu.idcardquality.IDcardQualityProcess.getLoadSoException();
        if(ecp!=null){
            //加载库失败
            return null;
        }
        // The license init must succeed before the instance loads its models; a nonzero return
        // code at either step ends the task with null.
        int iRet=IDcardQualityProcess.init(license);
        if(iRet!=0){
            return null;
        }
        iRet = IDcardQualityProcess.getInstance().idcardQualityInit(context.getAssets(),"models");
        if(iRet!=0){
            return null;
        }

        return "success";
    }

    /**
     * 加入任务队列
     * @return
     */
    public boolean start(){
        return OcrQueue.getInstance().enqueue(this);
    }
}
