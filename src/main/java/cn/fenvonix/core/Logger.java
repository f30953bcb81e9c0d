/*
 * Static logger that prints "tag:message" to standard output when a level's bit is set in a shared
 * mask. The mask starts at ALL and is replaced as a whole by setDebug.
 */
package cn.fenvonix.core;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class Logger {
	public static ChangeQuickRedirect changeQuickRedirect;
	public static final int DISABLE = 0;
	public static final int DEBUG = 1;
	public static final int INFO = 1 << 1;
	public static final int ERROR = 1 << 2;
	public static final int ALL = DEBUG | INFO | ERROR;
	private static int level = ALL;

	public static void setDebug(int level) {
		Logger.level = level;
	}

	private static boolean isLevelEnabled(int logLevel) {
		// A level is on only if all of its bits are in the mask. setDebug(INFO | ERROR) gives 6,
		// and 6 & DEBUG is 0, so d prints nothing while i and e still print; DISABLE (0) silences
		// all three.
		return (level & logLevel) == logLevel;
	}

	public static void d(String tag, String message) {
		if(PatchProxy.proxy(new Object[]{tag, message}, null, changeQuickRedirect, true, 521, new Class[]{String.class, String.class}, void.class).isSupported){
			return;
		}
		if (isLevelEnabled(DEBUG)) {
			System.out.println(tag + ":" + message);
		}
	}

	public static void i(String tag, String message) {
		if(PatchProxy.proxy(new Object[]{tag, message}, null, changeQuickRedirect, true, 522, new Class[]{String.class, String.class}, void.class).isSupported){
			return;
		}
		if (isLevelEnabled(INFO)) {
			System.out.println(tag + ":" + message);
		}
	}

	public static void e(String tag, String message) {
		if(PatchProxy.proxy(new Object[]{tag, message}, null, changeQuickRedirect, true, 523, new Class[]{String.class, String.class}, void.class).isSupported){
			return;
		}
		if (isLevelEnabled(ERROR)) {
			System.out.println(tag + ":" + message);
		}
	}
}
