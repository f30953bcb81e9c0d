/*
 * Integer result codes for a finished share, one each for success, cancellation and error.
 */
package cn.fenvonix.share.core;

public class ShareCode {
    /**
     * 分享成功
     */
    public static final int SHARE_CODE_SUCCESSED = 200;

    /**
     * 取消分享
     */
    public static final int SHARE_CODE_CANCEL = 0xC9;

    /**
     * 分享异常
     */
    public static final int SHARE_CODE_ERROR = 0xCA;
}
