/*
 * Robolectric test that creating the home page starts GDService and registers for push, and that
 * its two buttons open the around-search page with city 厦门市 and the about page.
 */
package com.autonavi.xmgd.phoneacompany;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.autonavi.xmgd.app.GDService;
import com.autonavi.xmgd.meng.DaUmengPush;
import com.autonavi.xmgd.navigator.android.hondadacompanion.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HomePageActivityTest {

	@Test
	public void startsLocationAndPushAndOpensEachScreen() {
		HomePageActivity home = Robolectric.buildActivity(HomePageActivity.class).setup().get();
		// getNextStartedService hands back started services in order, so GDService must be the
		// first one started.
		assertEquals(GDService.class.getName(),
				shadowOf(home).getNextStartedService().getComponent().getClassName());
		// A non-empty token shows that enablePush ran and registration succeeded, which needs an
		// active network.
		assertFalse(DaUmengPush.getDeviceToken(home).isEmpty());

		home.findViewById(R.id.home_around_btn).performClick();
		Intent around = shadowOf(home).getNextStartedActivity();
		assertEquals(AroundSearchActivity.class.getName(), around.getComponent().getClassName());
		// The city extra is the fixed 厦门市 the home page always sends.
		assertEquals("厦门市", around.getStringExtra("cityName"));

		home.findViewById(R.id.home_about_btn).performClick();
		// Each getNextStartedActivity call consumes one started intent, so this reads the about
		// page's start, not the earlier one.
		assertEquals(AboutActivity.class.getName(),
				shadowOf(home).getNextStartedActivity().getComponent().getClassName());
	}
}
