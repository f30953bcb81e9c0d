/*
 * Keeps one Activity reference current through lifecycle callbacks and uses it to build the screen
 * from a ViewInitializer, to pass Serializable values through the activity's Intent extras, and to
 * show or hide one reused loading dialog. onActivityCreated has to come first, because the data,
 * layout and loading calls all read mActivity. onActivityDestroyed dismisses the dialog and then
 * clears the reference. Each method guarded by PatchProxy first asks Robust for a redirect and
 * returns its result when one is supported.
 */
package cn.fenvonix.base.app;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import cn.fenvonix.base.AppResources;
import cn.fenvonix.widget.LoadingDialog;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.Serializable;

public class ActivityContent implements BundleDataHost {
    public static ChangeQuickRedirect changeQuickRedirect;
    private ViewGroup contentContainer;
    /**
     * A null config (no-arg constructor) means onActivityCreated only stores the activity and sets
     * up no views.
     */
    private ViewInitializer config;
    private LoadingDialog loadingDialog;
    private View loadingView;
    protected Activity mActivity;
    private View placeholderView;

    public ActivityContent() {
    }

    public ActivityContent(ViewInitializer config) {
        this.config = config;
    }

    /**
     * Inflates base_content without a parent and keeps its loading view and content container in
     * fields; the caller must attach the returned view, and mActivity must already be set.
     */
    public View generateLayout() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 53, new Class[0], View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        View rootView = this.mActivity.getLayoutInflater().inflate(AppResources.layout.base_content, null);
        if (rootView != null) {
            this.loadingView = rootView.findViewById(AppResources.id.vs_loading);
            this.contentContainer = (ViewGroup) rootView.findViewById(AppResources.id.fl_content);
            ViewGroup container = this.contentContainer;
        }
        return rootView;
    }

    @Override
    public Serializable getData() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 57, new Class[0], Serializable.class);
        if (result.isSupported) {
            return (Serializable) result.result;
        }
        // The default key matches the one setData(Serializable) writes, so the two one-argument
        // calls read and write the same extra.
        return getData("cn.fenvonix");
    }

    @Override
    public Serializable getData(String name) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{name}, this, changeQuickRedirect, false, 58, new Class[]{String.class}, Serializable.class);
        if (result.isSupported) {
            return (Serializable) result.result;
        }
        // With no activity or no Intent there is nothing to read, so the result is null, the same
        // as for a missing key.
        if (this.mActivity == null) {
            return null;
        } else {
            Intent intent = this.mActivity.getIntent();
            if (intent != null) {
                return intent.getSerializableExtra(name);
            }
            return null;
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{activity, savedInstanceState}, this, changeQuickRedirect, false, 51, new Class[]{Activity.class, Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        this.mActivity = activity;
        // A content id of 0 counts as no layout and skips the hooks as well; otherwise the hooks
        // run after the layout is set, in the order view, listener, data.
        if (this.config != null && this.config.getContent() != 0) {
            activity.setContentView(this.config.getContent());
            this.config.initView();
            this.config.initListener();
            this.config.initData();
        }
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        if (PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, 52, new Class[]{Activity.class}, Void.TYPE).isSupported) {
            return;
        }
        // The activity is stored again before the dialog is dismissed and cleared afterwards, so
        // later getData returns null and setData drops its value.
        this.mActivity = activity;
        showLoading(false, "");
        this.mActivity = null;
    }

    @Override
    public void onActivityPaused(Activity activity) {
        // These callbacks only refresh mActivity, so it always holds the activity that reported
        // last.
        this.mActivity = activity;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        this.mActivity = activity;
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        this.mActivity = activity;
    }

    @Override
    public void onActivityStarted(Activity activity) {
        this.mActivity = activity;
    }

    @Override
    public void onActivityStopped(Activity activity) {
        this.mActivity = activity;
    }

    @Override
    public void setData(Serializable args) {
        if (PatchProxy.proxy(new Object[]{args}, this, changeQuickRedirect, false, 56, new Class[]{Serializable.class}, Void.TYPE).isSupported) {
            return;
        }
        setData(args, "cn.fenvonix");
    }

    @Override
    public void setData(Serializable args, String name) {
        if (PatchProxy.proxy(new Object[]{args, name}, this, changeQuickRedirect, false, 55, new Class[]{Serializable.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Without an activity the value is silently dropped; a missing Intent is replaced by a new
        // one so getData can read the extra back.
        if (this.mActivity != null) {
            Intent intent = this.mActivity.getIntent();
            if (intent == null) {
                intent = new Intent();
                this.mActivity.setIntent(intent);
            }
            intent.putExtra(name, args);
        }
    }

    @Override
    public void showLoading(boolean show, String msg) {
        if (PatchProxy.proxy(new Object[]{new Byte(show ? (byte) 1 : (byte) 0), msg}, this, changeQuickRedirect, false, 54, new Class[]{Boolean.TYPE, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // The dialog is created on the first show and reused after that; hiding before any show
        // does nothing. msg is not used here.
        if (this.loadingDialog == null && show) {
            this.loadingDialog = new LoadingDialog(this.mActivity, AppResources.style.base_DialogTheme);
        }
        if (show) {
            this.loadingDialog.show();
            this.loadingDialog.setContentView(AppResources.layout.base_loading);
        } else if (this.loadingDialog != null) {
            this.loadingDialog.dismiss();
        }
    }
}
