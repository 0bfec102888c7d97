/*
 * Receives push messages from the Umeng library and routes each one through the app as a
 * destination record. onMessage parses the body into a UMessage, reads its custom JSON and builds
 * a record with a title and a text field holding x, y and name. The record always goes to the
 * app's database receiver first. It is then broadcast to the UI when isAppOnForeground holds, or
 * posted through notify and getNotification otherwise, and finally handed to AppHelper. Any
 * exception stops the remaining steps and is only logged.
 */
package com.autonavi.xmgd.meng;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.autonavi.xmgd.log.Logger;
import com.autonavi.xmgd.navigator.android.hondadacompanion.R;
import com.autonavi.xmgd.phoneacompany.HomePageActivity;
import com.autonavi.xmgd.util.AppHelper;
import com.umeng.message.UTrack;
import com.umeng.message.UmengMessageService;
import com.umeng.message.entity.UMessage;

import java.util.List;

import org.json.JSONObject;

public class DaUmengIntentService extends UmengMessageService {

	public static final String KEY_COMMAND = "command";
	public static final String CMN_MESSAGE = "message";

	/**
	 * Bound to the main looper, so work posted through it runs on the UI thread.
	 */
	private Handler mMainHandler;

	public DaUmengIntentService() {
		mMainHandler = new Handler(Looper.getMainLooper());
	}

	private Notification getNotification(String message) {
		Notification notification = new Notification(R.drawable.ic_launcher,
				message, System.currentTimeMillis());
		// This assignment uses = and must come before the |= below; in the reverse order it would
		// drop FLAG_SHOW_LIGHTS, which the green ledARGB needs to take effect.
		notification.flags = Notification.FLAG_AUTO_CANCEL;
		notification.defaults = Notification.DEFAULT_LIGHTS;
		notification.ledARGB = Color.GREEN;
		notification.ledOnMS = 3000;
		notification.flags |= Notification.FLAG_SHOW_LIGHTS;
		return notification;
	}

	private String getRunningApp(Context context) {
		ActivityManager activityManager = (ActivityManager) context
				.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningTaskInfo> runningTaskInfos = activityManager
				.getRunningTasks(10);

		// Tasks are listed most recent first, so index 0 is the task in front.
		ActivityManager.RunningTaskInfo activeTask = runningTaskInfos.get(0);

		return activeTask.topActivity.getPackageName();
	}

	private boolean isAppOnForeground() {
		// Returns a list of application processes that are running on the
		// device

		ActivityManager activityManager = (ActivityManager) getApplicationContext()
				.getSystemService(Context.ACTIVITY_SERVICE);
		String packageName = getApplicationContext().getPackageName();

		List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager
				.getRunningAppProcesses();
		if (appProcesses == null)
			return false;

		// Only the process named after the package counts, and only at foreground importance; a
		// null list or no match gives false.
		for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
			// The name of the process that this object is associated with.
			if (appProcess.processName.equals(packageName)
					&& appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
				return true;
			}
		}
		return false;
	}

	private final void notify(final Context context, String message,
			String content) {

		NotificationManager manager = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);
		Intent intent = new Intent(context, HomePageActivity.class);
		intent.putExtra("content", content);
		// Request code 0 with FLAG_UPDATE_CURRENT, plus the fixed id 117 below, makes each message
		// replace the previous notification and its content extra. A tap therefore opens
		// HomePageActivity with the latest message.
		PendingIntent pendingIntent = PendingIntent.getActivity(context, 0,
				intent, PendingIntent.FLAG_UPDATE_CURRENT);

		Notification notification = getNotification(message);
		notification.tickerText = message;
		notification.setLatestEventInfo(context, message, message,
				pendingIntent);
		manager.notify(117, notification);
	}

	@Override
	public void onMessage(Context context, Intent intent) {

		Log.d("---------", "-----------onMessage----------");
		JSONObject receiveObj = new JSONObject();
		try {
			String message = intent.getStringExtra("body");

			Logger.logTag("TAG_1DaUmengPush", "[UmengPush] onMessage message=" + message);
			Log.d("weather", "message = " + message);
			UMessage uMessage = new UMessage(new JSONObject(message));

			// 消息的自定义参数对应的JSON对象
			JSONObject uJsonObj = new JSONObject(uMessage.custom);

			JSONObject sendObj = new JSONObject();

			String name = "";
			String x = "";
			String y = "";

			// 区分消息类型
			int msgType = uJsonObj.optInt("msgType");
			switch (msgType) {
			case 1:
				x = uJsonObj.optString("poiX");
				y = uJsonObj.optString("poiY");
				sendObj.put("x", Double.parseDouble(x));
				sendObj.put("y", Double.parseDouble(y));
				name = uJsonObj.optString("poiName");
				break;
			case 2:
			case 3:
				x = uJsonObj.optString("destinationX");
				y = uJsonObj.optString("destinationY");
				sendObj.put("x", Double.parseDouble(x));
				sendObj.put("y", Double.parseDouble(y));
				name = uJsonObj.optString("destinationName");
				break;
			default:
				break;
			}
			sendObj.put("name", name);

			// Holds the title as received, before the fallback below is applied; text is sendObj
			// serialized as a string.
			receiveObj.put("title", uMessage.title);
			receiveObj.put("text", sendObj.toString());

			// 如果title为空话，给title赋值
			if (TextUtils.isEmpty(uMessage.title)) {
				uMessage.title = "收到目的地: [" + name + "]";
			}
			{ // 保存数据到数据库
				// Sent for every parsed message, before the foreground check; setPackage keeps
				// delivery inside this app.
				Intent i = new Intent("com.autonavi.xmgd.navigator.android.hondadacompanion.SAVE_TO_DB");
				i.putExtra("content", receiveObj.toString());
				i.setPackage(context.getPackageName());
				context.sendOrderedBroadcast(i, null);
			}

			// 当前应用在前台则发送广播，否则显示通知
			if (isAppOnForeground()) {
				Intent i = new Intent("com.autonavi.xmgd.navigator.android.hondadacompanion.BRAODCATST_UMENG_MESSAGE");
				i.putExtra("content", receiveObj.toString());
				i.setPackage(context.getPackageName());
				context.sendOrderedBroadcast(i, null);
			} else {
				notify(context, uMessage.title, receiveObj.toString());
			}
			AppHelper appHelper = new AppHelper(getApplicationContext());
			appHelper.handlePushMessage(receiveObj.toString());

			UTrack.getInstance(context).trackMsgClick(uMessage);
			Log.i("DaUmengPush", "[UmengPush] onMessage text=" + receiveObj);
		} catch (Exception e) {
			Logger.logError("recive youmeng message fail ", e);
		}
	}
}
