// Stand-in for the third-party analytics SDK's event list: events are JSONObjects held in memory.
package com.talmetec.agent.model;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EventStore {
	private final List<JSONObject> events = new ArrayList<JSONObject>();
	private final List<Object> listeners = new ArrayList<Object>();

	public int size() {
		return events.size();
	}

	public boolean isEmpty() {
		return events.isEmpty();
	}

	public void clear() {
		events.clear();
	}

	public void merge(EventStore other) {
		events.addAll(other.events);
	}

	/** Adds the events that writeTo put under "events". */
	public void fromJson(JSONObject json) {
		JSONArray array = json.optJSONArray("events");
		if (array == null)
			return;
		for (int i = 0; i < array.length(); i++) {
			JSONObject event = array.optJSONObject(i);
			if (event != null)
				events.add(event);
		}
	}

	public void writeTo(JSONObject json) throws JSONException {
		JSONArray array = new JSONArray();
		for (JSONObject event : events)
			array.put(event);
		json.put("events", array);
	}

	// The listeners are kept for the owner; nothing here calls them.
	public void addDataListener(DataListener listener) {
		listeners.add(listener);
	}

	public void addHandlerListener(HandlerListener listener) {
		listeners.add(listener);
	}

	public void addSenderListener(SenderListener listener) {
		listeners.add(listener);
	}
}
