/*
 * Callback contract a sharer uses to report success, an error with a message, or cancellation.
 */
package cn.fenvonix.share.core.api;

/**
 * share callback
 *
 */
public interface ShareCallback {
    void shareSuccess();
    void shareError(String message);
    void shareCancel();
}
