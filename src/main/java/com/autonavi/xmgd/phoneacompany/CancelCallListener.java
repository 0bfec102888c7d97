/*
 * Dialog button handler that only closes the dialog; the activity passed in is not kept.
 */
package com.autonavi.xmgd.phoneacompany;

import android.content.DialogInterface;

/**
 * 取消拨打客服电话
 * 
 */
class CancelCallListener implements DialogInterface.OnClickListener {

	CancelCallListener(AboutActivity activity) {
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
