/*
 * Supplies BluetoothManager instances to Dagger. get() resolves the Logger and Context from their
 * providers right away, but passes the MessageSendPermInfo provider itself, so that object is only
 * obtained when something calls the provider. The new manager then goes through the members
 * injector, which sets the fields again. That injection is what sets the context field, since the
 * constructor does not store it.
 */
package com.valtatec.sdk.Monitors;

import android.content.Context;

import com.valtatec.sdk.Api.Messages.MessageSendPermInfo;
import com.valtatec.sdk.Base.Logger.Logger;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class BluetoothManager_Factory implements Factory<BluetoothManager> {
  private final MembersInjector<BluetoothManager> bluetoothManagerMembersInjector;

  private final Provider<Logger> logProvider;

  private final Provider<Context> contextProvider;

  private final Provider<MessageSendPermInfo> messageSendPermInfoProvider;

  public BluetoothManager_Factory(
      MembersInjector<BluetoothManager> bluetoothManagerMembersInjector,
      Provider<Logger> logProvider,
      Provider<Context> contextProvider,
      Provider<MessageSendPermInfo> messageSendPermInfoProvider) {
    // These null checks apply only when assertions are enabled.
    assert bluetoothManagerMembersInjector != null;
    this.bluetoothManagerMembersInjector = bluetoothManagerMembersInjector;
    assert logProvider != null;
    this.logProvider = logProvider;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert messageSendPermInfoProvider != null;
    this.messageSendPermInfoProvider = messageSendPermInfoProvider;
  }

  @Override
  public BluetoothManager get() {
    // The context is read once for the constructor, which registers the receiver on it; field
    // injection later asks the provider again for the context field.
    return MembersInjectors.injectMembers(
        bluetoothManagerMembersInjector,
        new BluetoothManager(logProvider.get(), contextProvider.get(), messageSendPermInfoProvider));
  }

  public static Factory<BluetoothManager> create(
      MembersInjector<BluetoothManager> bluetoothManagerMembersInjector,
      Provider<Logger> logProvider,
      Provider<Context> contextProvider,
      Provider<MessageSendPermInfo> messageSendPermInfoProvider) {
    return new BluetoothManager_Factory(bluetoothManagerMembersInjector, logProvider, contextProvider, messageSendPermInfoProvider);
  }
}
