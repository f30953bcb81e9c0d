/*
 * buffersBySize (ascending length) serves lookups and buffersByLastUse (oldest return first)
 * serves eviction. Both hold the same arrays and change together inside the synchronized methods,
 * and currentSize is the sum of their lengths.
 */
package cn.fenvonix.core.multipart;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedList;
import java.util.List;

/**
 * A pool of byte arrays kept for reuse, up to sizeLimit bytes in all. getBuf hands out a pooled
 * array at least as long as asked for (or a new one); returnBuf gives it back, dropping the least
 * recently used arrays when the pool grows past its limit.
 */
public class ByteArrayPool {

    private static final Comparator<byte[]> BUF_COMPARATOR = new Comparator<byte[]>() {
        @Override
        public int compare(byte[] lhs, byte[] rhs) {
            // Array lengths are never negative, so this subtraction cannot overflow.
            return lhs.length - rhs.length;
        }
    };

    private final List<byte[]> buffersByLastUse = new LinkedList<byte[]>();
    private final List<byte[]> buffersBySize = new ArrayList<byte[]>(64);
    private final int sizeLimit;
    private int currentSize = 0;

    public ByteArrayPool(int sizeLimit) {
        this.sizeLimit = sizeLimit;
    }

    public synchronized byte[] getBuf(int len) {
        for (int i = 0; i < buffersBySize.size(); i++) {
            byte[] buf = buffersBySize.get(i);
            // Because the list is sorted by length, the first fit is the smallest one. With 16 and
            // 64 pooled, getBuf(20) gets the 64-byte array, which is longer than asked and still
            // holds its old contents.
            if (buf.length >= len) {
                currentSize -= buf.length;
                buffersBySize.remove(i);
                buffersByLastUse.remove(buf);
                return buf;
            }
        }
        return new byte[len];
    }

    public synchronized void returnBuf(byte[] buf) {
        // An array larger than the whole limit could never stay in the pool, so it is not kept.
        if (buf == null || buf.length > sizeLimit) {
            return;
        }
        buffersByLastUse.add(buf);
        int pos = Collections.binarySearch(buffersBySize, buf, BUF_COMPARATOR);
        if (pos < 0) {
            // A miss returns -(insertion point) - 1, turned back here into the index that keeps
            // the list sorted.
            pos = -pos - 1;
        }
        buffersBySize.add(pos, buf);
        currentSize += buf.length;
        // The oldest returned arrays go first, and remove finds that exact array because arrays
        // compare by identity. With a limit of 100 holding 60, returning 50 gives 110, so the 60
        // is dropped and 50 remain.
        while (currentSize > sizeLimit) {
            byte[] oldest = buffersByLastUse.remove(0);
            buffersBySize.remove(oldest);
            currentSize -= oldest.length;
        }
    }
}
