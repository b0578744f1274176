/*
 * Fills the injected fields of a MessageQueue from Dagger providers. injectMembers resolves
 * context, logger, channel adapter, settings, device info and dispatcher to instances at injection
 * time, but stores the Gson provider itself, so MessageQueue obtains Gson later through
 * gsonFactory. The static injectX methods each set one of these fields the same way, for use one
 * at a time.
 */
package com.valtatec.sdk.Api;

import android.content.Context;

import com.google.gson.Gson;
import com.valtatec.sdk.Api.Channels.ChannelAdapter;
import com.valtatec.sdk.Api.Messages.MessageDispatcher;
import com.valtatec.sdk.Base.DeviceInfo;
import com.valtatec.sdk.Base.Logger.Logger;
import com.valtatec.sdk.Base.Settings;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MessageQueue_MembersInjector implements MembersInjector<MessageQueue> {

    /**
     * Providers are kept rather than values, so each injectMembers call asks them again; whether
     * it gets the same objects depends on how each provider is scoped.
     */
    private final Provider<Context> contextProvider;
    private final Provider<Logger> logProvider;
    private final Provider<ChannelAdapter> channelAdapterProvider;
    private final Provider<Gson> gsonFactoryProvider;
    private final Provider<Settings> settingsProvider;
    private final Provider<DeviceInfo> deviceInfoProvider;
    private final Provider<MessageDispatcher> messageDispatcherProvider;

    public MessageQueue_MembersInjector(
            Provider<Context> contextProvider,
            Provider<Logger> logProvider,
            Provider<ChannelAdapter> channelAdapterProvider,
            Provider<Gson> gsonFactoryProvider,
            Provider<Settings> settingsProvider,
            Provider<DeviceInfo> deviceInfoProvider,
            Provider<MessageDispatcher> messageDispatcherProvider) {
        // Assertions only run when enabled, so with them off a null provider is stored and fails
        // with a NullPointerException at get().
        assert contextProvider != null;
        this.contextProvider = contextProvider;
        assert logProvider != null;
        this.logProvider = logProvider;
        assert channelAdapterProvider != null;
        this.channelAdapterProvider = channelAdapterProvider;
        assert gsonFactoryProvider != null;
        this.gsonFactoryProvider = gsonFactoryProvider;
        assert settingsProvider != null;
        this.settingsProvider = settingsProvider;
        assert deviceInfoProvider != null;
        this.deviceInfoProvider = deviceInfoProvider;
        assert messageDispatcherProvider != null;
        this.messageDispatcherProvider = messageDispatcherProvider;
    }

    /**
     * Static entry point that just calls the constructor with the same seven providers.
     */
    public static MembersInjector<MessageQueue> create(
            Provider<Context> contextProvider,
            Provider<Logger> logProvider,
            Provider<ChannelAdapter> channelAdapterProvider,
            Provider<Gson> gsonFactoryProvider,
            Provider<Settings> settingsProvider,
            Provider<DeviceInfo> deviceInfoProvider,
            Provider<MessageDispatcher> messageDispatcherProvider) {
        return new MessageQueue_MembersInjector(
                contextProvider,
                logProvider,
                channelAdapterProvider,
                gsonFactoryProvider,
                settingsProvider,
                deviceInfoProvider,
                messageDispatcherProvider);
    }

    @Override
    public void injectMembers(MessageQueue instance) {
        // A null target is rejected before any provider is asked for a value.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        instance.context = contextProvider.get();
        instance.log = logProvider.get();
        instance.channelAdapter = channelAdapterProvider.get();
        // Unlike the other fields, this gets the Provider<Gson> and not a Gson, so no Gson is
        // built during injection.
        instance.gsonFactory = gsonFactoryProvider;
        instance.settings = settingsProvider.get();
        instance.deviceInfo = deviceInfoProvider.get();
        instance.messageDispatcher = messageDispatcherProvider.get();
    }

    /**
     * Each static helper repeats one line of injectMembers and does no null check on the instance.
     */
    public static void injectContext(MessageQueue instance, Provider<Context> contextProvider) {
        instance.context = contextProvider.get();
    }

    public static void injectLog(MessageQueue instance, Provider<Logger> logProvider) {
        instance.log = logProvider.get();
    }

    public static void injectChannelAdapter(MessageQueue instance, Provider<ChannelAdapter> channelAdapterProvider) {
        instance.channelAdapter = channelAdapterProvider.get();
    }

    /**
     * Like injectMembers, it stores the provider rather than calling get().
     */
    public static void injectGsonFactory(MessageQueue instance, Provider<Gson> gsonFactory) {
        instance.gsonFactory = gsonFactory;
    }

    public static void injectSettings(MessageQueue instance, Provider<Settings> settingsProvider) {
        instance.settings = settingsProvider.get();
    }

    public static void injectDeviceInfo(MessageQueue instance, Provider<DeviceInfo> deviceInfoProvider) {
        instance.deviceInfo = deviceInfoProvider.get();
    }

    public static void injectMessageDispatcher(MessageQueue instance, Provider<MessageDispatcher> messageDispatcherProvider) {
        instance.messageDispatcher = messageDispatcherProvider.get();
    }
}
