/*
 * Sends log lines to android.util.Log under tags that start with TAG. The shared static DEBUG
 * flag, changed through setDebug, turns every method into a no-op when it is false.
 */
package com.tallalix.zxing;

import android.util.Log;

public class Logger {
	public static final String TAG = "ZX1";
	public static boolean DEBUG = true;
	public static void setDebug(boolean debug){
		DEBUG = debug;
	}
	public static void d(String tag,String info){
		if(DEBUG){
			// The tag passed in is appended to TAG, so d("Cam", ...) logs under "ZX1Cam".
			Log.d(TAG+tag, info);
		}
	}
	public static void e(String tag,String info){
		if(DEBUG){
			Log.e(TAG+tag, info);
		}
	}
	public static void v(String tag,String info){
		if(DEBUG){
			Log.v(TAG+tag, info);
		}
	}
	public static void i(String tag,String info){
		if(DEBUG){
			Log.i(TAG+tag, info);
		}
	}

	public static void w(String tag,String info){
		if(DEBUG){
			Log.w(TAG+tag, info);
		}
	}
	public static void w(String tag,Exception info){
		if(DEBUG){
			Log.w(TAG+tag, info);
		}
	}

	public static void w(String tag,String info,Throwable tr){
		if(DEBUG){
			Log.w(TAG+tag, info,tr);
		}
	}
}
