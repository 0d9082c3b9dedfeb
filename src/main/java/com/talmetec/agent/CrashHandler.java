/*
 * Reports uncaught exceptions to a CrashListener and then passes them to the default handler that
 * was in place before. install saves the previous handler and registers this one. setListener must
 * be called before any crash reaches this handler, because the listener is used without a null
 * check.
 */
package com.talmetec.agent;

import android.content.Context;

import com.talmetec.util.Logger;

final class CrashHandler implements Thread.UncaughtExceptionHandler {

    private Context appContext;
    private CrashListener listener;
    private Thread.UncaughtExceptionHandler defaultHandler;

    public CrashHandler() {}

    public final void install(Context context) {
        // A repeat install does nothing, so defaultHandler can never point at this instance and
        // make the chaining call itself endlessly.
        if (Thread.getDefaultUncaughtExceptionHandler() != this) {
            appContext = context.getApplicationContext();
            defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
            Thread.setDefaultUncaughtExceptionHandler(this);
        }
    }

    public final void setListener(CrashListener crashListener) {
        listener = crashListener;
    }

    @Override
    public final void uncaughtException(Thread thread, Throwable ex) {
        if (ex == null)
            Logger.warn("MobclickAgent", "Exception is null in handleException");
        else
            listener.onCrash(appContext, ex);
        // Pass the exception on to the handler that was installed before this one.
        if (defaultHandler != null)
            defaultHandler.uncaughtException(thread, ex);
    }
}
