package cn.fenvonix.common.log;

import android.util.Log;

/**
 * Static wrapper over android.util.Log. Nothing is written until setLog(true), because enabled
 * starts false. While disabled, every method returns -1 and getStackTraceString returns an empty
 * string.
 */
public class Logger {

	private Logger() {
	}

	/**
	 * Priority constant for the println method; use Log.d.
	 */
	public static final int DEBUG = 3;
	/**
	 * Priority constant for the println method; use Log.e.
	 */
	public static final int ERROR = 6;
	/**
	 * Priority constant for the println method; use Log.i.
	 */
	public static final int INFO = 4;
	/**
	 * Priority constant for the println method.
	 */
	public static final int VERBOSE = 2;
	/**
	 * Priority constant for the println method; use Log.w.
	 */
	public static final int WARN = 5;
	/**
	 * Priority constant for the println method.
	 */
	public static final int ASSERT = 7;

	// Current log enabled.
	private static boolean enabled;

	// Current show stack trace.
	private static boolean showStack = false;

	public static final int LOG_ID_MAIN = 0;
	public static final int LOG_ID_RADIO = 1;
	public static final int LOG_ID_EVENTS = 2;
	public static final int LOG_ID_SYSTEM = 3;
	public static final int LOG_ID_CRASH = 4;

	/**
	 * Append stack trace info to output message.
	 * 
	 * @param msg
	 *            -Message
	 * @return Tag Message
	 */
	private static String appendStack(String msg) {
		// The Throwable is created here, so the trace also includes this method and the Logger
		// method that called it. appendStack("x") gives "x:" followed by that trace.
		return msg + ':' + Log.getStackTraceString(new Throwable());
	}

	/**
	 * Send a debug log message.
	 * 
	 * @param tag
	 *            -Source of a log message
	 * @param msg
	 *            -Message
	 */
	public static int d(String tag, String msg) {
		return (enabled ? Log.d(tag, showStack ? appendStack(msg) : msg) : -1);
	}

	/**
	 * Send a debug log message and log the exception.
	 * 
	 * @param tag
	 *            -Source of a log message.
	 * @param msg
	 *            -Message
	 * @param tr
	 *            -An exception to log.
	 */
	public static int d(String tag, String msg, Throwable tr) {
		return (enabled ? Log.d(tag, showStack ? appendStack(msg) : msg, tr) : -1);
	}

	/**
	 * Send a error log message.
	 * 
	 * @param tag
	 *            -Source of a log message
	 * @param msg
	 *            -Message
	 */
	public static int e(String tag, String msg) {
		// With showStack on, error messages are sent at WARN priority instead of ERROR.
		return (enabled ? (showStack ? Log.w(tag, appendStack(msg)) : Log.e(tag, msg)) : -1);
	}

	/**
	 * Send a error log message and log the exception.
	 * 
	 * @param tag
	 *            -Source of a log message.
	 * @param msg
	 *            -Message
	 * @param tr
	 *            -An exception to log.
	 */
	public static int e(String tag, String msg, Throwable tr) {
		return (enabled ? (showStack ? Log.w(tag, appendStack(msg), tr) : Log.e(tag, msg, tr)) : -1);
	}

	/**
	 * Handy function to get a log info from a Throwable.
	 * 
	 * @param tr
	 *            -An exception to log.
	 */
	public static String getStackTraceString(Throwable tr) {
		return (enabled ? Log.getStackTraceString(tr) : "");
	}

	/**
	 * Send a info log message.
	 * 
	 * @param tag
	 *            -Source of a log message
	 * @param msg
	 *            -Message
	 */
	public static int i(String tag, String msg) {
		// With showStack on, this message goes out at DEBUG priority; the overload that takes a
		// Throwable stays at INFO.
		return (enabled ? (showStack ? Log.d(tag, appendStack(msg)) : Log.i(tag, msg)) : -1);
	}

	/**
	 * Send a information log message and log the exception.
	 * 
	 * @param tag
	 *            -Source of a log message.
	 * @param msg
	 *            -Message
	 * @param tr
	 *            -An exception to log.
	 */
	public static int i(String tag, String msg, Throwable tr) {
		return (enabled ? Log.i(tag, showStack ? appendStack(msg) : msg, tr) : -1);
	}

	/**
	 * Send a log message.
	 */
	public static int println(int priority, String tag, String msg) {
		// Ignores showStack and passes the priority through unchanged, so a stack trace is never
		// appended here.
		return (enabled ? Log.println(priority, tag, msg) : -1);
	}

	/**
	 * Set Log enabled
	 * 
	 * @param enabled
	 */
	public static void setLog(boolean enabled) {
		Logger.enabled = enabled;
	}

	/**
	 * Set show stack trace
	 * 
	 * @param showStack
	 */
	public static void setShowStack(boolean showStack) {
		Logger.showStack = showStack;
	}

	/**
	 * Send a verbose log message.
	 * 
	 * @param tag
	 *            -Source of a log message
	 * @param msg
	 *            -Message
	 */
	public static int v(String tag, String msg) {
		return (enabled ? Log.v(tag, showStack ? appendStack(msg) : msg) : -1);
	}

	/**
	 * Send a verbose log message and log the exception.
	 * 
	 * @param tag
	 *            -Source of a log message.
	 * @param msg
	 *            -Message
	 * @param tr
	 *            -An exception to log.
	 */
	public static int v(String tag, String msg, Throwable tr) {
		return (enabled ? Log.v(tag, showStack ? appendStack(msg) : msg, tr) : -1);
	}

	/**
	 * Send a warn log message.
	 * 
	 * @param tag
	 *            -Source of a log message
	 * @param msg
	 *            -Message
	 */
	public static int w(String tag, String msg) {
		return (enabled ? Log.w(tag, showStack ? appendStack(msg) : msg) : -1);
	}

	/**
	 * Send a warn log message and log the exception.
	 * 
	 * @param tag
	 *            -Source of a log message.
	 * @param msg
	 *            -Message
	 * @param tr
	 *            -An exception to log.
	 */
	public static int w(String tag, String msg, Throwable tr) {
		return (enabled ? Log.w(tag, showStack ? appendStack(msg) : msg, tr) : -1);
	}

	/**
	 * Send a warn log message to log the exception.
	 * 
	 * @param tag
	 *            -Source of a log message.
	 * @param tr
	 *            -An exception to log.
	 */
	public static int w(String tag, Throwable tr) {
		// With showStack on, the message is a bare ":" followed by the call-site trace, and tr is
		// logged after it.
		return (enabled ? (showStack ? Log.w(tag, appendStack(""), tr) : Log.w(tag, tr)) : -1);
	}


	/** Same as d(tag, msg). */
	public static int debug(String tag, String msg) {
		return d(tag, msg);
	}

	/** Same as v(tag, msg). */
	public static int verbose(String tag, String msg) {
		return v(tag, msg);
	}
}
