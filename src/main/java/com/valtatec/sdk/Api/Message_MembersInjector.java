/*
 * Fills a Message's messageQueue and gson fields from Dagger providers. injectMembers resolves
 * both to instances at injection time and throws on a null target. create only wraps the
 * constructor.
 */
package com.valtatec.sdk.Api;

import com.google.gson.Gson;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class Message_MembersInjector implements MembersInjector<Message> {

    private final Provider<MessageQueue> messageQueueProvider;
    private final Provider<Gson> gsonProvider;

    public Message_MembersInjector(
            Provider<MessageQueue> messageQueueProvider,
            Provider<Gson> gsonProvider) {
        // Assertions only run when enabled; with them off, a null provider fails later at get().
        assert messageQueueProvider != null;
        this.messageQueueProvider = messageQueueProvider;
        assert gsonProvider != null;
        this.gsonProvider = gsonProvider;
    }

    public static MembersInjector<Message> create(
            Provider<MessageQueue> messageQueueProvider,
            Provider<Gson> gsonProvider) {
        return new Message_MembersInjector(
                messageQueueProvider, gsonProvider);
    }

    @Override
    public void injectMembers(Message instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // Both values are taken at injection time, so a Message keeps whatever instances the
        // providers gave at that moment.
        instance.messageQueue = messageQueueProvider.get();
        instance.gson = gsonProvider.get();
    }
}
