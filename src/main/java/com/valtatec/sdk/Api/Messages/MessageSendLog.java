/*
 * A message of type "log" whose payload is built by log() from a level, a class name and a text.
 * It is not marked to overwrite older messages. Its constructor only injects fields, so the Logger
 * is resolved through Lazy on first use.
 */
package com.valtatec.sdk.Api.Messages;

import com.valtatec.sdk.Api.Message;
import com.valtatec.sdk.Api.Payloads.PayloadLog;
import com.valtatec.sdk.Base.Logger.Logger;
import com.valtatec.sdk.Inject.Injector;

import dagger.Lazy;

import javax.inject.Inject;

public class MessageSendLog extends Message {

    private static final String TAG = MessageSendLog.class.getName();

    @Inject
    Lazy<Logger> LazyLog;

    @Inject
    public MessageSendLog() {
        Injector.getInstance().getComponent().inject(this);
    }

    /**
     * Converts loglevel with the Logger's logLevel2String and joins the names as calssname + ": "
     * + logtxt; for example "Foo" and "bar" give "Foo: bar". It returns this, so the call can be
     * chained after construction.
     */
    public MessageSendLog log(long loglevel,String calssname,String logtxt) {
        type = "log";
        overwriteOld = false;
        PayloadLog payload = new PayloadLog(LazyLog.get().logLevel2String(loglevel),calssname+": "+logtxt);
        this.payload = payload;
        return this;
    }

}
