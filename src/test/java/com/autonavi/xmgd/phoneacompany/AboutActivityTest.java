/*
 * Robolectric tests of the about page: the version label, the call dialog opened by the call
 * button, and the hidden five-tap switch for debug logging. The tests fix the button wiring: the
 * negative button dials and closes the dialog, while the positive button only closes it.
 */
package com.autonavi.xmgd.phoneacompany;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.autonavi.xmgd.log.Logger;
import com.autonavi.xmgd.navigator.android.hondadacompanion.R;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AboutActivityTest {

	/**
	 * JUnit makes a new test instance per method, so each test gets a fresh activity and fresh tap
	 * counters.
	 */
	private final AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();

	private AlertDialog openCallDialog() {
		about.findViewById(R.id.about_call_btn).performClick();
		// getLatestDialog returns the last dialog shown, so the call button must show the dialog,
		// not just build it.
		return (AlertDialog) ShadowDialog.getLatestDialog();
	}

	@Test
	public void showsVersionAndCallDials() {
		TextView version = about.findViewById(R.id.about_version_tv);
		// 1.0.0 and 4000000000 are the version name and the tx_service_tel_num value from the test
		// build's resources.
		assertEquals("1.0.0", version.getText().toString());

		AlertDialog dialog = openCallDialog();
		assertEquals("4000000000", shadowOf(dialog).getMessage().toString());
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		// Idling runs the click and dismissal work posted to the main looper before the checks.
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(dialog.isShowing());
		Intent dial = shadowOf(about).getNextStartedActivity();
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		assertEquals("tel:4000000000", dial.getDataString());
	}

	@Test
	public void cancelClosesWithoutCalling() {
		AlertDialog dialog = openCallDialog();
		// The positive button must only close the dialog, with nothing started.
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(dialog.isShowing());
		assertNull(shadowOf(about).getNextStartedActivity());
	}

	@Test
	public void fiveQuickVersionTapsTurnDebugOn() {
		// The debug flag is static and outlives other tests, so it is reset first.
		Logger.setDebug(false);
		TextView version = about.findViewById(R.id.about_version_tv);
		for (int i = 0; i < 5; i++) {
			// Each tap comes 1001 ms after the one before, just over the 1000 ms limit, so the
			// count restarts every time and stays at 1.
			ShadowSystemClock.advanceBy(Duration.ofMillis(1001));
			version.performClick();
		}
		assertFalse(Logger.isDebug());

		// Starting from the 1 left by the last slow tap, four taps with no clock advance bring the
		// count to 2, 3, 4 and then 5.
		for (int i = 0; i < 4; i++) {
			version.performClick();
		}
		assertTrue(Logger.isDebug());
		assertEquals(about.getString(R.string.toast_debug_on), ShadowToast.getTextOfLatestToast());
	}
}
