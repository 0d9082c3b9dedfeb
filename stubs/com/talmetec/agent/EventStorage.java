// Stand-in for the third-party analytics SDK's event cache: events stay in a private SharedPreferences file.
package com.talmetec.agent;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.talmetec.agent.model.EventStore;

import org.json.JSONException;
import org.json.JSONObject;

final class EventStorage {
	private static final String PREFS = "talmetec_events";

	/** The saved events of this device, or null when none are saved. */
	static JSONObject load(Context context, String deviceId) {
		String json = prefs(context).getString("events_" + deviceId, null);
		if (json == null)
			return null;
		try {
			return new JSONObject(json);
		} catch (JSONException e) {
			Log.w("MobclickAgent", "bad event cache", e);
			return null;
		}
	}

	static void save(Context context, EventStore store, String deviceId) {
		try {
			JSONObject json = new JSONObject();
			store.writeTo(json);
			prefs(context).edit().putString("events_" + deviceId, json.toString()).commit();
		} catch (JSONException e) {
			Log.w("MobclickAgent", "event cache not saved", e);
		}
	}

	private static SharedPreferences prefs(Context context) {
		return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
	}
}
