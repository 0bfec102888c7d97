/* Stand-in for the push SDK's UTrack: click tracking is the statistics server's part, a log line here. */
package com.umeng.message;

import android.content.Context;
import android.util.Log;

import com.umeng.message.entity.UMessage;

public class UTrack {

	public interface ICallBack {
		void onMessage(boolean isSuccess, String message);
	}

	private static final UTrack INSTANCE = new UTrack();

	public static UTrack getInstance(Context context) {
		return INSTANCE;
	}

	public void trackMsgClick(UMessage msg) {
		Log.i("UTrack", "trackMsgClick " + msg.title);
	}
}
