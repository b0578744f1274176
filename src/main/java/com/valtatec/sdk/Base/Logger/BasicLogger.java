package com.valtatec.sdk.Base.Logger;

import android.util.Log;

import com.valtatec.sdk.Base.Settings;

import dagger.Lazy;

import javax.inject.Inject;

/**
 * Logs to the Android console only, filtered by the console log level of the settings.
 */
public class BasicLogger extends AbstractAndroidLogger {
    private final Lazy<Settings> lazySettings;

    @Inject
    public BasicLogger(Lazy<Settings> s) {
        lazySettings = s;
    }

    private void log(int level, Throwable t, String tag, String fmt, Object... args) {
        if (string2level(lazySettings.get().logLevelConsole) <= level) {
            Log.println(level, tag, formatString(fmt, args) + (t == null ? "" : "\n" + Log.getStackTraceString(t)));
        }
    }

    @Override
    public void v(String tag, String fmt, Object... args) {
        log(Log.VERBOSE, null, tag, fmt, args);
    }

    @Override
    public void v(Throwable t, String tag, String fmt, Object... args) {
        log(Log.VERBOSE, t, tag, fmt, args);
    }

    @Override
    public void d(String tag, String fmt, Object... args) {
        log(Log.DEBUG, null, tag, fmt, args);
    }

    @Override
    public void d(Throwable t, String tag, String fmt, Object... args) {
        log(Log.DEBUG, t, tag, fmt, args);
    }

    @Override
    public void i(String tag, String fmt, Object... args) {
        log(Log.INFO, null, tag, fmt, args);
    }

    @Override
    public void i(Throwable t, String tag, String fmt, Object... args) {
        log(Log.INFO, t, tag, fmt, args);
    }

    @Override
    public void w(String tag, String fmt, Object... args) {
        log(Log.WARN, null, tag, fmt, args);
    }

    @Override
    public void w(Throwable t, String tag, String fmt, Object... args) {
        log(Log.WARN, t, tag, fmt, args);
    }

    @Override
    public void e(String tag, String fmt, Object... args) {
        log(Log.ERROR, null, tag, fmt, args);
    }

    @Override
    public void e(Throwable t, String tag, String fmt, Object... args) {
        log(Log.ERROR, t, tag, fmt, args);
    }
}
