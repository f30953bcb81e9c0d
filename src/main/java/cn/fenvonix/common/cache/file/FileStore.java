/*
 * Stores one Serializable object per file with Java object streams, reads it back and deletes the
 * file on request. serialization and deserialization each open an object stream on the given path
 * and do a single write or read. Each then hands the stream to the matching closeIO overload in
 * finally. Failures are printed and reported as false or null rather than thrown. Every public
 * method first asks the patch proxy whether a replacement handles the call, and returns its result
 * if so.
 */
package cn.fenvonix.common.cache.file;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

public class FileStore<T extends Serializable> {
    public static ChangeQuickRedirect changeQuickRedirect;

    public void clear(String filename) {
        if (PatchProxy.proxy(new Object[]{filename}, this, changeQuickRedirect, false, 433, new Class[]{String.class}, void.class).isSupported) {
            return;
        }
        // Null or empty names do nothing; the boolean from delete() is ignored, so a failed delete
        // goes unreported.
        if (!TextUtils.isEmpty(filename)) {
            File file = new File(filename);
            if (file.exists()) {
                file.delete();
            }
        }
    }

    /**
     * Reads a single object from the start of the file; a missing file, a read error or an unknown
     * class prints the exception and yields null.
     */
    public T deserialization(final String filename) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{filename}, this, changeQuickRedirect, false, 432, new Class[]{String.class}, Serializable.class);
        if (result.isSupported) {
            return (T) result.result;
        }
        ObjectInputStream ois = null;
        try {
            ois = new ObjectInputStream(new FileInputStream(filename));
            // The cast is unchecked, so a file holding another type is not detected here but only
            // where the caller uses the result.
            return (T) ois.readObject();
        } catch (final FileNotFoundException e) {
            e.printStackTrace();
            return null;
        } catch (final IOException e) {
            e.printStackTrace();
            return null;
        } catch (final ClassNotFoundException e) {
            e.printStackTrace();
            return null;
        } finally {
            closeIO(ois);
        }
    }

    public boolean serialization(final T object, final String filename) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{object, filename}, this, changeQuickRedirect, false, 431, new Class[]{Serializable.class, String.class}, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        ObjectOutputStream objectOutputStream = null;
        try {
            // FileOutputStream truncates an existing file, so its previous contents are gone even
            // if the write below then fails.
            objectOutputStream = new ObjectOutputStream(new FileOutputStream(filename));
            objectOutputStream.writeObject(object);
            return true;
        } catch (final FileNotFoundException e) {
            e.printStackTrace();
            return false;
        } catch (final IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            closeIO(objectOutputStream);
        }
    }

    /**
     * Accepts null so it can be called from finally when opening the stream failed; close errors
     * are printed, not thrown.
     */
    public void closeIO(final ObjectInputStream ois) {
        if (PatchProxy.proxy(new Object[]{ois}, this, changeQuickRedirect, false, 434, new Class[]{ObjectInputStream.class}, void.class).isSupported) {
            return;
        }
        if (ois != null) {
            try {
                ois.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Closing flushes the object stream's buffer to the file; an error here is only printed, after
     * serialization has already chosen its return value.
     */
    public void closeIO(final ObjectOutputStream objectOutputStream) {
        if (PatchProxy.proxy(new Object[]{objectOutputStream}, this, changeQuickRedirect, false, 435, new Class[]{ObjectOutputStream.class}, void.class).isSupported) {
            return;
        }
        if (objectOutputStream != null) {
            try {
                objectOutputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
