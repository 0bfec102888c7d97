/* Stand-in for the push SDK's message handler: a notification of the message's title and text. */
package com.umeng.message;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import com.umeng.message.entity.UMessage;

public class UmengMessageHandler {

	/** Custom messages are the app's own: nothing here. */
	public void dealWithCustomMessage(Context context, UMessage msg) {
	}

	public void dealWithNotificationMessage(Context context, UMessage msg) {
		((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE))
				.notify(0, getNotification(context, msg));
	}

	public Notification getNotification(Context context, UMessage msg) {
		return new Notification.Builder(context)
				.setSmallIcon(context.getApplicationInfo().icon)
				.setContentTitle(msg.title).setContentText(msg.text)
				.setAutoCancel(true).build();
	}
}
