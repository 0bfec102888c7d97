/* Stand-in for the map vendor's location type, whose SDK can't be had here: a Location. */
package com.amap.api.location;

import android.location.Location;

/**
 * Holds only Location's data here; the real AMap type also has address and error-code getters.
 */
public class AMapLocation extends Location {

	public AMapLocation(Location location) {
		super(location);
	}
}
