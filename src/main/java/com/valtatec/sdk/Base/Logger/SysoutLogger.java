/*
 * Prints every message to standard output as the tag, a colon and the raw format string, whatever
 * the level; arguments and any Throwable are not printed and formatString is never applied.
 */
package com.valtatec.sdk.Base.Logger;

import com.valtatec.sdk.Base.Settings;

import dagger.Lazy;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class SysoutLogger extends AbstractAndroidLogger {
    private static final String TAG = "SysoutLogger";

    /**
     * The Lazy<Settings> argument is not stored, so no log level is ever read.
     */
    @Inject
    public SysoutLogger(Lazy<Settings> s) {}

    @Override
    public void v(String tag, String fmt, Object... args) {
        // Since fmt is printed unformatted, ("Net", "%d items", 3) prints "Net:%d items" without
        // the 3.
        System.out.println(tag + ":" + fmt);
    }

    @Override
    public void v(Throwable t, String tag, String fmt, Object... args) {
        System.out.println(tag + ":" + fmt);
    }

    @Override
    public void d(String tag, String fmt, Object... args) {
        System.out.println(tag + ":" + fmt);
    }

    @Override
    public void d(Throwable t, String tag, String fmt, Object... args) {
        System.out.println(tag + ":" + fmt);
    }

    @Override
    public void i(String tag, String fmt, Object... args) {
        System.out.println(tag + ":" + fmt);
    }

    @Override
    public void i(Throwable t, String tag, String fmt, Object... args) {
        System.out.println(tag + ":" + fmt);
    }

    @Override
    public void w(String tag, String fmt, Object... args) {
        System.out.println(tag + ":" + fmt);
    }


    @Override
    public void w(Throwable t, String tag, String fmt, Object... args) {
        System.out.println(tag + ":" + fmt);
    }

    @Override
    public void e(String tag, String fmt, Object... args) {
        System.out.println(tag + ":" + fmt);
    }

    @Override
    public void e(Throwable t, String tag, String fmt, Object... args) {
        System.out.println(tag + ":" + fmt);
    }
}
