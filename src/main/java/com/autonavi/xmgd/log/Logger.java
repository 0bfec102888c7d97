/*
 * Static logging front used across the app, with one switch shared by every caller.
 */
package com.autonavi.xmgd.log;

import android.util.Log;

/**
 * 日志工具类 Debug lines reach logcat only while debug is on (off at start); errors always do.
 * In a format, each "{?}" takes the next argument.
 * 
 */
public class Logger {

	private static final String TAG = "GDLogger";

	/**
	 * Held only in memory, so it is false again each time the process starts.
	 */
	private static boolean debug;

	public static boolean isDebug() {
		return debug;
	}

	public static void setDebug(boolean on) {
		debug = on;
	}

	public static void logTag(String tag, String msg) {
		if (debug) {
			Log.d(tag, msg);
		}
	}

	public static void logFormat(String format, Object... args) {
		if (debug) {
			Log.d(TAG, format(format, args));
		}
	}

	public static void logError(String format, Throwable e, Object... args) {
		Log.e(TAG, format(format, args), e);
	}

	/**
	 * Placeholders are filled left to right, and a null argument prints as null; extra arguments
	 * are dropped and extra placeholders stay as written. For example, "a {?} b {?}" with 1 finds
	 * the first placeholder at 2, appends "a 1", resumes at 5 and ends as "a 1 b {?}".
	 */
	private static String format(String format, Object... args) {
		StringBuilder sb = new StringBuilder();
		int from = 0;
		for (Object arg : args) {
			int at = format.indexOf("{?}", from);
			if (at < 0) {
				break;
			}
			sb.append(format, from, at).append(arg);
			from = at + 3;
		}
		return sb.append(format.substring(from)).toString();
	}
}
