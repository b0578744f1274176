package com.valtatec.sdk.Base.Logger;

/**
 * The SDK's logging facility: printf-style messages per level, and the conversion between the
 * level names of the settings ("severe" .. "verbose", "none", "all") and android.util.Log levels.
 */
public interface Logger {
    void v(String tag, String fmt, Object... args);

    void v(Throwable t, String tag, String fmt, Object... args);

    void d(String tag, String fmt, Object... args);

    void d(Throwable t, String tag, String fmt, Object... args);

    void i(String tag, String fmt, Object... args);

    void i(Throwable t, String tag, String fmt, Object... args);

    void w(String tag, String fmt, Object... args);

    void w(Throwable t, String tag, String fmt, Object... args);

    void e(String tag, String fmt, Object... args);

    void e(Throwable t, String tag, String fmt, Object... args);

    String logLevel2String(long level);

    long string2level(String s);
}
