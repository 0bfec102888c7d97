/*
 * Keeps a single push message string in the private app_helper preferences; each save replaces the
 * one before.
 */
package com.autonavi.xmgd.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 应用数据帮助类 Keeps the latest push message in the app's SharedPreferences.
 * 
 */
public class AppHelper {

	private static final String KEY_PUSH_MESSAGE = "push_message";

	private final SharedPreferences preferences;

	public AppHelper(Context context) {
		preferences = context.getSharedPreferences("app_helper",
				Context.MODE_PRIVATE);
	}

	/**
	 * 保存最新的推送消息
	 */
	public void handlePushMessage(String content) {
		// apply writes to disk in the background, but getPushMessage sees the new value at once
		// from the in-memory preferences; saving null removes the entry.
		preferences.edit().putString(KEY_PUSH_MESSAGE, content).apply();
	}

	/**
	 * 最新的推送消息, null before any
	 */
	public String getPushMessage() {
		return preferences.getString(KEY_PUSH_MESSAGE, null);
	}
}
