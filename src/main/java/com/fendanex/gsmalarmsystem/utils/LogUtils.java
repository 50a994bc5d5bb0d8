/*
 * Writes to the error log only when BuildConfig.DEBUG is true, so release builds drop these
 * messages.
 */
package com.fendanex.gsmalarmsystem.utils;

import android.util.Log;

import com.selbenix.gsmalarmsystem.BuildConfig;

/**
 * Logs only in debug builds.
 */
public class LogUtils {

	public static void e(String tag, String msg) {
		if (BuildConfig.DEBUG) {
			Log.e(tag, msg);
		}
	}
}
