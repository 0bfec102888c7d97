/* Stand-in for the push SDK's message: the fields the app reads, from keys of the same names. */
package com.umeng.message.entity;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

public class UMessage {

	public String title;
	public String text;
	public String custom;
	public String display_type;
	public Map<String, String> extra = new HashMap<String, String>();

	public UMessage(JSONObject json) {
		title = json.optString("title");
		text = json.optString("text");
		custom = json.optString("custom");
		display_type = json.optString("display_type");
		JSONObject extras = json.optJSONObject("extra");
		if (extras != null) {
			for (Iterator<String> keys = extras.keys(); keys.hasNext();) {
				String key = keys.next();
				extra.put(key, extras.optString(key));
			}
		}
	}
}
