/*
 * Boolean flags kept in one private preferences file; every instance opens that same file, so all
 * instances share their values.
 */
package com.ixneza.qupai;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Settings of the recording screens, kept in their own SharedPreferences file.
 */
public class AppGlobalSetting {
	private static final String PREF_NAME = "qupai_global_setting";
	private final SharedPreferences prefs;

	public AppGlobalSetting(Context context) {
		prefs = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
	}

	public boolean getBooleanGlobalItem(String key, boolean defaultValue) {
		return prefs.getBoolean(key, defaultValue);
	}

	public void saveGlobalConfigItem(String key, boolean value) {
		// apply() updates the in-memory values at once and writes the disk in the background, so a
		// read right after sees the new value.
		prefs.edit().putBoolean(key, value).apply();
	}
}
