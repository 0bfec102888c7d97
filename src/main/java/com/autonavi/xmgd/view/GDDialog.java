/*
 * AlertDialog subclass whose builder sets the message and buttons from string resources straight
 * onto a single dialog. create returns that dialog without showing it.
 */
package com.autonavi.xmgd.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * 应用对话框 A message with a positive and a negative button.
 * 
 */
public class GDDialog extends AlertDialog {

	protected GDDialog(Context context) {
		super(context);
	}

	/**
	 * Every setter changes the same instance, so calling create twice returns one dialog, and
	 * setting a button a second time replaces the first listener.
	 */
	public static class Builder {

		private final GDDialog dialog;

		public Builder(Context context) {
			dialog = new GDDialog(context);
		}

		public Builder setMessage(int resId) {
			dialog.setMessage(dialog.getContext().getText(resId));
			return this;
		}

		public Builder setPositiveButton(int textId,
				DialogInterface.OnClickListener listener) {
			dialog.setButton(BUTTON_POSITIVE, dialog.getContext().getText(textId),
					listener);
			return this;
		}

		public Builder setNegativeButton(int textId,
				DialogInterface.OnClickListener listener) {
			dialog.setButton(BUTTON_NEGATIVE, dialog.getContext().getText(textId),
					listener);
			return this;
		}

		public GDDialog create() {
			return dialog;
		}
	}
}
