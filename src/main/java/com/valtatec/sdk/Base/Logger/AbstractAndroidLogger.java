/*
 * Shared base for the loggers here: it formats messages and converts between level names and
 * numeric android.util.Log priorities, so a configured name like "warning" (5) can be compared
 * with the priority of each call.
 */
package com.valtatec.sdk.Base.Logger;

import android.util.Log;

/**
 * Implements some functionality not available in the default Android logging
 * facility
 */
abstract class AbstractAndroidLogger implements Logger {
    /**
     * Formats only when arguments are given: ("%d items", 3) gives "3 items", while ("100%") with
     * no arguments comes back unchanged.
     */
    protected String formatString(String fmt, Object... args) {
        String retval;
        if (args.length != 0) {
            retval = String.format(fmt, args);
        } else {
            // some fmt strings can contain % sign, we cannot pass them unless
            //  arguments are present.
            retval = fmt;
        }
        return retval;
    }

    @Override
    public String logLevel2String(long level) {
        String retval = "none";
        // The long is cast to int before matching; any other value, including the 1 and 8 that
        // string2level returns for "all" and "none", yields "none".
        switch ((int)level) {
            case Log.WARN: retval = "warning"; break;
            case Log.ERROR: retval = "error"; break;
            case Log.INFO: retval = "info"; break;
            case Log.DEBUG: retval = "debug"; break;
            case Log.VERBOSE: retval = "verbose"; break;
            case Log.ASSERT: retval = "severe"; break;
        }

        return retval;
    }

    @Override
    public long string2level(String s) {
        long retval = 0;
        // A null name throws NullPointerException from the string switch; an unknown name leaves
        // 0, below every priority, so every level passes.
        switch (s) {
            // One above ASSERT (8), so no priority reaches it.
            case "none": retval = Log.ASSERT + 1; break;
            case "severe": retval = Log.ASSERT; break;
            case "error": retval = Log.ERROR; break;
            case "warning": retval = Log.WARN; break;
            case "info": retval = Log.INFO; break;
            case "debug": retval = Log.DEBUG; break;
            case "verbose": retval = Log.VERBOSE; break;
            // One below VERBOSE (1), so every priority passes.
            case "all": retval = Log.VERBOSE - 1; break;

        }

        return retval;
    }
}
