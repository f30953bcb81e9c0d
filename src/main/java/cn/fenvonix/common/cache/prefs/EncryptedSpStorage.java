/*
 * Adds encryption on top of SpStorage: each put and set override passes the value through a
 * CryptHelper before handing it to the parent. Each get override reads the stored text through the
 * parent's String getter and decrypts it. The parent still owns the SharedPreferences file and the
 * shared editor, so putValue changes made here still need the parent's commit(), while setValue
 * writes at once. Every override first lets the patch proxy supply the result.
 */
package cn.fenvonix.common.cache.prefs;

import android.content.Context;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import cn.fenvonix.common.crypt.AesCrypt.CryptHelper;

/**
 * 加密数据
 * Encrypted data Storage
 */
public class EncryptedSpStorage extends SpStorage {
    /**
     * Master password that the three-argument constructor hands to setPassword.
     */
    private static final String PASSWORD = "YOUR_MASTER_PASSWORD";
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Field initializers run right after the superclass constructor returns, so crypt already
     * exists when the three-argument constructor calls setPassword.
     */
    private CryptHelper crypt = new CryptHelper();


    /**
     * Like the two-argument constructor, this calls a parent constructor directly and never calls
     * setPassword, so the helper keeps its initial password state until setPassword is called.
     */
    public EncryptedSpStorage(Context context) {
        super(context);
    }

    public EncryptedSpStorage(Context context, String name) {
        super(context, name);
    }

    public EncryptedSpStorage(Context context, String name, int mode) {
        super(context, name, mode);
        setPassword(PASSWORD);
    }

    /**
     * Affects only later encrypt and decrypt calls; entries already stored under another password
     * are left as they are.
     */
    public void setPassword(String pwd) {
        if (PatchProxy.proxy(new Object[]{pwd}, this, changeQuickRedirect, false, 450, new Class[]{String.class}, void.class).isSupported) {
            return;
        } else {
            crypt.setMasterPsw(pwd);
        }
    }

    @Override
    public SpStorage putValue(String key, String value) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{key, value}, this, changeQuickRedirect, false, 451, new Class[]{String.class, String.class}, SpStorage.class);
        if (result.isSupported) {
            return (SpStorage) result.result;
        } else {
            // The encrypted form is queued on the parent's shared editor and persisted only by
            // commit().
            return super.putValue(key, crypt.encrypt(value));
        }
    }

    @Override
    public SpStorage putValue(String key, Integer value) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{key, value}, this, changeQuickRedirect, false, 452, new Class[]{String.class, Integer.class}, SpStorage.class);
        if (result.isSupported) {
            return (SpStorage) result.result;
        } else {
            // The getters below read every type back through the parent's String getter before
            // decrypting.
            return super.putValue(key, crypt.encrypt(value));
        }
    }

    @Override
    public SpStorage putValue(String key, Boolean value) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{key, value}, this, changeQuickRedirect, false, 453, new Class[]{String.class, Boolean.class}, SpStorage.class);
        if (result.isSupported) {
            return (SpStorage) result.result;
        } else {
            return super.putValue(key, crypt.encrypt(value));
        }
    }

    @Override
    public SpStorage putValue(String key, Long value) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{key, value}, this, changeQuickRedirect, false, 454, new Class[]{String.class, Long.class}, SpStorage.class);
        if (result.isSupported) {
            return (SpStorage) result.result;
        } else {
            return super.putValue(key, crypt.encrypt(value));
        }
    }

    @Override
    public boolean setValue(String key, String value) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{key, value}, this, changeQuickRedirect, false, 455, new Class[]{String.class, String.class}, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        } else {
            // Encrypts, then writes and commits at once through the parent's fresh editor.
            return super.setValue(key, crypt.encrypt(value));
        }
    }

    @Override
    public boolean setValue(String key, Integer value) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{key, value}, this, changeQuickRedirect, false, 456, new Class[]{String.class, Integer.class}, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        } else {
            return super.setValue(key, crypt.encrypt(value));
        }
    }

    @Override
    public boolean setValue(String key, Boolean value) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{key, value}, this, changeQuickRedirect, false, 457, new Class[]{String.class, Boolean.class}, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        } else {
            return super.setValue(key, crypt.encrypt(value));
        }
    }

    @Override
    public boolean setValue(String key, Long value) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{key, value}, this, changeQuickRedirect, false, 458, new Class[]{String.class, Long.class}, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        } else {
            return super.setValue(key, crypt.encrypt(value));
        }
    }

    @Override
    public String getValue(String key, String defaultValue) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{key, defaultValue}, this, changeQuickRedirect, false, 460, new Class[]{String.class, String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        } else {
            // When the key is absent the parent hands back defaultValue itself, which was never
            // encrypted.
            String ret = super.getValue(key, defaultValue);
            // Null or empty stored text yields defaultValue without decrypting.
            if (TextUtils.isEmpty(ret))
                return defaultValue;
            // Stored text equal to the default is returned as is; for example, with the key
            // missing and default "guest", the parent returns "guest", the comparison matches, and
            // "guest" comes back without passing through decrypt.
            if (null != ret && null != defaultValue && ret.compareTo(defaultValue) == 0)
                return defaultValue;

            return crypt.decrypt(ret);
        }
    }

    @Override
    public Integer getValue(String key, Integer defaultValue) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{key, defaultValue}, this, changeQuickRedirect, false, 459, new Class[]{String.class, Integer.class}, Integer.class);
        if (result.isSupported) {
            return (Integer) result.result;
        } else {
            // The default is turned into text so the String getter can be used: 42 becomes "42",
            // and null becomes "" so that an absent key hits the empty check and returns null.
            String ret = super.getValue(key, null == defaultValue ? "" : "" + defaultValue);
            if (TextUtils.isEmpty(ret))
                return defaultValue;
            // Example: key absent, default 42; the parent returns "42", which equals "" + 42, so
            // 42 is returned without decryption.
            if (null != ret && ret.compareTo("" + defaultValue) == 0)
                return defaultValue;

            // Otherwise the stored text goes to the helper with Integer.class as the target type.
            return crypt.decrypt(ret, Integer.class);
        }
    }

    @Override
    public Boolean getValue(String key, Boolean defaultValue) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{key, defaultValue}, this, changeQuickRedirect, false, 461, new Class[]{String.class, Boolean.class}, Boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        } else {
            // Same default handling as the Integer getter, with true becoming "true".
            String ret = super.getValue(key, null == defaultValue ? "" : "" + defaultValue);
            if (TextUtils.isEmpty(ret))
                return defaultValue;
            if (null != ret && ret.compareTo("" + defaultValue) == 0)
                return defaultValue;

            return crypt.decrypt(ret, Boolean.class);
        }
    }

    @Override
    public Long getValue(String key, Long defaultValue) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{key, defaultValue}, this, changeQuickRedirect, false, 462, new Class[]{String.class, Long.class}, Long.class);
        if (result.isSupported) {
            return (Long) result.result;
        } else {
            // Same pattern with Long; a default of 7L is compared as "7".
            String ret = super.getValue(key, null == defaultValue ? "" : "" + defaultValue);
            if (TextUtils.isEmpty(ret))
                return defaultValue;
            if (null != ret && ret.compareTo("" + defaultValue) == 0)
                return defaultValue;

            return crypt.decrypt(ret, Long.class);
        }
    }

}
