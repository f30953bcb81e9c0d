/*
 * Closes streams while ignoring IOException, and copies an input stream to an output stream until
 * end of stream, returning the byte count. The InputStream and OutputStream overloads cast to
 * Closeable and defer to the general close, and the two-argument copy allocates a 4096-byte buffer
 * for the three-argument one. Each method first lets an installed Robust patch replace it.
 */
package cn.fenvonix.share.image;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class IoUtils {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static void closeQuietly(Closeable closeable) {
        // A null argument returns at once; only IOException is swallowed, so a runtime exception
        // from close still propagates.
        if (PatchProxy.proxy(new Object[]{closeable}, null, changeQuickRedirect, true, 5599, new Class[]{Closeable.class}, Void.TYPE).isSupported || closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (IOException e) {
            // 静默关闭，忽略异常
        }
    }

    public static void closeQuietly(InputStream inputStream) {
        if (PatchProxy.proxy(new Object[]{inputStream}, null, changeQuickRedirect, true, 5597, new Class[]{InputStream.class}, Void.TYPE).isSupported) {
            return;
        }
        closeQuietly((Closeable) inputStream);
    }

    public static void closeQuietly(OutputStream outputStream) {
        if (PatchProxy.proxy(new Object[]{outputStream}, null, changeQuickRedirect, true, 5598, new Class[]{OutputStream.class}, Void.TYPE).isSupported) {
            return;
        }
        closeQuietly((Closeable) outputStream);
    }

    public static long copyLarge(InputStream inputStream, OutputStream outputStream) throws IOException {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{inputStream, outputStream}, null, changeQuickRedirect, true, 5600, new Class[]{InputStream.class, OutputStream.class}, Long.TYPE);
        return proxy.isSupported ? ((Long) proxy.result).longValue() : copyLarge(inputStream, outputStream, new byte[4096]);
    }

    public static long copyLarge(InputStream inputStream, OutputStream outputStream, byte[] buffer) throws IOException {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{inputStream, outputStream, buffer}, null, changeQuickRedirect, true, 5601, new Class[]{InputStream.class, OutputStream.class, byte[].class}, Long.TYPE);
        if (proxy.isSupported) {
            return ((Long) proxy.result).longValue();
        }
        long count = 0;
        int read;
        // read returns -1 only at end of stream; neither stream is closed here, so the caller
        // keeps ownership of both.
        while (-1 != (read = inputStream.read(buffer))) {
            outputStream.write(buffer, 0, read);
            // A long total keeps counts past Integer.MAX_VALUE bytes from overflowing.
            count += read;
        }
        return count;
    }
}
