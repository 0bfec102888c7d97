/*
 * Static and instance helpers around the push library's PushAgent singleton. enablePush registers
 * the device and names DaUmengIntentService as the service that receives messages, so incoming
 * pushes reach its onMessage. getDeviceToken reads the registration id, setOnAppStart signals that
 * the app has started, and setAlias binds a user id on a worker thread. The two instance methods
 * install a message handler and a click handler; these mostly add debug logging on top of the
 * library defaults. Each method skips its work when getInstance returns null, and getDeviceToken
 * then returns an empty string.
 */
package com.autonavi.xmgd.meng;

import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.autonavi.xmgd.log.Logger;
import com.autonavi.xmgd.phoneacompany.HomePageActivity;
import com.umeng.message.IUmengRegisterCallback;
import com.umeng.message.PushAgent;
import com.umeng.message.UTrack;
import com.umeng.message.UmengMessageHandler;
import com.umeng.message.UmengNotificationClickHandler;
import com.umeng.message.entity.UMessage;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * UMeng消息推送
 * 
 */
public class DaUmengPush {
	public static final String DEFAULT_TAG = "DaUmengPush";
	/**
	 * enablePush的返回结果是否正确的标识
	 */
	private static boolean isEnablePush;

	/**
	 * 消息推送平台 注册并启用消息推送
	 */
	public static void enablePush(final Context context) {
		PushAgent pushAgent = PushAgent.getInstance(context);

		if (pushAgent != null) {
			// Both callbacks only log, and the detail is logged only in debug mode; nothing is
			// stored, and callers read the id later through getDeviceToken.
			pushAgent.register(new IUmengRegisterCallback() {

				@Override
				public void onFailure(String errString, String errDesc) {
					Log.i(DEFAULT_TAG, "[UmengPush] regist failed");
					if (Logger.isDebug()) {
						Log.i(DEFAULT_TAG,
								"[UmengPush] enablePush deviceToken:"
										+ errString);
					}
				}

				@Override
				public void onSuccess(String data) {
					Log.i(DEFAULT_TAG, "[UmengPush] enablePush onSuccess");
					if (Logger.isDebug()) {
						Log.i(DEFAULT_TAG,
								"[UmengPush] enablePush deviceToken:"
										+ data);
					}

				}
			});
			pushAgent.setDebugMode(Logger.isDebug());
			pushAgent
					.setPushIntentServiceClass(DaUmengIntentService.class);
			Log.i(DEFAULT_TAG, "[UmengPush] enablePush ");
		}
	}

	/**
	 * 友盟获取设备ID
	 */
	public static String getDeviceToken(Context context) {
		PushAgent pushAgent = PushAgent.getInstance(context);
		// Stays empty when no agent is available.
		String deviceToken = "";

		if (pushAgent != null) {
			deviceToken = pushAgent.getRegistrationId();
			if (Logger.isDebug()) {
				Log.i(DEFAULT_TAG, "[UmengPush] getDeviceToken deviceToken="
						+ deviceToken);
			}
		}

		return deviceToken;
	}

	/*
	 * 在后台线程中为用户设置友盟别名
	 */
	public static void setAlias(final Context context, final String userId) {
		final PushAgent pushAgent = PushAgent.getInstance(context);
		// addAlias runs on a new thread, so the caller does not wait for it. pushAgent is fetched
		// on the calling thread and captured. Any exception is printed rather than passed back, so
		// the outcome shows only in the callback's debug log.
		new Thread(new Runnable() {

			@Override
			public void run() {

				try {
					if (pushAgent != null) {

						// The user id becomes the alias under a fixed alias type; the callback
						// reports success and a message.
						pushAgent.addAlias(userId, "autonavi",
								new UTrack.ICallBack() {

									@Override
									public void onMessage(boolean isSuccess,
											String message) {
										if (Logger.isDebug()) {
											Log.i(DEFAULT_TAG,
													"[UmengPush] userid:"
													+ message + "success:"
													+ isSuccess);
										}
									}
								});

					}
				} catch (Exception e) {

					e.printStackTrace();
				}

			}
		}).start();
	}

