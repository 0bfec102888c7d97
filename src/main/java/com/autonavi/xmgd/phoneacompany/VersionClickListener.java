/*
 * Counts taps on the version label using AboutActivity's lastTime and clickCount fields, so the
 * count lives only as long as that activity.
 */
package com.autonavi.xmgd.phoneacompany;

import android.os.SystemClock;
import android.view.View;

import com.autonavi.xmgd.log.Logger;
import com.autonavi.xmgd.navigator.android.hondadacompanion.R;

/**
 * 版本号点击监听 Five taps, each within a second of the last, turn debug logging on.
 * 
 */
class VersionClickListener implements View.OnClickListener {

	private final AboutActivity activity;

	VersionClickListener(AboutActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		long now = SystemClock.elapsedRealtime();
		// A gap of more than 1000 ms restarts the count at this tap, so taps at 0, 900, 1800, 2700
		// and 3600 ms reach 5. Because the check is == 5, a sixth quick tap shows no second toast,
		// and nothing here turns debug off.
		if (now - activity.lastTime > 1000) {
			activity.clickCount = 0;
		}
		activity.lastTime = now;
		activity.clickCount++;
		if (activity.clickCount == 5) {
			Logger.setDebug(true);
			activity.showToast(R.string.toast_debug_on);
		}
	}
}
