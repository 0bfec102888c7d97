/*
 * A started service that follows the GPS provider and keeps its newest fix as an AMapLocation.
 * Other code reads the fix through the static instance rather than by binding. onCreate first
 * seeds the fix from the last known location and then asks for updates at most once a second, with
 * no distance threshold. onDestroy stops those updates and clears the instance.
 */
package com.autonavi.xmgd.app;

import android.app.Service;
import android.content.Intent;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.IBinder;

import com.amap.api.location.AMapLocation;

/**
 * 定位服务 Keeps the latest fix from the GPS provider while it runs.
 * 
 */
public class GDService extends Service implements LocationListener {

	private static GDService instance;

	private AMapLocation location;

	/**
	 * The running service, or null.
	 */
	public static GDService getInstance() {
		return instance;
	}

	/**
	 * The latest fix, or null before the first one.
	 */
	public AMapLocation getLocation() {
		return location;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		// This is set before any location call, so getInstance already works when the first fix is
		// seeded below.
		instance = this;
		LocationManager manager = (LocationManager) getSystemService(LOCATION_SERVICE);
		Location last = manager
				.getLastKnownLocation(LocationManager.GPS_PROVIDER);
		if (last != null) {
			onLocationChanged(last);
		}
		// The seeded fix may be old; later updates simply replace it.
		manager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 1000, 0,
				this);
	}

	@Override
	public void onDestroy() {
		((LocationManager) getSystemService(LOCATION_SERVICE))
				.removeUpdates(this);
		// Updates are removed first, so no callback reaches a service that has already been
		// cleared.
		instance = null;
		super.onDestroy();
	}

	@Override
	public IBinder onBind(Intent intent) {
		// Binding is refused; callers use getInstance instead.
		return null;
	}

	@Override
	public void onLocationChanged(Location newLocation) {
		// Each fix overwrites the one before; no history is kept.
		location = new AMapLocation(newLocation);
	}

	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) {
	}

	@Override
	public void onProviderEnabled(String provider) {
	}

	@Override
	public void onProviderDisabled(String provider) {
	}
}
