/*
 * Buffers events in memory in an EventStore and moves them to and from storage keyed by the device
 * id. flushEvents merges the buffer onto what is already stored and saves the result. loadConfig
 * merges stored events back into the buffer. The instance lock guards the buffer during merges,
 * clears, listener registration and export, but storage reads and writes happen outside it.
 * isThresholdExceeded compares the buffered count with a fixed limit of 10.
 */
package com.talmetec.agent;

import android.content.Context;
import android.util.Log;

import com.talmetec.agent.model.DataListener;
import com.talmetec.agent.model.EventStore;
import com.talmetec.agent.model.HandlerListener;
import com.talmetec.agent.model.SenderListener;
import com.talmetec.util.DeviceInfo;

import java.util.HashMap;

import org.json.JSONObject;

public final class Tracker {
    private EventStore store;
    private int threshold;

    public Tracker() {
        store = new EventStore();
        new HashMap<>();
        new HashMap<>();
        threshold = 10;
    }

    public final int getEventCount() {
        return store.size();
    }

    public final void flushEvents(Context context) {
        if (store.size() > 0) {
            String imei = DeviceInfo.getDeviceId(context);
            JSONObject config = EventStorage.load(context, imei);
            // Stored events are loaded into a separate store, so the buffer can be merged onto
            // them and the combined set written back.
            EventStore serializer = new EventStore();
            if (config != null)
                serializer.fromJson(config);
            synchronized (this) {
                serializer.merge(store);
                // Clearing under the same lock as the merge means every merged event leaves the
                // buffer and is not saved again on the next flush.
                store.clear();
            }
            EventStorage.save(context, serializer, imei);
        }
    }

    public final synchronized void addDataListener(DataListener dataListener) {
        store.addDataListener(dataListener);
    }

    public final synchronized void addHandlerListener(HandlerListener handlerListener) {
        store.addHandlerListener(handlerListener);
    }

    public final synchronized void addSenderListener(SenderListener senderListener) {
        store.addSenderListener(senderListener);
    }

    public final void loadConfig(Context context) {
        JSONObject config = EventStorage.load(context, DeviceInfo.getDeviceId(context));
        // A null or empty stored object is skipped, so the buffer is left unchanged.
        if (config != null && config.length() != 0) {
            EventStore serializer = new EventStore();
            serializer.fromJson(config);
            synchronized (this) {
                store.merge(serializer);
            }
        }
    }

    public final boolean isThresholdExceeded() {
        // The test is strictly greater: with a threshold of 10, 10 events gives false and 11 gives
        // true.
        return store.size() > threshold;
    }

    public final boolean isEmpty() {
        return store.isEmpty();
    }

    public final synchronized JSONObject exportJson() {
        JSONObject json = null;
        try {
            json = new JSONObject();
            store.writeTo(json);
        } catch (Exception e) {
            Log.d("MobclickAgent", "", e);
            // If writing fails, the method returns null instead of a partly filled object.
            json = null;
        }
        return json;
    }

    public final synchronized void clear() {
        store.clear();
    }
}
