/*
 * Integer channel codes from 0 to 4 that select a sharer, with a holder object for one code.
 */
package cn.fenvonix.share.core;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 分享到哪里
 */

public class ShareType {
    /**
     * QQ
     */
    public static final int QQ = 0;
    /**
     * 微博
     */
    public static final int SINA = 1;
    /**
     * 微信好友
     */
    public static final int WECHAT = 2;
    /**
     * 微信朋友圈
     */
    public static final int WECHAT_MOMENT = 3;
    /**
     * 复制图文
     */
    public static final int COPY = 4;

    /**
     * Source retention: the annotation is dropped at compile time and lists no allowed values, so
     * nothing checks the int.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface SocializeType {
    }

    @SocializeType
    public final int socializeType;

    public ShareType(@SocializeType int socializeType) {
        this.socializeType = socializeType;
    }
}