	/**
	 * 友盟本地应用开启统计
	 */
	public static void setOnAppStart(Context context) {
		PushAgent pushAgent = PushAgent.getInstance(context);

		if (pushAgent != null) {
			if (Logger.isDebug()) {
				String deviceToken = pushAgent.getRegistrationId();
				Log.i(DEFAULT_TAG, "[UmengPush] onAppStart deviceToken="
						+ deviceToken);
			}

			// In debug mode the registration id is logged first; then the start is signalled to
			// the library.
			pushAgent.onAppStart();
		}
	}

	/**
	 * 友盟自定义消息处理
	 */
	public void setMessageHandler(Context context) {
		PushAgent pushAgent = PushAgent.getInstance(context);

		if (pushAgent != null) {
			pushAgent.setMessageHandler(new UmengMessageHandler() {

				@Override
				public void dealWithCustomMessage(final Context context,
						final UMessage msg) {
					// Each override calls the superclass first, so the library's default handling
					// stays in place and only debug logging is added.
					super.dealWithCustomMessage(context, msg);

					if (Logger.isDebug()) {
						Log.i(DEFAULT_TAG,
								"[UmengPush] dealWithCustomMessage type:"
								+ msg.display_type + ",extra=" + msg.extra);
					}

				}

				@Override
				public void dealWithNotificationMessage(final Context context,
						final UMessage msg) {
					super.dealWithNotificationMessage(context, msg);

					if (Logger.isDebug()) {
						Log.i(DEFAULT_TAG,
								"[UmengPush] dealWithNotificationMessage type:"
										+ msg.display_type + ",extra="
										+ msg.extra);
					}
				}

				@Override
				public Notification getNotification(final Context context,
						final UMessage msg) {
					if (Logger.isDebug()) {
						Log.i(DEFAULT_TAG,
								"[UmengPush] setMessageHandler getNotification.");
					}
					// Returning the superclass result keeps the library's default notification.
					return super.getNotification(context, msg);
				}

			});
		}
	}

	/**
	 * 友盟消息点击监听
	 */
	public void setNotificationClickHandler(Context context) {
		PushAgent pushAgent = PushAgent.getInstance(context);

		if (pushAgent != null) {
			// NotificationClickHandler is an inner class, so creating it needs an enclosing
			// DaUmengPush instance, which this instance method supplies.
			pushAgent.setNotificationClickHandler(new NotificationClickHandler());
		}
	}

	/**
	 * 友盟通知点击的自定义动作处理
	 */
	class NotificationClickHandler extends UmengNotificationClickHandler {

		@Override
		public void dealWithCustomAction(final Context context,
				final UMessage msg) {
			// A null message is logged in debug mode only, and nothing is opened.
			if (null != msg) {
				if (Logger.isDebug()) {
					Log.i(DEFAULT_TAG,
							"[UmengPush] Umeng UHandler msg.custom = "
									+ msg.custom);
				}
				// custom must be a JSON object with an "action" key. Bad JSON or a missing key is
				// logged in debug mode only. "start" opens the home page in a new task, since the
				// context is not an activity. Other actions are logged as unsupported.
				try {
					JSONObject object = new JSONObject(msg.custom);
					String action = object.getString("action");
					if ("start".equalsIgnoreCase(action)) {
						Intent intent = new Intent(context, HomePageActivity.class);
						intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						context.startActivity(intent);
					} else {
						if (Logger.isDebug()) {
							Log.i(DEFAULT_TAG,
									"[UmengPush] Umeng UHandler msg unSupport");
						}
					}
				} catch (JSONException e) {
					if (Logger.isDebug()) {
						Log.i(DEFAULT_TAG,
								"[UmengPush] Umeng UHandler msg error");
					}
				}
			} else {

				if (Logger.isDebug()) {
					Log.i(DEFAULT_TAG, "[UmengPush] Umeng UHandler msg == null");
				}
			}
		}
	}

}
