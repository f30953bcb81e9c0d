/*
 * Runs one share at a time from a single shared instance: share stores the caller's listener,
 * picks a Sharer for the channel type and hands it an internal callback. That internal callback
 * reads the stored listener, calls release to clear it and tear down the handler, and only then
 * forwards the result to the caller. Bad input is reported through the same internal callback, so
 * validation errors reach the caller the same way as channel results. Most methods first let an
 * installed Robust patch, reached through changeQuickRedirect, run instead and return its result.
 */
package cn.fenvonix.share.core;

import android.app.Activity;

import cn.fenvonix.share.core.api.ShareCallback;
import cn.fenvonix.share.core.api.Sharer;
import cn.fenvonix.share.core.dispatch.ShareDispatcher;
import cn.fenvonix.share.core.dispatch.clipboard.ClipboardSharer;
import cn.fenvonix.share.core.shareparam.BaseShareParam;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class ShareManager {
    /**
     * 热修复补丁重定向入口
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 分享配置
     */
    private ShareConfiguration configuration;
    /**
     * 对外的监听
     */
    private ShareCallback listener;
    /**
     * 当前分享渠道处理该分享的总代
     */
    private Sharer handler;

    /**
     * 内部监听
     */
    private ShareCallback internalListener = new ShareCallback() {
        /**
         * 热修复补丁重定向入口
         */
        public static ChangeQuickRedirect changeQuickRedirect;

        // Every terminal callback calls release first and then forwards to the caller. A share
        // started from inside the caller's callback therefore keeps its listener and handler.
        @Override
        public void shareSuccess() {
            // If a patch claims this method, isSupported is true and the original body is skipped;
            // the same check opens the other patched methods.
            if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 5486, new Class[]{}, Void.TYPE).isSupported) {
                return;
            }
            // The listener is copied before release clears the field, otherwise the caller would
            // never be told the outcome.
            ShareCallback callback = listener;
            release();
            if (callback != null) {
                callback.shareSuccess();
            }
        }

        @Override
        public void shareError(String error) {
            if (PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false, 5487, new Class[]{String.class}, Void.TYPE).isSupported) {
                return;
            }
            ShareCallback callback = listener;
            release();
            if (callback != null) {
                callback.shareError(error);
            }
        }

        @Override
        public void shareCancel() {
            if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 5488, new Class[]{}, Void.TYPE).isSupported) {
                return;
            }
            ShareCallback callback = listener;
            release();
            if (callback != null) {
                callback.shareCancel();
            }
        }
    };

    /**
     * Private so the only instance is the one InstanceHolder creates.
     */
    private ShareManager() {
    }

    /**
     * 依照渠道创建分享处理者
     *
     * @param activity 页面上下文
     * @param socializeType 分享渠道
     * @return 对应渠道的代理
     */
    private Sharer createHandler(Activity activity, int socializeType) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{activity, new Integer(socializeType)}, this, changeQuickRedirect, false, 5483, new Class[]{Activity.class, Integer.TYPE}, Sharer.class);
        if (proxy.isSupported) {
            return (Sharer) proxy.result;
        }
        // QQ, SINA, WECHAT and WECHAT_MOMENT all go to a dispatcher that keeps the type, and COPY
        // goes to the clipboard sharer; any other value returns null, which share reports as an
        // error.
        switch (socializeType) {
            case ShareType.QQ:
            case ShareType.SINA:
            case ShareType.WECHAT:
            case ShareType.WECHAT_MOMENT:
                return new ShareDispatcher(activity, socializeType);
            case ShareType.COPY:
                return new ClipboardSharer(activity);
        }
        return null;
    }

    /**
     * 获取单例
     */
    public static ShareManager getInstance() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 5485, new Class[0], ShareManager.class);
        if (proxy.isSupported) {
            return (ShareManager) proxy.result;
        }
        // The holder class is initialized on this first access, so the instance is built lazily
        // and the JVM's class initialization makes that happen once.
        return InstanceHolder.instance;
    }

    public ShareConfiguration getConfiguration() {
        return configuration;
    }

    /**
     * Non-null from a share call with a mapped type until the next release.
     */
    public Sharer getCurrentHandler() {
        return handler;
    }

    /**
     * 回收资源
     */
    public void release() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5484, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // With the listener cleared, a result that arrives after release is forwarded to nobody.
        listener = null;
        if (handler != null) {
            // A second release finds handler null and skips onDestroy.
            handler.onDestroy();
        }
        handler = null;
    }

    /**
     * 分享配置初始化
     *
     * @param configuration 初始化配置
     */
    public void setConfiguration(ShareConfiguration configuration) {
        this.configuration = configuration;
    }

    /**
     * 分享
     *
     * @param activity 页面上下文
     * @param socializeType 分享渠道
     * @param params 分享参数
     * @param listener 分享监听
     */
    public void share(Activity activity, int socializeType, BaseShareParam params, ShareCallback listener) {
        if (PatchProxy.proxy(new Object[]{activity, new Integer(socializeType), params, listener}, this, changeQuickRedirect, false, 5482, new Class[]{Activity.class, Integer.TYPE, BaseShareParam.class, ShareCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        // Stored before the checks below, so their errors, sent through internalListener, still
        // reach this listener.
        this.listener = listener;

        // Null params fail before any handler is created, so release then only clears the
        // listener.
        if (params == null) {
            internalListener.shareError("params not set null");
            return;
        }

        handler = createHandler(activity, socializeType);
        if (handler != null) {
            // The handler gets internalListener rather than the caller's listener, so release runs
            // before the caller hears the result.
            handler.share(internalListener, params);
            return;
        }

        internalListener.shareError("Handler not set null");
    }

    /**
     * 单例句柄
     */
    private static class InstanceHolder {
        /**
         * 热修复补丁重定向入口
         */
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * 分享管理单例
         */
        private static final ShareManager instance = new ShareManager();
    }
}
