/*
 * Shows the app's about page: the title, the version name from DeviceUtil, and a call button.
 * Clicks on the version text go to VersionClickListener. The call button opens a dialog built in
 * onClick, which shows the service number and offers cancel and call actions through
 * CancelCallListener and CallServiceListener.
 */
package com.autonavi.xmgd.phoneacompany;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.autonavi.xmgd.app.GDActivity;
import com.autonavi.xmgd.navigator.android.hondadacompanion.R;
import com.autonavi.xmgd.util.AppHelper;
import com.autonavi.xmgd.util.DeviceUtil;
import com.autonavi.xmgd.view.GDDialog;
import com.autonavi.xmgd.view.GDTitle;

/**
 * 软件介绍页面
 * 
 * 
 */
public class AboutActivity extends GDActivity implements View.OnClickListener {

	AppHelper contextHelper;
	private GDTitle titleBar;
	private TextView versionText;
	private ImageButton callButton;
	private GDDialog callDialog;

	int clickCount;
	long lastTime;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_about);

		initViews();
	}

	/**
	 * 初始化控件
	 */
	private void initViews() {
		// initViews must run after setContentView, since each findViewById looks up the inflated
		// activity_about layout.
		contextHelper = new AppHelper(getApplicationContext());
		titleBar = findViewById(R.id.gdtitle);
		titleBar.setText(R.string.title_activity_about);

		versionText = findViewById(R.id.about_version_tv);
		versionText.setText(DeviceUtil.getVersionName(getApplicationContext()));
		versionText.setOnClickListener(new VersionClickListener(this));
		callButton = findViewById(R.id.about_call_btn);
		callButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.about_call_btn:
			final GDDialog.Builder builder = new GDDialog.Builder(this);
			builder.setMessage(R.string.tx_service_tel_num);
			builder.setPositiveButton(R.string.tx_service_tel_cancel,
					new CancelCallListener(this));
			builder.setNegativeButton(R.string.tx_service_tel_call,
					new CallServiceListener(this));
			callDialog = builder.create();
			// Back presses and outside touches cannot close the dialog, so the user has to choose
			// one of its two buttons.
			callDialog.setCancelable(false);
			callDialog.setCanceledOnTouchOutside(false);
			callDialog.show();
			break;
		default:
			break;
		}
	}
}
