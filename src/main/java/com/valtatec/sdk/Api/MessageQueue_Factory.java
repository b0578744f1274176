/*
 * Builds MessageQueue instances for Dagger in two steps. get() calls the injecting constructor
 * with values resolved from the providers, then runs the members injector on the new object. The
 * Gson provider is passed through unresolved, so MessageQueue calls get() on it itself for every
 * send.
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
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class MessageQueue_Factory implements Factory<MessageQueue> {
  private final MembersInjector<MessageQueue> messageQueueMembersInjector;
  private final Provider<Context> contextProvider;
  private final Provider<Logger> logProvider;
  private final Provider<ChannelAdapter> channelAdapterProvider;
  private final Provider<Gson> gsonFactoryProvider;
  private final Provider<Settings> settingsProvider;
  private final Provider<DeviceInfo> deviceInfoProvider;
  private final Provider<MessageDispatcher> messageDispatcherProvider;

  /**
   * As in the other injectors, these assertions check for null only when assertions are enabled.
   */
  public MessageQueue_Factory(MembersInjector<MessageQueue> messageQueueMembersInjector, Provider<Context> contextProvider, Provider<Logger> logProvider, Provider<ChannelAdapter> channelAdapterProvider, Provider<Gson> gsonFactoryProvider, Provider<Settings> settingsProvider, Provider<DeviceInfo> deviceInfoProvider, Provider<MessageDispatcher> messageDispatcherProvider) {  
    assert messageQueueMembersInjector != null;
    this.messageQueueMembersInjector = messageQueueMembersInjector;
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

  @Override
  public MessageQueue get() {  
    // Each call builds a new MessageQueue with its own empty send queue, so nothing queued in one
    // instance is visible in another.
    return MembersInjectors.injectMembers(messageQueueMembersInjector, new MessageQueue(contextProvider.get(), logProvider.get(), channelAdapterProvider.get(), gsonFactoryProvider, settingsProvider.get(), deviceInfoProvider.get(), messageDispatcherProvider.get()));
  }

  /**
   * Forwards the arguments unchanged to the constructor.
   */
  public static Factory<MessageQueue> create(MembersInjector<MessageQueue> messageQueueMembersInjector, Provider<Context> contextProvider, Provider<Logger> logProvider, Provider<ChannelAdapter> channelAdapterProvider, Provider<Gson> gsonFactoryProvider, Provider<Settings> settingsProvider, Provider<DeviceInfo> deviceInfoProvider, Provider<MessageDispatcher> messageDispatcherProvider) {  
    return new MessageQueue_Factory(messageQueueMembersInjector, contextProvider, logProvider, channelAdapterProvider, gsonFactoryProvider, settingsProvider, deviceInfoProvider, messageDispatcherProvider);
  }
}
