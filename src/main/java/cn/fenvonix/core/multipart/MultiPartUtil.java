/*
 * Encodes a parameter map as a multipart/form-data body and streams it into an HttpURLConnection.
 * isMultiPart tells from the value types whether this encoding is needed. writeObject sets the
 * headers, writes one part per entry and ends the body with the closing boundary. Files, byte
 * arrays and streams become binary parts copied by copy, which reports progress to an optional
 * ProgressListener; other non-null values become text fields.
 */
package cn.fenvonix.core.multipart;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.ByteArrayInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.util.Map;

public class MultiPartUtil {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Returns true as soon as any value is a File, byte[] or InputStream, the types written as
     * file parts; for example {id=5} gives false and {id=5, photo=File} gives true. A null or
     * empty map gives false.
     */
    public static boolean isMultiPart(Map<String, Object> params) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{params}, null, changeQuickRedirect, true, 576, new Class[]{Map.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }
        if (params != null) {
            for (Map.Entry<String, Object> entry : params.entrySet()) {
                Object obj = entry.getValue();
                if (obj != null && ((obj instanceof File) || (obj instanceof byte[]) || (obj instanceof InputStream))) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Writes the whole body and closes the output stream. reset and done are called even when con
     * is null and nothing is sent. params must be non-null whenever con is, and map iteration
     * order sets the part order.
     */
    public static void writeObject(HttpURLConnection con, Map<String, Object> params, ProgressListener listener) throws IOException {
        if (!PatchProxy.proxy(new Object[]{con, params, listener}, null, changeQuickRedirect, true, 577, new Class[]{HttpURLConnection.class, Map.class, ProgressListener.class}, Void.TYPE).isSupported) {
            if (listener != null) {
                listener.reset();
            }
            if (con != null) {
                con.addRequestProperty("Connection", "Keep-Alive");
                // The boundary is the fixed string *****, so each part opens with --*****\r\n and
                // the body ends with --*****--\r\n.
                con.addRequestProperty("Content-Type", "multipart/form-data;charset=utf-8;boundary=*****");
                con.setDoOutput(true);
                OutputStream os = con.getOutputStream();
                DataOutputStream out = new DataOutputStream(os);
                for (Map.Entry<String, Object> entry : params.entrySet()) {
                    writeObject(out, entry.getKey(), entry.getValue(), listener);
                }
                out.writeBytes("--*****--" + "\r\n");
                out.flush();
                out.close();
            }
            if (listener != null) {
                listener.done();
            }
        }
    }

    /**
     * Writes one part and skips null values. A File is sent under its own name and a byte[] under
     * name plus .jpg, so avatar becomes avatar.jpg; both streams are opened here and closed by the
     * finally block. A caller's InputStream uses name as its file name and stays open.
     */
    public static void writeObject(DataOutputStream out, String name, Object value, ProgressListener listener) throws IOException {
        if (!PatchProxy.proxy(new Object[]{out, name, value, listener}, null, changeQuickRedirect, true, 578, new Class[]{DataOutputStream.class, String.class, Object.class, ProgressListener.class}, Void.TYPE).isSupported && value != null) {
            String fileName = null;
            InputStream inputStream = null;
            if (value instanceof File) {
                File file = (File) value;
                fileName = file.getName();
                inputStream = new FileInputStream(file);
            } else if (value instanceof byte[]) {
                fileName = name + ".jpg";
                inputStream = new ByteArrayInputStream((byte[]) value);
            } else if (value instanceof InputStream) {
                writeFilePart(out, name, name, (InputStream) value, listener);
                return;
            } else {
                writeFormField(out, name, value.toString());
                return;
            }
            try {
                writeFilePart(out, name, fileName, inputStream, listener);
            } finally {
                inputStream.close();
            }
        }
    }

    /**
     * Writes one binary part: the boundary line, Content-Disposition with name and filename,
     * octet-stream type, binary encoding, a blank line, the raw bytes and a closing CRLF.
     * writeBytes keeps only the low byte of each char.
     */
    private static void writeFilePart(DataOutputStream out, String name, String filename, InputStream fis, ProgressListener listener) throws IOException {
        if (!PatchProxy.proxy(new Object[]{out, name, filename, fis, listener}, null, changeQuickRedirect, true, 579, new Class[]{DataOutputStream.class, String.class, String.class, InputStream.class, ProgressListener.class}, Void.TYPE).isSupported) {
            out.writeBytes("--*****" + "\r\n");
            out.writeBytes("Content-Disposition: form-data; name=\"" + name + "\"; filename=\"" + filename + "\"" + "\r\n");
            out.writeBytes("Content-Type: application/octet-stream");
            out.writeBytes("\r\n");
            out.writeBytes("Content-Transfer-Encoding: binary");
            out.writeBytes("\r\n");
            out.writeBytes("\r\n");
            copy(fis, out, 0, listener);
            out.writeBytes("\r\n");
        }
    }

    /**
     * Writes one text part. The value goes through UTF-8 instead of writeBytes, so non-ASCII text
     * keeps all its bytes.
     */
    private static void writeFormField(DataOutputStream out, String fieldName, String fieldValue) throws IOException {
        if (!PatchProxy.proxy(new Object[]{out, fieldName, fieldValue}, null, changeQuickRedirect, true, 580, new Class[]{DataOutputStream.class, String.class, String.class}, Void.TYPE).isSupported) {
            out.writeBytes("--*****" + "\r\n");
            out.writeBytes("Content-Disposition: form-data; name=\"" + fieldName + "\"");
            out.writeBytes("\r\n");
            out.writeBytes("\r\n");
            out.write(fieldValue.getBytes("UTF-8"));
            out.writeBytes("\r\n");
        }
    }

    /**
     * Copies until end of stream in 4096-byte reads, passing each count to increment; a 10000-byte
     * stream reads 4096, 4096 and 1808. length only feeds setMax and does not limit the copy, and
     * neither stream is closed.
     */
    public static void copy(InputStream input, OutputStream output, int length, ProgressListener listener) throws IOException {
        if (!PatchProxy.proxy(new Object[]{input, output, new Integer(length), listener}, null, changeQuickRedirect, true, 581, new Class[]{InputStream.class, OutputStream.class, Integer.TYPE, ProgressListener.class}, Void.TYPE).isSupported) {
            if (listener != null) {
                listener.setMax(length);
            }
            byte[] buffer = new byte[4096];
            while (true) {
                int n = input.read(buffer);
                if (n != -1) {
                    output.write(buffer, 0, n);
                    if (listener != null) {
                        listener.increment(n);
                    }
                } else {
                    return;
                }
            }
        }
    }
}
