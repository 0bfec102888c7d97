/*
 * Dialog button handler that closes the dialog, then opens the dialer filled with the
 * tx_service_tel_num string; ACTION_DIAL only fills in the number and places no call.
 */
package com.autonavi.xmgd.phoneacompany;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.autonavi.xmgd.navigator.android.hondadacompanion.R;

/**
 * 拨打客服电话 Opens the dialer on the service number.
 * 
 */
class CallServiceListener implements DialogInterface.OnClickListener {

	private final AboutActivity activity;

	CallServiceListener(AboutActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		activity.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:"
				+ activity.getString(R.string.tx_service_tel_num))));
	}
}
