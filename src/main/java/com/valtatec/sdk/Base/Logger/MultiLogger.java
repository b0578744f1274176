/*
 * Sends messages at verbose, debug, info, warning or error level to android.util.Log, and to a
 * MessageSendLog obtained from the provider per message, whose log(...).queue() is called. Each
 * sink compares the call's priority with a level name read from Settings on every call and
 * converted by string2level, so changed settings apply from the next message. The variants taking
 * a Throwable only write to the console.
 */
package com.valtatec.sdk.Base.Logger;

import android.util.Log;

import com.valtatec.sdk.Api.Messages.MessageSendLog;
import com.valtatec.sdk.Base.Settings;
import com.valtatec.sdk.Inject.Injector;

import dagger.Lazy;

import javax.inject.Inject;
import javax.inject.Provider;
import javax.inject.Singleton;

/**
 * Logging utility, logs to the Android console and to the server message queue,
 *  each filtered by its own configured log level.
 *
 */

@Singleton
public class MultiLogger extends AbstractAndroidLogger {
    private final static String TAG = MultiLogger.class.getName();

    /**
     * Fetched per message and never held, so each queued entry comes from its own get call.
     */
    @Inject
    Provider<MessageSendLog> messageSendLogProvider;

    @Inject
    Lazy<Settings> lazySettings;

    @Inject
    public MultiLogger(Lazy<Settings> s) {
        // Order matters: the component injection runs first, then lazySettings is replaced by the
        // argument; when built by MultiLogger_Factory, the members injector afterwards assigns
        // both fields again, so its lazySettings wins.
        Injector.getInstance().getComponent().inject(this);
        lazySettings = s;
    }

    /**
     * Settings is first resolved here, on the first log call, not in the constructor; Settings'
     * own constructor takes a Logger. With the default console level "severe" (7), an error call
     * checks 7 <= 6, false, so none of these methods reach the console.
     */
    private boolean doLogLevel(int level) {
        Settings settings = lazySettings.get();
        return string2level(settings.logLevelConsole) <= level;
    }

    /**
     * With the default "none" (8) nothing is queued; with "info" (4), info, warning and error are
     * queued but debug (3) and verbose (2) are not.
     */
    private boolean doRemoteLevel(int level) {
        Settings settings = lazySettings.get();
        return string2level(settings.logLevelMessageQueue) <= level;
    }

    @Override
    public void v(String tag, String fmt, Object... args) {
        if (doLogLevel(Log.VERBOSE)) {
            Log.v(tag, formatString(fmt, args));
        }

        if (doRemoteLevel(Log.VERBOSE)) {
            // The message is formatted again here, separately from the console call.
            messageSendLogProvider.get().log(Log.VERBOSE, tag, formatString(fmt, args)).queue();
        }
    }

    /**
     * Checks only the console level; the Throwable goes to Log and nothing is queued.
     */
    @Override
    public void v(Throwable e, String tag, String fmt, Object... args) {
        if (doLogLevel(Log.VERBOSE)) {
            Log.v(tag, formatString(fmt, args), e);
        }
    }

    @Override
    public void d(String tag, String fmt, Object... args) {
        if (doLogLevel(Log.DEBUG)) {
            Log.d(tag, formatString(fmt, args));
        }

        if (doRemoteLevel(Log.DEBUG)) {
            messageSendLogProvider.get().log(Log.DEBUG, tag, formatString(fmt, args)).queue();
        }
    }

    @Override
    public void d(Throwable e, String tag, String fmt, Object... args) {
        if (doLogLevel(Log.DEBUG)) {
            Log.d(tag, formatString(fmt, args), e);
        }
    }

    @Override
    public void i(String tag, String fmt, Object... args) {
        if (doLogLevel(Log.INFO)) {
            Log.i(tag, formatString(fmt, args));
        }

        if (doRemoteLevel(Log.INFO)) {
            messageSendLogProvider.get().log(Log.INFO, tag, formatString(fmt, args)).queue();
        }
    }

    @Override
    public void i(Throwable e, String tag, String fmt, Object... args) {
        if (doLogLevel(Log.INFO)) {
            Log.i(tag, formatString(fmt, args), e);
        }
    }

    @Override
    public void w(String tag, String fmt, Object... args) {
        if (doLogLevel(Log.WARN)) {
            Log.w(tag, formatString(fmt, args));
        }

        if (doRemoteLevel(Log.WARN)) {
            messageSendLogProvider.get().log(Log.WARN, tag, formatString(fmt, args)).queue();
        }
    }

    @Override
    public void w(Throwable e, String tag, String fmt, Object... args) {
        if (doLogLevel(Log.WARN)) {
            Log.w(tag, formatString(fmt, args), e);
        }
    }

    @Override
    public void e(String tag, String fmt, Object... args) {
        if (doLogLevel(Log.ERROR)) {
            Log.e(tag, formatString(fmt, args));
        }

        if (doRemoteLevel(Log.ERROR)) {
            messageSendLogProvider.get().log(Log.ERROR, tag, formatString(fmt, args)).queue();
        }
    }

    @Override
    public void e(Throwable e, String tag, String fmt, Object... args) {
        if (doLogLevel(Log.ERROR)) {
            Log.e(tag, formatString(fmt, args), e);
        }
    }

}
