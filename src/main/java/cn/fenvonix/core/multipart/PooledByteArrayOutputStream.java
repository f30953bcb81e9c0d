/*
 * A ByteArrayOutputStream whose backing array is borrowed from a ByteArrayPool rather than
 * allocated. Growth swaps the array for a larger pooled one and hands the old one back, and close
 * or finalize returns the current array to the pool.
 */
package cn.fenvonix.core.multipart;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class PooledByteArrayOutputStream extends ByteArrayOutputStream {
    private static final int DEFAULT_SIZE = 256;
    public static ChangeQuickRedirect changeQuickRedirect;
    private final ByteArrayPool pool;

    public PooledByteArrayOutputStream(ByteArrayPool pool) {
        this(pool, 256);
    }

    /**
     * Sizes below 256 are raised to 256, so a request for 100 borrows getBuf(256).
     */
    public PooledByteArrayOutputStream(ByteArrayPool pool, int size) {
        this.pool = pool;
        this.buf = pool.getBuf(Math.max(size, 256));
    }

    @Override
    public void finalize() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 583, new Class[0], Void.TYPE).isSupported) {
            this.pool.returnBuf(this.buf);
        }
    }

    @Override
    public void close() throws IOException {
        // The array goes back to the pool and buf is cleared, so no write may follow close.
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 582, new Class[0], Void.TYPE).isSupported) {
            this.pool.returnBuf(this.buf);
            this.buf = null;
            super.close();
        }
    }

    /**
     * Grows only when count + len exceeds buf.length, asking the pool for twice the needed size:
     * count 200 plus len 100 in a 256-byte buffer requests 600. Existing bytes are copied before
     * the old array is returned.
     */
    private void ensureCapacity(int len) {
        if (!PatchProxy.proxy(new Object[]{new Integer(len)}, this, changeQuickRedirect, false, 584, new Class[]{Integer.TYPE}, Void.TYPE).isSupported && this.count + len > this.buf.length) {
            byte[] newBuf = this.pool.getBuf((this.count + len) * 2);
            System.arraycopy(this.buf, 0, newBuf, 0, this.count);
            this.pool.returnBuf(this.buf);
            this.buf = newBuf;
        }
    }

    @Override
    public synchronized void write(byte[] buffer, int offset, int len) {
        if (!PatchProxy.proxy(new Object[]{buffer, new Integer(offset), new Integer(len)}, this, changeQuickRedirect, false, 585, new Class[]{byte[].class, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            // Growing first means super.write finds room and never replaces buf with an unpooled
            // array.
            ensureCapacity(len);
            super.write(buffer, offset, len);
        }
    }

    @Override
    public synchronized void write(int oneByte) {
        if (!PatchProxy.proxy(new Object[]{new Integer(oneByte)}, this, changeQuickRedirect, false, 586, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            ensureCapacity(1);
            super.write(oneByte);
        }
    }
}
