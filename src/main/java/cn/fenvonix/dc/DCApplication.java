/*
 * Application entry point that keeps a static reference to itself, prepares multidex and runtime
 * config at startup, and gives screens one place to reach login data, grants and the foreground
 * activity. Login and grant objects live in LoginManager, and this class forwards to it. The
 * exception is the route list, which it caches after the first lookup. getTopActivity finds an
 * activity only when the lifecycle callback is an ActivityTracker, such as the one initThird
 * installs.
 */
package cn.fenvonix.dc;

import android.app.Activity;
import android.content.Context;
import android.support.multidex.MultiDex;

import cn.fenvonix.RuntimeConfig;
import cn.fenvonix.base.BaseApp;
import cn.fenvonix.common.log.Logger;
import cn.fenvonix.dc.bean.mine.GrantBean;
import cn.fenvonix.dc.bean.mine.LoginBean;
import cn.fenvonix.dc.controller.login.LoginManager;
import cn.fenvonix.dc.third.ThirdPartyInit;
import cn.fenvonix.dc.third.tracking.ActivityTracker;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class DCApplication extends BaseApp {
    /**
     * Set in onCreate; null until the application has been created.
     */
    private static DCApplication instance;
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Filled lazily from the grant by hasRoutes; setRoutes replaces it, and null means the next
     * check looks it up again.
     */
    private String[] routes;
    private boolean showVersion = true;

    public static DCApplication getInstance() {
        return instance;
    }

    @Override
    public void attachBaseContext(Context base) {
        if (PatchProxy.proxy(new Object[]{base}, this, changeQuickRedirect, false, 587, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        super.attachBaseContext(base);
        // Runs in attachBaseContext so the secondary dex files are loaded before onCreate or any
        // class in them is used.
        MultiDex.install(this);
    }

    public LoginBean getEntity() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 590, new Class[0], LoginBean.class);
        if (result.isSupported) {
            return (LoginBean) result.result;
        }
        return LoginManager.getInstance().getLoginEntity();
    }

    public GrantBean getGrant() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 593, new Class[0], GrantBean.class);
        if (result.isSupported) {
            return (GrantBean) result.result;
        }
        return LoginManager.getInstance().getGrantEntity();
    }

    public Activity getTopActivity() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 595, new Class[0], Activity.class);
        if (result.isSupported) {
            return (Activity) result.result;
        }
        ActivityTracker activityTracker = getActivityLifeCycleCallback() instanceof ActivityTracker
                ? (ActivityTracker) getActivityLifeCycleCallback() : null;
        // Null when no tracker is installed or the tracker has no top activity yet.
        return (activityTracker == null || activityTracker.getTopActivity() == null) ? null : activityTracker.getTopActivity();
    }

    public boolean hasRoutes(String route) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{route}, this, changeQuickRedirect, false, 594, new Class[]{String.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        // A null cache triggers a lookup from the current grant. If the grant has no routes, the
        // lookup repeats on the next call.
        if (this.routes == null) {
            this.routes = getGrant().getRoutes();
        }
        if (this.routes != null) {
            for (int i = 0; i < this.routes.length; i++) {
                // Linear scan using exact string equality. For routes {"a","b"}, hasRoutes("b") is
                // true on the second element, and "B" is false.
                if (route.equals(this.routes[i])) {
                    return true;
                }
            }
        }
        return false;
    }

    public void initThird() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 589, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        ActivityTracker tracker = new ActivityTracker(this);
        setActivityLifeCycleCallback(tracker);
        // BaseApp registers its callback only in onCreate, so the tracker is registered here.
        registerActivityLifecycleCallbacks(tracker);
        ThirdPartyInit.init(this);
    }

    public boolean isShowVersion() {
        return this.showVersion;
    }

    @Override
    public void onCreate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 588, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The static instance is set first, so anything run during the rest of startup can already
        // call getInstance.
        instance = this;
        RuntimeConfig.runApplication(this);
        // Logging is switched off before super.onCreate runs the base class startup.
        Logger.setLog(false);
        super.onCreate();
    }

    public void setEntity(LoginBean entity) {
        if (PatchProxy.proxy(new Object[]{entity}, this, changeQuickRedirect, false, 591, new Class[]{LoginBean.class}, Void.TYPE).isSupported) {
            return;
        }
        // Storing goes through LoginManager, so getEntity reads back what this stored.
        LoginManager.getInstance().login(entity);
    }

    public void setGrant(GrantBean grant) {
        if (PatchProxy.proxy(new Object[]{grant}, this, changeQuickRedirect, false, 592, new Class[]{GrantBean.class}, Void.TYPE).isSupported) {
            return;
        }
        LoginManager.getInstance().grant(grant);
    }

    public void setRoutes(String[] routes2) {
        this.routes = routes2;
    }

    public void setShowVersion(boolean showVersion2) {
        this.showVersion = showVersion2;
    }
}
