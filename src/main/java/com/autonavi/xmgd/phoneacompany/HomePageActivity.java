/*
 * Home screen where startup work happens: onCreate starts GDService and sets up push through
 * DaUmengPush. The message line has two sources carrying the same JSON: the copy AppHelper
 * returns, and a broadcast delivered while this screen is resumed. The receiver is registered only
 * between onResume and onPause. So a message that arrives while the screen is not in front can
 * show only through what AppHelper returns on the next onResume.
 */
package com.autonavi.xmgd.phoneacompany;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.autonavi.xmgd.app.GDActivity;
import com.autonavi.xmgd.app.GDService;
import com.autonavi.xmgd.log.Logger;
import com.autonavi.xmgd.meng.DaUmengPush;
import com.autonavi.xmgd.navigator.android.hondadacompanion.R;
import com.autonavi.xmgd.util.AppHelper;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 首页 Starts location and push, opens the around search and the about page, and shows the
 * destination of the latest push message.
 * 
 */
public class HomePageActivity extends GDActivity implements View.OnClickListener {

	private TextView messageText;
	private AppHelper appHelper;

	/**
	 * 应用在前台时收到的推送消息
	 */
	private final BroadcastReceiver messageReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// If the content extra is missing this passes null, and showMessage then leaves the
			// text unchanged.
			showMessage(intent.getStringExtra("content"));
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_home);
		findViewById(R.id.home_around_btn).setOnClickListener(this);
		findViewById(R.id.home_about_btn).setOnClickListener(this);
		messageText = findViewById(R.id.home_message_tv);
		appHelper = new AppHelper(getApplicationContext());

		// Starting a service that is already running does not create a second instance, so
		// reopening this screen does not duplicate location tracking.
		startService(new Intent(this, GDService.class));
		DaUmengPush.enablePush(getApplicationContext());
		DaUmengPush.setOnAppStart(getApplicationContext());
		DaUmengPush push = new DaUmengPush();
		push.setMessageHandler(getApplicationContext());
		push.setNotificationClickHandler(getApplicationContext());
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The saved message is read before the receiver is registered, so it shows even when no
		// broadcast comes.
		showMessage(appHelper.getPushMessage());
		registerReceiver(messageReceiver, new IntentFilter(
				"com.autonavi.xmgd.navigator.android.hondadacompanion.BRAODCATST_UMENG_MESSAGE"));
	}

	@Override
	protected void onPause() {
		// This must pair with the register call in onResume; unregistering a receiver that is not
		// registered throws.
		unregisterReceiver(messageReceiver);
		super.onPause();
	}

	/**
	 * 显示推送消息中的目的地名称
	 */
	private void showMessage(String content) {
		if (content == null) {
			return;
		}
		try {
			// The content is a JSON object whose text field is itself a JSON string. For example,
			// {"text":"{\"name\":\"Port\"}"} shows Port. A missing name shows an empty string
			// through optString, while a missing text or bad JSON is only logged and the old text
			// stays.
			JSONObject text = new JSONObject(new JSONObject(content).getString("text"));
			messageText.setText(text.optString("name"));
		} catch (JSONException e) {
			Logger.logError("[HomePageActivity] showMessage : JSONException = {?}", e, "");
		}
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.home_around_btn) {
			Intent intent = new Intent(this, AroundSearchActivity.class);
			// The city passed on is always 厦门市, whatever the current fix.
			intent.putExtra("cityName", "厦门市");
			startActivity(intent);
		} else {
			// Only the two home buttons use this listener, so this branch is the about button.
			startActivity(new Intent(this, AboutActivity.class));
		}
	}
}
