/*
 * Assigns the three package-private @Inject fields of Triggers from providers. injectMembers sets
 * them all at once, and the static inject methods set one each. Every assignment resolves its
 * provider at call time, so the instance gets whatever object the provider returns at that moment.
 * Because the fields are package-private, this class has to stay in the same package as Triggers.
 */
package com.valtatec.sdk.Campaigns;

import com.valtatec.sdk.Base.Cos;
import com.valtatec.sdk.Base.DeviceInfo;
import com.valtatec.sdk.Base.Logger.Logger;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class Triggers_MembersInjector implements MembersInjector<Triggers> {
  private final Provider<Logger> logProvider;
  private final Provider<Cos> cosProvider;
  private final Provider<DeviceInfo> deviceInfoProvider;

  public Triggers_MembersInjector(
      Provider<Logger> logProvider,
      Provider<Cos> cosProvider,
      Provider<DeviceInfo> deviceInfoProvider) {
    assert logProvider != null;
    this.logProvider = logProvider;
    assert cosProvider != null;
    this.cosProvider = cosProvider;
    assert deviceInfoProvider != null;
    this.deviceInfoProvider = deviceInfoProvider;
  }

  public static MembersInjector<Triggers> create(
      Provider<Logger> logProvider,
      Provider<Cos> cosProvider,
      Provider<DeviceInfo> deviceInfoProvider) {
    return new Triggers_MembersInjector(logProvider, cosProvider, deviceInfoProvider);
  }

  @Override
  public void injectMembers(Triggers instance) {
    // A null instance is refused with a NullPointerException before any field is written.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.log = logProvider.get();
    instance.cos = cosProvider.get();
    instance.deviceInfo = deviceInfoProvider.get();
  }

  /**
   * Unlike injectMembers, these static helpers skip the explicit null check, so a null instance
   * fails with an ordinary NullPointerException when the field is assigned.
   */
  public static void injectLog(Triggers instance, Provider<Logger> logProvider) {
    instance.log = logProvider.get();
  }

  /**
   * Sets only cos, leaving log and deviceInfo as they are.
   */
  public static void injectCos(Triggers instance, Provider<Cos> cosProvider) {
    instance.cos = cosProvider.get();
  }

  /**
   * Sets only deviceInfo, leaving the other fields untouched.
   */
  public static void injectDeviceInfo(Triggers instance, Provider<DeviceInfo> deviceInfoProvider) {
    instance.deviceInfo = deviceInfoProvider.get();
  }
}
