/*
 * Wraps one SharedPreferences file with typed getters and two write paths for String, Integer,
 * Boolean and Long values. putValue queues changes on a single cached editor, and they are written
 * only when commit() is called. setValue instead writes one key through a new editor and commits
 * it immediately. A null Context leaves no preferences, so the editor accessor returns null and
 * writes do nothing, while the getters dereference prefs directly. Each public method first asks
 * the patch proxy whether a replacement handles the call.
 */
package cn.fenvonix.common.cache.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class SpStorage {
    /**
     * Preferences file name used by the one-argument constructor.
     */
    public static final String SHARED_PREFERENCES_NAME = "SP_STORAGE";
    /**
     * Mode passed to getSharedPreferences when none is given; 0 is the value of
     * Context.MODE_PRIVATE.
     */
    public static final int SHARED_PREFERENCES_MODE = 0;
    /**
     * Static hook read by every PatchProxy.proxy call in this class.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Null when the constructor received a null Context; the editor accessor checks for that, the
     * getters do not.
     */
    private SharedPreferences prefs;
    /**
     * Lazily created editor shared by putValue and commit; it is kept after commit, so later
     * putValue calls queue on the same instance.
     */
    private SharedPreferences.Editor editor;
    private SpStorage fallback = null;

    /**
     * Chains to the three-argument constructor with the default name and mode.
     */
    public SpStorage(Context context) {
        this(context, SHARED_PREFERENCES_NAME);
    }

    public SpStorage(Context context, String name) {
        this(context, name, SHARED_PREFERENCES_MODE);
    }

    /**
     * A null context is accepted here and leaves prefs null.
     */
    public SpStorage(Context context, String name, int mode) {
        if (null != context) {
            prefs = context.getSharedPreferences(name, mode);
        }
    }

    /**
     * synchronized storage
     */
    public boolean commit() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 441, new Class[0], boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Passing true reuses the editor holding the putValue changes; if none exists yet, one is
        // created and committed with nothing queued. Returns false when there are no preferences.
        SharedPreferences.Editor editor = getSharedPreferencesEditor(true);
        return null != editor ? editor.commit() : false;
    }

    /**
     * get editor of SharedPreferences
     *
     * @param hasChange has any data changed
     * @return editor
     */
    public SharedPreferences.Editor getSharedPreferencesEditor(boolean hasChange) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Byte(hasChange ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 436, new Class[]{boolean.class}, SharedPreferences.Editor.class);
        if (result.isSupported) {
            return (SharedPreferences.Editor) result.result;
        }
        // Without preferences there is no editor, and every write method treats null as nothing to
        // do.
        if (null == prefs)
            return null;

        // false returns a new editor and leaves the cached one alone, so values queued by
        // putValue and not yet committed stay reachable through commit().
        if (!hasChange) {
            return prefs.edit();
        }
        // Created once and then reused until this object is discarded.
        if (null == editor) {
            editor = prefs.edit();
        }
        return editor;
    }

    /**
     * get config
     *
     * @param key          key of config
     * @param defaultValue default value
     * @return value of config
     */
    public String getValue(String key, String defaultValue) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{key, defaultValue}, this, changeQuickRedirect, false, 447, new Class[]{String.class, String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // SharedPreferences returns defaultValue when the key is absent.
        return prefs.getString(key, defaultValue);
    }

    public Integer getValue(String key, Integer defaultValue) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{key, defaultValue}, this, changeQuickRedirect, false, 446, new Class[]{String.class, Integer.class}, Integer.class);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        // getInt takes an int, so defaultValue is unboxed here and a null default throws
        // NullPointerException; the Boolean and Long getters below behave the same.
        return prefs.getInt(key, defaultValue);
    }

    public Boolean getValue(String key, Boolean defaultValue) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{key, defaultValue}, this, changeQuickRedirect, false, 448, new Class[]{String.class, Boolean.class}, Boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        return prefs.getBoolean(key, defaultValue);
    }

    public Long getValue(String key, Long defaultValue) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{key, defaultValue}, this, changeQuickRedirect, false, 449, new Class[]{String.class, Long.class}, Long.class);
        if (result.isSupported) {
            return (Long) result.result;
        }
        return prefs.getLong(key, defaultValue);
    }

    /**
     * put config GlobalValue of key
     *
     * @param key   key of config
     * @param value value of config
     * @return this
     */
    public SpStorage putValue(String key, String value) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{key, value}, this, changeQuickRedirect, false, 437, new Class[]{String.class, String.class}, SpStorage.class);
        if (result.isSupported) {
            return (SpStorage) result.result;
        }
        // Only queued on the shared editor; nothing reaches storage until commit(), so calls can
        // be chained as putValue(...).putValue(...).commit().
        SharedPreferences.Editor editor = getSharedPreferencesEditor(true);
        if (null != editor) {
            editor.putString(key, value);
        }
        return this;
    }

    public SpStorage putValue(String key, Integer value) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{key, value}, this, changeQuickRedirect, false, 438, new Class[]{String.class, Integer.class}, SpStorage.class);
        if (result.isSupported) {
            return (SpStorage) result.result;
        }
        SharedPreferences.Editor editor = getSharedPreferencesEditor(true);
        if (null != editor) {
            // The Integer is unboxed, so a null value throws NullPointerException; the Boolean and
            // Long variants behave the same.
            editor.putInt(key, value);
        }
        return this;
    }

    public SpStorage putValue(String key, Boolean value) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{key, value}, this, changeQuickRedirect, false, 439, new Class[]{String.class, Boolean.class}, SpStorage.class);
        if (result.isSupported) {
            return (SpStorage) result.result;
        }
        SharedPreferences.Editor editor = getSharedPreferencesEditor(true);
        if (null != editor) {
            editor.putBoolean(key, value);
        }
        return this;
    }

    public SpStorage putValue(String key, Long value) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{key, value}, this, changeQuickRedirect, false, 440, new Class[]{String.class, Long.class}, SpStorage.class);
        if (result.isSupported) {
            return (SpStorage) result.result;
        }
        SharedPreferences.Editor editor = getSharedPreferencesEditor(true);
        if (null != editor) {
            editor.putLong(key, value);
        }
        return this;
    }


    /**
     * set value of key into SharedPreferences, and then storage
     *
     * @param key   config key
     * @param value config value
     * @return true  storage successed
     * false storage failed
     */
    public boolean setValue(String key, String value) {
        Object[] objArr = new Object[2];
        // Stays false when there are no preferences to write to.
        boolean z = false;
        objArr[0] = key;
        objArr[1] = value;
        PatchProxyResult result = PatchProxy.proxy(objArr, this, changeQuickRedirect, false, 442, new Class[]{String.class, String.class}, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // A fresh editor isolates this write from pending putValue changes and leaves the cached
        // editor in place (see getSharedPreferencesEditor).
        SharedPreferences.Editor editor = getSharedPreferencesEditor(false);
        if (null != editor) {
            editor.putString(key, value);
            // commit writes synchronously, and its success flag is what this method returns.
            z = editor.commit();
        }
        return z;
    }

    /**
     * Same one-key synchronous write as the String variant, using putInt.
     */
    public boolean setValue(String key, Integer value) {
        Object[] objArr = new Object[2];
        boolean z = false;
        objArr[0] = key;
        objArr[1] = value;
        PatchProxyResult result = PatchProxy.proxy(objArr, this, changeQuickRedirect, false, 443, new Class[]{String.class, Integer.class}, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        SharedPreferences.Editor editor = getSharedPreferencesEditor(false);
        if (null != editor) {
            editor.putInt(key, value);
            z = editor.commit();
        }
        return z;
    }

    public boolean setValue(String key, Boolean value) {
        Object[] objArr = new Object[2];
        boolean z = false;
        objArr[0] = key;
        objArr[1] = value;
        PatchProxyResult result = PatchProxy.proxy(objArr, this, changeQuickRedirect, false, 444, new Class[]{String.class, Boolean.class}, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        SharedPreferences.Editor editor = getSharedPreferencesEditor(false);
        if (null != editor) {
            editor.putBoolean(key, value);
            z = editor.commit();
        }
        return z;
    }

    public boolean setValue(String key, Long value) {
        Object[] objArr = new Object[2];
        boolean z = false;
        objArr[0] = key;
        objArr[1] = value;
        PatchProxyResult result = PatchProxy.proxy(objArr, this, changeQuickRedirect, false, 445, new Class[]{String.class, Long.class}, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        SharedPreferences.Editor editor = getSharedPreferencesEditor(false);
        if (null != editor) {
            editor.putLong(key, value);
            z = editor.commit();
        }
        return z;
    }
}
