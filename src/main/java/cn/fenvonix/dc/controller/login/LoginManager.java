/*
 * Keeps the signed-in state in a process-wide singleton. The token lives in encrypted preferences
 * under LOGIN_TOKEN, and the login and grant beans are written to encrypted files in the app's
 * files directory, all keyed with SodiumConfig's client secret. login() caches and saves the bean,
 * saves the user's token and then tells the registered LoginListeners. logout() drops the cached
 * bean, clears its file, blanks the token and tells the listeners false. The getters load the
 * beans lazily from disk, isLogin depends only on a non-empty token, and most methods first let a
 * loaded Robust patch replace them through PatchProxy.
 */
package cn.fenvonix.dc.controller.login;

import android.text.TextUtils;

import cn.fenvonix.common.cache.file.EncryptedFileStore;
import cn.fenvonix.common.cache.prefs.EncryptedSpStorage;
import cn.fenvonix.dc.DCApplication;
import cn.fenvonix.dc.bean.mine.GrantBean;
import cn.fenvonix.dc.bean.mine.LoginBean;
import cn.fenvonix.dc.bridge.core.network.SodiumConfig;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class LoginManager implements Account {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Key of the token in the encrypted preferences; getLoginToken reads it with an empty default,
     * and logout writes an empty string to it.
     */
    public static final String LOGIN_TOKEN = "login_token";

    /**
     * Both names are joined to getFilesDir() each time a bean is saved, read or cleared.
     */
    private static final String LOGIN_FILE = "login.dat";
    private static final String GRANT_FILE = "grant.dat";

    /**
     * Created eagerly at class initialization, so the constructor's DCApplication.getInstance()
     * calls run the first time this class is used.
     */
    private static final LoginManager INSTANCE = new LoginManager();
    /**
     * A plain list, so the same callback can be added twice and is then notified twice.
     */
    private List<LoginListener> listeners = new ArrayList<LoginListener>();
    private LoginBean loginEntity;
    private GrantBean grantEntity;

    private EncryptedSpStorage preferences;
    private EncryptedFileStore<LoginBean> loginStore;
    private EncryptedFileStore<GrantBean> grantStore;
    /**
     * Held only in memory; it starts as an empty string and is never persisted.
     */
    private String pushToken = "";

    private LoginManager() {
        preferences = new EncryptedSpStorage(DCApplication.getInstance());
        preferences.setPassword(SodiumConfig.getClientSecretKey());
        loginStore = new EncryptedFileStore<LoginBean>(SodiumConfig.getClientSecretKey());
        grantStore = new EncryptedFileStore<GrantBean>(SodiumConfig.getClientSecretKey());
    }

    private void saveGrant(GrantBean grant) {
        if (PatchProxy.proxy(new Object[]{grant}, this, changeQuickRedirect, false, 1140, new Class[]{GrantBean.class}, Void.TYPE).isSupported) {
            return;
        }
        String path = DCApplication.getInstance().getFilesDir().getPath() + File.separator +
                GRANT_FILE;
        grantStore.serialization(grant, path);
    }

    private void saveLogin(LoginBean loginEntity) {
        if (PatchProxy.proxy(new Object[]{loginEntity}, this, changeQuickRedirect, false, 1139, new Class[]{LoginBean.class}, Void.TYPE).isSupported) {
            return;
        }
        String path = DCApplication.getInstance().getFilesDir().getPath() + File
                .separator + LOGIN_FILE;
        loginStore.serialization(loginEntity, path);
    }

    /**
     * Returns false and leaves the stored token untouched when there is no storage or the token is
     * null or empty; login ignores the result.
     */
    private boolean saveLoginToken(String token) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{token}, this, changeQuickRedirect, false, 1138, new Class[]{String.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (boolean) proxyResult.result;
        }
        if (preferences == null || TextUtils.isEmpty(token)) {
            return false;
        }
        preferences.setValue(LOGIN_TOKEN, token);
        return true;
    }

    public static LoginManager getInstance() {
        return INSTANCE;
    }

    /**
     * Removes only the listeners; the cached beans, the files and the token are kept.
     */
    public void clear() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1134, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        listeners.clear();
    }

    /**
     * ArrayList.remove drops only the first equal entry, so a callback registered twice needs two
     * calls; null is ignored.
     */
    public void deregitster(LoginListener callback) {
        if (PatchProxy.proxy(new Object[]{callback}, this, changeQuickRedirect, false, 1133, new Class[]{LoginListener.class}, Void.TYPE).isSupported) {
            return;
        }
        if (callback != null) {
            listeners.remove(callback);
        }
    }

    @Override
    public GrantBean getGrantEntity() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1143, new Class[0], GrantBean.class);
        if (proxyResult.isSupported) {
            return (GrantBean) proxyResult.result;
        }
        // Lazy load: if deserialization yields null, the field stays null and the next call reads
        // the file again; getLoginEntity works the same way.
        if (grantEntity == null) {
            String path = DCApplication.getInstance().getFilesDir().getPath() + File.separator
                    + GRANT_FILE;
            grantEntity = grantStore.deserialization(path);
        }
        return grantEntity;
    }

    @Override
    public LoginBean getLoginEntity() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1142, new Class[0], LoginBean.class);
        if (proxyResult.isSupported) {
            return (LoginBean) proxyResult.result;
        }
        if (loginEntity == null) {
            String path = DCApplication.getInstance().getFilesDir().getPath() + File.separator
                    + LOGIN_FILE;
            loginEntity = loginStore.deserialization(path);
        }
        return loginEntity;
    }

    @Override
    public String getLoginToken() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1141, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        // Gives an empty string when no token was saved, and after logout.
        return preferences.getValue(LOGIN_TOKEN, "");
    }

    public String getPushToken() {
        return pushToken;
    }

    @Override
    public void grant(GrantBean entity) {
        if (PatchProxy.proxy(new Object[]{entity}, this, changeQuickRedirect, false, 1145, new Class[]{GrantBean.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null bean leaves the current grant and its file as they are.
        if (entity == null) {
            return;
        }
        this.grantEntity = entity;
        saveGrant(this.grantEntity);
    }

    @Override
    public boolean isLogin() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1137, new Class[0], Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (boolean) proxyResult.result;
        }
        // Only the token decides. After logout the token is "", so this returns false, even though
        // getGrantEntity can still return a grant.
        return !TextUtils.isEmpty(getLoginToken());
    }

    @Override
    public void login(LoginBean entity) {
        if (PatchProxy.proxy(new Object[]{entity}, this, changeQuickRedirect, false, 1136, new Class[]{LoginBean.class}, Void.TYPE).isSupported) {
            return;
        }
        if (entity == null) {
            return;
        }
        this.loginEntity = entity;
        saveLogin(this.loginEntity);
        // The token is saved only when the bean has a user with a non-empty token; otherwise any
        // earlier stored token stays, and isLogin keeps following it.
        if (entity.getUser() != null) {
            saveLoginToken(entity.getUser().getToken());
        }
        // Listeners run after the bean and token are stored, so they can read them back through
        // the getters.
        notify(true, entity);
    }

    @Override
    public void logout() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1144, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Only login data is cleared; the grant bean and its file survive logout.
        loginEntity = null;
        String path = DCApplication.getInstance().getFilesDir().getPath() + File.separator
                + LOGIN_FILE;
        if (loginStore != null) {
            loginStore.clear(path);
        }
        // Blanking the token is what makes isLogin return false.
        preferences.setValue(LOGIN_TOKEN, "");
        notify(false, null);
    }

    /**
     * Synchronized on the manager while it walks the list by index. The size is re-read each step,
     * so a listener added during the walk is also called in the same pass.
     */
    public synchronized void notify(boolean isLogin, LoginBean entity) {
        if (PatchProxy.proxy(new Object[]{new Byte(isLogin ? (byte) 1 : (byte) 0), entity},
                this, changeQuickRedirect, false, 1135, new Class[]{boolean.class, LoginBean
                        .class}, Void.TYPE).isSupported) {
            return;
        }
        for (int i = 0; i < listeners.size(); i++) {
            listeners.get(i).onLogin(isLogin, entity);
        }
    }

    public void register(LoginListener callback) {
        if (PatchProxy.proxy(new Object[]{callback}, this, changeQuickRedirect, false, 1132, new Class[]{LoginListener.class}, Void.TYPE).isSupported) {
            return;
        }
        if (callback != null) {
            listeners.add(callback);
        }
    }

    /**
     * Null is stored as given and later returned by getPushToken.
     */
    public void setPushToken(String pushToken) {
        this.pushToken = pushToken;
    }
}
