/*
 * Sets BluetoothManager's injectable fields: the logger, the context and the MessageSendPermInfo
 * provider. injectMembers sets all three fields, and the static helpers set one each. The logger
 * and the context are resolved from their providers at the time of the call. The
 * MessageSendPermInfo provider is stored as it is, so that dependency is resolved later, whenever
 * the manager calls it. The context field is only ever assigned here, because the constructor
 * registers its receiver without storing the context.
 */
package com.valtatec.sdk.Monitors;

import android.content.Context;

import com.valtatec.sdk.Api.Messages.MessageSendPermInfo;
import com.valtatec.sdk.Base.Logger.Logger;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BluetoothManager_MembersInjector implements MembersInjector<BluetoothManager> {
  private final Provider<Logger> logProvider;

  private final Provider<Context> contextProvider;

  private final Provider<MessageSendPermInfo> messageSendPermInfoProvider;

  public BluetoothManager_MembersInjector(
      Provider<Logger> logProvider,
      Provider<Context> contextProvider,
      Provider<MessageSendPermInfo> messageSendPermInfoProvider) {
    assert logProvider != null;
    this.logProvider = logProvider;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert messageSendPermInfoProvider != null;
    this.messageSendPermInfoProvider = messageSendPermInfoProvider;
  }

  public static MembersInjector<BluetoothManager> create(
      Provider<Logger> logProvider,
      Provider<Context> contextProvider,
      Provider<MessageSendPermInfo> messageSendPermInfoProvider) {
    return new BluetoothManager_MembersInjector(logProvider, contextProvider, messageSendPermInfoProvider);
  }

  @Override
  public void injectMembers(BluetoothManager instance) {
    // A null instance is rejected with a NullPointerException before any field is touched.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.log = logProvider.get();
    instance.context = contextProvider.get();
    // The provider object is stored, not a value taken from it, unlike the two fields above.
    instance.messageSendPermInfoProvider = messageSendPermInfoProvider;
  }

  public static void injectLog(BluetoothManager instance, Provider<Logger> logProvider) {
    instance.log = logProvider.get();
  }

  public static void injectContext(BluetoothManager instance, Provider<Context> contextProvider) {
    instance.context = contextProvider.get();
  }

  /**
   * This writes the provider itself, matching the field's Provider type, rather than calling get
   * on it.
   */
  public static void injectMessageSendPermInfoProvider(BluetoothManager instance, Provider<MessageSendPermInfo> messageSendPermInfoProvider) {
    instance.messageSendPermInfoProvider = messageSendPermInfoProvider;
  }
}
