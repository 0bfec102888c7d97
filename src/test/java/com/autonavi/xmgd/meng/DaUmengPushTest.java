/*
 * Tests of DaUmengPush on top of PushAgent, which keeps its registration id and aliases in the
 * umeng_push preferences. Enabling push must yield a token only when a network is up. An alias
 * must appear under the type autonavi, possibly after setAlias has returned. A notification's
 * custom action must open the home page only for start.
 */
package com.autonavi.xmgd.meng;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;

import com.autonavi.xmgd.phoneacompany.HomePageActivity;
import com.umeng.message.UmengNotificationClickHandler;
import com.umeng.message.entity.UMessage;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DaUmengPushTest {

	private final Application app = RuntimeEnvironment.getApplication();

	@Test
	public void registersThenSetsAliasInTheBackground() throws Exception {
		DaUmengPush.enablePush(app);
		// A non-empty token shows that registration succeeded and that getDeviceToken reads it
		// back.
		assertFalse(DaUmengPush.getDeviceToken(app).isEmpty());

		DaUmengPush.setAlias(app, "user-7");
		SharedPreferences agent = app.getSharedPreferences("umeng_push", Context.MODE_PRIVATE);
		// Polls up to 100 times at 20 ms, about two seconds, because the alias may be written
		// after setAlias returns.
		for (int i = 0; i < 100 && agent.getString("alias_autonavi", null) == null; i++) {
			Thread.sleep(20);
		}
		// PushAgent stores aliases under alias_ plus the type, so this key shows setAlias used the
		// type autonavi.
		assertEquals("user-7", agent.getString("alias_autonavi", null));
	}

	@Test
	public void withoutNetworkRegistrationFails() {
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE))
				.setActiveNetworkInfo(null);
		DaUmengPush.enablePush(app);
		// Failed registration must leave "" rather than null.
		assertEquals("", DaUmengPush.getDeviceToken(app));
	}

	@Test
	public void startActionOpensTheAppAndOthersNothing() throws Exception {
		// NotificationClickHandler is an inner class, so it has to be built on a DaUmengPush
		// instance.
		UmengNotificationClickHandler handler = new DaUmengPush().new NotificationClickHandler();
		handler.dealWithCustomAction(app, new UMessage(new JSONObject().put("custom", "{\"action\":\"start\"}")));
		Intent start = shadowOf(app).getNextStartedActivity();
		assertEquals(HomePageActivity.class.getName(), start.getComponent().getClassName());
		// The activity is started from the application context, which requires
		// FLAG_ACTIVITY_NEW_TASK.
		assertTrue((start.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);

		handler.dealWithCustomAction(app, new UMessage(new JSONObject().put("custom", "{\"action\":\"stop\"}")));
		handler.dealWithCustomAction(app, new UMessage(new JSONObject().put("custom", "not json")));
		// An unknown action and a custom field that is not JSON must both start nothing and not
		// throw.
		assertNull(shadowOf(app).getNextStartedActivity());
	}
}
