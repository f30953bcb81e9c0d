/*
 * Wraps each object in a SealedObject before writing it and unwraps it after reading, using
 * ciphers that AesCrypt builds from the key given at construction. Both overridden methods first
 * let the patch proxy supply the result. When the key is null or empty they fall back to the
 * parent's plain object streams. The streams opened here are handed to the parent's closeIO in a
 * finally block.
 */
package cn.fenvonix.common.cache.file;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

import javax.crypto.SealedObject;

import cn.fenvonix.common.crypt.AesCrypt;

public class EncryptedFileStore<T extends Serializable> extends FileStore<T> {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final String cipherKey;

    public EncryptedFileStore(String cipherKey) {
        super();
        this.cipherKey = cipherKey;
    }


    @Override
    public T deserialization(final String filename) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{filename}, this, changeQuickRedirect, false, 430, new Class[]{String.class}, Serializable.class);
        if (result.isSupported) {
            return (T) result.result;
        }
        // With no key the file uses the parent's plain format, so a file has to be read with the
        // same key state, set or empty, that it was written with.
        if (TextUtils.isEmpty(cipherKey))
            return super.deserialization(filename);
        ObjectInputStream ois = null;
        try {
            ois = new ObjectInputStream(new FileInputStream(filename));
            SealedObject sealedObject = (SealedObject) ois.readObject();
            // The cipher from AesCrypt.decryptCipher unseals the object; a different key, or a
            // file that does not hold a SealedObject, ends in the catch below.
            return (T) sealedObject.getObject(AesCrypt.decryptCipher(cipherKey));
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            closeIO(ois);
        }

    }

    @Override
    public boolean serialization(final T object, final String filename) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{object, filename}, this, changeQuickRedirect, false, 429, new Class[]{Serializable.class, String.class}, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        if (TextUtils.isEmpty(cipherKey))
            return super.serialization(object, filename);
        ObjectOutputStream objectOutputStream = null;
        try {
            objectOutputStream = new ObjectOutputStream(new FileOutputStream(filename));
            // The SealedObject constructor serializes and encrypts the object before anything is
            // written to the file.
            objectOutputStream.writeObject(new SealedObject(object, AesCrypt.encryptCipher(cipherKey)));
            return true;
        } catch (final FileNotFoundException e) {
            e.printStackTrace();
            return false;
        } catch (final IOException e) {
            e.printStackTrace();
            return false;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            // A failure while closing is printed by closeIO and does not change the returned
            // value.
            closeIO(objectOutputStream);
        }
    }
}
