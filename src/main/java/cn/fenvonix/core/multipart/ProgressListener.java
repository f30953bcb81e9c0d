/*
 * Callbacks through which copy and writeObject report upload progress in bytes.
 */
package cn.fenvonix.core.multipart;

public interface ProgressListener {
    void done();

    void increment(int i);

    void reset();

    void setMax(int i);
}
