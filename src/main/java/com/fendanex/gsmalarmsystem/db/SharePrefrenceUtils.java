/*
 * Wraps the GSMConfig.CONFIG preferences with typed getters. Each getConfig call builds a new
 * wrapper, and reads go straight to SharedPreferences, so a value saved elsewhere shows on the
 * next call.
 */
package com.fendanex.gsmalarmsystem.db;

import android.content.Context;
import android.content.SharedPreferences;

import com.fendanex.gsmalarmsystem.GSMConfig;

/**
 * Reads the app settings kept in config.xml.
 */
public class SharePrefrenceUtils {
	private SharedPreferences preferences;

	private SharePrefrenceUtils(SharedPreferences preferences) {
		this.preferences = preferences;
	}

	public static SharePrefrenceUtils getConfig(Context context) {
		return new SharePrefrenceUtils(context.getSharedPreferences(GSMConfig.CONFIG, Context.MODE_PRIVATE));
	}

	/** 语言代码，未设置时为0（保持当前语言） */
	public int getLanguage() {
		return preferences.getInt(GSMConfig.LANGUAGE, 0);
	}

	/** 字体大小，未设置时为中号 */
	public int getSize() {
		return preferences.getInt(GSMConfig.FONT_SIZE, GSMConfig.FONT_MEDIUM);
	}
}
