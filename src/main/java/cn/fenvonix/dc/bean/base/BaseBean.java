/*
 * Common envelope for server responses: each response bean here extends it to get a status code, a
 * message, a timestamp and optional version info. It is Serializable, so instances can be passed
 * whole between components. Subclasses add their payload fields, and their toString appends
 * super.toString(), so the code and message from this class end each such string.
 */
package cn.fenvonix.dc.bean.base;

import cn.fenvonix.base.mvp.Contract;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.Serializable;

/**
 * 基BEAN 提供标识 序列化 数据
 */

public class BaseBean implements Contract.Model, Serializable {
    /**
     * Robust patch hook: when a patch assigns it, PatchProxy.proxy in toString can return the
     * patch's result instead of running the body below.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 请求成功
     */
    public static final int REQ_SUCCESS = 200;
    /**
     * 请求失败
     */
    public static final int REQ_FAIL = 201;

    /**
     * token 过期
     */
    public static final int LOGIN_EXPIRE = 10003;

    /**
     * 登录失败
     */
    public static final int LOGIN_FAIL = 40002;

    /**
     * 已经登录
     */
    public static final int LOGIN_ALREADY_LOGGED = 40003;

    /**
     * Fixed so that serialized instances stay readable after compatible edits to the class;
     * changing it makes previously serialized data fail to load.
     */
    private static final long serialVersionUID = -7434574190072174929L;
    private int code;
    private String message;
    private long timestamp;
    private VersionBean version;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public VersionBean getVersion() {
        return version;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setVersion(VersionBean version) {
        this.version = version;
    }

    @Override
    public String toString() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 655, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Only code and message are printed; timestamp and version are left out, so two responses
        // that differ only in those fields print the same.
        return "BaseBean{" +
                "code=" + code +
                ", message='" + message + '\'' +
                '}';
    }

}
