/*
 * Copies R.string ids of the share module into two nested holders, ShareStrings and strings.
 * Callers can use either holder name; the values are exactly the ids in R.
 */
package cn.fenvonix.share;

/**
 * Resource ids of the share module's strings, under the two holder names its classes use.
 */
public class ShareResources {

    public static class ShareStrings {
        public static final int share_copy_error = R.string.share_copy_error;
        public static final int share_qq_uninstall = R.string.share_qq_uninstall;
    }

    public static class strings {
        public static final int share_error = R.string.share_error;
        public static final int share_auth_error = R.string.share_auth_error;
    }
}
