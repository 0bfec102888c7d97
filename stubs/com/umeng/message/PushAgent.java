/*
 * Stand-in for the push SDK's PushAgent: its package can't run here and its push server can't
 * be had. The registration id, the push server's answer, is made once for this install and kept
 * in the app's SharedPreferences; registering needs a network.
 */
package com.umeng.message;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import java.util.UUID;

public class PushAgent {

	private static final String TAG = "PushAgent";
	private static final String KEY_REGISTRATION_ID = "registration_id";

	private static PushAgent instance;

	private final Context context;
	private final SharedPreferences preferences;
	private boolean debugMode;
	private Class<?> pushIntentServiceClass;
	private UmengMessageHandler messageHandler;
	private UmengNotificationClickHandler notificationClickHandler;

	private PushAgent(Context context) {
		this.context = context;
		preferences = context.getSharedPreferences("umeng_push", Context.MODE_PRIVATE);
	}

	/** One agent for the application. */
	public static synchronized PushAgent getInstance(Context context) {
		Context application = context.getApplicationContext();
		if (instance == null || instance.context != application) {
			instance = new PushAgent(application);
		}
		return instance;
	}

	/**
	 * Answers at once on the caller's thread with an id made on the device, whereas the real SDK
	 * registers with its server asynchronously.
	 */
	public void register(IUmengRegisterCallback callback) {
		NetworkInfo info = ((ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
		if (info == null || !info.isConnected()) {
			callback.onFailure("no network", "the push server can't be reached");
			return;
		}
		String id = getRegistrationId();
		if (id.isEmpty()) {
			id = UUID.randomUUID().toString().replace("-", "");
			preferences.edit().putString(KEY_REGISTRATION_ID, id).apply();
		}
		callback.onSuccess(id);
	}

	/** The registration id, "" before one. */
	public String getRegistrationId() {
		return preferences.getString(KEY_REGISTRATION_ID, "");
	}

	/** Keeps the alias under its type; an install with no registration id is refused. */
	public void addAlias(String alias, String type, UTrack.ICallBack callback) {
		if (getRegistrationId().isEmpty()) {
			callback.onMessage(false, "not registered");
			return;
		}
		preferences.edit().putString("alias_" + type, alias).apply();
		callback.onMessage(true, alias);
	}

	public void setDebugMode(boolean debugMode) {
		this.debugMode = debugMode;
	}

	public void setPushIntentServiceClass(Class<?> serviceClass) {
		pushIntentServiceClass = serviceClass;
	}

	/**
	 * Only stored here and never called, whereas the real SDK hands arriving messages to this
	 * handler.
	 */
	public void setMessageHandler(UmengMessageHandler handler) {
		messageHandler = handler;
	}

	public void setNotificationClickHandler(UmengNotificationClickHandler handler) {
		notificationClickHandler = handler;
	}

	/** Records the app's start: the statistics server's part, a log line here. */
	public void onAppStart() {
		Log.i(TAG, "onAppStart " + context.getPackageName());
	}
}
