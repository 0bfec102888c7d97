/*
 * Robolectric tests of the around-search screen, covering which location a category search uses,
 * what blocks a search, and how a missing asset reads. open starts the screen with city 厦门市 and an
 * optional aroundLoc, then expands the first group. clickChild clicks a child of that group and
 * returns the geo URI it started, or null. A search uses aroundLoc when given and otherwise
 * GDService's fix. It shows toast_un_location when there is no fix and toast_network_error when
 * there is no network.
 */
package com.autonavi.xmgd.phoneacompany;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.amap.api.maps.model.LatLng;
import com.autonavi.xmgd.app.GDService;
import com.autonavi.xmgd.navigator.android.hondadacompanion.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Method;

@RunWith(RobolectricTestRunner.class)
public class AroundSearchActivityTest {

	private final Context app = RuntimeEnvironment.getApplication();
	private AroundSearchActivity screen;
	private ExpandableListView list;

	@Before
	public void runTasksInline() {
		// AsyncTask background work runs on the calling thread instead of a pool, so it finishes
		// inside the calls that start it.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
	}

	private void open(LatLng aroundLoc) {
		Intent intent = new Intent(app, AroundSearchActivity.class).putExtra("cityName", "厦门市");
		if (aroundLoc != null) {
			intent.putExtra("aroundLoc", aroundLoc);
		}
		screen = Robolectric.buildActivity(AroundSearchActivity.class, intent).setup().get();
		list = screen.findViewById(R.id.elv_aroundsearch);
		// Children can only be clicked once their group is expanded.
		list.expandGroup(0);
	}

	/** Clicks a child of the first group, expanded, and returns the geo URI it opened or null. */
	private String clickChild(int childPosition) {
		// With group 0 expanded, flat position 0 is the group header and child n sits at n + 1, so
		// child 1 is clicked at position 2.
		list.performItemClick(null, 1 + childPosition, childPosition);
		Intent started = shadowOf(screen).getNextStartedActivity();
		return started == null ? null : started.getDataString();
	}

	@Test
	public void listsGroupsAndSearchesAtTheGivenLocation() {
		open(new LatLng(24.5, 118.1));
		// The category data must give four top-level groups, the first named 餐饮.
		assertEquals(4, list.getExpandableListAdapter().getGroupCount());
		TextView group = (TextView) list.getExpandableListAdapter().getGroupView(0, true, null, list);
		assertEquals("餐饮", group.getText().toString());

		assertEquals("geo:24.5,118.1?q=" + Uri.encode("中餐"), clickChild(1));
		// Child 0 must search 餐饮, the same text as the group's name.
		assertEquals("geo:24.5,118.1?q=" + Uri.encode("餐饮"), clickChild(0));
	}

	@Test
	public void withoutExtraUsesServiceFixOrSaysSoAndNeedsNetwork() {
		// Creating the service sets GDService.getInstance, but it has no fix yet because no
		// location is known.
		Robolectric.buildService(GDService.class).create();
		open(null);
		// With no extra and no fix, nothing is started and the toast explains why.
		assertNull(clickChild(1));
		assertEquals(app.getString(R.string.toast_un_location), ShadowToast.getTextOfLatestToast());

		Location fix = new Location(LocationManager.GPS_PROVIDER);
		fix.setLatitude(24.25);
		fix.setLongitude(118.5);
		// This feeds the fix to the GPS listener the service registered; idling then delivers it.
		shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("geo:24.25,118.5?q=" + Uri.encode("中餐"), clickChild(1));

		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE))
				.setActiveNetworkInfo(null);
		// Even with a fix, a missing network blocks the search.
		assertNull(clickChild(1));
		assertEquals(app.getString(R.string.toast_network_error), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void unreadableAssetReadsAsEmpty() throws Exception {
		open(new LatLng(24.5, 118.1));
		// readAssetFile is private, so it is reached by reflection; a missing asset must give ""
		// rather than throw.
		Method read = AroundSearchActivity.class.getDeclaredMethod("readAssetFile", String.class);
		read.setAccessible(true);
		assertEquals("", read.invoke(screen, "missing.json"));
	}
}
