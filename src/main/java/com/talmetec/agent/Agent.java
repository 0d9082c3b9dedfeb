/*
 * Gives static entry points that forward each call to one shared SessionConfig and one
 * ConfigHandler, which the static initializer links so the handler works on that same config. A
 * null context or an empty app key is logged and the call does nothing more. Online config updates
 * run a ConfigFetchTask on a new thread, so the caller is not blocked.
 */
package com.talmetec.agent;

import android.content.Context;

import com.talmetec.agent.config.ConfigFetchTask;
import com.talmetec.agent.config.ConfigHandler;
import com.talmetec.util.Logger;

public final class Agent {
    private static final SessionConfig config = new SessionConfig();
    private static final ConfigHandler updater = new ConfigHandler();


    static {
        // Runs once at class load, before any public method, so updater is already wired to config
        // when a fetch task uses it.
        updater.setConfig(config);
    }

    public static void setSessionInterval(long milliseconds) {
        // The interval is set to the given number of milliseconds.
        SessionSettings.sessionInterval = milliseconds;
    }

    public static void startSession(Context context) {
        config.startSession(context);
    }

    public static void updateOnlineConfig(Context context) {
        // This catch covers only failures while building or starting the thread; exceptions inside
        // the task happen on the new thread and are not caught here.
        try {
            if (context == null)
                Logger.error("MobclickAgent", "unexpected null context in updateOnlineConfig");
            else
                new Thread(new ConfigFetchTask(updater, context)).start();
        } catch (Exception ignored) {
            Logger.error("MobclickAgent", "exception in updateOnlineConfig");
        }
    }

    public static void startWithAppKey(Context context, String appKey, String channel) {
        if (context == null)
            Logger.error("MobclickAgent", "unexpected null context in onResume");
        else if (appKey == null || appKey.length() == 0)
            Logger.error("MobclickAgent", "unexpected empty appkey in onResume");
        else {
            // Key and channel are stored on the shared config before onResume, so that call sees
            // them.
            config.appKey = appKey;
            config.channel = channel;
            config.onResume(context);
        }
    }

    public static void onResume(Context context) {
        if (context == null)
            Logger.error("MobclickAgent", "unexpected null context in onResume");
        else
            config.onResume(context);
    }


}
