/*
 * Robolectric tests of how DaUmengIntentService turns a push body into app actions. receive starts
 * the service with a body extra and one start command. inBackground clears the running processes
 * so the app does not count as in front. In the background, a good message must be broadcast as
 * SAVE_TO_DB, stored through AppHelper and shown as a notification whose tap opens the home page.
 * With the home page resumed, it must go to that page instead, with no notification. A body that
 * is not JSON, or one missing a coordinate, must produce neither.
 */
package com.autonavi.xmgd.meng;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.autonavi.xmgd.navigator.android.hondadacompanion.R;
import com.autonavi.xmgd.phoneacompany.HomePageActivity;
import com.autonavi.xmgd.util.AppHelper;

import java.util.Collections;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DaUmengIntentServiceTest {

	private static final String PACKAGE = "com.autonavi.xmgd.navigator.android.hondadacompanion";

	private final Application app = RuntimeEnvironment.getApplication();
	private final NotificationManager notifications = (NotificationManager) app
			.getSystemService(Context.NOTIFICATION_SERVICE);

	private void receive(String body) {
		Intent intent = new Intent(app, DaUmengIntentService.class).putExtra("body", body);
		// The assertions read the results straight after this call, so the service's handling is
		// expected to finish within it.
		Robolectric.buildService(DaUmengIntentService.class, intent).create().startCommand(0, 1);
	}

	private static String message(String custom) throws Exception {
		// The push payload has an empty title and a custom field that holds the app's own JSON as
		// a string.
		return new JSONObject().put("title", "").put("custom", custom).toString();
	}

	private void inBackground() {
		shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE))
				.setProcesses(Collections.emptyList());
	}

	@Test
	public void backgroundMessageIsSavedAndNotified() throws Exception {
		inBackground();
		// Type 1 carries poiX, poiY and poiName, which the saved text must expose as x 118.1, y
		// 24.5 and name Park.
		receive(message("{\"msgType\":1,\"poiX\":\"118.1\",\"poiY\":\"24.5\",\"poiName\":\"Park\"}"));

		List<Intent> sent = shadowOf(app).getBroadcastIntents();
		assertEquals(1, sent.size());
		assertEquals(PACKAGE + ".SAVE_TO_DB", sent.get(0).getAction());
		String content = sent.get(0).getStringExtra("content");
		JSONObject text = new JSONObject(new JSONObject(content).getString("text"));
		assertEquals("Park", text.getString("name"));
		assertEquals(118.1, text.getDouble("x"), 0);
		assertEquals(24.5, text.getDouble("y"), 0);

		// getNotification gives null when nothing was posted under this id, so a missing
		// notification fails on the next line.
		Notification notification = shadowOf(notifications).getNotification(117);
		Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
		assertEquals(HomePageActivity.class.getName(), tap.getComponent().getClassName());
		// The same content string must reach the broadcast, the tap intent and AppHelper.
		assertEquals(content, tap.getStringExtra("content"));
		assertEquals(content, new AppHelper(app).getPushMessage());
	}

	@Test
	public void foregroundMessageReachesTheHomePage() throws Exception {
		// setup runs through onResume, so the page's receiver is registered before the message
		// arrives.
		HomePageActivity home = Robolectric.buildActivity(HomePageActivity.class).setup().get();
		// Type 3 uses the destination fields, and the page is expected to show destinationName.
		receive(message("{\"msgType\":3,\"destinationX\":\"118\",\"destinationY\":\"24\",\"destinationName\":\"Port\"}"));
		// Idling delivers the queued broadcast to the page's receiver.
		shadowOf(Looper.getMainLooper()).idle();

		// The message broadcast is expected as the second one sent.
		assertEquals(PACKAGE + ".BRAODCATST_UMENG_MESSAGE", shadowOf(app).getBroadcastIntents().get(1).getAction());
		assertNull(shadowOf(notifications).getNotification(117));
		assertEquals("Port", ((TextView) home.findViewById(R.id.home_message_tv)).getText().toString());
	}

	@Test
	public void badBodyOrMissingCoordinateIsDropped() throws Exception {
		inBackground();
		receive("not json");
		// Type 2 with destinationY missing must be dropped, just like the body that is not JSON.
		receive(message("{\"msgType\":2,\"destinationX\":\"118\",\"destinationName\":\"Port\"}"));
		// Both bodies together must leave no broadcast and no notification at all.
		assertTrue(shadowOf(app).getBroadcastIntents().isEmpty());
		assertTrue(shadowOf(notifications).getAllNotifications().isEmpty());
	}
}
