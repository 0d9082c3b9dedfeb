/*
 * Runs one config action on a SessionConfig, picked by an int code given at construction. It keeps
 * the application context rather than the passed context. Exceptions from the action are logged
 * instead of reaching the thread.
 */
package com.talmetec.agent;

import android.content.Context;

import com.talmetec.util.Logger;

final class ConfigUpdateTask implements Runnable {
    private SessionConfig owner;
    private Context appContext;
    private final Object lock;
    private int action;

    ConfigUpdateTask(SessionConfig sessionConfig, Context context, int action) {
        owner = sessionConfig;
        // Each task gets its own new lock, so it only serializes work inside this instance and
        // never across separate tasks.
        lock = new Object();
        // A null context throws here, at construction, not later when run is called.
        appContext = context.getApplicationContext();
        this.action = action;
    }

    @Override
    public final void run() {
        try {
            synchronized (lock) {
                // 0 refreshes the config, 1 fetches it; other values do nothing.
                switch (action) {
                    case 0:
                        owner.refreshConfig(appContext);
                        break;
                    case 1:
                        owner.fetchConfig(appContext);
                        break;
                }
            }
        } catch (Exception e) {
            Logger.error("MobclickAgent", "Exception occurred in invokehander.", e);
        }
    }
}
