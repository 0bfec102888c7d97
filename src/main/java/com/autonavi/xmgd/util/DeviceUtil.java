/*
 * Static device queries: the app's own version name and whether a network connection is up.
 */
package com.autonavi.xmgd.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.autonavi.xmgd.log.Logger;

/**
 * 设备信息工具类
 * 
 */
public class DeviceUtil {

	/**
	 * 获取应用版本名 (the manifest's versionName)
	 */
	public static String getVersionName(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(
					context.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			Logger.logError("[DeviceUtil] getVersionName : Exception = {?}", e, "");
			// A missing package is logged and gives "" instead of an exception.
			return "";
		}
	}

	/**
	 * 判断网络是否可用
	 */
	public static boolean isNetworkAvailable(Context context) {
		ConnectivityManager manager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = manager.getActiveNetworkInfo();
		// No active network counts as unavailable, and so does a network that exists but is still
		// connecting.
		return info != null && info.isConnected();
	}
}
