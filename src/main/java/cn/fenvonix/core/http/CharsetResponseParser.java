/*
 * Decodes a response body's bytes into a String using the caller's charset, and returns that text
 * only when the caller asks for String; any other target type gets null. A patch registered
 * through the PatchProxy check can replace the whole result before any decoding happens.
 */
package cn.fenvonix.core.http;

import cn.fenvonix.core.Parser;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.InvocationTargetException;

public class CharsetResponseParser implements Parser {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void finalize() throws Throwable {
    }

    @Override
    public <T> T parser(String charset, Class<T> tClass, byte[] data) {
        String str;
        // If a patch is active for this method, its result is returned as is and the decoding
        // below is skipped; the same check opens most methods in these files.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{charset, tClass, data}, this, changeQuickRedirect, false, 565, new Class[]{String.class, Class.class, byte[].class}, Object.class);
        if (result.isSupported) {
            return (T) result.result;
        }
        try {
            str = new String(data, charset);
        } catch (UnsupportedEncodingException e) {
            str = new String(data);
        }
        // Decoding has already run at this point, so a non-String request drops that work and
        // returns null.
        if (tClass != String.class) {
            return null;
        }
        try {
            // Reflection builds a copy of the decoded text; each reflective failure is printed and
            // turned into null.
            return (T) Class.forName("java.lang.String").getConstructor(new Class[]{String.class}).newInstance(new Object[]{str});
        } catch (ClassNotFoundException e2) {
            e2.printStackTrace();
            return null;
        } catch (NoSuchMethodException e3) {
            e3.printStackTrace();
            return null;
        } catch (InstantiationException e4) {
            e4.printStackTrace();
            return null;
        } catch (IllegalAccessException e5) {
            e5.printStackTrace();
            return null;
        } catch (InvocationTargetException e6) {
            e6.printStackTrace();
            return null;
        }
    }
}
