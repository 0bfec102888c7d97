/*
 * Base activity for the app's screens, with two helpers: a short toast from a string resource, and
 * a search hand-off that opens a geo URI in whatever app handles it.
 */
package com.autonavi.xmgd.app;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import com.amap.api.maps.model.LatLng;

/**
 * 应用页面的基类
 * 
 */
public class GDActivity extends Activity {

	/**
	 * 显示提示信息
	 */
	public void showToast(int resId) {
		Toast.makeText(this, resId, Toast.LENGTH_SHORT).show();
	}

	/**
	 * 发起检索 Type 1 is the around search: the phone's map app searches for the keyword near the
	 * location.
	 */
	public void startSearch(int type, String cityName, String category,
			String keyword, LatLng location) {
		// Only type 1 does anything, and then location must not be null; cityName and category are
		// never read.
		if (type == 1) {
			// For example, 24.5, 118.1 and 中餐 give geo:24.5,118.1?q= followed by the URI-encoded
			// keyword.
			startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("geo:"
					+ location.latitude + "," + location.longitude + "?q="
					+ Uri.encode(keyword))));
		}
	}
}
